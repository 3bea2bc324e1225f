package base;

import android.view.View;

import ams.viewholder.BaseViewHolder2;

/**
 * A row that shows only a text: system lines, headers, collapsed and hidden rows.
 */
public abstract class BaseTextViewHolder extends BaseViewHolder2 {

    public BaseTextViewHolder(View itemView) {
        super(itemView);
    }
}
