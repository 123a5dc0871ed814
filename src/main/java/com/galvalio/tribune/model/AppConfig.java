/*
 * Wraps the live-channel section of the configuration. The field stays null until a parser fills
 * it, so getLiveChannel can return null.
 */
package com.galvalio.tribune.model;

/**
 * The remote configuration file, read by ConfigService.
 */
public class AppConfig extends BaseEntity {
    LiveChannel liveChannel;

    public LiveChannel getLiveChannel() {
        return liveChannel;
    }

    public static class LiveChannel {
        boolean live;

        public boolean isLive() {
            return live;
        }
    }
}
