package com.rentatro.chongdichuxing.driver.entity;

import java.io.Serializable;

/**
 * One picture or video of the media preview.
 */
public class MediaBean implements Serializable {
    private String url;
    /**
     * Public as well as read through isVideo(). False means a picture.
     */
    public boolean video;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isVideo() {
        return video;
    }
}
