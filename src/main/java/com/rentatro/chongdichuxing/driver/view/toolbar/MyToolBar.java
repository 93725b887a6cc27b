/*
 * A Toolbar that inflates its own layout (left text, title, right-hand buttons, bottom line and
 * status-bar spacer) into itself, then styles those views from XML attributes. Each constructor
 * runs initView before initTypedArray, because the attribute code writes straight into the views
 * that initView and findView look up. Taps on the left text and on the two right-hand targets go
 * through onClick to an optional OnToolBarListener. Subclasses can change the right-hand area
 * through setLayoutId, findView and initRightAttr. The first two are called from the constructor,
 * so a subclass override runs before that subclass's own fields are initialised.
 */
package com.rentatro.chongdichuxing.driver.view.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.rentatro.chongdichuxing.driver.R;
import com.rentatro.chongdichuxing.driver.utils.ScreenUtil;

/**
 * 头视图自定义
 */

public class MyToolBar extends Toolbar implements View.OnClickListener {
    /**
     * RootView is the inflated base layout that holds every child view. RightView is the extra
     * right-hand layout, and it stays null when setLayoutId returns 0 or less.
     */
    protected View RootView, RightView;

    protected Drawable LeftImg, RightImg, RightLImg, titleImg;

    public void setOnToolBarListener(OnToolBarListener onToolBarListener) {
        this.onToolBarListener = onToolBarListener;
    }

    /**
     * May be null. Every callback in onClick checks it first, so taps are dropped until a listener
     * is set.
     */
    protected OnToolBarListener onToolBarListener;
    protected TextView tvLeft, tvTitle, tvBottomLine, tvRight, tvRightL;
    protected LinearLayout topbarSteepView;
    protected LinearLayout linRightView;
    protected RelativeLayout relBg;
    protected View viewBlueLine;

    /**
     * Kept only as read from attributes. bgColor is applied to the toolbar itself, not to relBg.
     */
    protected int bgColor, steepColor;
    protected Drawable rightBackDrawable;

    protected String strLeft, strRight, strTitle;

    /**
     * With no attrs, initTypedArray does nothing, so text, colours, padding and the status-bar
     * spacer keep their layout defaults.
     */
    public MyToolBar(Context context) {
        super(context);
        initView();
        initTypedArray(context, null);
    }

