/*
 * Holds the log-sending flag and a dedicated SendLogQueue looper thread.
 */
package app.ad;

import e.g.a.util.LooperThread;

public class SendLogState {

    public static SendLogState instance;

    public boolean sending;
    public LooperThread logQueue = new LooperThread("SendLogQueue");

}
