/*
 * Background thread with its own Looper that starts itself on construction and accepts delayed
 * tasks.
 */
package e.g.a.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public class LooperThread extends Thread {
    public volatile Handler handler = null;
    public CountDownLatch readyLatch = new CountDownLatch(1);

    public LooperThread(String name) {
        setName(name);
        start();
    }


    public void postDelayedTask(Runnable r, long delay) {
        try {
            // Blocks the caller until run has created the handler, so a task posted right after
            // construction is not lost; an interrupt while waiting is logged and the task is
            // dropped.
            readyLatch.await();
            handler.postDelayed(r, delay);
        } catch (Exception e) {
            Logger.printError(e);
        }
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler();
        // Released only once the handler exists, so callers that waited never see it as null.
        readyLatch.countDown();
        Looper.loop();
    }
}
