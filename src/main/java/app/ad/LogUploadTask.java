/*
 * Collects saved analytics log files, trims them by count and age, and uploads their contents in
 * one JSON request. AnalyticsStore supplies the file filter, sort order, age limit and a shared
 * file counter, which this task keeps in step as files leave the list. queueState.sending is
 * cleared on every exit; on the upload path it is cleared only after the server replies. Uploaded
 * files are deleted only when that reply reports success.
 */
package app.ad;

import com.cyveren.douguolite.data.bean.Bean;
import com.cyveren.douguolite.data.bean.UserInfo;
import com.kunminx.architecture.data.response.DataResult;

import e.g.a.util.Logger;
import app.device.info.DeviceInfo;
import app.network.api.ApiClient;
import app.util.net.NetworkTypeUtil;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogUploadTask implements Runnable {
    public final SendLogState queueState;

    public final File logDir;
    public final int maxLogFiles;
    public final int maxKeptLogs;
    public final int uploadMode;
    public final android.content.Context context;

    public LogUploadTask(SendLogState queueState, File logDir, int maxLogFiles, int maxKeptLogs, int uploadMode, android.content.Context context) {
        this.queueState = queueState;
        this.logDir = logDir;
        this.maxLogFiles = maxLogFiles;
        this.maxKeptLogs = maxKeptLogs;
        this.uploadMode = uploadMode;
        this.context = context;
    }

    @Override
    public void run() {
        final List<File> logs;
        // A maxLogFiles of 0 skips the directory scan and passes an empty list on.
        if (maxLogFiles == 0) {
            logs = new LinkedList<>();
        } else {
            LinkedList<File> files = new LinkedList<>();
            logs = files;
            try {
                // listFiles returns null for a missing directory; the resulting exception is
                // caught below, and the list stays as collected so far.
                for (File file : logDir.listFiles(AnalyticsStore.fileFilter)) {
                    files.addLast(file);
                }
                Collections.sort(files, new AnalyticsStore.FileTimeComparator());
                // 超出数量的日志直接删除
                while (files.size() > maxLogFiles) {
                    if (files.removeFirst().delete()) {
                        AnalyticsStore.decrementFileCount();
                    }
                }
                // 跳过超过保存时长(小时)的日志
                while (!files.isEmpty()) {
                    File file = files.removeFirst();
                    AnalyticsStore.decrementFileCount();
                    try {
                        // Age is counted in whole hours: 48 h 59 min gives 48, which is not above
                        // a limit of 48, so that file is kept.
                        if ((System.currentTimeMillis() - file.lastModified()) / 3600000L > AnalyticsStore.config.eh) {
                            continue;
                        }
                        files.addFirst(file);
                        synchronized (AnalyticsStore.fileCountLock) {
                            AnalyticsStore.fileCount++;
                        }
                    } catch (Exception e) {
                        Logger.printError(e);
                        continue;
                    }
                    break;
                }
                // The list is then cut from the back down to maxKeptLogs; these files are not
                // deleted, only left out of this upload.
                while (files.size() > maxKeptLogs) {
                    files.removeLast();
                }
            } catch (Exception e) {
                Logger.printError(e);
            } catch (Throwable ignored) {
                // 其他错误忽略，继续上传已收集的日志
            }
        }

        try {
            final JSONArray jsonArray = AnalyticsStore.toJsonArray(logs);
            // With nothing to send, the flag is cleared and no request is made.
            if (jsonArray.length() == 0) {
                queueState.sending = false;
                return;
            }
            // Any uploadMode other than 0 sends on any network; mode 0 sends only when
            // NetworkTypeUtil.matches with type 6 passes.
            if (uploadMode != 0 || NetworkTypeUtil.matches(6, NetworkUtil.getNetworkState(context))) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("logs", jsonArray);
                jsonObject.put("channel", DeviceInfo.channel);
                jsonObject.put("client", DeviceInfo.clientId + "");
                jsonObject.put("imei", DeviceInfo.imei);
                jsonObject.put("device", DeviceInfo.model);
                jsonObject.put("version", "");
                jsonObject.put("sdk", DeviceInfo.osVersion);
                jsonObject.put("user_id", UserInfo.getInstance().getUserBean().user_id);
                ApiClient.getInstance()
                        .requestBundle(jsonObject.toString(), new DataResult.Result<Bean>() {
                            @Override
                            public void onResult(DataResult<Bean> result) {
                                queueState.sending = false;
                                if (result.getResponseStatus().isSuccess()) {
                                    AnalyticsStore.deleteFiles(logs);
                                }
                            }
                        });
            } else {
                // When the network check fails, the files stay on disk and only the flag is
                // cleared.
                queueState.sending = false;
            }
        } catch (JSONException je) {
            // JSON and out-of-memory failures delete the collected files, while other errors keep
            // them.
            Logger.printError(je);
            AnalyticsStore.deleteFiles(logs);
            queueState.sending = false;
        } catch (OutOfMemoryError oe) {
            // OutOfMemoryError is listed before Error, its superclass, as Java requires for this
            // branch to be reachable.
            Logger.printError(oe);
            AnalyticsStore.deleteFiles(logs);
            queueState.sending = false;
        } catch (Error e) {
            Logger.printError(e);
            queueState.sending = false;
        } catch (Exception e) {
            Logger.printError(e);
            queueState.sending = false;
        }
    }
}
