/*
 * Builds the app's single Retrofit instance and starts a few API calls through it. getInstance
 * lazily creates one ApiClient, and its constructor reads DeviceInfo.apiBaseUrl and the static
 * timeout, so both must be set before the first getInstance call. Each request method creates an
 * ApiService proxy, stores the returned Call in a public field and passes it, with the caller's
 * DataResult.Result, to a new ResponseCallback. Requests pass through the OkHttp interceptors in
 * the order they are added. Bodies are decoded with the Gson built here through
 * ResultConverterFactory.
 */
package app.network.api;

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
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ToNumberPolicy;
import com.google.gson.TypeAdapterFactory;
import com.kunminx.architecture.data.response.DataResult;
import com.kunminx.architecture.data.response.ResponseResult;

import app.device.info.ApiService;
import app.device.info.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Holds one Retrofit built from an OkHttp client with the interceptor chain, a custom Gson, and
 * explicit converter and call-adapter lists.
 */
public class ApiClient<T> {
    /**
     * Used for the connect, read and write timeouts, in milliseconds: 30 * 1000 = 30000 ms, or 30
     * seconds. It is only read when the client is built, so changing it afterwards does not affect
     * the existing instance.
     */
    public static Long timeout = 30 * 1000L;


    /**
     * Created by the first getInstance call. Because it is public and not final, other code can
     * also replace or clear it directly.
     */
    public static ApiClient instance;


    /**
     * Synchronized on the class, so two threads calling it at the same moment still share one
     * instance.
     */
    public static synchronized ApiClient getInstance() {

        if (instance == null) {
            instance = new ApiClient<>();
        }

        return instance;
    }

    /**
     * Built once in the constructor. Every request method creates its ApiService proxy from this
     * instance.
     */
    public final Retrofit retrofit;

    /**
     * Each of these fields holds the most recent Call for its request, and a new request
     * overwrites it. In this class only bundleCall, reportCall and agreementCall are assigned.
     */
    public Call<ResponseResult<SplashBean>> splashCall;

    public Call<ResponseResult<SwitchesBean>> switchesCall;

    public Call<ResponseResult<SwitchesBean>> setSwitchesCall;

    public Call<ResponseResult<ConfigurationBean>> configurationCall;

    public Call<ResponseResult<CyverenBean>> cyverenCall;

    public Call<ResponseResult<Bean>> bundleCall;

    public Call<ResponseResult<Bean>> reportCall;

    public Call<ResponseResult<Bean>> beanCall;

    public Call<ResponseResult<Bean>> beanCall2;

    public Call<ResponseResult<Bean>> agreementCall;

    public Call<ResponseResult<Bean>> beanCall4;

    public Call<ResponseResult<Bean>> beanCall5;

    public Call<ResponseResult<UserBean>> userCall;

    public Call<ResponseResult<UserBean>> userInfoCall;

    public Call<ResponseResult<HomeListBean>> homeListCall;

    public Call<ResponseResult<NoteDetailBean>> noteDetailCall;

    public Call<ResponseResult<NoteDetailBean>> relativeNotesCall;

    public Call<ResponseResult<NoteFavoriteListBean>> noteFavoriteListCall;

    public Call<ResponseResult<LoginBean>> loginCall;

    public Call<ResponseResult<String>> stringCall;

    public Call<ResponseResult<UploadImageResultBean>> uploadImageCall;

    public Call<ResponseResult<Bean>> currentCall;

    public Call<ResponseResult<Bean>> lastCall;

    public Call<ResponseResult<Bean>> addFavoriteCall;

    public Call<ResponseResult<Bean>> removeFavoriteCall;



