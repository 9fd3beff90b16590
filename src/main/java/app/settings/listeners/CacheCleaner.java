/*
 * Clears the image disk cache, a temporary APK file and the video cache files, and logs the
 * measured size as an event before deleting. It then posts CacheClearToastRunnable to the main
 * handler. It must run off the main thread, because otherwise the Glide check throws and the whole
 * cleanup is skipped.
 */
package app.settings.listeners;

import android.os.Environment;
import android.view.View;

import com.cyveren.douguolite.App;
import com.cyveren.douguolite.ui.activity.SettingActivity;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 清理缓存
 */
public final class CacheCleaner implements Runnable {
    public final SettingActivity activity;
    public final View view;

    public CacheCleaner(SettingActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }


    @Override
    public final void run() {
        try {
            // 清理图片磁盘缓存，必须在后台线程执行
            com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get(activity.activity);
            // Glide's clearDiskCache needs a background thread. Throwing here lands in the outer
            // catch, so nothing is deleted, but the toast runnable is still posted.
            if (!com.bumptech.glide.util.Util.isOnBackgroundThread()) {
                throw new IllegalArgumentException("You must call this method on a background thread");
            }
            glide.clearDiskCache();
            long size = activity.calculateCacheSize();
            String path = Environment.getExternalStorageDirectory().toString() + "/examplechef/temp/"
                    + activity.getApplicationContext().getPackageName() + "/examplechefrecipe.apk";
            File apkFile = new File(path);
            long totalSize = size + app.util.AppUtils.getFileSize(apkFile);
            String sizeText = "0M";
            try {
                Object[] args = new Object[1];
                long unit = 1024;
                // Integer division truncates to whole megabytes: 5,767,168 bytes gives 5632 KB,
                // then 5, shown as "5M". Anything under 1 MB shows "0M".
                args[0] = totalSize / unit / unit;
                sizeText = String.format("%dM", Arrays.copyOf(args, 1));
            } catch (Exception ex) {
                e.g.a.util.Logger.printError(ex);
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("SIZE", sizeText);
            app.util.AppUtils.trackEvent(App.instance, "CACHE_CLEANED", map);
            if (apkFile.exists()) {
                apkFile.delete();
            }
            app.util.AppUtils.getVideoCacheProxy(activity.activity);
            // 删除缓存目录下的文件，遇到删除失败即停止
            File[] files = app.util.AppUtils.getVideoCacheProxy(activity.activity).cacheRoot.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    // Directories are skipped. The loop stops at the first file that exists but
                    // fails to delete, and the files after it stay in place.
                    if (!file.isDirectory() && file.exists() && !file.delete()) {
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            e.g.a.util.Logger.printError(ex);
        }
        // This sits outside the try, so the toast runnable reaches the main thread even when
        // cleaning threw.
        App.mainHandler.post(new CacheClearToastRunnable(activity, view));
    }
}
