/*
 * Holds one analytics record (id, type, session, date, duration and free-form string params) and
 * flattens it to JSON. The constructor copies the caller's map entries into the bean's own
 * HashMap, so later changes to that map do not reach the bean. toJSON nests the params as a
 * JSON-encoded string rather than as an object. toJSONString turns a failed build into an empty
 * string.
 */
package com.cyveren.douguolite.data.bean;

import e.g.a.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsBean extends Bean {
    private static final long serialVersionUID = -7226631103512491602L;
    public String id;
    public int type;
    public String session;
    public long date;
    public long dur;
    public Map<String, String> param = new HashMap<>();

    public AnalyticsBean(String id, int type, String session, long date, long dur, Map<String, String> param) {
        super();
        this.id = id;
        this.type = type;
        this.session = session;
        this.date = date;
        this.dur = dur;
        // A null map leaves param empty, and toJSON then omits the "param" key altogether.
        if (param != null)
            this.param.putAll(param);
    }

    public JSONObject toJSON() {
        try {
            JSONObject json = new JSONObject();
            json.put("id", this.id);
            json.put("type", this.type);
            json.put("session", this.session);
            json.put("date", this.date);
            json.put("dur", this.dur);

            if (!param.isEmpty()) {
                Iterator<String> it = param.keySet().iterator();
                JSONObject jparam = new JSONObject();
                String s;
                while (it.hasNext()) {
                    s = it.next();
                    jparam.put(s, param.get(s));
                }
                // Stored through toString(), so a param map {a=1} is written as the string value
                // "{\"a\":\"1\"}" and not as a nested object.
                json.put("param", jparam.toString());
            }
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
}
