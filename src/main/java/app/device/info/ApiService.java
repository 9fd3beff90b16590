/*
 * Declares the app's HTTP endpoints as a Retrofit interface, which turns each method into a
 * request whose path is resolved against the configured base URL. Arguments travel as form fields,
 * multipart parts, or a full URL. Every method is a POST except fetchUrl, which is a GET. Nothing
 * is sent until the returned Call is executed or enqueued, and each Call can run only once. Some
 * calls add a dgUrl header whose value names a host key (upload, passport, logs, dgapi or tdapi);
 * the others send no such header.
 */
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

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Tag;
import retrofit2.http.Url;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Every call returns Call wrapping a ResponseResult of the bean type named in its signature.
 */
public interface ApiService {
    @POST("app/config")
    Call<ResponseResult<ConfigurationBean>> getAppConfig();

    /**
     * agreed is a primitive int, so the field is always present in the form.
     */
    @FormUrlEncoded
    @POST("app/agreement")
    Call<ResponseResult<Bean>> agreeAgreement(@Field("agreed") int agreed);

    @Headers("dgUrl:upload")
    @Multipart
    @POST("upload/image")
    Call<ResponseResult<UploadImageResultBean>> uploadImage(@PartMap Map<String, RequestBody> mapRequestBody, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("app/splash")
    Call<ResponseResult<SplashBean>> getSplash(@FieldMap Map<String, Integer> width);

    @FormUrlEncoded
    @POST("note/feeds")
    Call<ResponseResult<HomeListBean>> getFeeds(@Field("req_type") int reqType, @Field("request_count") int reqCount);

    /**
     * If note_id is null, Retrofit leaves that field out of the form rather than sending it empty.
     * offset and limit are primitives, so they are always sent.
     */
    @FormUrlEncoded
    @POST("note/relative")
    Call<ResponseResult<NoteDetailBean>> getRelativeNotes(@Field("note_id") String note_id, @Field("offset") int offset, @Field("limit") int limit);

    @POST("user/profile")
    Call<ResponseResult<UserBean>> getProfile();

    /**
     * The payload here is a bare String rather than a bean.
     */
    @FormUrlEncoded
    @Headers("dgUrl:passport")
    @POST("user/get_code")
    Call<ResponseResult<String>> getVerifyCode(@Field("country_code") String country_code, @Field("phone_number") String phone_number);

    @FormUrlEncoded
    @Headers("dgUrl:passport")
    @POST("user/code_login")
    Call<ResponseResult<LoginBean>> loginByCode(@Field("country_code") String country_code, @Field("phone_number") String phone_number, @Field("vcode") String vcode);

    /**
     * With a map, callers choose which fields to send. Every key and value must be non-null, and
     * Object values are sent through their string conversion.
     */
    @FormUrlEncoded
    @POST("user/edit_profile")
    Call<ResponseResult<UserBean>> editProfile(@FieldMap Map<String, Object> stringObjectMap);

    @FormUrlEncoded
    @POST("note/detail")
    Call<ResponseResult<NoteDetailBean>> getNoteDetail(@Field("note_id") String note_id);

    @FormUrlEncoded
    @POST("note/add_favo")
    Call<ResponseResult<Bean>> addFavorite(@Field("note_id") String note_id);

    @FormUrlEncoded
    @POST("note/remove_favo")
    Call<ResponseResult<Bean>> removeFavorite(@Field("note_id") String note_id);

    @FormUrlEncoded
    @POST("user/favo_notes")
    Call<ResponseResult<NoteFavoriteListBean>> getFavoriteNotes(@FieldMap Map<String, Object> favoriteListParams);


    /**
     * postDspLog, postLogs and postBrowseEvent share the logs host key. Only postLogs takes Object
     * values; the other two take String maps.
     */
    @FormUrlEncoded
    @Headers("dgUrl:logs")
    @POST("dsplog")
    Call<ResponseResult<Bean>> postDspLog(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("dgUrl:logs")
    @POST("logs")
    Call<ResponseResult<Bean>> postLogs(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @Headers("dgUrl:logs")
    @POST("personalized/browseeventtrack_v2")
    Call<ResponseResult<Bean>> postBrowseEvent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/getmsgswitch")
    @Headers("dgUrl:dgapi")
    Call<ResponseResult<SwitchesBean>> getMsgSwitch(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/setmsgswitch")
    @Headers("dgUrl:dgapi")
    Call<ResponseResult<SwitchesBean>> setMsgSwitch(@FieldMap Map<String, Object> params);

    /**
     * The three timeout entries are sent as ordinary header lines with the value 10000, alongside
     * the tdapi host key.
     */
    @FormUrlEncoded
    @POST("dsp/message")
    @Headers({
            "dgUrl:" + "tdapi",
            "CONNECT_TIMEOUT:10000",
            "READ_TIMEOUT:10000",
            "WRITE_TIMEOUT:10000"
    })
    Call<ResponseResult<CyverenBean>> getDspMessage(@Field("ad_id") String ad_id, @Field("request_id") int request_id);

    @GET
    Call<ResponseResult<Bean>> fetchUrl(@Url String useApiDiffKey, @Tag String url);
}