    /**
     * Throws NullPointerException when DeviceInfo.apiBaseUrl is null. Throws
     * IllegalArgumentException when that URL is malformed or its path does not end in '/'.
     */
    public ApiClient() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);



        // OkHttp runs application interceptors in the order they are added. Logging sees the
        // request before headers or form fields are added. SignInterceptor hashes the URL before
        // BaseUrlInterceptor swaps its host, and DefaultInterceptor runs last.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(timeout,
                TimeUnit.MILLISECONDS).readTimeout(timeout, TimeUnit.MILLISECONDS).writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .addInterceptor(logging).addInterceptor(new HeaderInterceptor()).
                        addInterceptor(new TimeoutInterceptor()).addInterceptor(new SignInterceptor())
                .addInterceptor(new BaseUrlInterceptor()).addInterceptor(new DefaultInterceptor()).build();

        List<Converter.Factory> converterFactories = new ArrayList<>();
        // Nothing is ever added to this list, so only Retrofit's platform adapters turn ApiService
        // methods into Call objects.
        List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        String baseUrl = DeviceInfo.apiBaseUrl;


        Objects.requireNonNull(baseUrl, "baseUrl == null");
        // HttpUrl.get throws IllegalArgumentException on a malformed URL instead of returning
        // null.
        HttpUrl httpUrl = HttpUrl.get(baseUrl);
        Objects.requireNonNull(httpUrl, "baseUrl == null");
        // A base URL ending in '/' has an empty last path segment. For example, .../api/ gives
        // [api, ""] and passes, while .../api gives [api] and is rejected.
        List<String> pathSegments = httpUrl.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
        }
        Objects.requireNonNull(okHttpClient, "client == null");




        LongSerializationPolicy longSerializationPolicy = LongSerializationPolicy.DEFAULT;
        FieldNamingPolicy fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
        List<TypeAdapterFactory> factories = new ArrayList<TypeAdapterFactory>();

        // JSON numbers read into Object or raw-map slots become Double. Fields declared as Number
        // get a LazilyParsedNumber that keeps the original digits.
        ToNumberPolicy objectToNumberStrategy = ToNumberPolicy.DOUBLE;
        ToNumberPolicy numberToNumberStrategy = ToNumberPolicy.LAZILY_PARSED_NUMBER;

        // 在gson基础上包一层错误捕获
        factories.add(new NullOnErrorTypeAdapterFactory());

        // Gson places registered factories after its JsonElement and Object adapters but ahead of
        // its string, number, collection and reflective adapters, so NullOnErrorTypeAdapterFactory
        // wraps those. The other settings are GsonBuilder's defaults.
        GsonBuilder gsonBuilder = new GsonBuilder().setFieldNamingPolicy(fieldNamingPolicy)
                .setLongSerializationPolicy(longSerializationPolicy)
                .setObjectToNumberStrategy(objectToNumberStrategy).setNumberToNumberStrategy(numberToNumberStrategy);
        for (TypeAdapterFactory factory : factories) {
            gsonBuilder.registerTypeAdapterFactory(factory);
        }
        Gson gson = gsonBuilder.create();

        converterFactories.add(new ResultConverterFactory(gson));
        // Callbacks are delivered on the main thread, as Retrofit's Android platform does.
        Executor callbackExecutor = new MainThreadExecutor();
        // Retrofit.Builder puts its built-in converters first and its platform call adapters
        // (the default one last) after these lists.
        Retrofit.Builder builder = new Retrofit.Builder().client(okHttpClient).baseUrl(httpUrl)
                .callbackExecutor(callbackExecutor);
        for (Converter.Factory factory : converterFactories) {
            builder.addConverterFactory(factory);
        }
        for (CallAdapter.Factory factory : callAdapterFactories) {
            builder.addCallAdapterFactory(factory);
        }
        // With validateEagerly(false), each ApiService method is only checked the first time it is
        // called, so a bad annotation fails at that call and not here.
        retrofit = builder.validateEagerly(false).build();
    }

    /**
     * Posts each callback to the main looper.
     */
    static class MainThreadExecutor implements Executor {
        /**
         * The Handler is bound to the main looper explicitly, so this executor can be constructed
         * on any thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }

    /**
     * Sends the JSON text as the single field "bundle" through ApiService.postLogs. A fresh
     * service proxy is created on each call.
     */
    public void requestBundle(String jsonData, DataResult.Result<Bean> callback) {
        HashMap<String, Object> bundleBody = new HashMap<>();
        bundleBody.put("bundle", jsonData);
        bundleCall = retrofit.create(ApiService.class).postLogs(bundleBody);
        new ResponseCallback<>(bundleCall, callback);
    }

    /**
     * Passes "report_url" along with the URL. HeaderInterceptor gives any request whose String tag
     * equals "report_url" only a User-Agent header.
     */
    public void requestReport(String url, DataResult.Result<Bean> callback) {
        reportCall = retrofit.create(ApiService.class).fetchUrl(url, "report_url");
        new ResponseCallback<>(reportCall, callback);
    }

    /**
     * Sends the agreement id. The outcome reaches the callback through ResponseCallback, just as
     * the other request methods do.
     */
    public void requestAgreement(int id, DataResult.Result<Bean> callback) {
        agreementCall = retrofit.create(ApiService.class).agreeAgreement(id);
        new ResponseCallback<>(agreementCall, callback);
    }
}
