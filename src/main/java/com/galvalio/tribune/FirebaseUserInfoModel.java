/*
 * Copies a UserInfo's stored settings into plain fields that the getters return unchanged. Each
 * integer flag becomes a boolean that is true only when the flag equals 1, while the two
 * do-not-disturb times are copied as strings without parsing. The no-argument constructor leaves
 * every field at its default: null names and times, false flags.
 */
package com.galvalio.tribune;

import com.galvalio.tribune.model.UserInfo;

/**
 * A user's settings as stored in the cloud database; each flag mirrors a UserInfo column stored as
 * 1 or 0.
 */
public class FirebaseUserInfoModel {
    String name;
    boolean allowNotifications, playSound, vibaration, doNotDisturb;
    String doNotDisturbFrom, doNotDisturbTo;
    /**
     * Stories and images have separate flags for each connection kind, read from getStoriesWifi,
     * getImagesWifi, getStoriesThreeGFourG and getImagesThreeGFourG.
     */
    boolean wifi, wifi_Images, threeG, threeG_Images;

    public FirebaseUserInfoModel() {
    }

    public FirebaseUserInfoModel(UserInfo userInfo) {
        name = userInfo.getUsername();
        // Any value other than 1, such as 0 or 2, becomes false.
        allowNotifications = userInfo.getAllowNotifications() == 1;
        playSound = userInfo.getNotificationSound() == 1;
        vibaration = userInfo.getNotificationVibration() == 1;
        doNotDisturb = userInfo.getDoNotDisturb() == 1;
        doNotDisturbFrom = userInfo.getTimeFrom();
        doNotDisturbTo = userInfo.getTimeTo();
        wifi = userInfo.getStoriesWifi() == 1;
        wifi_Images = userInfo.getImagesWifi() == 1;
        threeG = userInfo.getStoriesThreeGFourG() == 1;
        threeG_Images = userInfo.getImagesThreeGFourG() == 1;
    }

    public String getName() {
        return name;
    }

    public boolean isAllowNotifications() {
        return allowNotifications;
    }

    public boolean isPlaySound() {
        return playSound;
    }

    public boolean isVibaration() {
        return vibaration;
    }

    public boolean isDoNotDisturb() {
        return doNotDisturb;
    }

    public String getDoNotDisturbFrom() {
        return doNotDisturbFrom;
    }

    public String getDoNotDisturbTo() {
        return doNotDisturbTo;
    }

    public boolean isWifi() {
        return wifi;
    }

    public boolean isWifi_Images() {
        return wifi_Images;
    }

    public boolean isThreeG() {
        return threeG;
    }

    public boolean isThreeG_Images() {
        return threeG_Images;
    }
}
