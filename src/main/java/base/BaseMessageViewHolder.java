package base;

import android.view.View;

import ams.viewholder.BaseViewHolder2;

/**
 * A message bubble of the other side (agent or bot), with its time and header.
 */
public abstract class BaseMessageViewHolder extends BaseViewHolder2 {

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
    }
}
