package app.device.info;

import com.cyveren.douguolite.data.bean.Bean;
import com.cyveren.douguolite.data.bean.ConfigurationBean;
import com.cyveren.douguolite.data.bean.CyverenBean;
import com.cyveren.douguolite.data.bean.HomeListBean;
import com.cyveren.douguolite.data.bean.LoginBean;
import com.cyveren.douguolite.data.bean.NoteDetailBean;
import com.cyveren.douguolite.data.bean.NoteFavoriteListBean;
import com.cyveren.douguolite.data.bean.SplashBean;
import com.cyveren.douguolite.data.bean.SwitchesBean;
import com.cyveren.douguolite.data.bean.UploadImageResultBean;
import com.cyveren.douguolite.data.bean.UserBean;
import com.kunminx.architecture.data.response.ResponseResult;

import java.util.Map;

import k.d_2;
import k.e0.c_2;
import k.e0.e_2;
import k.e0.f_2;
import k.e0.k_2;
import k.e0.l_2;
import k.e0.o;
import k.e0.q;
import k.e0.r;
import k.e0.x;
import k.e0.y;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Every call returns d_2 wrapping a ResponseResult of the bean type named in its signature.
 */
public interface ApiService {
    @o("app/config")
    d_2<ResponseResult<ConfigurationBean>> getAppConfig();

    @e_2
    @o("app/agreement")
    d_2<ResponseResult<Bean>> agreeAgreement(@c_2("agreed") int agreed);

    /**
     * The map supplies named request parts, and file is sent as a single extra multipart part.
     */
    @k_2("dgUrl:upload")
    @l_2
    @o("upload/image")
    d_2<ResponseResult<UploadImageResultBean>> uploadImage(@r Map<String, RequestBody> mapRequestBody, @q MultipartBody.Part file);

    @e_2
    @o("app/splash")
    d_2<ResponseResult<SplashBean>> getSplash(@k.e0.d_2 Map<String, Integer> width);

    @e_2
    @o("note/feeds")
    d_2<ResponseResult<HomeListBean>> getFeeds(@c_2("req_type") int reqType, @c_2("request_count") int reqCount);

    @e_2
    @o("note/relative")
    d_2<ResponseResult<NoteDetailBean>> getRelativeNotes(@c_2("note_id") String note_id, @c_2("offset") int offset, @c_2("limit") int limit);

    @o("user/profile")
    d_2<ResponseResult<UserBean>> getProfile();

    @e_2
    @k_2("dgUrl:passport")
    @o("user/get_code")
    d_2<ResponseResult<String>> getVerifyCode(@c_2("country_code") String country_code, @c_2("phone_number") String phone_number);

    @e_2
    @k_2("dgUrl:passport")
    @o("user/code_login")
    d_2<ResponseResult<LoginBean>> loginByCode(@c_2("country_code") String country_code, @c_2("phone_number") String phone_number, @c_2("vcode") String vcode);

    @e_2
    @o("user/edit_profile")
    d_2<ResponseResult<UserBean>> editProfile(@k.e0.d_2 Map<String, Object> stringObjectMap);

    @e_2
    @o("note/detail")
    d_2<ResponseResult<NoteDetailBean>> getNoteDetail(@c_2("note_id") String note_id);

    @e_2
    @o("note/add_favo")
    d_2<ResponseResult<Bean>> addFavorite(@c_2("note_id") String note_id);

    @e_2
    @o("note/remove_favo")
    d_2<ResponseResult<Bean>> removeFavorite(@c_2("note_id") String note_id);

    @e_2
    @o("user/favo_notes")
    d_2<ResponseResult<NoteFavoriteListBean>> getFavoriteNotes(@k.e0.d_2 Map<String, Object> favoriteListParams);


    @e_2
    @k_2("dgUrl:logs")
    @o("dsplog")
    d_2<ResponseResult<Bean>> postDspLog(@k.e0.d_2 Map<String, String> params);

    @e_2
    @k_2("dgUrl:logs")
    @o("logs")
    d_2<ResponseResult<Bean>> postLogs(@k.e0.d_2 Map<String, Object> params);

    @e_2
    @k_2("dgUrl:logs")
    @o("personalized/browseeventtrack_v2")
    d_2<ResponseResult<Bean>> postBrowseEvent(@k.e0.d_2 Map<String, String> params);

    @e_2
    @o("user/getmsgswitch")
    @k_2("dgUrl:dgapi")
    d_2<ResponseResult<SwitchesBean>> getMsgSwitch(@k.e0.d_2 Map<String, Object> params);

    @e_2
    @o("user/setmsgswitch")
    @k_2("dgUrl:dgapi")
    d_2<ResponseResult<SwitchesBean>> setMsgSwitch(@k.e0.d_2 Map<String, Object> params);

    /**
     * The four strings are separate entries. The first two concatenate to "dgUrl:tdapi", and each
     * timeout entry carries the number 10000.
     */
    @e_2
    @o("dsp/message")
    @k_2({
            "dgUrl:" + "tdapi",
            "CONNECT_TIMEOUT:10000",
            "READ_TIMEOUT:10000",
            "WRITE_TIMEOUT:10000"
    })
    d_2<ResponseResult<CyverenBean>> getDspMessage(@c_2("ad_id") String ad_id, @c_2("request_id") int request_id);

    /**
     * This is the only method with no path string of its own. The full url is passed on every
     * call, together with useApiDiffKey.
     */
    @f_2
    d_2<ResponseResult<Bean>> fetchUrl(@y String useApiDiffKey, @x String url);
}
