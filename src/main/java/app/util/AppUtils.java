package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyveren.douguolite.App;
import com.cyveren.douguolite.data.bean.AnalyticsBean;
import com.cyveren.douguolite.data.bean.CyverenBean;
import com.cyveren.douguolite.data.bean.DspBean;
import com.cyveren.douguolite.ui.activity.WebViewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.ad.AnalyticsStore;
import e.g.a.util.AppContext;
import e.g.a.util.Logger;
import e.g.a.util.SpUtils;

/**
 * The app's static helpers: view binding adapters, web page and toast helpers, analytics events,
 * files, preferences.
 */
public final class AppUtils {

    private AppUtils() {
    }

    // ------------------------------------------------------------------ privacy / preferences

    /**
     * Whether the user has agreed to the privacy policy (pref AGREE_PERMISSION_STATE == 1, written
     * by the consent card). Device info, crash reporting and device headers wait for it.
     */
    public static boolean isPrivacyAgreed() {
        if (AppContext.get() == null) {
            return false;
        }
        return SpUtils.getInstance().preferences.getInt("AGREE_PERMISSION_STATE", 0) == 1;
    }

    private static Boolean firstLaunchToday;

    /**
     * True when this process is the first launch of the day: the per-day request counters then
     * restart at 1. The answer is taken once per process, so every caller of one launch gets the
     * same one; the day is stored in pref COUNTER_RESET_DAY.
     */
    public static synchronized boolean isFirstLaunchToday() {
        if (firstLaunchToday == null) {
            String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            SharedPreferences prefs = SpUtils.getInstance().preferences;
            firstLaunchToday = !today.equals(prefs.getString("COUNTER_RESET_DAY", ""));
            if (firstLaunchToday) {
                prefs.edit().putString("COUNTER_RESET_DAY", today).apply();
            }
        }
        return firstLaunchToday;
    }

    /**
     * A stored string: the preference {@code key} when set, otherwise the asset file of that name
     * (with or without ".json"); "" when neither exists.
     */
    public static String readString(Context context, String key) {
        String value = SpUtils.getInstance().getString(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        for (String name : new String[]{key, key + ".json"}) {
            try (InputStream in = context.getAssets().open(name)) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            } catch (Exception ignored) {
                // try the next name
            }
        }
        return "";
    }

    // ------------------------------------------------------------------ views

