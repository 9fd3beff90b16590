/*
 * Checks the message-push settings screen against the stub server. Opening the screen loads the
 * switches, and the toggled ones are sent once the screen is torn down. The master switch opens
 * the system notification page, and when logged out the switches stay hidden and nothing is
 * requested. Request counts are read before each action, so calls made during logIn do not upset
 * the comparisons.
 */
package com.cyveren.douguolite;

import android.content.Intent;
import android.view.View;

import com.cyveren.douguolite.ui.activity.SettingMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageSwitchesTest extends AppTestBase {
    @Override
    protected String[] storedPrefs() {
        return new String[]{consentGiven()};
    }

    @Test
    public void switchesLoadToggleAndAreSavedOnPause() throws Exception {
        logIn("13812345678");
        int loads = server.count("user/getmsgswitch");
        ActivityController<SettingMessageActivity> controller = Robolectric.buildActivity(SettingMessageActivity.class).setup();
        SettingMessageActivity screen = controller.get();
        assertEquals("消息推送", ((android.widget.TextView) screen.findViewById(R.id.tv_title_name)).getText().toString());
        assertTrue(waitUntil(() -> server.count("user/getmsgswitch") == loads + 1));
        settle();
        // All seven switches start on (1), from the server's reply.
        assertArrayEquals(new int[]{1, 1, 1, 1, 1, 1, 1}, screen.switchStates);

        // Tapping the comment and like rows turns them off: in the saved body they appear as types
        // 1 and 13, and in switchStates as positions 1 and 3.
        click(screen, R.id.set_message_comment_bind);
        click(screen, R.id.set_message_zan_bind);
        int saves = server.count("user/setmsgswitch");
        // Saving happens on teardown, so exactly one new setmsgswitch call is expected, and
        // get(saves) picks that new record.
        controller.pause().stop().destroy();
        assertTrue(waitUntil(() -> server.count("user/setmsgswitch") == saves + 1));
        String sent = server.records("user/setmsgswitch").get(saves).get("switches");
        assertTrue(sent, sent.contains("{\"type\":1,\"switch\":0}") && sent.contains("{\"type\":13,\"switch\":0}"));

        // a new screen shows what the server now holds
        SettingMessageActivity again = start(SettingMessageActivity.class);
        assertTrue(waitUntil(() -> server.count("user/getmsgswitch") == loads + 2));
        settle();
        assertArrayEquals(new int[]{1, 0, 1, 0, 1, 1, 1}, again.switchStates);
    }

    @Test
    public void masterSwitchOpensSystemNotificationPage() throws Exception {
        logIn("13812345678");
        SettingMessageActivity screen = start(SettingMessageActivity.class);
        click(screen, R.id.set_message_master_bind);
        Intent page = shadowOf(screen).getNextStartedActivity();
        // The master row toggles no switch. It starts the platform's per-app notification settings
        // with this package as the extra.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", page.getAction());
        assertEquals(screen.getPackageName(), page.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void loggedOutShowsNoSwitchesAndLoadsNothing() throws Exception {
        // Without logIn the load count must be unchanged after the screen settles, and the switch
        // container stays hidden.
        int loads = server.count("user/getmsgswitch");
        SettingMessageActivity screen = start(SettingMessageActivity.class);
        settle();
        assertEquals(View.GONE, screen.findViewById(R.id.set_message_container).getVisibility());
        assertEquals(loads, server.count("user/getmsgswitch"));
    }
}
