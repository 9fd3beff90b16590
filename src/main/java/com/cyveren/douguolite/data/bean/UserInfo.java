/*
 * Caches the logged-in user and token in memory and mirrors them to preferences through SpUtils,
 * one string key per field. save writes the non-empty fields and then reloads the cached object
 * from preferences. The getters rebuild a cleared cache from preferences. logout nulls both caches
 * and removes every key. It also stores seven notification switches as strings.
 */
package com.cyveren.douguolite.data.bean;

import android.text.TextUtils;

import app.ui.image.ImagePickerActivity;
import e.g.a.util.SpUtils;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private static final long serialVersionUID = -2157665543254119884L;

    public static final String NOT_SHOW_TERMS = "0";
    public static final String ACCEPT_TERMS = "1";
    public static final String NOT_ACCEPT_TERMS = "2";
    private UserBean userBean;
    private Token token;
    /**
     * Position i is the preference key for index i of the arrays used by getMsgSwitch and
     * setMsgSwitch, so reordering this array changes which switch each index means.
     */
    private final String[] keysSwitch = new String[]{"setting_bind_comment_msg", "setting_bind_favor_msg",
            "setting_bind_follow_msg", "setting_bind_notification_msg", "fensi", "haoyoudongtai", "tuijian"};

    /**
     * save, refreshUser and delete must use the same key for a given field, or reads will miss
     * earlier writes.
     */
    public static class Keys {
        public static final String USER_BEAN = "USER_BEAN";

        public static final String USER_ID = "USER_ID";
        public static final String USER_NAME = "USER_NAME";
        public static final String USER_PHOTO = "USER_PHOTO";

        public static final String AVATAR_L = "AVATAR_L";
        public static final String AVATAR_M = "AVATAR_M";
        public static final String AVATAR_S = "AVATAR_S";
        public static final String USER_GENDER = "USER_GENDER";
        public static final String USER_BIRTHDAY = "USER_BIRTHDAY";
        public static final String JOB = "JOB";

        public static final String REGION = "REGION";
        public static final String MOBILE = "MOBILE";//手机号
        public static final String JOB_ID = "JOB_ID";
        public static final String PROVINCE_ID = "PROVINCE_ID";
        public static final String CITY_ID = "CITY_ID";

        public static final String AGENT_ID = "AGENT_ID";
        public static final String TOKEN = "TOKEN";

    }

    /**
     * Overwrites both token fields from preferences, so a missing key becomes an empty string
     * rather than null.
     */
    public void refreshToken() {
        if (token == null) token = new Token();
        token.agent_id = SpUtils.getInstance().preferences.getString(Keys.AGENT_ID, "");
        token.token = SpUtils.getInstance().preferences.getString(Keys.TOKEN, "");
    }

    /**
     * Reloads the thirteen stored fields, with missing keys read as empty strings. introduction is
     * not stored, so it keeps its in-memory value.
     */
    public void refreshUser() {
        if (userBean == null) userBean = new UserBean();
        userBean.user_id = SpUtils.getInstance().preferences.getString(Keys.USER_ID, "");
        userBean.nickname = SpUtils.getInstance().preferences.getString(Keys.USER_NAME, "");
        userBean.avatar_l = SpUtils.getInstance().preferences.getString(Keys.AVATAR_L, "");
        userBean.avatar_m = SpUtils.getInstance().preferences.getString(Keys.AVATAR_M, "");
        userBean.avatar_s = SpUtils.getInstance().preferences.getString(Keys.AVATAR_S, "");
        userBean.gender = SpUtils.getInstance().preferences.getString(Keys.USER_GENDER, "");
        userBean.birthday = SpUtils.getInstance().preferences.getString(Keys.USER_BIRTHDAY, "");
        userBean.job = SpUtils.getInstance().preferences.getString(Keys.JOB, "");
        userBean.region = SpUtils.getInstance().preferences.getString(Keys.REGION, "");
        userBean.mobile = SpUtils.getInstance().preferences.getString(Keys.MOBILE, "");
        userBean.job_id = SpUtils.getInstance().preferences.getString(Keys.JOB_ID, "");
        userBean.province_id = SpUtils.getInstance().preferences.getString(Keys.PROVINCE_ID, "");
        userBean.city_id = SpUtils.getInstance().preferences.getString(Keys.CITY_ID, "");
    }


    /**
     * Nulls both caches first, then removes each key. apply updates the in-memory preferences at
     * once, so a getter called right after rebuilds with empty fields.
     */
    private void delete() {
        this.userBean = null;
        this.token = null;
        SpUtils.getInstance().preferences.edit().remove(Keys.USER_ID).apply();
        SpUtils.getInstance().preferences.edit().remove(Keys.USER_NAME).apply();
        SpUtils.getInstance().preferences.edit().remove(Keys.USER_PHOTO).apply();

        SpUtils.getInstance().preferences.edit().remove(Keys.AVATAR_L).apply();
        SpUtils.getInstance().preferences.edit().remove(Keys.AVATAR_M).apply();
        SpUtils.getInstance().preferences.edit().remove(Keys.AVATAR_S).apply();
        SpUtils.getInstance().preferences.edit().remove(Keys.USER_GENDER).apply();
        SpUtils.getInstance().preferences.edit().remove(Keys.USER_BIRTHDAY).apply();
        SpUtils.getInstance().preferences.edit().remove(Keys.JOB).apply();
        SpUtils.getInstance().preferences.edit().remove(Keys.REGION).apply();
        SpUtils.getInstance().preferences.edit().remove(Keys.MOBILE).apply();
        SpUtils.getInstance().preferences.edit().remove(Keys.JOB_ID).apply();
        SpUtils.getInstance().preferences.edit().remove(Keys.PROVINCE_ID).apply();
        SpUtils.getInstance().preferences.edit().remove(Keys.CITY_ID).apply();

        SpUtils.getInstance().preferences.edit().remove(Keys.AGENT_ID).apply();
        SpUtils.getInstance().preferences.edit().remove(Keys.TOKEN).apply();
    }

    private static UserInfo instance = null;

    /**
     * Creates the instance on the first call. Its constructor reads the user from preferences
     * immediately.
     */
    public static UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }

    /**
     * Only the user is loaded here; token stays null until getToken or refreshToken runs.
     */
    public UserInfo() {
        refreshUser();
    }

    public UserBean getUserBean() {
        if (userBean == null) {
            this.userBean = new UserBean();
            refreshUser();
        }
        return userBean;
    }

    public Token getToken() {
        if (token == null) {
            token = new Token();
            refreshToken();
        }
        return token;
    }

    /**
     * Checks the cached id without reloading. Example: after logout the cache is null, a blank
     * bean is created, its id is null, and the result is false; an id of "0" or "null" also counts
     * as logged out.
     */
    public boolean hasLogin() {
        if (userBean == null)
            userBean = new UserBean();
        return !TextUtils.isEmpty(userBean.user_id) && !userBean.user_id.equals("0") && !userBean.user_id.equals("null");
    }

    /**
     * 更新UserBean
     */
    public void save(UserBean userBean) {
        // saveUtil skips null or empty values, so they never clear an older stored value. For
        // example, saving a bean with an empty mobile keeps the previous mobile, which refreshUser
        // then reads back.
        if (userBean == null)
            return;

        saveUtil(Keys.USER_ID, userBean.user_id);
        saveUtil(Keys.USER_NAME, userBean.nickname);
        saveUtil(Keys.AVATAR_L, userBean.avatar_l);
        saveUtil(Keys.AVATAR_M, userBean.avatar_m);
        saveUtil(Keys.AVATAR_S, userBean.avatar_s);
        saveUtil(Keys.USER_GENDER, userBean.gender);
        saveUtil(Keys.USER_BIRTHDAY, userBean.birthday);
        saveUtil(Keys.JOB, userBean.job);
        saveUtil(Keys.REGION, userBean.region);
        saveUtil(Keys.MOBILE, userBean.mobile);
        saveUtil(Keys.JOB_ID, userBean.job_id);
        saveUtil(Keys.PROVINCE_ID, userBean.province_id);
        saveUtil(Keys.CITY_ID, userBean.city_id);

        // Reloads into the cached bean instead of keeping the argument, so the cache ends up
        // holding the merged stored values.
        refreshUser();
    }

    /**
     * Same merge rule as for the user: an empty token or agent id leaves the stored one in place.
     */
    public void save(Token token) {
        if (token == null)
            return;

        saveUtil(Keys.AGENT_ID, token.agent_id);
        saveUtil(Keys.TOKEN, token.token);
        refreshToken();
    }


    private void saveUtil(String key, String value) {
        if (!TextUtils.isEmpty(value))
            SpUtils.getInstance().preferences.edit().putString(key, value).apply();
    }


    /**
     * 退出
     */
    public void logout() {
        delete();
    }

    /**
     * The session is cleared before the event is posted, so by the time observers receive it the
     * stored login is already gone.
     */
    public void onQuitLogin(ImagePickerActivity activity) {
        logout();
        activity.viewModel.logoutEvent.postValue(true);
    }


    /**
     * 读取本地推送的消息通知设置信息
     *
     * @return 消息通知的[评论,点赞,关注,互动，粉丝,好友动态,推荐]
     */
    public int[] getMsgSwitch() {
        // Each switch defaults to 1 and a stored value replaces it. Example: if only "fensi" holds
        // "0", the result is [1,1,1,1,0,1,1]. A non-numeric stored value makes Integer.parseInt
        // throw NumberFormatException.
        int[] result = new int[]{1, 1, 1, 1, 1, 1, 1};
        // 如果这些字段都没有存储数据，使用默认值，否则用读中数据
        String value;
        for (int i = 0; i < keysSwitch.length; i++) {
            value = SpUtils.getInstance().getString(keysSwitch[i]);
            if (!TextUtils.isEmpty(value)) {
                result[i] = Integer.parseInt(value);
            }
        }
        return result;
    }

    /**
     * 设置本地推送的消息通知设置信息
     */
    public void setMsgSwitch(int[] valueSwitch) {
        // Needs at least seven entries. A shorter array throws ArrayIndexOutOfBoundsException
        // after the earlier keys are already written, and any extra entries are ignored.
        for (int i = 0; i < keysSwitch.length; i++) {
            SpUtils.getInstance().putString(keysSwitch[i], valueSwitch[i] + "");
        }
    }

}
