/*
 * A plain text row whose text and spacer can be hidden one at a time, or whose whole row can be
 * collapsed to zero size and restored to the size it had before.
 */
package ams.viewholder;

import android.view.View;
import android.view.ViewGroup;

import base.BaseTextViewHolder;

import app.ui.ViewColorUtils;

import sdk.AttrRes;
import sdk.IdRes;

public class HideableViewHolder extends BaseTextViewHolder {

    public View spacerView;

    /**
     * Marks that savedHeight and savedWidth hold the size from before the collapse.
     */
    private boolean collapsed;
    private int savedHeight;
    private int savedWidth;

    public HideableViewHolder(View itemView) {
        super(itemView);
        spacerView = itemView.findViewById(IdRes.lp_spacer_user_message);
        initView();
    }

    public void initView() {
        ViewColorUtils.setTextColor(messageTextView, AttrRes.lp_message_text_color_simple);
        ViewColorUtils.setBackgroundColor(spacerView, AttrRes.lp_message_background_simple);
    }

    public void hideViews(boolean hideContent, boolean hideContainer) {
        if (hideContent && hideContainer) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // The size is saved only on the first collapse. A second collapse would otherwise save
            // the zeros it set, for example a row 120 px high would come back 0 px high.
            if (!collapsed) {
                savedHeight = layoutParams.height;
                savedWidth = layoutParams.width;
                collapsed = true;
            }
            itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
            itemView.setLayoutParams(layoutParams);

            messageTextView.setVisibility(View.GONE);
            spacerView.setVisibility(View.GONE);
        } else {
            // Restoring happens once, then the flag is cleared. The two flags then set each part's
            // visibility on its own.
            if (collapsed) {
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.height = savedHeight;
                layoutParams.width = savedWidth;
                itemView.setLayoutParams(layoutParams);
                collapsed = false;
            }
            itemView.setVisibility(View.VISIBLE);
            messageTextView.setVisibility(hideContent ? View.GONE : View.VISIBLE);
            spacerView.setVisibility(hideContainer ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void updateContentDescription() {
        setAccessibilityDescription(messageTextView.getText().toString());
    }
}
