/*
 * Shows a user avatar loaded by Glide with rounded corners, optionally with a decorative frame
 * image drawn over it. The constructor reads the normal and board attributes, then init inflates
 * the layout and chooses which image views are visible. setImage later targets commonAvatar in
 * normal mode and avatar otherwise. setUser ties the parts together: it loads the head portrait
 * through setAvatar and the frame through setAvatarDecor, and the frame only appears outside
 * normal mode. cornerRadius is shared state that every load reads.
 */
package com.rentatro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.rentatro.common.R;
import com.rentatro.common.base.BaseModel;

public class AvatarWidget extends LinearLayout {

    private ImageView avatar;
    private ImageView cover;
    private ImageView commonAvatar;

    private View board;

    /**
     * Radius in pixels for every avatar load; the constructor sets it to 8 dp.
     */
    private int cornerRadius = 0;
    private boolean isRound = false;
    /**
     * Only init reads this, so changing it after construction has no effect.
     */
    private boolean showBoard = false;
    /**
     * Normal mode shows only commonAvatar and sends loads there; the mode is fixed once init has
     * run.
     */
    private boolean isNormalAvatar = false;

    public AvatarWidget(Context context) {
        this(context,null);
    }

    public AvatarWidget(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public AvatarWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Both attributes default to false, so a plain inflation gives the framed avatar without a
        // board.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.AvatarWidget);
        this.isNormalAvatar = typedArray.getBoolean(R.styleable.AvatarWidget_normal,false);
        this.isRound = false;
        this.showBoard = typedArray.getBoolean(R.styleable.AvatarWidget_board,false);
        // For example, on a screen with density 3 this gives 8 × 3 = 24 px corners.
        this.cornerRadius = SizeUtils.dp2px(8);
        // The values are already copied into fields, so the array can be recycled before init
        // runs.
        typedArray.recycle();

        // init has to run after the fields are set, because it reads isNormalAvatar and showBoard
        // to choose visibility.
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent, so the root's own layout params are dropped and replaced by
        // the match-parent params passed to addView below.
        View view = inflater.inflate(R.layout.layout_avatar_widget,null);

        avatar = view.findViewById(R.id.img_avatar);
        board = view.findViewById(R.id.cover);
        cover = view.findViewById(R.id.img_cover);
        commonAvatar = view.findViewById(R.id.img_common_avatar);

        if(this.isNormalAvatar){
            cover.setVisibility(GONE);
            avatar.setVisibility(GONE);
            commonAvatar.setVisibility(VISIBLE);
        }else{
            cover.setVisibility(VISIBLE);
            avatar.setVisibility(VISIBLE);
            if(this.showBoard){
                board.setVisibility(VISIBLE);
            }
        }

        addView(view,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
    }

    /* 总体设置方法 */

    public void setUser(BaseModel entityUser){
        // entityUser must be non-null. The avatar is requested before the frame, and both loads
        // use this view's own context.
        setAvatar(entityUser.getHeadPortrait());
        setAvatarDecor(entityUser.getHead_portrait_box());
    }

    /**
     * When isRound is set, the radius is raised to 120 dp and stays raised for later loads.
     * Otherwise the current radius is used.
     */
    public void setAvatar(String url){
        if(this.isRound){
            this.cornerRadius = SizeUtils.dp2px(120);
            setImage(url);
        }else{
            setImage(url);
        }
    }

    /**
     * Works like the other setUser, except the avatar request is bound to the given context, so
     * Glide ties that request to that context's lifecycle. The frame still uses getContext.
     */
    public void setUser(Context context,BaseModel entityUser){
        setAvatar(entityUser.getHeadPortrait(),context);
        setAvatarDecor(entityUser.getHead_portrait_box());
    }

    public void setAvatar(String url,Context context){
        if(this.isRound){
            this.cornerRadius = SizeUtils.dp2px(120);
            setImage(context,url);
        }else{
            setImage(context,url);
        }
    }

    public void setImage(String url){
        setImage(getContext(),url);
    }

    public void setImage(Context context,String url){
        // The target view follows the mode that init fixed.
        ImageView avatarImage =  this.isNormalAvatar ? commonAvatar : avatar;
        // One transform is shared by the main request, the thumbnail and the error request, so
        // placeholders get the same corners.
        RoundedCorners roundedCorners = new RoundedCorners(cornerRadius);
        RequestOptions options =
                RequestOptions.placeholderOf(R.mipmap.ic_default_avatar).error(R.mipmap.ic_default_avatar_error).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(roundedCorners);

        // The default avatar is the thumbnail while loading; the error avatar is loaded on failure.
        Glide.with(context).load(url)
                .apply(options)
                .thumbnail(
                        Glide.with(context).load(R.mipmap.ic_default_avatar)
                                .apply(RequestOptions.placeholderOf(R.mipmap.ic_default_avatar).transform(roundedCorners))
                ).error(
                Glide.with(context).load(R.mipmap.ic_default_avatar_error)
                        .apply(RequestOptions.errorOf(R.mipmap.ic_default_avatar_error).transform(roundedCorners))
        ).into(avatarImage);
    }

    private void setAvatarDecor(String decor){
        // An empty or null decor URL hides the frame, so a stale frame from an earlier user is not
        // left showing; normal mode never shows it, as init hid it.
        if(TextUtils.isEmpty(decor)){
            cover.setVisibility(GONE);
        }else if(!this.isNormalAvatar){
            cover.setVisibility(VISIBLE);
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
            // The frame load has no transform or placeholder, so the image keeps its own shape.
            Glide.with(getContext()).load(decor).apply(options).into(cover);
        }
    }

    /**
     * Sets the image on commonAvatar only, so it is visible only in normal mode; in the other mode
     * that view stays hidden.
     */
    public void setImageResource(int imageRes){
        commonAvatar.setImageResource(imageRes);
    }

}
