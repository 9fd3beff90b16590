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
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ToNumberPolicy;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.sql.SqlTypesSupport;
import com.google.gson.reflect.TypeToken;
import com.kunminx.architecture.data.response.DataResult;
import com.kunminx.architecture.data.response.ResponseResult;

import app.device.info.ApiService;
import app.device.info.DeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.BuiltInConverters;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.CompletableFutureCallAdapterFactory;
import retrofit2.Converter;
import retrofit2.DefaultCallAdapterFactory;
import retrofit2.OptionalConverterFactory;
import retrofit2.Platform;
import retrofit2.Retrofit;

/**
 * Holds one Retrofit built by hand from an OkHttp client with the interceptor chain, a custom
 * Gson, and explicit converter and call-adapter lists.
 */
public class ApiClient<T> {
    public static Long timeout = 30 * 1000L;


    public static ApiClient instance;


    /**
     * Created lazily on the first call. The constructor reads DeviceInfo.apiBaseUrl, so that must
     * be set before this is called.
     */
    public static ApiClient getInstance() {

        if (instance == null) {
            instance = new ApiClient<>();
        }

        return instance;
    }

    public final Retrofit retrofit;

    public Call<ResponseResult<SplashBean>> splashCall;

    public Call<ResponseResult<SwitchesBean>> switchesCall;

    public Call<ResponseResult<SwitchesBean>> switchesCall2;

    public Call<ResponseResult<ConfigurationBean>> configurationCall;

    public Call<ResponseResult<CyverenBean>> cyverenCall;

    public Call<ResponseResult<Bean>> bundleCall;

    public Call<ResponseResult<Bean>> reportCall;

    public Call<ResponseResult<Bean>> beanCall;

    public Call<ResponseResult<Bean>> beanCall2;

    public Call<ResponseResult<Bean>> beanCall3;

    public Call<ResponseResult<Bean>> beanCall4;

    public Call<ResponseResult<Bean>> beanCall5;

    public Call<ResponseResult<UserBean>> userCall;

    public Call<ResponseResult<UserBean>> userCall2;

    public Call<ResponseResult<HomeListBean>> homeListCall;

    public Call<ResponseResult<NoteDetailBean>> noteDetailCall;

    public Call<ResponseResult<NoteDetailBean>> noteDetailCall2;

    public Call<ResponseResult<NoteFavoriteListBean>> noteFavoriteListCall;

    public Call<ResponseResult<LoginBean>> loginCall;

    public Call<ResponseResult<String>> stringCall;

    public Call<ResponseResult<UploadImageResultBean>> uploadImageCall;



