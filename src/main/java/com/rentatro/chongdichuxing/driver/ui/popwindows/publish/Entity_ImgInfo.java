package com.rentatro.chongdichuxing.driver.ui.popwindows.publish;

import java.io.File;

/**
 * One cell of a picture/video grid: resId -1 marks the "add" placeholder, any other value a picked
 * file.
 */
public class Entity_ImgInfo {
    /**
     * Defaults to 0, not -1, so a new instance counts as a picked file until setResId(-1) is
     * called.
     */
    private int resId;
    private File file;
    private String urlId;
    /**
     * Public, and also read and written through isVideo() and setVideo().
     */
    public boolean video;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setUrlId(String urlId) {
        this.urlId = urlId;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
