/*
 * A RelativeLayout that inflates a title, subtitle, icon and chevron row into itself and styles it
 * once, in the constructor, from XML attributes. Colors, texts, icon, chevron visibility and an
 * optional height are read from the styled attribute set. Later text changes go through setTitle
 * and setSubTitle or the public view fields. Clicks land on the inner root, reach this view's
 * onClick, and are passed to the listener stored by setOnClickListener, with the clicked view's
 * parent as the argument.
 */
package com.orange.labs.usagesqualityui.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.resources2.DimensionIds;
import app.resources2.StringRes;
import app.resources2.StyleIds;
import app.resources2.StyleableRes;
import app.resources2.ViewIds;

public class CustomBlocView extends RelativeLayout implements View.OnClickListener {

    public TextView titleView, subTitleView;
    public ImageView iconView, chevronView;
    /**
     * Stays null until setOnClickListener is called; while null, onClick drops every click.
     */
    public View.OnClickListener clickListener= null;


    public CustomBlocView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as the parent attaches the layout's children here, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(StyleIds.customBlocViewLayout, this);

        RelativeLayout root = (RelativeLayout) findViewById(ViewIds.blocRoot);
        titleView = (TextView) findViewById(ViewIds.titleId);
        subTitleView = (TextView) findViewById(ViewIds.subTitleId);
        iconView = (ImageView) findViewById(ViewIds.iconId);
        chevronView = (ImageView) findViewById(ViewIds.chevronId);

        // The TypedArray must be recycled after use, which the finally block does.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, StyleableRes.blocAttributes, 0, 0);

        try {
            // When rippleColor is not set, the ripple takes the background color, so the press
            // feedback blends into the bloc.
            int background = styledAttributes.getColor(StyleableRes.backgroundColor, ContextCompat.getColor(context, DimensionIds.usagesBlocBackgroundColor));
            int ripple = styledAttributes.getColor(StyleableRes.rippleColor, background);

            Drawable drawable = root.getBackground();
            // A ripple background keeps its shape: the view is tinted, layer 0 is recolored and
            // the ripple color is replaced. Layer 0 must be a GradientDrawable or the cast throws.
            // Any other background is replaced by a flat color.
            if (drawable instanceof RippleDrawable) {
                    drawable.setTint(background);

                ((GradientDrawable) ((RippleDrawable) drawable)
                        .getDrawable(0))
                    .setColor(background);
                    ((RippleDrawable) drawable).setColor(ColorStateList.valueOf(ripple));
            } else {
                root.setBackgroundColor(background);
            }

            // One color is applied to both title and subtitle.
            int textColor = styledAttributes.getColor(StyleableRes.textColor, ContextCompat.getColor(context, DimensionIds.textErrorColor));
            titleView.setTextColor(textColor);
            subTitleView.setTextColor(textColor);

            String title = styledAttributes.getString(StyleableRes.title);
            // getString returns null when the attribute is absent, so the text from the inflated
            // layout is kept.
            if (title != null) {
                titleView.setText(title);
            }

            String subTitle = styledAttributes.getString(StyleableRes.subTitle);
            if (subTitle != null) {
                subTitleView.setText(subTitle);
            }

            // The listener goes on the inner root, not on this view, so clicks take the path
            // through onClick below.
            root.setOnClickListener(this);

            // -1 marks an absent icon attribute. The drawable is set as the background, not as the
            // image, and GONE removes the icon from the layout.
            int iconId = styledAttributes.getResourceId(StyleableRes.icon, -1);
            if (iconId != -1) {
                iconView.setBackground(ContextCompat.getDrawable(context, iconId));
            }
            else {
                iconView.setVisibility(View.GONE);
            }
            // The content description is set even when the icon is hidden.
            iconView.setContentDescription(getContext().getString(StringRes.iconDescription));

            // The chevron is shown only when the attribute is explicitly true.
            boolean showChevron = styledAttributes.getBoolean(StyleableRes.showChevron, false);
            if (showChevron) {
                chevronView.setVisibility(VISIBLE);
            }
            else {
                chevronView.setVisibility(GONE);
            }

            // Height attribute is given in dp, converted here to pixels
            int heightDP = styledAttributes.getInteger(StyleableRes.height,0);
            if (heightDP > 0) {
                // dp to pixels, rounded half up: 48 dp at density 2.0 gives 96.5, cast to 96; at
                // density 1.5 it gives 72.5, cast to 72. Zero or negative values keep the inflated
                // height, and the width becomes WRAP_CONTENT.
                int heightPix = (int) ((heightDP * getContext().getResources().getDisplayMetrics().density) + 0.5f);
                root.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, heightPix));
            }

        }
        finally {
            // Recycling in finally returns the array even if a lookup above throws.
            styledAttributes.recycle();
        }
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setSubTitle(String text) {
        this.subTitleView.setText(text);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Only stores the listener. This view never registers itself with the platform, so clicks
        // come only from the inner root wired in the constructor.
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if ((v!= null) && (clickListener != null)) {
            // v is the inner root, the only view this listener is attached to, so the caller
            // receives the root's parent rather than the root.
            clickListener.onClick((View) v.getParent());
        }
    }
}
