package app.common.request;

import com.cyveren.douguolite.data.bean.NameValuePair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters kept in insertion order (the signing code relies on that order), plus extra
 * HTTP headers for pages loaded in the WebView.
 */
public class RequestParams {

    /**
     * Parameter name to value, in the order they were put.
     */
    public final LinkedHashMap<String, String> map = new LinkedHashMap<>();

    /**
     * Extra request headers, name to value.
     */
    public final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    /**
     * Puts a parameter; a null name is ignored and a null value is stored as "".
     */
    public void put(String name, String value) {
        if (name == null) {
            return;
        }
        map.put(name, value == null ? "" : value);
    }

    /**
     * The parameters as name/value pairs, in insertion order.
     */
    public ArrayList<NameValuePair> toList() {
        ArrayList<NameValuePair> list = new ArrayList<>(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            list.add(new NameValuePair(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    /**
     * The parameters as name=value pairs joined with '&', in insertion order.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
