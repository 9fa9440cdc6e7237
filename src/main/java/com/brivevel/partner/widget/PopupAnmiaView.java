/*
 * A RelativeLayout that holds a full-size mask view and an inflated popup layout, and shows or
 * hides itself with slide animations. After addPopupView, a click on the container closes it.
 */
package com.brivevel.partner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brivevel.partner.R;

public class PopupAnmiaView extends RelativeLayout {

    private View maskView;


    public PopupAnmiaView(Context context) {
        // Calls super directly instead of the three-argument constructor, so this path adds no
        // mask view.
        super(context,null);
    }

    public PopupAnmiaView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }


    public PopupAnmiaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The mask is added first, so it sits beneath any layout added later by addPopupView.
        maskView = new View(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(params);
        this.addView(maskView);
    }

    public PopupAnmiaView addPopupView(Context context, final int layoutId) {
        // The container stays hidden until showPopun is called.
        this.setVisibility(GONE);
        // Inflating with a null parent drops the root's XML layout parameters, so addView gives
        // the view default ones.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, null, false);
        this.addView(view);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePopun();
            }
        });
        return this;
    }

    public void showPopun() {
        // The animation is attached before the visibility change.
        setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.pop_top_show));
        setVisibility(View.VISIBLE);
    }

    public void closePopun() {
        setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.pop_top_diss));
        setVisibility(View.GONE);
    }

}
