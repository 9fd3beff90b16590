package app.ad;

import android.content.DialogInterface;

import app.download.track.InstallTracker;
import app.util.AppUtils;

import com.cyveren.douguolite.data.bean.CyverenBean;
import com.cyveren.douguolite.data.bean.DspBean;

public final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    public final CyverenBean cyverenBean;

    public final DspBean dspBean;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Whichever button is pressed, install tracking is registered for the id derived from
        // cyverenBean.download_url, with a fresh InstallTracker per click.
        DspClickHandler.registerInstallTracking(new InstallTracker(), AppUtils.urlToId(cyverenBean.download_url), cyverenBean, dspBean);
    }

    public DownloadConfirmListener(CyverenBean cyverenBean, DspBean dspBean) {
        this.cyverenBean = cyverenBean;
        this.dspBean = dspBean;
    }
}
