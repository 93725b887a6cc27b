/*
 * Builds a toolbar from an inflated layout that holds a back button, a title and a right-side menu
 * row, and passes back clicks to a callback the caller supplies. The constructor wires the back
 * button to this view's onClick, which calls TitleBarEventCallback.onBackPress only after
 * setCallback has supplied one; a click before that does nothing. Helper methods change the bar's
 * color, title, top padding and content height. getTextMenu makes small text views that callers
 * can hand to addRightMenu.
 */
package com.rentatro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.rentatro.common.R;

public class TitleBar extends Toolbar implements View.OnClickListener {

    private RelativeLayout title_root_container;
    private RelativeLayout title_bar_content;

    private ImageView backView;
    private TextView titleView;
    private LinearLayout rightMenuLayout;

    private TitleBarEventCallback callback;

    public TitleBar(Context context) {
        this(context,null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; addView below gives it match-parent Toolbar params.
        View view = inflater.inflate(R.layout.layout_title_bar,null);

        title_root_container = view.findViewById(R.id.title_root_container);
        title_bar_content = view.findViewById(R.id.title_bar_content);

        rightMenuLayout = view.findViewById(R.id.right_menu_layout);

        titleView = view.findViewById(R.id.tv_title);
        backView = view.findViewById(R.id.img_back);
        // The bar handles the back click itself and routes it through onClick.
        backView.setOnClickListener(this);

        addView(view,new Toolbar.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置标题栏背景色
     * @param color
     */
    public void setBackColor(int color){
        this.title_root_container.setBackgroundColor(color);
    }

    /**
     * 设置标题名称
     * @param name
     */
    public void setTitleView(String name){
        titleView.setText(name);
    }

    /**
     * 隐藏返回
     */
    public void hideBackView(){
        backView.setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the back image is listened to, so any other id is ignored.
        if(id == R.id.img_back){
            if(callback != null){
                callback.onBackPress();
            }
        }
    }

    public void addRightMenu(View view){
        // Views are appended after any already in the row. Adding a view that already has a parent
        // throws an IllegalStateException.
        this.rightMenuLayout.addView(view);
    }

    /**
     * Each call returns a new, unattached text view with 13 sp text, 8 dp horizontal and 4 dp
     * vertical padding. The caller must attach it with addRightMenu.
     */
    public TextView getTextMenu(){
        TextView textView = new TextView(getContext());
        textView.setTextSize(13);
        textView.setPadding(SizeUtils.dp2px(8),SizeUtils.dp2px(4),SizeUtils.dp2px(8),SizeUtils.dp2px(4));
        return textView;
    }

    public void setCallback(TitleBarEventCallback callback) {
        this.callback = callback;
    }

    public void setTopPadding(){
        // Moves the content below the status bar by the status bar's height. Calling this twice
        // does not stack, because the padding is replaced rather than added.
        title_root_container.setPadding(0, BarUtils.getStatusBarHeight(),0,0);
    }

    public void hideContent(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) title_bar_content.getLayoutParams();
        // A height of 0 collapses only the content, while the root container and any top padding
        // remain.
        params.height = 0;
        // Setting the params back requests a layout, so the content hides at once.
        title_bar_content.setLayoutParams(params);
    }

    /**
     * Implemented by the host to react to the back button.
     */
    public interface TitleBarEventCallback{
        void onBackPress();
    }
}
