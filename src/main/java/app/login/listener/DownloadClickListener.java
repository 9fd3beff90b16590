package app.login.listener;

import android.content.DialogInterface;

import com.cyveren.douguolite.data.bean.CyverenBean;
import com.cyveren.douguolite.data.bean.DspBean;

import app.ad.DspClickHandler;
import app.download.track.InstallTracker;
import app.util.AppUtils;

/**
 * Same body as DownloadConfirmListener. It ignores the button and registers a fresh InstallTracker
 * with the ad's download_url, which first passes through AppUtils.urlToId.
 */
public final class DownloadClickListener implements DialogInterface.OnClickListener {
    public final CyverenBean cyverenBean;
    public final DspBean dspBean;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DspClickHandler.registerInstallTracking(new InstallTracker(), app.util.AppUtils.urlToId(this.cyverenBean.download_url), this.cyverenBean, this.dspBean);
    }

    public DownloadClickListener(CyverenBean cyverenBean, DspBean dspBean) {
        this.cyverenBean = cyverenBean;
        this.dspBean = dspBean;
    }
}
