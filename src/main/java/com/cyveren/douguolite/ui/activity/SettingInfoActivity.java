/*
 * Edits the signed-in user's profile (avatar, nickname, gender, birthday, profession, region and
 * introduction) on one screen. onCreate fills the views from the UserInfo singleton and builds
 * four pickers: gender from a fixed two-item list, birthday as a year-month-day wheel, profession
 * from a cached "professions" JSON string, and region from a raw JSON resource. Each picker gets
 * its own listener object that holds this activity, so results come back through its public
 * fields. A chosen image goes to ClipPhotoActivity, and onPhotoClipped uploads the clipped file as
 * multipart. onDestroy cancels any pending user or upload call kept on the shared ApiClient.
 */
package com.cyveren.douguolite.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyveren.douguolite.App;
import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.EditUserInfoLocation;
import com.cyveren.douguolite.data.bean.FormFile;
import com.cyveren.douguolite.data.bean.ProfessionBean;
import com.cyveren.douguolite.data.bean.ProfessionListBean;
import com.cyveren.douguolite.data.bean.UserInfo;
import com.cyveren.douguolite.function.pickerView.WheelView;
import com.cyveren.douguolite.function.pickphoto.ClipPhotoActivity;
import com.cyveren.douguolite.ui.view.V23StatusBarSpaceView;
import com.cyveren.douguolite.ui.widget.UserPhotoWidget;

import app.photopicker.BaseClipActivity;
import appkit.main.core.function.picker.PickerConfig;
import appkit.main.core.function.picker.TimePickerPopup;
import app.ad.ImageFormFile;
import app.ad.KeyboardVisibilityListener;
import app.device.info.ApiService;
import app.network.api.ApiClient;
import app.network.api.ResponseCallback;
import app.settings.listeners.AvatarPickerClickListener;
import app.settings.listeners.AvatarUploadCallback;
import app.settings.listeners.BirthdayPickerLayout;
import app.settings.listeners.EditSignatureClickListener;
import app.settings.listeners.FinishOnClickListener;
import app.settings.listeners.GenderPickerBinder;
import app.settings.listeners.GenderPickerListener;
import app.settings.listeners.HometownPickerBinder;
import app.settings.listeners.LocationPicker;
import app.settings.listeners.ProfessionPicker;
import app.settings.listeners.BirthdayPickerCallback;
import app.settings.listeners.ProfessionPickerLayout;
import app.settings.listeners.SettingInfoHolder;
import app.settings.listeners.SettingInfoSaveListener;
import app.settings.listeners.ShowGenderPickerListener;
import app.settings.listeners.ShowRegionPickerListener;
import app.settings.listeners.ShowBirthdayPickerListener;
import app.settings.listeners.ShowProfessionPickerListener;
import appkit.main.pickerview.widget.view.OptionsPicker;
import e.g.a.util.Logger;

