package app.ad;

import android.content.DialogInterface;

import app.download.track.InstallTracker;
import app.util.AppUtils;

import com.cyveren.douguolite.data.bean.CyverenBean;
import com.cyveren.douguolite.data.bean.DspBean;

public final class DownloadClickListener implements DialogInterface.OnClickListener {
    public final CyverenBean cyverenBean;

    public final DspBean dspBean;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The pressed button is ignored; any click registers install tracking under the id derived
        // from cyverenBean.download_url, with a new InstallTracker each time.
        DspClickHandler.registerInstallTracking(new InstallTracker(), AppUtils.urlToId(cyverenBean.download_url), cyverenBean, dspBean);
    }

    public DownloadClickListener(CyverenBean cyverenBean, DspBean dspBean) {
        this.cyverenBean = cyverenBean;
        this.dspBean = dspBean;
    }
}
