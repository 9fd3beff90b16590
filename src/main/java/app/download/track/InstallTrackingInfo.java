package app.download.track;

import com.cyveren.douguolite.data.bean.DspBean;

import java.util.ArrayList;

/**
 * One ad app download being tracked: the ad, the package it installs, and the tracker URLs for
 * download start, download end and install complete.
 */
public class InstallTrackingInfo {
    public DspBean dsp;
    public String packageName;
    public ArrayList<String> startTrackers;
    public ArrayList<String> endTrackers;
    public ArrayList<String> completeTrackers;
}
