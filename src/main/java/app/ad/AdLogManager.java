package app.ad;

import com.cyveren.douguolite.data.bean.DspBean;

import e.g.a.util.LooperThread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// 广告 日志 管理器
public class AdLogManager {

    public static volatile LooperThread adLogGlobalQueue;

    /**
     * Key is dsp.id + "_" + acId, e.g. id "12" and acId 3 give "12_3"; it stays until the task
     * runs.
     */
    public static Map<String, Runnable> pendingAdTasks;

    static {
        adLogGlobalQueue = new LooperThread("adLogGlobalQueue");
        pendingAdTasks = new ConcurrentHashMap<>();
    }

    public static void submit(DspBean dsp, int acId, AdLogCallback callback) {


        // 1. 保证 dsp 不为空
        // 2. pendingAdTasks 中,不存在 dsp.id + acId 的任务
        if (dsp != null && !pendingAdTasks.containsKey(dsp.id + "_" + acId)) {

            // No extras are passed from here.
            AdLogTask task = new AdLogTask(dsp, acId, null, callback);

            // 记录当前 正在发生的任务 (recorded before posting: the log thread removes the key
            // when the task runs, and may run it before this thread goes on)
            pendingAdTasks.put(dsp.id + "_" + acId, task);

            adLogGlobalQueue.postDelayedTask(task, 0);

        }
    }

    public interface AdLogCallback {

        void onComplete();
    }
}
