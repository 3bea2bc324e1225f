/*
 * A chat row with its message text hidden and a themed collapse view, which collapse can shrink to
 * zero height.
 */
package ams.viewholder;

import android.view.View;
import android.view.ViewGroup;

import base.BaseTextViewHolder;

import app.ui.ViewColorUtils;

import sdk.AttrRes;
import sdk.IdRes;

public class CollapsedViewHolder extends BaseTextViewHolder {

    public View collapseView;

    public CollapsedViewHolder(View itemView) {
        super(itemView);
        collapseView = itemView.findViewById(IdRes.lp_collapse);
        messageTextView.setVisibility(View.GONE);
        initContent();
    }

    public void initContent() {
        ViewColorUtils.setBackgroundColor(collapseView, AttrRes.lp_message_background_simple);
    }

    @Override
    public void updateContentDescription() {
    }

    /**
     * Only true does anything: the row's height becomes 0 and the collapse view is hidden. false
     * restores neither.
     */
    public void collapse(boolean collapse) {

        if (collapse) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = 0;
            itemView.setLayoutParams(layoutParams);

            collapseView.setVisibility(View.GONE);
        }
    }
}
