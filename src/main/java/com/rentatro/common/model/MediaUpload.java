package com.rentatro.common.model;

import java.io.File;

/**
 * One file queued for upload; video tells UploadUtil whether its URL joins the video list or the
 * image list.
 */
public class MediaUpload {
    private File file;
    /**
     * False by default, so a file whose flag is never set goes into the image list.
     */
    private boolean video;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
