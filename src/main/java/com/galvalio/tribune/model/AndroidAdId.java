/*
 * Plain holder for four ad id strings with getters and setters. @Keep stops code shrinking from
 * removing or renaming the class.
 */
package com.galvalio.tribune.model;

import androidx.annotation.Keep;

@Keep
public class AndroidAdId {
    /**
     * The two capitalised fields are set without this. because their setter parameters differ in
     * case, so nothing is shadowed.
     */
    String adIdBottom, AdIdIntrestrial, AdIdMrec, adIdTop;

    public String getAdIdBottom() {
        return adIdBottom;
    }

    public String getAdIdIntrestrial() {
        return AdIdIntrestrial;
    }

    public String getAdIdMrec() {
        return AdIdMrec;
    }

    public String getAdIdTop() {
        return adIdTop;
    }

    public void setAdIdBottom(String adIdBottom) {
        this.adIdBottom = adIdBottom;
    }

    public void setAdIdIntrestrial(String adIdIntrestrial) {
        AdIdIntrestrial = adIdIntrestrial;
    }

    public void setAdIdMrec(String adIdMrec) {
        AdIdMrec = adIdMrec;
    }

    public void setAdIdTop(String adIdTop) {
        this.adIdTop = adIdTop;
    }
}
