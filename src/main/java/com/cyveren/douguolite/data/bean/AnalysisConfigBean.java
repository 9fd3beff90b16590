/*
 * Holds analytics upload intervals and storage caps. getDefault builds the object from a JSON
 * string stored under "analysisconfig", and toJSON or toJSONString write it back out. Only the six
 * int settings go through toJSON. Gson still fills the deprecated fields when the stored JSON has
 * them, but they are never written back.
 */
package com.cyveren.douguolite.data.bean;

import android.content.Context;
import android.text.TextUtils;

import app.util.AppUtils;

import e.g.a.util.Logger;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传分析数据配置
 */
public class AnalysisConfigBean {
    private static final long serialVersionUID = 1585862488931060167L;
    public int bu;//	基础数据上传间隔
    public int cu;//	自定义数据上传间隔
    public int eh;//	保存埋点数据上限
    public int ms;//	保存app基础数据的上限
    public int ut;//	保存用户行为数据的上限
    public int sa;//	保存的抽样数据上限

    /**
     * 废弃，无用字段
     */
    @Deprecated
    public int img_timeout;//	图片请求超时时间
    @Deprecated
    public int count;//	广告请求次数，废弃字段
    @Deprecated
    public ArrayList<String> RTId = new ArrayList<>();//	需要进行图片请求超时时间的 id，废弃字段
    @Deprecated
    public ArrayList<String> url = new ArrayList<>();//	需要进行图片请求超时时间的 url，废弃字段

    private String jsonString = null;

    public static AnalysisConfigBean getDefault(Context context) {
        String s_config = AppUtils.readString(context, "analysisconfig");
        AnalysisConfigBean configBean = new AnalysisConfigBean();
        try {
            // If Gson throws on malformed text, the error is logged and the blank instance made
            // above is returned with every limit at zero; since that instance is not null, the
            // fallback below does not apply.
            configBean = new Gson().fromJson(s_config, AnalysisConfigBean.class);
        } catch (Exception e) {
            Logger.printError(e);
        }
        // Nothing stored (Gson gives null for it): fall back to fixed limits instead of returning
        // null.
        if (configBean == null) {
            configBean = new AnalysisConfigBean();
            // Example: with nothing stored the caller gets ut 10, ms 50 and eh 72, while bu, cu
            // and sa stay 0.
            configBean.ut = 10;
            configBean.ms = 50;
            configBean.eh = 72;
        }
        return configBean;
    }

    public JSONObject toJSON() {
        try {
            // A JSONException makes this method return null, and toJSONString turns that null into
            // an empty string.
            JSONObject json = new JSONObject();
            json.put("cu", this.cu);
            json.put("bu", this.bu);
            json.put("eh", this.eh);
            json.put("ms", this.ms);
            json.put("ut", this.ut);
            json.put("sa", this.sa);
            return json;
        } catch (JSONException e) {
            Logger.printError(e);
            return null;
        }
    }

    public String toJSONString() {
        JSONObject json = toJSON();
        if (json == null || json.equals(""))
            return "";
        return json.toString();
    }

    @Override
    public String toString() {
        if (!TextUtils.isEmpty(jsonString))
            return jsonString;
        return super.toString();
    }
}
