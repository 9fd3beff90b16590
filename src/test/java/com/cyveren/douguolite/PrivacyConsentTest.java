/*
 * Drives the first-launch privacy consent screen on MainActivity through Robolectric. This class
 * does not override storedPrefs, so unlike the other tests shown it does not add the
 * consentGiven() entry. Agreeing must store both consent preferences and start HomeActivity.
 * Refusing once keeps the screen open for a second prompt, and refusing again finishes it. A
 * policy link in the consent text opens WebViewActivity.
 */
package com.cyveren.douguolite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyveren.douguolite.ui.activity.HomeActivity;
import com.cyveren.douguolite.ui.activity.WebViewActivity;

import org.junit.Test;

import e.g.a.util.SpUtils;
import stubhost.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrivacyConsentTest extends AppTestBase {
    @Test
    public void firstLaunchShowsConsentCardAndAgreeOpensHome() throws Exception {
        Activity main = Host.launch();
        idle();
        assertEquals(MainActivity.class, main.getClass());
        View card = main.findViewById(R.id.authorization_content);
        assertEquals(View.VISIBLE, main.findViewById(R.id.privacy_authorization).getVisibility());
        assertEquals(main.getString(R.string.privacy_title), ((TextView) main.findViewById(R.id.tv_welcome)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.tv_authorization)).getText().length() > 0);
        assertNotNull(card);

        click(main, R.id.agree_authorization);
        // Agreeing writes two keys: a boolean dialog flag set to true and an int state set to 1.
        // The read defaults of false and 0 make a missing write fail these checks.
        assertTrue(SpUtils.getInstance().preferences.getBoolean("SHOW_PERMISSION_DIALOG", false));
        assertEquals(1, SpUtils.getInstance().preferences.getInt("AGREE_PERMISSION_STATE", 0));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refuseShowsSecondChanceThenRefuseAgainExits() throws Exception {
        Activity main = Host.launch();
        idle();
        click(main, R.id.tv_cancel);
        // After the first refusal the activity stays open and no consent flag is stored; only the
        // second refusal finishes it.
        assertFalse(main.isFinishing());
        assertFalse(SpUtils.getInstance().preferences.getBoolean("SHOW_PERMISSION_DIALOG", false));
        advance(20); // the next frame binds the second chance
        click(main, R.id.tv_cancel);
        assertTrue(main.isFinishing());
    }

    @Test
    public void policyLinkOpensWebPage() throws Exception {
        Activity main = Host.launch();
        idle();
        TextView text = main.findViewById(R.id.tv_authorization);
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) text.getText())
                .getSpans(0, text.getText().length(), android.text.style.ClickableSpan.class);
        // The consent text must carry at least two clickable spans. Clicking the first one must
        // start the web page activity.
        assertTrue(links.length >= 2);
        links[0].onClick(text);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
    }
}
