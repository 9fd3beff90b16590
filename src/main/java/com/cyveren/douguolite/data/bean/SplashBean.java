/*
 * Splash response wrapping one ad slot, accessed through a getter and setter.
 */
package com.cyveren.douguolite.data.bean;

public class SplashBean {
    private DspBean commercial;

    public DspBean getCommercial() {
        return commercial;
    }

    public void setCommercial(DspBean commercial) {
        this.commercial = commercial;
    }
}
