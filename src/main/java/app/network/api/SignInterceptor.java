/*
 * Rewrites each non-multipart POST into a form body holding the original fields plus user, client,
 * session and signing parameters. A name-sorted string of the added parameters is hashed with
 * AppUtils.hash and then MD5, and 16 hex characters of the result become code. When a non-empty
 * user_token is present, it also adds signtime, an _as field of Base64 values, and a signature
 * hash built from the token, agent id, user id and time. Other methods pass through unchanged.
 */
package app.network.api;

import android.text.TextUtils;
import android.util.Base64;

import app.ad.AnalyticsStore;
import app.common.request.RequestParams;
import app.device.info.DeviceInfo;
import com.cyveren.douguolite.data.bean.NameValuePair;
import com.cyveren.douguolite.data.bean.UserInfo;
import app.util.AppUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

public class SignInterceptor implements Interceptor {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Multipart bodies are not touched, so uploads carry none of these parameters.
        if (!(request.body() instanceof MultipartBody)) {//不拦截文件上传
            if ("POST".equals(request.method())) {
                //动态编译新的formBuilder
                FormBody.Builder formBuilder = new FormBody.Builder();
                // A POST whose body is neither form nor multipart, such as JSON, is not copied.
                // Only the added parameters are sent in its place.
                if (request.body() instanceof FormBody) {
                    FormBody oldFormBody = (FormBody) request.body();
                    if (oldFormBody != null) {
                        for (int i = 0; i < oldFormBody.size(); i++) {//将旧的参数添加到新的formbody
                            oldFormBody.value(i);
                            String name = oldFormBody.name(i);
                            String value = oldFormBody.value(i);
                            formBuilder.add(name, value);

                        }
                    }
                }

                // A fresh RequestParams per request. Only the values added to it enter the hashes;
                // the original form fields are not hashed.
                RequestParams params = new RequestParams();
                if (UserInfo.getInstance().hasLogin()) {
                    params.put("user_id", UserInfo.getInstance().getUserBean().user_id);
                }
                params.put("client", "" + DeviceInfo.clientId);
                if (UserInfo.getInstance().getToken() != null) {
                    params.put("agent_id", UserInfo.getInstance().getToken().agent_id);
                    params.put("user_token", UserInfo.getInstance().getToken().token);
                }
                params.put("_session", AnalyticsStore.sessionId);
                // This URL is read before BaseUrlInterceptor, which runs later, swaps the host.
                // The hash therefore covers the URL as the service method built it.
                String url = request.url().toString();
                params.put("sign_ran", AppUtils.hash(String.valueOf(RANDOM.nextInt())));
                ArrayList<NameValuePair> set = params.toList();
                // Sorting makes the string independent of map order. For example, user_id=7,
                // client=3 and _session=s give _session=s&client=3&user_id=7, because '_' comes
                // before lower-case letters. It is then followed by &url=, the URL hash, and &p=
                // with its fixed value.
                Collections.sort(set, new ParamNameComparator());
                StringBuilder sb = new StringBuilder();
                int size = set.size();
                for (int i = 0; i < size; i++) {
                    NameValuePair p = set.get(i);
                    sb.append(p.name + "=" + p.value);
                    if (i < size - 1) {
                        sb.append("&");
                    }
                }
                sb.append("&url=" + AppUtils.hash(url));
                sb.append("&p=YOUR_SIGN_SECRET");
                String code = AppUtils.hash(sb.toString());
                StringBuffer strBuf = new StringBuffer();
                MessageDigest md = null;
                try {
                    md = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {


                }
                byte[] bt = null;
                try {
                    md.update(code.getBytes("utf-8"));// 防止乱码
                } catch (UnsupportedEncodingException e) {

                }
                bt = md.digest();
                // lower-case hex of the MD5 digest
                for (int i = 0; i < bt.length; i++) {
                    int bb = bt[i] & 0xFF;
                    int a = bb >>> 4;
                    int b = bb & 0xF;
                    // Each nibble becomes a lower-case hex digit: values 0–9 add 48 ('0') and
                    // values 10–15 add 87, so 10 becomes 'a'. For example, byte 0x3C gives '3' and
                    // 'c'.
                    strBuf.append((char) (a + (a < 10 ? 48 : 87))).append((char) (b + (b < 10 ? 48 : 87)));
                }
                // MD5 gives 32 hex characters. Indices 5 through 20, 16 characters in all, become
                // code.
                code = strBuf.toString().substring(5, 21);
                params.put("code", code);
                // code is already in params at this point, so it appears both in _as and in the
                // string that feeds the signature.
                if (params.map.containsKey("user_token") && !TextUtils.isEmpty(params.map.get("user_token"))) {
                    long signtime = System.currentTimeMillis() / 1000;
                    params.put("signtime", "" + signtime);
                    ArrayList<NameValuePair> mset = params.toList();
                    Collections.sort(mset, new SignParamNameComparator());

                    params = new RequestParams();
                    int mmsize = mset.size();
                    for (int i = 0; i < mmsize; i++) {
                        NameValuePair pn = mset.get(i);
                        params.put(pn.name, pn.value);
                    }

                    String pss = params.map.get("user_id");
                    String agentId = params.map.get("agent_id");

                    String ut = params.map.get("user_token");
                    String ctt = "";

                    // user_token is removed before params.toString(), so it enters ctt only
                    // through the split below and is not sent as a form field.
                    params.map.remove("user_token");
                    // The user id is spliced into the token after its first 21 characters: agentId
                    // + token[0..21) + userId + token[21..] + signtime. The token must have at
                    // least 21 characters or substring throws. When logged out, userId is null and
                    // appears as "null".
                    ctt = agentId + ut.substring(0, 21) + pss + ut.substring(21, ut.length()) + signtime;
                    ctt += params.toString();
                    String mcode = AppUtils.hash(ctt);

                    StringBuilder concatSb = new StringBuilder();
                    int lindex = 0;
                    for (Map.Entry<String, String> item : params.map.entrySet()) {
                        String key = item.getKey();
                        String val = item.getValue();
                        // Base64.DEFAULT ends each encoding with a newline, so every value in _as
                        // ends in "\n". getBytes uses the platform charset.
                        concatSb.append(key + "=" + Base64.encodeToString(val.getBytes(), Base64.DEFAULT));
                        lindex++;
                        // '&' goes only between entries. After the last one the loop stops.
                        if (lindex < params.map.size()) {
                            concatSb.append("&");
                        } else {
                            break;
                        }
                    }
                    params.put("_as", concatSb.toString());
                    params.put("signature", mcode);

                }
                // The added parameters follow the copied form fields. FormBody.Builder appends, so
                // a name present in both is sent twice.
                for (Map.Entry<String, String> entry : params.map.entrySet()) {
                    String paramName = entry.getKey();// 参数名称
                    String paramValue = entry.getValue();// 参数值
                    formBuilder.add(paramName, paramValue);
                }
                FormBody newBody = formBuilder.build();
                // post replaces the method and body. The URL, headers and tags carry over from the
                // old request.
                request = request.newBuilder().post(newBody).build();
            }
        }

        return chain.proceed(request);
    }
}
