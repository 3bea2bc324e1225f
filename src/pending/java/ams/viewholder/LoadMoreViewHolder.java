/*
 * A loading row with a progress bar. It switches to a custom indeterminate drawable when the
 * resource lookup finds one, and speaks its text view's content.
 */
package ams.viewholder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import base.BaseTextViewHolder;

import logging.Logger;

import app.core.resources.DrawableIds;
import app.core.resources.ViewIds;

public class LoadMoreViewHolder extends BaseTextViewHolder{

    public static final String TAG = "p0";

    public LoadMoreViewHolder(View v) {
        super(v);
        ProgressBar progressBar = (ProgressBar) v.findViewById(ViewIds.lp_ams_progress_bar);
        try {
            // getDrawable throws NotFoundException when the id does not resolve; the catch then
            // leaves the bar with its default drawable, and the debug log is only written when the
            // lookup succeeds.
            Drawable customProgressBar = v.getResources().getDrawable(DrawableIds.lp_progress_bar_image);
            Logger.instance.debug(TAG, "AmsLoadMoreViewHolder: lp_progress_bar_image provided by host app. Replacing...");
            progressBar.setIndeterminateDrawable(customProgressBar);
        } catch (Resources.NotFoundException ignored) {
            // no custom drawable, the default progress bar stays
        }
        initLayout();
    }

    public void initLayout() {}

    @Override
    public void updateContentDescription() {
        setAccessibilityDescription(messageTextView.getText().toString());
    }
}
