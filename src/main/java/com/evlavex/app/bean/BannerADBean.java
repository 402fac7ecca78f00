package com.evlavex.app.bean;

/**
 * One banner of the news page: the picture and the page it opens.
 */
public class BannerADBean {

    /**
     * No setters, so these names must match the reply's keys for parsing to fill them.
     */
    private String bannerImgUrl;
    private String activeUrl;

    public String getBannerImgUrl() {
        return bannerImgUrl;
    }

    public String getActiveUrl() {
        return activeUrl;
    }
}