    /** VISIBLE when {@code visible}, GONE otherwise. */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Puts the splash fragment into {@code container} (which must have an id) of the hosting
     * activity. A null fragment or one already added does nothing.
     */
    public static void showSplashAd(View container, Fragment fragment) {
        if (container == null || fragment == null || fragment.isAdded()) {
            return;
        }
        Activity host = findActivity(container.getContext());
        if (!(host instanceof FragmentActivity) || host.isFinishing()) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) host;
        if (container.getId() == View.NO_ID) {
            container.setId(View.generateViewId());
        }
        activity.getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), fragment)
                .commitAllowingStateLoss();
    }

    /**
     * The back icon of a page: a tap finishes the activity that shows it, and the icon is drawn at
     * half opacity while a finger is on it.
     */
    public static void bindImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(v.getContext());
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.5f);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1f);
                }
                return false;
            }
        });
    }

    /**
     * Loads {@code urls[index]} into the image view; with no such url the image is cleared. The
     * list holds URL strings (ads) or ImageBeans (notes, whose URL is {@code u}).
     */
    public static void showImages(ImageView imageView, List<?> urls, int index) {
        if (imageView == null) {
            return;
        }
        Object entry = urls == null || index < 0 || index >= urls.size() ? null : urls.get(index);
        String url = entry instanceof com.cyveren.douguolite.data.bean.ImageBean
                ? ((com.cyveren.douguolite.data.bean.ImageBean) entry).u : (entry == null ? null : entry.toString());
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * A count as shown on a note: up to 9999 as is, then in units of ten thousand with one
     * decimal, e.g. 12345 → "1.2万".
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(Math.max(count, 0));
        }
        return String.format(Locale.US, "%.1f万", count / 10000f);
    }

    // ------------------------------------------------------------------ list binding adapters

    /** While loading, the list does not take touches (so it cannot be scrolled under the header). */
    public static void bindRecyclerLoading(RecyclerView recyclerView, Boolean loading) {
        if (recyclerView != null) {
            recyclerView.setLayoutFrozen(loading != null && loading);
        }
    }

    /** True starts the refresh animation and the refresh itself (autoRefresh); false ends it. */
    public static void bindRefreshLoading(SmartRefreshLayout refreshLayout, Boolean loading) {
        if (refreshLayout != null && loading != null && loading) {
            refreshLayout.autoRefresh();
        } else if (refreshLayout != null && loading != null) {
            refreshLayout.finishRefresh();
        }
    }

    /** Pull to refresh on or off. */
    public static void setRefreshEnabled(SmartRefreshLayout refreshLayout, Boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enabled != null && enabled);
        }
    }

    /** Load-more on or off. */
    public static void setLoadMoreEnabled(SmartRefreshLayout refreshLayout, Boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(enabled != null && enabled);
        }
    }

    /** The listener called when the user pulls to refresh. */
    public static void setRefreshListener(SmartRefreshLayout refreshLayout, OnRefreshListener listener) {
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(listener);
        }
    }

    // ------------------------------------------------------------------ ads

    /**
     * Makes an ad view clickable. With {@code listener} (the splash's skip/ad handler) the click
     * goes to it; otherwise a click opens the ad (web page, deeplink or download prompt) through
     * DspClickHandler and is logged as an ad click (type 1).
     */
    public static void bindDspContainer(View container, final DspBean dspBean, View.OnClickListener listener) {
        if (container == null) {
            return;
        }
        if (listener != null) {
            container.setOnClickListener(listener);
            return;
        }
        if (dspBean == null) {
            container.setOnClickListener(null);
            container.setClickable(false);
            return;
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(v.getContext());
                if (activity == null) {
                    return;
                }
                app.ad.DspClickHandler.handleClick(activity, dspBean);
                app.ad.AdLogManager.submit(dspBean, 1, null);
            }
        });
    }

    /**
     * Image {@code index} of the ad into the image view (cleared when the ad has none). A fetched
     * creative (channel 1) gives its images; an ad shown as sent (channel 0) its own image_urls,
     * or its image {@code i} in the first place.
     */
    public static void bindDspImage(ImageView imageView, DspBean dspBean, int index) {
        CyverenBean ad = dspBean == null ? null : dspBean.cyverenBean;
        List<?> urls = ad != null ? ad.image_urls : (dspBean == null ? null : dspBean.image_urls);
        if (ad == null && dspBean != null && (urls == null || urls.isEmpty()) && !TextUtils.isEmpty(dspBean.i)) {
            urls = java.util.Collections.singletonList(dspBean.i);
        }
        showImages(imageView, urls, index);
    }

    /** The ad's label ("广告" unless the ad names another). */
    public static void bindDspActionText(TextView textView, DspBean dspBean) {
        if (textView == null) {
            return;
        }
        CyverenBean ad = dspBean == null ? null : dspBean.cyverenBean;
        textView.setText(ad == null || TextUtils.isEmpty(ad.cap) ? "广告" : ad.cap);
    }

    /** The ad's text: its title, or its description when it has no title. */
    public static void bindDspText(TextView textView, DspBean dspBean) {
        if (textView == null) {
            return;
        }
        CyverenBean ad = dspBean == null ? null : dspBean.cyverenBean;
        String text = "";
        if (ad != null) {
            text = !TextUtils.isEmpty(ad.title) ? ad.title : (ad.describe == null ? "" : ad.describe);
        } else if (dspBean != null) {
            // An ad shown as sent (channel 0) carries its own title, or else its text d.
            text = !TextUtils.isEmpty(dspBean.title) ? dspBean.title : (dspBean.d == null ? "" : dspBean.d);
        }
        textView.setText(text);
    }

    /**
     * A stable numeric id for a download url (used to track its download and install).
     */
    public static long urlToId(String url) {
        if (url == null) {
            return 0L;
        }
        String md5 = hash(url);
        return Long.parseLong(md5.substring(0, 15), 16);
    }

    // ------------------------------------------------------------------ web pages

    /**
     * Opens {@code url} in the app's web page, with {@code title} when given.
     */
    public static void openWebPage(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context ctx = context != null ? context : App.instance;
        Intent intent = new Intent(ctx, WebViewActivity.class);
        intent.putExtra(WebViewActivity.URL, url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(WebViewActivity.WEB_VIEW_TITLE, title);
        }
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * A web address ready to load: trimmed, "//host" and bare "host/path" get https. A url that
     * already has a scheme (http, https, file, ...) is kept. {@code flags} is reserved (0).
     */
    public static String normalizeUrl(String url, int flags) {
        if (url == null) {
            return "";
        }
        String u = url.trim();
        if (u.startsWith("//")) {
            return "https:" + u;
        }
        if (!TextUtils.isEmpty(u) && Uri.parse(u).getScheme() == null) {
            return "https://" + u;
        }
        return u;
    }

    /** The system page with this app's details and permissions. */
    public static Intent appDetailsSettingsIntent(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    // ------------------------------------------------------------------ analytics

    /**
     * Stores an analytics event (id, session, time, parameters); AnalyticsStore uploads the
     * stored events in batches.
     */
    public static void trackEvent(Context context, String eventId, Map<String, String> params) {
        try {
            Context ctx = context != null ? context.getApplicationContext() : App.instance;
            AnalyticsBean bean = new AnalyticsBean(eventId, 0, AnalyticsStore.sessionId,
                    System.currentTimeMillis(), 0L, params);
            AnalyticsStore.save(ctx, eventId + "_" + System.nanoTime(), bean);
        } catch (Exception e) {
            Logger.printError(e);
        }
    }

    // ------------------------------------------------------------------ dialogs, toasts, keyboard

    private static ProgressDialog progressDialog;

    /** The dialog the app shows now, if any; DismissListenerWrapper clears it when it is dismissed. */
    public static android.app.Dialog currentDialog;

    /** A progress dialog over {@code activity} (replacing one still shown). */
    public static void showProgress(Activity activity, boolean cancelable) {
        dismissProgress();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("加载中...");
            progressDialog.setCancelable(cancelable);
            progressDialog.setCanceledOnTouchOutside(cancelable);
            progressDialog.show();
        } catch (Exception e) {
            Logger.printError(e);
        }
    }

    /** Dismisses the progress dialog of {@link #showProgress}, if any. */
    public static void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.printError(e);
        }
        progressDialog = null;
    }

    /** A toast. */
    public static void showToast(Context context, CharSequence message, int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Context ctx = context != null ? context : App.instance;
        Toast.makeText(ctx, message, duration).show();
    }

    /** A toast at the bottom, {@code yOffsetDp} dp above the edge. */
    public static void showToast(Context context, CharSequence message, int duration, int yOffsetDp) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Context ctx = context != null ? context : App.instance;
        Toast toast = Toast.makeText(ctx, message, duration);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, dp2px(yOffsetDp));
        toast.show();
    }

    /** A short toast placed with {@code gravity} and a y offset in pixels. */
    public static void showMessage(Context context, CharSequence message, int gravity, int offset) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Context ctx = context != null ? context : App.instance;
        Toast toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, offset);
        toast.show();
    }

    /** Whether {@code context} can still show UI (a finishing or destroyed activity cannot). */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            return true;
        }
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Hides the soft keyboard of the activity behind {@code context}. */
    public static void hideKeyboard(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        hideKeyboard(focus);
    }

    /** Hides the soft keyboard shown for {@code view}. */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ------------------------------------------------------------------ sizes

    private static float density() {
        Context ctx = AppContext.get();
        Resources res = ctx != null ? ctx.getResources() : Resources.getSystem();
        return res.getDisplayMetrics().density;
    }

    /** dp to pixels, rounded. */
    public static int dp2px(float dp) {
        return Math.round(dp * density());
    }

    /** dp to pixels, rounded. */
    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    /** dp to pixels, rounded. */
    public static int dp(float dp) {
        return dp2px(dp);
    }

    // ------------------------------------------------------------------ files

    /** Size in bytes of a file, or of all files under a directory; 0 when missing. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += getFileSize(child);
            }
        }
        return total;
    }

    /** Copies file {@code srcPath} to {@code dstPath} (parent folders are made). */
    public static boolean copyFile(String srcPath, String dstPath) {
        File dst = new File(dstPath);
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            Logger.printError(e);
            return false;
        }
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String hash(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ media (photo picker, clip screen, web bridge)

    /** The extension of a file path without the dot ("" when it has none), e.g. "a/b.GIF" → "GIF". */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < slash) {
            return "";
        }
        return path.substring(dot + 1);
    }

    /** {@code value / divisor} as a float (0 when the divisor is 0), e.g. bytes / 1048576f = MB. */
    public static float divide(long value, float divisor) {
        if (divisor == 0f) {
            return 0f;
        }
        return value / divisor;
    }

    /** A play time in milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(long millis) {
        long totalSeconds = Math.max(millis, 0L) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** A toast of a given kind (the kind, e.g. 107 for media limits, is only a tag). */
    public static void showToastWithType(Context context, CharSequence message, int duration, int type) {
        showToast(context, message, duration);
    }

    /** What {@link #readMediaFormat} found: status -1 means a playable video track. */
    public static final class MediaFormatInfo {
        public int status;
        public String mime;
        public int width;
        public int height;
    }

    /**
     * Looks for a video track the platform can decode (H.264, H.265, MPEG-4, H.263): status -1
     * with its mime and size when found; status 1 when the file has no video track; status 2 when
     * it has one in another format.
     */
    public static MediaFormatInfo readMediaFormat(android.media.MediaExtractor extractor) {
        MediaFormatInfo info = new MediaFormatInfo();
        info.status = 1;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            android.media.MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(android.media.MediaFormat.KEY_MIME);
            if (mime == null || !mime.startsWith("video/")) {
                continue;
            }
            info.mime = mime;
            if (format.containsKey(android.media.MediaFormat.KEY_WIDTH)) {
                info.width = format.getInteger(android.media.MediaFormat.KEY_WIDTH);
            }
            if (format.containsKey(android.media.MediaFormat.KEY_HEIGHT)) {
                info.height = format.getInteger(android.media.MediaFormat.KEY_HEIGHT);
            }
            if (mime.equals("video/avc") || mime.equals("video/hevc") || mime.equals("video/mp4v-es")
                    || mime.equals("video/3gpp")) {
                info.status = -1;
                return info;
            }
            info.status = 2;
        }
        return info;
    }

    /**
     * Puts every value of {@code json} into {@code out}; nested objects are flattened with dotted
     * keys ("a.b"), arrays are kept as their JSON text.
     */
    public static void flattenJson(org.json.JSONObject json, Map<String, Object> out, String prefix) {
        if (json == null) {
            return;
        }
        java.util.Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            String name = TextUtils.isEmpty(prefix) ? key : prefix + "." + key;
            if (value instanceof org.json.JSONObject) {
                flattenJson((org.json.JSONObject) value, out, name);
            } else if (value == null || value == org.json.JSONObject.NULL) {
                out.put(name, null);
            } else if (value instanceof org.json.JSONArray) {
                out.put(name, value.toString());
            } else {
                out.put(name, String.valueOf(value));
            }
        }
    }

    /**
     * The largest power of two that, as BitmapFactory's inSampleSize, keeps the decoded image at
     * least {@code reqWidth} x {@code reqHeight} (1 when it is already small).
     */
    public static int calculateInSampleSize(android.graphics.BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /** The rotation in degrees (0, 90, 180, 270) written in a JPEG's EXIF orientation tag. */
    public static int readPictureDegree(String path) {
        try {
            androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(path);
            int orientation = exif.getAttributeInt(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION,
                    androidx.exifinterface.media.ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            Logger.printError(e);
            return 0;
        }
    }

    /** A copy of {@code bitmap} turned by {@code degrees}; the bitmap itself when it is null or 0. */
    public static android.graphics.Bitmap rotateBitmap(android.graphics.Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postRotate(degrees);
        return android.graphics.Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static com.danikula.videocache.HttpProxyCacheServer videoCacheProxy;

    /** The app's one video cache (folder "video-cache" in the app's cache), made on first use. */
    public static synchronized com.danikula.videocache.HttpProxyCacheServer getVideoCacheProxy(Context context) {
        if (videoCacheProxy == null) {
            videoCacheProxy = new com.danikula.videocache.HttpProxyCacheServer.Builder(context.getApplicationContext())
                    .maxCacheSize(512L * 1024 * 1024)
                    .build();
        }
        return videoCacheProxy;
    }

    // ------------------------------------------------------------------ internals

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bos.write(buffer, 0, n);
        }
        return bos.toByteArray();
    }

    /** The activity a context stands for, unwrapping ContextWrappers; null when there is none. */
    public static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
