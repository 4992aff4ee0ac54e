/*
 * A Toolbar subclass that inflates its own layout of left, center and right areas, adds it as a
 * full-width child, and then sets icons and texts from the XML attributes. Any icon or side text
 * without an attribute is set to GONE, so it takes no space. After construction, the public
 * setters change icons, texts and click listeners on the views that initViews bound. Click
 * listeners go to whole containers, except setRightIconClickListener, which targets only the right
 * button.
 */
package com.nj.wellsign.young.wellsignsdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.nj.wellsign.young.wellsignsdk.R;

/**
 * 标题栏控件
 */
public class HqTitleBar extends Toolbar {

    /**
     * 左部显示图片按钮
     */
    public Button leftButton;

    /**
     * 左部显示文字控件
     */
    public TextView leftText;

    /**
     * 右部显示图片按钮
     */
    public Button rightButton;

    /**
     * 中间显示图片按钮
     */
    private Button centerButton;
    private TextView rightText;
    private LinearLayout leftContainer, rightContainer, centerContainer;
    private TextView titleText;
    private View toolbarView;

    private SparseArray<View> viewCache;

    public HqTitleBar(Context context) {
        this(context, null);
    }

    public HqTitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run first, because every view field stays null until the layout is inflated
     * and the attribute code below writes to those fields.
     */
    public HqTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
        // Toolbar content insets are given in pixels, so this is 10 px on each side whatever the
        // screen density.
        setContentInsetsRelative(10, 10);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.toolbar);
        Drawable leftIcon = ta.getDrawable(R.styleable.toolbar_left_icon);
        Drawable rightIcon = ta.getDrawable(R.styleable.toolbar_right_icon);
        Drawable centerIcon = ta.getDrawable(R.styleable.toolbar_center_icon);
        String title = ta.getString(R.styleable.toolbar_title);
        String leftTitle = ta.getString(R.styleable.toolbar_left_text);
        String rightTitle = ta.getString(R.styleable.toolbar_right_text);
        // With no icon attribute, the button is set to GONE rather than left as an empty button.
        // Setting an icon later with setLeftButtonIcon does not make it visible again.
        if (leftIcon != null) {
            leftButton.setBackgroundDrawable(leftIcon);
        } else {
            leftButton.setVisibility(GONE);
        }

        if (rightIcon != null) {
            rightButton.setBackgroundDrawable(rightIcon);
        } else {
            rightButton.setVisibility(GONE);
        }
        if (centerIcon != null) {
            centerButton.setBackgroundDrawable(centerIcon);
        } else {
            centerButton.setVisibility(GONE);
        }
        // With no title attribute, the title keeps whatever text the inflated layout gives it.
        if (title != null) {
            titleText.setText(title);
        }
        // Visibility depends only on whether the attribute is present. The text is then written
        // only for visible views, so a missing attribute leaves the view hidden and its text
        // untouched.
        leftText.setVisibility(leftTitle == null ? GONE : VISIBLE);
        rightText.setVisibility(rightTitle == null ? GONE : VISIBLE);

        //赋值
        if (leftText.getVisibility() == VISIBLE) {
            leftText.setText(leftTitle);
        }
        if (rightText.getVisibility() == VISIBLE) {
            rightText.setText(rightTitle);
        }


        // The TypedArray is recycled only after every attribute has been read from it; reading
        // from it after this point is not allowed.
        ta.recycle();
    }

    /**
     * 初始化标题栏控件
     */
    private void initViews() {
        // The layout is inflated with a null parent, so its root layout params are dropped and the
        // params built below are used instead.
        toolbarView = LayoutInflater.from(getContext()).inflate(R.layout.layout_toolbar, null);
        leftContainer = toolbarView.findViewById(R.id.ll_toolbar_left);
        rightContainer = toolbarView.findViewById(R.id.ll_toolbar_right);
        centerContainer = toolbarView.findViewById(R.id.ll_toolbar_center);
        leftButton = toolbarView.findViewById(R.id.bt_toolbar_left);
        rightButton = toolbarView.findViewById(R.id.bt_toolbar_right);
        centerButton = toolbarView.findViewById(R.id.bt_toolbar_center);
        titleText = toolbarView.findViewById(R.id.tv_toolbar_title);
        leftText = toolbarView.findViewById(R.id.tv_toolbar_left);
        rightText = toolbarView.findViewById(R.id.tv_toolbar_right);
        // The third argument is the Toolbar gravity, and MATCH_PARENT width makes the custom
        // layout span the toolbar between its insets.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
        addView(toolbarView, params);
        viewCache = new SparseArray<>();
    }

    /**
     * 设置中间点击监听
     *
     * @param clickListener
     */
    public void setCenterViewClickListener(OnClickListener clickListener) {
        // The listener goes on the whole center container rather than on centerButton, so taps on
        // the container area around the button also trigger it.
        centerContainer.setOnClickListener(clickListener);
    }

    /**
     * icon is a drawable resource id and replaces the button's background. The call does not
     * change visibility, so a button hidden at construction stays hidden.
     */
    public void setLeftButtonIcon(int icon) {
        if (leftButton != null) {
            leftButton.setBackgroundDrawable(getResources().getDrawable(icon));
        }
    }

    /**
     * 设置左部的点击监听器
     *
     * @param clickListener
     */
    public void setLeftViewClickListener(OnClickListener clickListener) {
        leftContainer.setOnClickListener(clickListener);
    }

    public void setRightButtonIcon(int icon) {
        if (rightButton != null) {
            rightButton.setBackgroundDrawable(getResources().getDrawable(icon));
        }
    }

    /**
     * Unlike setRightViewClickListener, this listener is attached only to the right button and not
     * to its container.
     */
    public void setRightIconClickListener(OnClickListener onClickListener) {
        if (rightButton != null) {
            rightButton.setOnClickListener(onClickListener);
        }
    }


    /**
     * This forces the right text visible even if it was hidden because the attribute was missing
     * at construction.
     */
    public void setRightText(CharSequence text) {
        if (rightText != null) {
            rightText.setVisibility(VISIBLE);
            rightText.setText(text);
        }
    }

    /**
     * 设置右部额监听
     *
     * @param clickListener
     */
    public void setRightViewClickListener(OnClickListener clickListener) {
        rightContainer.setOnClickListener(clickListener);
    }

    public void setTitleContent(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }
}