    public ApiClient() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);



        // Interceptors run in this order: logging, headers, timeout, signing, base URL, then
        // DefaultInterceptor. The logger therefore never sees the changes the later interceptors
        // make.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(timeout,
                TimeUnit.SECONDS).readTimeout(timeout, TimeUnit.SECONDS).writeTimeout(timeout, TimeUnit.SECONDS)
                .addInterceptor(logging).addInterceptor(new HeaderInterceptor()).
                        addInterceptor(new TimeoutInterceptor()).addInterceptor(new SignInterceptor())
                .addInterceptor(new BaseUrlInterceptor()).addInterceptor(new DefaultInterceptor()).build();

        Platform platform = Platform.PLATFORM;
        List<Converter.Factory> converterFactories = new ArrayList<>();
        List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        String baseUrl = DeviceInfo.apiBaseUrl;


        Objects.requireNonNull(baseUrl, "baseUrl == null");
        HttpUrl httpUrl = HttpUrl.get(baseUrl);
        Objects.requireNonNull(httpUrl, "baseUrl == null");
        List<String> pathSegments = httpUrl.pathSegments();
        // Relative endpoint paths resolve against the base, so the base must end in a slash. For
        // example, base path /v1 plus "x" resolves to /x, not /v1/x.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
        }
        Objects.requireNonNull(okHttpClient, "client == null");




        Excluder excluder = Excluder.DEFAULT;
        LongSerializationPolicy longSerializationPolicy = LongSerializationPolicy.DEFAULT;
        FieldNamingPolicy fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        List<TypeAdapterFactory> factories = new ArrayList<TypeAdapterFactory>();
        List<TypeAdapterFactory> hierarchyFactories = new ArrayList<TypeAdapterFactory>();

        TypeToken<?> nullKeySurrogate = Gson.NULL_KEY_SURROGATE;
        // Untyped JSON numbers become Double, while fields typed Number are parsed lazily.
        ToNumberPolicy objectToNumberStrategy = ToNumberPolicy.DOUBLE;
        ToNumberPolicy numberToNumberStrategy = ToNumberPolicy.LAZILY_PARSED_NUMBER;

        // 在gson基础上包一层错误捕获
        factories.add(new NullOnErrorTypeAdapterFactory());

        // factories2 is the list Gson consults. Entries are reversed so that a factory added later
        // wins. Gson places these after its JsonElement and Object adapters but ahead of its
        // string, number, collection and reflective adapters, so NullOnErrorTypeAdapterFactory
        // wraps those.
        int factoriesSize = factories.size();
        List<TypeAdapterFactory> factories2 = new ArrayList<TypeAdapterFactory>(hierarchyFactories.size() + factoriesSize + 3);
        factories2.addAll(factories);
        Collections.reverse(factories2);

        List<TypeAdapterFactory> reversedHierarchyFactories = new ArrayList<TypeAdapterFactory>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        factories2.addAll(reversedHierarchyFactories);

        boolean supportsSqlTypes = SqlTypesSupport.SUPPORTS_SQL_TYPES;



        // The positional arguments must match the constructor signature of the Gson version in
        // use.
        Gson gson = new Gson(excluder, fieldNamingPolicy, instanceCreators,

                false, false, false, true, false, false, false, true, longSerializationPolicy, null, 2, 2,
                factories, hierarchyFactories, factories2, objectToNumberStrategy, numberToNumberStrategy);

        // BuiltInConverters goes ahead of this factory, so ResponseBody, Void and Unit return
        // types are handled before ResultConverterFactory.
        converterFactories.add(new ResultConverterFactory(gson));
        Executor callbackExecutor = platform.defaultCallbackExecutor();
        List<CallAdapter.Factory> adapterFactories = new ArrayList<>(callAdapterFactories);
        DefaultCallAdapterFactory defaultCallAdapterFactory = new DefaultCallAdapterFactory(callbackExecutor);
        // Adds CompletableFuture support only when Java 8 types exist, and keeps the default
        // adapter last.
        List<CallAdapter.Factory> realAdapterList = platform.hasJava8Types
                ? Arrays.asList(new CallAdapter.Factory[]{CompletableFutureCallAdapterFactory.INSTANCE, defaultCallAdapterFactory})
                : Collections.singletonList(defaultCallAdapterFactory);
        adapterFactories.addAll(realAdapterList);
        // Capacity is 1 built-in converter, plus the custom ones, plus 1 Optional factory on Java
        // 8. With one custom converter that gives 3.
        int i = 1 + (platform.hasJava8Types ? 1 : 0);
        int size = converterFactories.size() + i;
        List<Converter.Factory> converterFactories2 = new ArrayList<>(size);
        converterFactories2.add(new BuiltInConverters());
        converterFactories2.addAll(converterFactories);

        List<Converter.Factory> platformConverters = platform.hasJava8Types
                ? Collections.singletonList(OptionalConverterFactory.INSTANCE)
                : Collections.emptyList();
        converterFactories2.addAll(platformConverters);
        List<CallAdapter.Factory> newAdapters = Collections.unmodifiableList(adapterFactories);
        List<Converter.Factory> newConverters = Collections.unmodifiableList(converterFactories2);
        // false turns off eager validation, so each ApiService method is checked on its first use.
        retrofit = new Retrofit(okHttpClient, httpUrl, newConverters, newAdapters, callbackExecutor, false);
    }

    /**
     * Each request method overwrites its stored Call field, so only the latest call of each kind
     * is kept.
     */
    public void requestBundle(String jsonData, DataResult.Result<Bean> callback) {
        HashMap<String, Object> bundleBody = new HashMap<>();
        bundleBody.put("bundle", jsonData);
        bundleCall = retrofit.create(ApiService.class).postBundle(bundleBody);
        new ResponseCallback<>(bundleCall, callback);
    }

    public void requestReport(String url, DataResult.Result<Bean> callback) {
        // "report_url" is the String tag value that HeaderInterceptor compares against.
        reportCall = retrofit.create(ApiService.class).report(url, "report_url");
        new ResponseCallback<>(reportCall, null);
    }

    public void requestById(int id, DataResult.Result<Bean> callback) {
        beanCall3 = retrofit.create(ApiService.class).getById(id);
        new ResponseCallback<>(beanCall3, null);
    }
}
