/*
 * Holds one shared LooperThread named globalQueue, created when the class loads.
 */
package app.ad;

import e.g.a.util.LooperThread;

public class GlobalLogQueueHolder {
    public static volatile LooperThread globalLogQueue = new LooperThread("globalQueue");
}
