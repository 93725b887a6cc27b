// Small replacement of BigImageViewPager's ImagePreview: only the members this app calls.
// start() opens ImagePreviewActivity on the image list at the given index.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context context;
    private int index;
    private List<String> images = Collections.emptyList();

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImage(String image) {
        images = Collections.singletonList(image);
        return this;
    }

    public ImagePreview setImageList(List<String> images) {
        this.images = images;
        return this;
    }

    /** The preview has no download button, so this changes nothing. */
    public ImagePreview setShowDownButton(boolean show) {
        return this;
    }

    /**
     * The library's start() throws IllegalArgumentException for a missing context, an empty image
     * list or an index past its end. This stub checks none of them: a null context fails when the
     * intent is built, and a bad index is passed on as it is.
     */
    public void start() {
        Intent intent = new Intent(context, ImagePreviewActivity.class)
                .putStringArrayListExtra(ImagePreviewActivity.EXTRA_URLS, new ArrayList<>(images))
                .putExtra(ImagePreviewActivity.EXTRA_INDEX, index);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        context = null;
    }
}
