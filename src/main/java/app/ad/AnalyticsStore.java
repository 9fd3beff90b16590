/*
 * Keeps analytics events as one Java-serialized AnalyticsBean per ".dga" file in an ANALYTICS3
 * folder under the app's external files directory, and starts uploads once enough have piled up.
 * init must run first: it sets storageDir, which every path here is built from, seeds fileCount
 * from the folder listing and loads the config. save writes a file, raises fileCount under
 * fileCountLock and, once the count reaches config.ut or config.ms or debug logging is on, queues
 * one LogUploadTask on SendLogState. toJsonArray and readBean turn stored files back into JSON,
 * and deleteFiles removes files and lowers the count.
 */
package app.ad;

import android.content.Context;
import android.text.TextUtils;

import app.device.info.DeviceInfo;

import com.cyveren.douguolite.data.bean.AnalysisConfigBean;
import com.cyveren.douguolite.data.bean.AnalyticsBean;

import e.g.a.util.Logger;
import e.g.a.util.SpUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnalyticsStore {

    public static String storageDir;

    public static AnalysisConfigBean config;

    public static String sessionId;
    public static int fileCount;

    public static final Object fileCountLock;

    public static FileFilter fileFilter;

    static {
        new HashMap();
        fileCountLock = new Object();
        fileFilter = new FileFilter() {

            @Override
            public boolean accept(File file) {
                // The check ignores case, so "A.DGA" is accepted as well.
                if (file.getName().toLowerCase().endsWith(".dga")) {
                    return true;
                }
                return false;
            }

        };
    }

    public static void loadConfig(Context appContext) {

        // Config is loaded once; later calls keep it even if the stored JSON changes.
        if (config != null) {
            return;
        }

        try {
            config = new AnalysisConfigBean();

            // An empty stored string falls back to the default config, and JSON that fails to
            // parse is caught below and falls back the same way.
            String sConfig = SpUtils.getInstance().preferences.getString("analytics_config", "");

            if (TextUtils.isEmpty(sConfig)) {
                config = AnalysisConfigBean.getDefault(appContext);
            } else {
                config = new com.google.gson.Gson().fromJson(sConfig, AnalysisConfigBean.class);
            }
        } catch (Exception e) {
            Logger.printError(e);
            config = AnalysisConfigBean.getDefault(appContext);
        }
    }

    /*
    initAnalytics
     */
    public static void init(Context appContext) {

        try {
            String storageDir = appContext.getExternalFilesDir("") + "/ANALYTICS3/";

            AnalyticsStore.storageDir = storageDir;

            // The listing has no filter, so every entry in the folder counts, not only .dga files;
            // when it returns null the previous count stays.
            File[] files = getStorageDir().listFiles();

            if (files != null) {
                synchronized (fileCountLock) {// keep the file count in memory
                    fileCount = files.length;
                }
            }

            try {
                AnalyticsStore.sessionId = String.valueOf(System.currentTimeMillis()) + DeviceInfo.imei;
            } catch (Exception e) {
                Logger.printError(e);
            }

            loadConfig(appContext);

        } catch (Exception e) {
            Logger.printError(e);
        }
    }

    public static void save(Context appContext, String fileName, AnalyticsBean analyticsBean) {

        try {

            getStorageDir();
            // For a fileName of "abc" the path is storageDir followed by "abc.dga".
            try (FileOutputStream fos = new FileOutputStream(storageDir + fileName + ".dga");
                 ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                oos.writeObject(analyticsBean);
                oos.flush();
                oos.close();
                fos.flush();
                fos.close();
            }

            // Reached only when the write did not throw, so a failed save leaves the count
            // unchanged.
            synchronized (fileCountLock) {
                fileCount++;// just increment
            }
        } catch (Exception e) {
            Logger.printError(e);
        }

        if (config == null) {
            loadConfig(appContext);
        }

        // With ut 20 and ms 50, the twentieth stored file triggers an upload; with debug logging
        // on, every save does.
        if (fileCount >= config.ut || fileCount >= config.ms || Logger.debugEnabled) {
            if (SendLogState.instance == null) {
                SendLogState.instance = new SendLogState();
            }

            SendLogState sendLogState = SendLogState.instance;
            File storageDirFile = getStorageDir();
            int ms = config.ms;
            int ut = config.ut;
            int cu = config.cu;
            // only one upload is queued until the flag is cleared
            if (!sendLogState.sending) {
                sendLogState.sending = true;
                // The task gets the folder and the ms, ut and cu values as they are read at this
                // moment.
                sendLogState.logQueue.postDelayedTask(new LogUploadTask(sendLogState, storageDirFile, ms, ut, cu, appContext), 0L);
            }
        }
    }

    public static void decrementFileCount() {
        synchronized (fileCountLock) {
            fileCount--;
        }
    }

    /**
     * A null list does nothing; a failure on one file is logged and the loop goes on with the
     * next.
     */
    public static void deleteFiles(List<File> files) {

        if (files == null)
            return;

        for (Iterator<File> iterator = files.iterator(); iterator.hasNext(); ) {

            try {
                // The count drops only when delete reports success, so a file that stays on disk
                // stays counted.
                if (iterator.next().delete()) {
                    AnalyticsStore.decrementFileCount();
                }
            } catch (Exception e) {
                Logger.printError(e);
            }
        }
    }

    public static File getStorageDir() {
        File storageDirFile = new File(storageDir);
        // mkdir makes only the last folder, so this relies on the external files directory already
        // existing.
        if (!storageDirFile.exists()) {
            storageDirFile.mkdir();
        }
        return storageDirFile;
    }

    public static JSONArray toJsonArray(List<File> files) {
        JSONArray joPayloadArray;

        joPayloadArray = new JSONArray();
        try {
            try {
                for (Iterator<File> iterator = files.iterator(); iterator.hasNext(); ) {

                    File currentFile = iterator.next();

                    // Files that cannot be read come back null and are skipped, so the array can
                    // hold fewer entries than the list; an exception stops the loop but keeps what
                    // was already added.
                    AnalyticsBean analyticsBean = readBean(currentFile);

                    if (analyticsBean == null) {
                        continue;
                    }

                    JSONObject currentAnalyticsJO = analyticsBean.toJSON();

                    if (currentAnalyticsJO != null) {
                        joPayloadArray.put(currentAnalyticsJO);
                    }
                }
            } catch (Exception e) {
                Logger.printError(e);
            }
        } catch (Throwable e) {
        }
        return joPayloadArray;
    }

    /*
    从文件中反序列化 AnalyticsBean, 读取失败时返回 null
     */
    public static AnalyticsBean readBean(File file) {

        AnalyticsBean analyticsBean = null;

        try (FileInputStream fis = new FileInputStream(file);
             ObjectInputStream ois = new ObjectInputStream(fis)) {

            analyticsBean = (AnalyticsBean) ois.readObject();// throw exception

            ois.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return analyticsBean;
    }

    /**
     * Sorting with this puts the least recently modified file first, e.g. a time of 100 before
     * 200.
     */
    public static class FileTimeComparator implements Comparator {

        @Override
        public int compare(Object object1, Object object2) {
            File file1 = (File) object1;
            File file2 = (File) object2;
            return Long.compare(file1.lastModified(), file2.lastModified());// min first in queue
        }
    }
}
