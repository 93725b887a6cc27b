/*
 * Uploads media files one after another, and each success callback starts the upload of the next
 * file. The returned addresses are collected in order into a list, which is replaced only when
 * isFirst is true. The callback gets onStep for every file except the last, then success with the
 * whole list. A failed upload calls error and stops the chain.
 */
package com.rentatro.common.net;

import com.rentatro.common.model.MediaUpload;

import java.util.ArrayList;
import java.util.List;

public class UploadUtil2 {
    private UploadCallback uploadCallback;

    /**
     * 递归七牛多文件上传
     *
     * @param files 待上传的文件列表
     */
    public void upload(final List<MediaUpload> files, boolean isFirst) {
        if (isFirst) {
            urls = new ArrayList<>();
        }
        final MediaUpload mediaUpload = files.get(0);
        // The caller's list is consumed here, so it is empty once the chain completes.
        files.remove(0);
        RequestUtil.Companion.postFile("/qiniu/fileupload", mediaUpload.getFile(), new JsonCallBack<Rsp<String>>() {
            @Override
            public void onSuccess(boolean isSuccess, String msg, Rsp<String> stringRsp) {
                if (isSuccess) {
                    urls.add(stringRsp.data);
                    if (files.size() > 0) {
                        uploadCallback.onStep(stringRsp.data);
                        upload(files, false);
                    } else {
                        uploadCallback.success(urls);
                    }
                } else {
                    uploadCallback.error();
                }
            }
        });
    }

    public void setUploadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public interface UploadCallback {
        void onStep(String url);

        void success(ArrayList<String> urls);

        void error();
    }


    private ArrayList<String> urls;
}
