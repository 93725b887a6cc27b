// Small replacement of MagicIndicator's LinePagerIndicator: only the members this app calls.
// Draws a line at the bottom under the selected title, following the pager's scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private float lineHeight, lineWidth, yOffset, offset;
    private int[] colors;
    private int position;
    private ViewGroup titles;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    @Override
    public void onPositionDataProvide(ViewGroup titles) {
        this.titles = titles;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = titles == null ? 0 : titles.getChildCount();
        if (position >= count) return;
        View a = titles.getChildAt(position), b = titles.getChildAt(Math.min(position + 1, count - 1));
        // Any mode but MODE_EXACTLY spans the whole title view here; the library's wrap-content
        // mode uses the text width instead.
        float wa = mode == MODE_EXACTLY ? lineWidth : a.getWidth(), wb = mode == MODE_EXACTLY ? lineWidth : b.getWidth();
        float ca = (a.getLeft() + a.getRight()) / 2f, cb = (b.getLeft() + b.getRight()) / 2f;
        float cx = ca + (cb - ca) * offset, w = wa + (wb - wa) * offset, bottom = getHeight() - yOffset;
        // The colour switches per page here, whereas the library blends the current and next page
        // colours by the scroll offset.
        if (colors != null && colors.length > 0) paint.setColor(colors[position % colors.length]);
        canvas.drawRect(cx - w / 2, bottom - lineHeight, cx + w / 2, bottom, paint);
    }
}
