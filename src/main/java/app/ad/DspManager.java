/*
 * Declares the callback that receives an ad bean, plus a static instance slot.
 */
package app.ad;

import com.cyveren.douguolite.data.bean.DspBean;

public class DspManager {
    public static DspManager instance;

    public static abstract class DspCallback {

        public abstract void onDspReady(DspBean dsp);
    }
}
