/*
 * Handles a tap on a banner ad: opens the ad, records a click event with the ad's 1-based position
 * and submits a type 1 ad log.
 */
package app.home;

import android.app.Activity;
import android.view.View;

import com.cyveren.douguolite.App;
import com.cyveren.douguolite.data.bean.DspBean;

import e.g.a.util.Logger;
import app.ad.AdLogManager;
import app.ad.DspClickHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendClickListener implements View.OnClickListener {
    public final RecommendAdapterListener listener;
    public final DspBean dspBean;
    public RecommendClickListener(RecommendAdapterListener listener,DspBean dspBean){
        this.listener=listener;
        this.dspBean=dspBean;
    }

    @Override
    public void onClick(View v) {
        try {
            DspClickHandler.handleClick((Activity) v.getContext(),dspBean);
            HashMap<String,String> params = new HashMap<>();
            // The index comes from the list stored as the widget's tag. An ad not in that list
            // gives indexOf -1, so INDEX becomes "0". A null tag throws into the catch after the
            // ad has already been opened.
            ArrayList targetList = (ArrayList) listener.holder.topRecommendWidget.recommendWidget.getTag();
            params.put("INDEX",""+(targetList.indexOf(dspBean)+1));
            app.util.AppUtils.trackEvent(App.instance,"RECIPE_HOME_TOP_RECOMMEND_CLICKED",params);
            AdLogManager.submit(dspBean,1,null);
        } catch (Exception e) {
           Logger.printError(e);
        }
    }
}
