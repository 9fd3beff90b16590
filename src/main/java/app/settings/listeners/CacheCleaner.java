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
            e.c.a.b_2 glide = e.c.a.b_2.b(activity.context);
            if (!e.c.a.t.j_2.h()) {
                throw new IllegalArgumentException("You must call this method on a background thread");
            }
            glide.h.g.a().clear();
            // Sampled before anything is deleted, so the reported size is what gets freed.
            long size = activity.getCacheSize() + 0L;
            String path = Environment.getExternalStorageDirectory().toString() + "/examplechef/temp/"
                    + activity.getApplicationContext().getPackageName() + "/examplechefrecipe.apk";
            File apkFile = new File(path);
            // The total is the cache size plus the apk at the temp path.
            long totalSize = size + d.s.a.I(apkFile);
            String sizeText = "0M";
            try {
                Object[] args = new Object[1];
                long unit = 1024;
                // Whole megabytes, truncated: 5,767,168 bytes gives "5M". If formatting fails,
                // "0M" is reported.
                args[0] = totalSize / unit / unit;
                sizeText = String.format("%dM", Arrays.copyOf(args, 1));
            } catch (Exception ex) {
                e.g.a.g.i_2.e(ex);
            }
            HashMap<String, String> map = new HashMap<>();
            // Reported under "CACHE_CLEANED", with the freed size as "SIZE".
            map.put("SIZE", sizeText);
            d.s.a.r0(App.instance, "CACHE_CLEANED", map);
            if (apkFile.exists()) {
                apkFile.delete();
            }
            d.s.a.N(activity.context);
            // 删除缓存目录下的文件，遇到删除失败即停止
            File[] files = d.s.a.c.g.a.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (!file.isDirectory() && file.exists() && !file.delete()) {
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            e.g.a.g.i_2.e(ex);
        }
        // Posted outside the try, so the toast and the re-enabled view come back even if a step
        // threw.
        App.handler.post(new CacheClearToastRunnable(activity, view));
    }
}