import java.io.DataInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingInfoActivity extends BaseClipActivity {
    public EditText nickNameEdit;
    public TextView sexText;
    /**
     * Only cleared in onDestroy, which drops any callbacks or messages still queued on it once the
     * screen is gone.
     */
    public Handler handler2 = new Handler();
    /**
     * Gender code that matches the picker index: 0 for "女" and 1 for "男", first set in onCreate
     * from the stored gender string.
     */
    public int sexValue;
    public LinearLayout containerLayout;
    public EditText signatureEdit;
    public TextView confirmButton;
    public V23StatusBarSpaceView statusBarSpace;
    public UserInfo userInfo;
    public UserPhotoWidget avatarWidget;
    /**
     * Holds the large avatar URL (avatar_l) from the stored user, taken when the avatar widget is
     * filled in onCreate.
     */
    public String avatarUrl;
    public View cancelView;
    public OptionsPicker genderPicker;
    public OptionsPicker professionPicker;
    public TimePickerPopup birthdayPicker;
    public OptionsPicker regionPicker;
    public String region;
    /**
     * Starts as the stored birthday string and is shown in birthdayText.
     */
    public String birthday;
    public TextView birthdayText;
    public TextView professionText;
    public TextView provinceText;
    public TextView signatureText;
    /**
     * Both ids stay -1 until a region result with request code 10001 arrives in onActivityResult.
     */
    public int provinceId = -1;
    public int cityId = -1;
    /**
     * Created empty in onCreate when null, and its p field is set to the stored job text so a
     * profession exists even before the picker is used.
     */
    public ProfessionListBean.Profession profession;
    public final static int NO_VALUE = 0;
    /** Passed to the photo picker as "_vs" (unused there). */
    public int vs;

    /**
     * Uploads the clipped image at the given path as a multipart request: a file part built from
     * ImageFormFile, plus text fields type=9, width=0 and height=0. AvatarUploadCallback receives
     * the response. An exception while building the request is printed and nothing is sent.
     */
    @Override
    public void onPhotoClipped(String output) {
        ApiClient apiClient = ApiClient.getInstance();
        AvatarUploadCallback callback = new AvatarUploadCallback(this);
        try {
            FormFile formFile = new ImageFormFile(output, "image");
            File file = new File(output);
            RequestBody fileBody = RequestBody.create(MediaType.parse(formFile.getContentType()), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData(formFile.getFormname(), formFile.getFilname(), fileBody);
            // A null media type creates plain string bodies, so each map entry goes out as a
            // simple form value.
            RequestBody typeBody = RequestBody.create(null, String.valueOf(9));
            RequestBody widthBody = RequestBody.create(null, String.valueOf(0));
            RequestBody heightBody = RequestBody.create(null, String.valueOf(0));
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("type", typeBody);
            map.put("width", widthBody);
            map.put("height", heightBody);
            // The call is stored in the shared ApiClient.uploadImageCall so that onDestroy can
            // cancel it if it is still pending.
            retrofit2.Call call = apiClient.uploadImageCall = apiClient.retrofit.create(ApiService.class).uploadImage(map, part);
            // The ResponseCallback is given the call and the avatar callback; no reference to it
            // is kept here.
            new ResponseCallback<>(call, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setup runs in a fixed order: inflate the layout, style the status bar, bind views and click
     * listeners, watch the keyboard, fill fields from UserInfo, then build the gender, birthday,
     * profession and region pickers. Picker building sits outside the profile try block, so the
     * pickers are still created when filling the fields fails.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_setting_info);

        // 状态栏使用深色图标，兼容MIUI
        Activity statusBarActivity = activity;
        // LIGHT_STATUS_BAR asks for dark status bar icons, and LAYOUT_FULLSCREEN lets content draw
        // under the status bar; statusBarSpace is the view that fills that area.
        statusBarActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        Window window = statusBarActivity.getWindow();
        if (window != null) {
            Class<?> windowClass = window.getClass();
            try {
                // The class and field are looked up by reflection. Where the class is absent, the
                // exception lands in the empty catch and only the standard flag from the line
                // above applies.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                windowClass.getMethod("setExtraFlags", int.class, int.class).invoke(window, darkModeFlag, darkModeFlag);
            } catch (Exception ignored) {
            }
        }

        View toolbar = findViewById(R.id.toolbar);
        toolbar.setOnClickListener(new FinishOnClickListener(this));

        TextView textV = (TextView) findViewById(R.id.tv_preview);
        // The preview view in the toolbar doubles as the save button; its click goes to
        // SettingInfoSaveListener further down.
        textV.setText("保存");
        textV.setVisibility(View.VISIBLE);

        TextView title = (TextView) findViewById(R.id.tv_title_name);
        title.setText("个人资料");

        containerLayout = (LinearLayout) findViewById(R.id.ll_container);
        statusBarSpace = (V23StatusBarSpaceView) findViewById(R.id.v23_container);
        cancelView = (View) findViewById(R.id.view_cancel);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        signatureEdit = (EditText) findViewById(R.id.et_signature);
        avatarWidget = (UserPhotoWidget) findViewById(R.id.user_avatar);
        avatarWidget.setPhotoLevel(UserPhotoWidget.HeadSize.HEAD_Q);
        avatarWidget.setOutLine(false);
        nickNameEdit = (EditText) findViewById(R.id.nick_name);
        sexText = (TextView) findViewById(R.id.sex);
        birthdayText = (TextView) findViewById(R.id.birthday);
        professionText = (TextView) findViewById(R.id.profession);
        provinceText = (TextView) findViewById(R.id.province);
        signatureText = (TextView) findViewById(R.id.signature);
        // Each row container, not the value text inside it, gets the click, so a tap anywhere on
        // the row opens its picker or editor.
        findViewById(R.id.user_avatar_container).setOnClickListener(new AvatarPickerClickListener(this));
        findViewById(R.id.sex_container).setOnClickListener(new ShowGenderPickerListener(this));
        findViewById(R.id.birthday_container).setOnClickListener(new ShowBirthdayPickerListener(this));
        findViewById(R.id.profession_container).setOnClickListener(new ShowProfessionPickerListener(this));
        findViewById(R.id.province_container).setOnClickListener(new ShowRegionPickerListener(this));
        findViewById(R.id.signature_container).setOnClickListener(new EditSignatureClickListener(this));
        textV.setOnClickListener(new SettingInfoSaveListener(this));

        // 监听内容布局变化
        Activity keyboardActivity = activity;
        SettingInfoHolder keyboardCallback = new SettingInfoHolder(this);
        if (keyboardActivity != null) {
            // The layout listener is attached to the first child of the content frame, meaning the
            // root of a_setting_info. Its global layout changes are what
            // KeyboardVisibilityListener watches, and it reports them to SettingInfoHolder.
            View contentChild = ((ViewGroup) keyboardActivity.findViewById(android.R.id.content)).getChildAt(0);
            KeyboardVisibilityListener layoutListener = new KeyboardVisibilityListener(contentChild, keyboardCallback);
            contentChild.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        // Any exception here, such as a null nickname failing at setSelection, skips every field
        // after that point. The error is only logged, and the activity keeps working.
        try {
            if (userInfo == null) {
                userInfo = UserInfo.getInstance();
            }

            avatarWidget.setHeadData(avatarUrl = userInfo.getUserBean().avatar_l);
            avatarWidget.setVerified("");

            nickNameEdit.setText(userInfo.getUserBean().nickname);
            // Puts the cursor at the end of the prefilled nickname; for "Cook" the selection index
            // is 4.
            nickNameEdit.setSelection(userInfo.getUserBean().nickname.length());

            // Only the exact string "1" means male. Null, empty or any other value, for example
            // "2", shows "女" with sexValue 0.
            if (TextUtils.isEmpty(userInfo.getUserBean().gender) || !userInfo.getUserBean().gender.equals("1")) {
                sexText.setText("女");
                sexValue = 0;
            } else {
                sexText.setText("男");
                sexValue = 1;
            }

            birthdayText.setText(userInfo.getUserBean().birthday);
            birthday = userInfo.getUserBean().birthday;
            if (!TextUtils.isEmpty(userInfo.getUserBean().job)) {
                professionText.setText(userInfo.getUserBean().job);
            }

            if (profession == null) {
                profession = new ProfessionListBean.Profession();
            }
            profession.p = userInfo.getUserBean().job;

            if (!TextUtils.isEmpty(userInfo.getUserBean().region)) {
                provinceText.setText(userInfo.getUserBean().region);
            }
            if (!TextUtils.isEmpty(userInfo.getUserBean().introduction)) {
                signatureText.setText(userInfo.getUserBean().introduction);
                signatureEdit.setText(userInfo.getUserBean().introduction);
                // A non-empty introduction also recolours the confirm button to high_text; when it
                // is empty the button keeps its layout colour.
                confirmButton.setTextColor(getResources().getColor(R.color.high_text));
            }
        } catch (Exception e) {
            Logger.printError(e);
        }

        // A single NULL divider type is shared by all four pickers.
        WheelView.DividerType dividerType = WheelView.DividerType.NULL;

        //性别
        final ArrayList<String> sexList = new ArrayList<>();
        // List order must match sexValue: index 0 is "女" and index 1 is "男".
        sexList.add("女");
        sexList.add("男");

        Activity activity = this.activity;
        GenderPickerListener genderListener = new GenderPickerListener(this, sexList);
        PickerConfig genderConfig = new PickerConfig(PickerConfig.TYPE_PICKER_OPTIONS);
        genderConfig.context = activity;
        genderConfig.optionsSelectListener = genderListener;
        GenderPickerBinder genderBinder = new GenderPickerBinder(this);
        genderConfig.layoutRes = R.layout.v_update_user_inf;
        genderConfig.customListener = genderBinder;
        genderConfig.dividerType = dividerType;
        genderPicker = new OptionsPicker<>(genderConfig);

        // One level only; the second and third option lists are null.
        genderPicker.setPicker(sexList, null, null);
        //生日
        final Calendar selectedDate = Calendar.getInstance();
        final Calendar start = Calendar.getInstance();
        // Calendar months are zero-based, so the month arguments here are one less than the
        // calendar month number. The start and end calendars become the birthday wheel's bounds,
        // and the selected date defaults to now.
        start.set(1950, 1, 1);
        final Calendar end = Calendar.getInstance();
        end.set(2069, 2, 28);

        BirthdayPickerCallback customPickerCallback = new BirthdayPickerCallback(this);
        PickerConfig birthdayConfig = new PickerConfig(PickerConfig.TYPE_PICKER_TIME);
        birthdayConfig.context = activity;
        birthdayConfig.timeSelectListener = customPickerCallback;
        birthdayConfig.date = selectedDate;
        birthdayConfig.startDate = start;
        birthdayConfig.endDate = end;
        BirthdayPickerLayout birthdayLayout = new BirthdayPickerLayout(this);
        birthdayConfig.layoutRes = R.layout.v_pickerview_time;
        birthdayConfig.customListener = birthdayLayout;
        birthdayConfig.textSizeContent = 18;
        birthdayConfig.isCenterLabel = false;
        // The flags stand for year, month, day, hour, minute and second; only the first three are
        // shown, so the picker selects a date without a time.
        birthdayConfig.type = new boolean[]{true, true, true, false, false, false};
        birthdayConfig.labelYear = "年";
        birthdayConfig.labelMonth = "月";
        birthdayConfig.labelDay = "日";
        birthdayConfig.labelHours = "时";
        birthdayConfig.labelMinutes = "分";
        birthdayConfig.labelSeconds = "秒";
        birthdayConfig.cyclic = false;
        birthdayConfig.dividerType = dividerType;
        birthdayPicker = new TimePickerPopup(birthdayConfig);

        //职业
        java.lang.String jsonProfession = app.util.AppUtils.readString(App.instance, "professions");

        // The profession list comes from the locally stored "professions" string, not a network
        // call. The same list backs both the picker items and ProfessionPicker.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        ProfessionBean professionBean = gson.fromJson(jsonProfession, ProfessionBean.class);
        ArrayList<ProfessionListBean.Profession> pl = professionBean.result.pl;

        ProfessionPicker professionListener = new ProfessionPicker(this, pl);
        PickerConfig professionConfig = new PickerConfig(PickerConfig.TYPE_PICKER_OPTIONS);
        professionConfig.context = activity;
        professionConfig.optionsSelectListener = professionListener;
        ProfessionPickerLayout professionLayout = new ProfessionPickerLayout(this);
        professionConfig.layoutRes = R.layout.v_update_user_inf;
        professionConfig.customListener = professionLayout;
        professionConfig.dividerType = dividerType;
        professionPicker = new OptionsPicker<>(professionConfig);
        professionPicker.setPicker(pl, null, null);

        //地区
        ArrayList<EditUserInfoLocation> options1Items = new ArrayList<>();
        ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        ArrayList<ArrayList<EditUserInfoLocation.City>> options3Items = new ArrayList<>();
        try {
            // 读取raw目录下的地区json数据
            java.io.DataInputStream io = new DataInputStream(getResources().openRawResource(R.raw.location_area));
            // The buffer is sized from available() and filled by a single read before being
            // decoded as UTF-8.
            int lenght = io.available();
            byte[] buffer = new byte[lenght];
            io.read(buffer);
            io.close();
            java.lang.String json = new java.lang.String(buffer, 0, buffer.length, "utf-8");
            // 获取result数据
            JSONObject object = new JSONObject(json);
            JSONArray jsonArray = object.getJSONArray("result");
            // Each item of "result" becomes a province with id and name, and each item in its
            // "children" array becomes a City added to that province.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tm1 = jsonArray.getJSONObject(i);
                EditUserInfoLocation pickerViewProvince = new EditUserInfoLocation();
                pickerViewProvince.id = tm1.getInt("id");
                pickerViewProvince.name = tm1.getString("name");
                // 获取children数据
                JSONArray cjs = tm1.getJSONArray("children");
                for (int j = 0; j < cjs.length(); j++) {
                    JSONObject o = cjs.getJSONObject(j);
                    EditUserInfoLocation.City c = new EditUserInfoLocation.City();
                    c.id = o.getInt("id");
                    c.name = o.getString("name");
                    pickerViewProvince.city.add(c);
                }
                options1Items.add(pickerViewProvince);
            }
            // Builds two lists in parallel, indexed like options1Items: options2Items holds each
            // province's city names and options3Items holds its City objects. For example, a
            // province with two children adds a two-name list and that same two-City list at the
            // same index.
            for (int i = 0; i < options1Items.size(); i++) {
                ArrayList<String> cityList = new ArrayList<>();
                options3Items.add(options1Items.get(i).city);
                for (int j = 0; j < options1Items.get(i).city.size(); j++) {
                    cityList.add(options1Items.get(i).city.get(j).name);
                }
                options2Items.add(cityList);
            }

        } catch (Exception e) {
            // A parse error is only logged, and the picker is still built from whatever the lists
            // hold at that point.
            Logger.logThrowable(e);
        }

        LocationPicker listener = new LocationPicker(this, options1Items, options2Items, options3Items);
        PickerConfig regionConfig = new PickerConfig(PickerConfig.TYPE_PICKER_OPTIONS);
        regionConfig.context = this;
        regionConfig.optionsSelectListener = listener;
        HometownPickerBinder regionBinder = new HometownPickerBinder(this);
        regionConfig.layoutRes = R.layout.v_update_user_inf;
        regionConfig.customListener = regionBinder;
        regionConfig.dividerType = dividerType;
        regionConfig.textSizeContent = 20;
        // This local variable shadows the field and is copied to it on the next line, so the field
        // and the picker shown later are the same object.
        OptionsPicker regionPicker = new OptionsPicker<>(regionConfig);
        this.regionPicker = regionPicker;
        // The picker shows two levels, province then city name. The City objects in options3Items
        // reach only LocationPicker.
        regionPicker.setPicker(options1Items, options2Items, null);
    }

    /**
     * The ApiClient is a singleton, so its pending calls outlive this screen unless they are
     * cancelled here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler2.removeCallbacksAndMessages(null);
        ApiClient apiClient = ApiClient.getInstance();
        retrofit2.Call userCall = apiClient.userCall;
        // A call is cancelled only if it is set and not already cancelled, then the field is
        // cleared. A later check then sees no call instead of a stale one.
        if (userCall != null && !userCall.isCanceled()) {
            apiClient.userCall.cancel();
            apiClient.userCall = null;
        }
        retrofit2.Call uploadImageCall = apiClient.uploadImageCall;
        if (uploadImageCall != null && !uploadImageCall.isCanceled()) {
            apiClient.uploadImageCall.cancel();
            apiClient.uploadImageCall = null;
        }
    }

    /**
     * Hands the picked image to the clip screen, passing the input path and the inherited
     * outputPath as extras. The result for request code 9802 is not matched in this class's
     * onActivityResult, which handles only 10001 after calling super.
     */
    @Override
    public void onImageSelected(String path) {
        // 裁剪头像
        Intent intent = new Intent(this, ClipPhotoActivity.class);
        intent.putExtra("clip_photo_in_path", path);
        intent.putExtra("clip_photo_out_path", outputPath);
        startActivityForResult(intent, 9802);
    }

    /**
     * For request code 10001 with RESULT_OK, only the first city of the returned location is used.
     * A province "A" with first city "B" gives region "A B" and sets provinceId and cityId from
     * their ids. If data is null or the city list is empty, the exception is logged and none of
     * these fields change.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK && requestCode == 10001) {
                EditUserInfoLocation r = (EditUserInfoLocation) data.getSerializableExtra("EDIT_USER_INFO_LOCATION");
                region = r.name + " " + r.city.get(0).name;
                provinceId = r.id;
                cityId = r.city.get(0).id;
                provinceText.setText(region);
            }
        } catch (Exception e) {
            Logger.printError(e);
        }
    }

    /**
     * onStart and onStop only pass through to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
