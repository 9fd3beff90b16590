/*
 * Tests of the profile editor, SettingInfoActivity, for a user logged in through logIn against the
 * stub server. Each field is changed the way a user does it: a click opens its picker, the test
 * sets the choice, and submit confirms it. Then the save click posts user/edit_profile. Each test
 * counts the server's records before saving and reads the record at that index, so earlier
 * requests don't disturb the check. Three cases are covered: a full edit, an empty nickname that
 * is refused, and a save that sends only the changed fields.
 */
package com.cyveren.douguolite;

import com.cyveren.douguolite.data.bean.UserInfo;
import com.cyveren.douguolite.ui.activity.SettingInfoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Map;

import appkit.main.core.function.picker.BasePickerPopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EditProfileTest extends AppTestBase {
    @Override
    protected String[] storedPrefs() {
        return new String[]{consentGiven()};
    }

    /**
     * The isShowing assertion proves the preceding click opened this picker; idle runs the work
     * posted by the submit.
     */
    private static void submit(BasePickerPopup picker) {
        assertTrue(picker.isShowing());
        picker.findViewById(R.id.btnSubmit).performClick();
        idle();
    }

    @Test
    public void editEveryFieldAndSave() throws Exception {
        logIn("13812345678");
        SettingInfoActivity info = start(SettingInfoActivity.class);
        info.nickNameEdit.setText("新名字");

        click(info, R.id.sex_container);
        // Option 1 is displayed as 男 and later sent as gender "1".
        info.genderPicker.setSelectOptions(1);
        submit(info.genderPicker);
        assertEquals("男", info.sexText.getText().toString());

        click(info, R.id.birthday_container);
        Calendar day = Calendar.getInstance();
        // Calendar months count from zero, so MAY is used; the expected text is 1990-05-12.
        day.set(1990, Calendar.MAY, 12);
        info.birthdayPicker.setDate(day);
        submit(info.birthdayPicker);
        assertEquals("1990-05-12", info.birthdayText.getText().toString());

        click(info, R.id.profession_container);
        info.professionPicker.setSelectOptions(2);
        submit(info.professionPicker);
        // The profession label isn't fixed by the test, so it is kept and compared later with the
        // job field that was sent.
        String job = info.professionText.getText().toString();
        assertFalse(job.isEmpty());

        click(info, R.id.province_container);
        // Zero-based indexes: the third province and its second city. The expected names and ids
        // are read from the same raw location_area JSON, as result[2] and its children[1].
        info.regionPicker.setSelectOptions(2, 1);
        submit(info.regionPicker);
        JSONObject province;
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.location_area)) {
            province = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("result").getJSONObject(2);
        }
        JSONObject city = province.getJSONArray("children").getJSONObject(1);
        // The province and city joined by one space must match both the displayed text and the
        // sent region.
        String region = province.getString("name") + " " + city.getString("name");
        assertEquals(region, info.provinceText.getText().toString());

        // The new save's record will sit at this index in the server's list.
        int saves = server.count("user/edit_profile");
        click(info, R.id.tv_preview);
        // The save runs asynchronously, so the test waits for the screen to finish before reading
        // the request.
        assertTrue(waitUntil(() -> info.isFinishing()));
        Map<String, String> sent = server.records("user/edit_profile").get(saves);
        assertEquals("新名字", sent.get("nickname"));
        assertEquals("1", sent.get("gender"));
        assertEquals("1990-05-12", sent.get("birthday"));
        assertEquals(job, sent.get("job"));
        assertEquals(region, sent.get("region"));
        // The numeric ids from the JSON are sent as strings.
        assertEquals(String.valueOf(province.getInt("id")), sent.get("province_id"));
        assertEquals(String.valueOf(city.getInt("id")), sent.get("city_id"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新名字", UserInfo.getInstance().getUserBean().nickname);
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        logIn("13812345678");
        SettingInfoActivity info = start(SettingInfoActivity.class);
        int saves = server.count("user/edit_profile");
        // A nickname made only of spaces counts as empty and is refused.
        info.nickNameEdit.setText("  ");
        click(info, R.id.tv_preview);
        // settle gives any request time to go out; the unchanged count then proves none was sent.
        settle();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
        assertEquals(saves, server.count("user/edit_profile"));
    }

    @Test
    public void saveSendsOnlyChangedFields() throws Exception {
        logIn("13900001111");   // a new user: no region stored yet
        SettingInfoActivity info = start(SettingInfoActivity.class);
        int saves = server.count("user/edit_profile");
        info.nickNameEdit.setText("只改昵称");
        click(info, R.id.tv_preview);
        // The test waits both for the request to arrive and for the screen to finish.
        assertTrue(waitUntil(() -> server.count("user/edit_profile") == saves + 1 && info.isFinishing()));
        Map<String, String> sent = server.records("user/edit_profile").get(saves);
        assertEquals("只改昵称", sent.get("nickname"));
        // On failure the whole sent map is shown. Fields the user left alone (region, province_id,
        // birthday) must not appear in it.
        assertFalse(sent.toString(), sent.containsKey("region") || sent.containsKey("province_id") || sent.containsKey("birthday"));
    }
}