    public MyToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initTypedArray(context, attrs);
    }

    public MyToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initTypedArray(context, attrs);
    }

    private void initView() {
        // Inflated with a null parent, so the layout's root params are ignored and replaced by the
        // MATCH_PARENT params passed to addView.
        RootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_toolbar_base, null);
        addView(RootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linRightView = RootView.findViewById(R.id.lin_RightView);
        viewBlueLine = RootView.findViewById(R.id.viewBlueLine);
        // A value of 0 or less skips the extra right-hand layout. By default this returns
        // include_toolbar_right, which goes into lin_RightView.
        int layout = setLayoutId();
        if (layout > 0) {
            RightView = LayoutInflater.from(getContext()).inflate(layout, null);
            linRightView.addView(RightView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        tvLeft = RootView.findViewById(R.id.tv_Left);
        tvTitle = RootView.findViewById(R.id.tv_Title);
        tvBottomLine = RootView.findViewById(R.id.tv_BottomLine);
        topbarSteepView = RootView.findViewById(R.id.topbar_steepView);
        relBg = RootView.findViewById(R.id.rel_Bg);

        tvLeft.setOnClickListener(this);

        // Must run here, before initTypedArray, because tvRight and tvRightL are first assigned in
        // findView and the attribute code writes to them.
        findView();

        // Zeroes the left/start content inset so the inflated layout reaches the toolbar's edge.
        // Toolbar treats Integer.MIN_VALUE as leaving the right/end inset unchanged.
        setContentInsetsAbsolute(0, Integer.MIN_VALUE);
        setContentInsetsRelative(0, Integer.MIN_VALUE);
    }

    /**
     * Attributes are read by their R.styleable.MyToolBar indexes. With null attrs nothing is
     * applied and the layout defaults stand.
     */
    protected void initTypedArray(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyToolBar);
            strLeft = typedArray.getString(R.styleable.MyToolBar_tb_leftText);

            strTitle = typedArray.getString(R.styleable.MyToolBar_tb_titleText);

            // A null string means the attribute is absent, so the layout's own text stays.
            if (strLeft != null) tvLeft.setText(strLeft);
            if (strTitle != null) tvTitle.setText(strTitle);


            // Both colours default to black when the attribute is missing.
            tvLeft.setTextColor(typedArray.getColor(R.styleable.MyToolBar_tb_leftColor, Color.parseColor("#000000")));
            tvTitle.setTextColor(typedArray.getColor(R.styleable.MyToolBar_tb_titleColor, Color.parseColor("#000000")));


            // The padding comes back in px, with a default of 6dp converted through ScreenUtil.
            int padding = typedArray.getDimensionPixelSize(R.styleable.MyToolBar_tb_leftTextDrawablePadding, ScreenUtil.dip2px(getContext(), 6));
            setTextDrawablePadding(tvLeft, padding);

            tvBottomLine.setBackgroundColor(typedArray.getColor(R.styleable.MyToolBar_tb_bottomLineColor, Color.parseColor("#CECFF0")));
            // The bottom line is hidden unless tb_lineVisible is true.
            tvBottomLine.setVisibility(typedArray.getBoolean(R.styleable.MyToolBar_tb_lineVisible, false) ? View.VISIBLE : View.GONE);

            bgColor = typedArray.getColor(R.styleable.MyToolBar_tb_bgColor, Color.parseColor("#ffffff"));
            setBackgroundColor(bgColor);

            steepColor = typedArray.getColor(R.styleable.MyToolBar_tb_steepColor, Color.parseColor("#ffffff"));

            // tb_isSteep defaults to true, so the status-bar spacer is padded and tinted with
            // steepColor (white by default) unless the attribute turns it off.
            if (typedArray.getBoolean(R.styleable.MyToolBar_tb_isSteep, true)) {
                ScreenUtil.AutoSteepProssByPadding(topbarSteepView);
                topbarSteepView.setBackgroundColor(steepColor);
            }


            // A missing attribute gives resource id 0, hence a null drawable, and setTextDrawable
            // then clears tvLeft's compound drawables.
            LeftImg = getDrawableByRes(typedArray.getResourceId(R.styleable.MyToolBar_tb_leftImg, 0));
            setTextDrawable(tvLeft, LeftImg, null, null, null);

            titleImg = getDrawableByRes(typedArray.getResourceId(R.styleable.MyToolBar_tb_titleImg, 0));
            // The title image is placed on the right side of the title text.
            setTextDrawable(tvTitle, null, null, titleImg, null);

            rightBackDrawable = getDrawableByRes(typedArray.getResourceId(R.styleable.MyToolBar_tb_rightBackground, 0));
            // tvRight keeps its layout background unless tb_rightBackground is given.
            if (rightBackDrawable != null) {
                tvRight.setBackground(rightBackDrawable);
            }


            viewBlueLine.setVisibility(typedArray.getBoolean(R.styleable.MyToolBar_tb_blueLineVisible, false) ? VISIBLE : GONE);

            // The size is read in px and applied with COMPLEX_UNIT_PX, so it is not scaled a
            // second time. The default is 15dp.
            tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(R.styleable.MyToolBar_tb_leftTextSize, ScreenUtil.dip2px(getContext(), 15)));

            // Must come before recycle, since initRightAttr reads from the same TypedArray.
            initRightAttr(typedArray);
            typedArray.recycle();
        }
    }

    protected void findView() {
        tvRight = RootView.findViewById(R.id.tv_right);
        tvRightL = RootView.findViewById(R.id.tv_rightL);
        tvRightL.setOnClickListener(this);

        tvRight.setOnClickListener(this);
        // findViewById on the toolbar searches the whole hierarchy, so these containers inside
        // RootView are found too. A tap on a container acts the same as a tap on its text view.
        findViewById(R.id.lin_right).setOnClickListener(this);
        findViewById(R.id.lin_rightL).setOnClickListener(this);
    }

    protected void initRightAttr(TypedArray typedArray) {
        strRight = typedArray.getString(R.styleable.MyToolBar_tb_rightText);
        if (strRight != null) tvRight.setText(strRight);

        tvRight.setTextColor((typedArray.getColor(R.styleable.MyToolBar_tb_rightColor, Color.parseColor("#000000"))));
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(R.styleable.MyToolBar_tb_btnTextSize, ScreenUtil.dip2px(getContext(), 15)));


        RightLImg = getDrawableByRes(typedArray.getResourceId(R.styleable.MyToolBar_tb_rightLImg, 0));
        // The rightL image goes on the right side of tvRightL, while the right image goes on the
        // left side of tvRight.
        setTextDrawable(tvRightL, null, null, RightLImg, null);

        RightImg = getDrawableByRes(typedArray.getResourceId(R.styleable.MyToolBar_tb_rightImg, 0));
        setTextDrawable(tvRight, RightImg, null, null, null);

        int padding = typedArray.getDimensionPixelSize(R.styleable.MyToolBar_tb_rightTextDrawablePadding, ScreenUtil.dip2px(getContext(), 6));
        setTextDrawablePadding(tvRight, padding);

        // Left and right padding default to 15dp, and top and bottom fall back to a value
        // converted from -1dp.
        int paddingLeft = typedArray.getDimensionPixelSize(R.styleable.MyToolBar_tb_rightTextPaddingLeft, ScreenUtil.dip2px(getContext(), 15));
        int paddingRight = typedArray.getDimensionPixelSize(R.styleable.MyToolBar_tb_rightTextPaddingRight, ScreenUtil.dip2px(getContext(), 15));
        int paddingTop = typedArray.getDimensionPixelSize(R.styleable.MyToolBar_tb_rightTextPaddingTop, ScreenUtil.dip2px(getContext(), -1));
        int paddingbottom = typedArray.getDimensionPixelSize(R.styleable.MyToolBar_tb_rightTextPaddingBottom, ScreenUtil.dip2px(getContext(), -1));
        setTvPadding(tvRight, paddingLeft, paddingRight, paddingTop, paddingbottom);

    }

    @Override
    public void onClick(View v) {
        // Both right-hand targets report tvRight as the view. The boolean tells them apart: true
        // for tv_right and lin_right, false for tv_rightL and lin_rightL.
        switch (v.getId()) {
            case R.id.tv_right:
            case R.id.lin_right:
                if (onToolBarListener != null) {
                    onToolBarListener.onRightEvent(tvRight, true);
                }
                break;
            case R.id.tv_rightL:
            case R.id.lin_rightL:
                if (onToolBarListener != null) {
                    onToolBarListener.onRightEvent(tvRight, false);
                }
                break;
            case R.id.tv_Left:
                if (onToolBarListener != null) {
                    onToolBarListener.onLeftEvent(tvLeft);
                }
                break;
        }
    }

    /**
     * A null textView is ignored. Top and bottom are always passed as -1.
     */
    public void setTvPadding(TextView textView, int left, int right) {
        if (textView != null)
            textView.setPadding(left, -1, right, -1);
    }

    public void setTvPadding(TextView textView, int left, int right, int top, int botton) {
        if (textView != null)
            textView.setPadding(left, top, right, botton);
    }

    /**
     * A negative padding is ignored. Unlike setDrawablePadding, tv must not be null.
     */
    protected void setTextDrawablePadding(TextView tv, int padding) {
        if (padding >= 0)
            tv.setCompoundDrawablePadding(padding);
    }

    /**
     * Id 0 means "no drawable" and returns null, matching the getResourceId defaults used above.
     */
    protected Drawable getDrawableByRes(int id) {
        Drawable drawable = null;
        if (id != 0) {
            drawable = getResources().getDrawable(id);
        }
        return drawable;
    }

    /**
     * setCompoundDrawables needs bounds already set, so each drawable gets bounds from its minimum
     * width and height. The right one uses its intrinsic width instead. A null argument removes
     * the drawable on that side.
     */
    public void setTextDrawable(TextView text, Drawable leftDrawable, Drawable topDrawable, Drawable rightDrawable, Drawable bottomDrawable) {

        if (leftDrawable != null)
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        if (topDrawable != null)
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        if (rightDrawable != null)
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getMinimumHeight());
        if (bottomDrawable != null)
            bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());
        text.setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);

    }


    /**
     * An overload, not an override of Toolbar.setTitle(CharSequence), so String arguments land
     * here. Null is ignored, and returning this allows chaining.
     */
    public MyToolBar setTitle(String title) {
        if (title != null) tvTitle.setText(title);
        return this;
    }


    @Override
    public String getTitle() {
        return tvTitle.getText().toString();
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setDrawablePadding(TextView tv, int padding) {
        if (tv != null && padding >= 0)
            tv.setCompoundDrawablePadding(padding);
    }


    public TextView getTvRight() {
        return tvRight;
    }

    /**
     * Hides the whole tvRight view, its text as well as its image.
     */
    public void setRightImgVisible(boolean visible) {
        tvRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTvRight(String right) {
        tvRight.setText(right);
    }


    /**
     * A subclass hook: its layout is inflated into lin_RightView, and returning 0 or less leaves
     * that area empty.
     */
    protected int setLayoutId() {
        return R.layout.include_toolbar_right;
    }

}
