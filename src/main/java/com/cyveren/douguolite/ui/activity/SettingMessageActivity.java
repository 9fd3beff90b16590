/*
 * Shows push-notification toggles for a signed-in user and keeps them in three parallel arrays
 * indexed alike: the message type, its on/off state and the image view for it. Index 0, type 1000,
 * is the master switch, which follows the system notification setting on every resume. onCreate
 * asks the server for the current switches. onPause writes the states to UserInfo and sends all of
 * them back, whether or not anyone is signed in.
 */
package com.cyveren.douguolite.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.UserInfo;

import androidx.core.app.NotificationManagerCompat;

import app.device.info.ApiService;
import app.network.api.ApiClient;
import app.network.api.ResponseCallback;
import app.settings.listeners.NoOpSwitchesCallback;
import app.settings.listeners.SwitchesResultCallback;
import app.ui.image.ImagePickerActivity;
import e.g.a.util.Logger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingMessageActivity extends ImagePickerActivity {
    //推送类型
    public int[] messageTypes = {1000,1, 2, 13, 15, 14, 200};
    //通知开关
    public int[] switchStates = {1, 1, 1, 1, 1, 1, 1};
    //开关控件
    public int[] switchViewIds = {R.id.set_message_master_bind,
            R.id.set_message_comment_bind,
            R.id.set_message_favor_bind,
            R.id.set_message_zan_bind,
            R.id.set_message_follow_bind,
            R.id.set_message_friend_bind,
            R.id.set_personal_recommendation_bind};
    public Handler handler = new Handler();
    /**
     * Read in onResume from NotificationManagerCompat, and used both to gate toggling and to
     * choose icons.
     */
    public boolean notificationsEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_setting_message);

        TextView textV = (TextView) findViewById(R.id.tv_title_name);
        textV.setText("消息推送");
        if (UserInfo.getInstance().hasLogin()) {
            findViewById(R.id.set_message_container).setVisibility(View.VISIBLE);
            for (int i = 0; i < switchViewIds.length; i++) {
                // The array index goes into the view's tag, so one listener shape can find its
                // type and state for any switch.
                findViewById(switchViewIds[i]).setTag(i);
                findViewById(switchViewIds[i]).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        // A tap on the master switch opens settings first and then falls through
                        // to the toggle below, so its stored state can also flip when
                        // notifications are on.
                        if (messageTypes[index] == 1000){
                            // 打开系统通知设置页，失败时打开应用详情页
                            try {
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                                intent.putExtra("android.provider.extra.CHANNEL_ID", getApplicationInfo().uid);
                                // The package name and uid go out under the android.provider keys
                                // and again under the plain app_package and app_uid keys.
                                intent.putExtra("app_package", getPackageName());
                                intent.putExtra("app_uid", getApplicationInfo().uid);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }
                        }
                        // With system notifications off, a tap toggles nothing; for the master
                        // switch only the settings screen opens.
                        if (!notificationsEnabled) {
                            return;
                        }
                        // Flips between 0 and 1 and swaps the icon to match; for example, a state
                        // of 1 becomes 0 and shows btn_off.
                        int newState = switchStates[index] == 0 ? 1 : 0;
                        ImageView view = ((ImageView) v);
                        if (newState != 0) {
                            view.setImageResource(R.drawable.btn_on);
                            switchStates[index] = 1;
                        } else {
                            view.setImageResource(R.drawable.btn_off);
                            switchStates[index] = 0;
                        }
                    }
                });
            }
            app.util.AppUtils.showProgress(activity, false);
            ApiClient apiClient = ApiClient.getInstance();
            HashMap<String, Object> map = new HashMap<>();
            SwitchesResultCallback callback = new SwitchesResultCallback(this);
            // The request carries an empty map, and the call is kept in ApiClient.switchesCall;
            // the reply goes to SwitchesResultCallback.
            retrofit2.Call call = apiClient.switchesCall = apiClient.retrofit.create(ApiService.class).getMsgSwitch(map);
            new ResponseCallback<>(call, callback);
        } else {
            findViewById(R.id.set_message_container).setVisibility(View.GONE);
        }
    }

    /**
     * Saves and sends on every pause, so leaving the screen or opening system settings from the
     * master switch both push the current states.
     */
    @Override
    public void onPause() {
        super.onPause();

        UserInfo.getInstance().setMsgSwitch(switchStates);

        JSONArray array = new JSONArray();
        JSONObject object;
        try {
            for (int i = 0; i < messageTypes.length; i++) {
                // Each entry pairs a type with its state, for example {"type":1000,"switch":1};
                // all seven go up as one JSON array string under "switches".
                object =new JSONObject();
                object.put("type", messageTypes[i]);
                object.put("switch", switchStates[i]);
                array.put(object);
            }
        } catch (JSONException e) {
            Logger.logThrowable(e);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("switches", array.toString());

        ApiClient apiClient = ApiClient.getInstance();
        NoOpSwitchesCallback callback = new NoOpSwitchesCallback(this);
        retrofit2.Call call = apiClient.setSwitchesCall = apiClient.retrofit.create(ApiService.class).setMsgSwitch(map);
        new ResponseCallback<>(call, callback);
    }

    /**
     * Reading the system setting here, not only in onCreate, picks up a change made in system
     * settings when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        //  判断当前是否开启系统通知
        Context context = getApplicationContext();
        notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        refreshSwitchIcons();
    }

    /**
     * Makes the master state match the system setting, then redraws the icons. When notifications
     * are on, each icon follows its stored state. When they are off, every icon shows off but only
     * index 0 is cleared, so the other choices come back once notifications are enabled again.
     */
    public void refreshSwitchIcons(){
        if (notificationsEnabled){
            switchStates[0] = 1;
            for (int i = 0; i < switchViewIds.length;i++){
                // Stops at the shorter of the view-id and state arrays; both hold seven entries
                // here.
                if (switchStates.length <= i){
                    break;
                }

                if (switchStates[i] == 0){
                    ((ImageView)findViewById(switchViewIds[i])).setImageResource(R.drawable.btn_off);
                }else {
                    ((ImageView)findViewById(switchViewIds[i])).setImageResource(R.drawable.btn_on);
                }
            }
        }else {
            switchStates[0] = 0;
            for (int i = 0; i < switchViewIds.length;i++){
                if (switchStates.length <= i){
                    break;
                }

                ((ImageView)findViewById(switchViewIds[i])).setImageResource(R.drawable.btn_off);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops anything still queued on this activity's handler once it is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
