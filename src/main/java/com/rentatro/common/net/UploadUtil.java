/*
 * Uploads a list of media files one at a time to the file upload endpoint, and starts each next
 * request only from the previous request's success callback. Each returned address is appended,
 * with a trailing comma, to the image builder or the video builder, depending on the file's video
 * flag. The callback must be set before upload is called with isFirst true. The list is consumed
 * from the front, and the first failed upload ends the chain.
 */
package com.rentatro.common.net;

import com.rentatro.common.model.MediaUpload;

import java.util.List;

public class UploadUtil {
    private UploadCallback uploadCallback;

    /**
     * 递归七牛多文件上传
     *
     * @param files 待上传的文件列表
     */
    public void upload(final List<MediaUpload> files, boolean isFirst) {
        // Only the first call resets the builders, so the recursive calls keep adding to the same
        // builders.
        if (isFirst) {
            stringImageBuilder = new StringBuilder();
            stringVideoBuilder = new StringBuilder();
        }
        // The list must hold at least one file, because the first element is read without a check.
        final MediaUpload mediaUpload = files.get(0);
        files.remove(0);
        RequestUtil.Companion.postFile("/qiniu/fileupload", mediaUpload.getFile(), new JsonCallBack<Rsp<String>>() {
            @Override
            public void onSuccess(boolean isSuccess, String msg, Rsp<String> stringRsp) {
                if (isSuccess) {
                    if (mediaUpload.isVideo()) {
                        stringVideoBuilder.append(stringRsp.data + ",");
                    } else {
                        stringImageBuilder.append(stringRsp.data + ",");
                    }
                    if (files.size() > 0) {
                        uploadCallback.onStep(stringRsp.data, mediaUpload.isVideo());
                        upload(files, false);
                    } else {
                        // Drops the trailing comma, so with addresses a and b the builder holds
                        // "a,b," and the result is "a,b"; an empty builder gives an empty string.
                        String urls = stringImageBuilder != null && stringImageBuilder.length() > 1 ? stringImageBuilder.substring(0, stringImageBuilder.length() - 1) : "";
                        String videoUrls = stringVideoBuilder != null && stringVideoBuilder.length() > 1 ? stringVideoBuilder.substring(0, stringVideoBuilder.length() - 1) : "";
                        uploadCallback.success(urls, videoUrls);
                    }
                } else {
                    uploadCallback.error(msg);
                }
            }
        });
    }

    public void setUploadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public interface UploadCallback {
        void onStep(String url, boolean isVideo);

        void success(String urls, String videoUrls);

        void error(String msg);
    }


    private StringBuilder stringImageBuilder;
    private StringBuilder stringVideoBuilder;
}
