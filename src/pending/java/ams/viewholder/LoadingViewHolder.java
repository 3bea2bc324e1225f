/*
 * Shows a loading row whose text, header and spinner all start hidden. startSpinner shows the
 * spinner and starts its animation, and setting text or clearing content hides and stops it again.
 * The spinner's drawable must be an AnimationDrawable, or the casts throw.
 */
package ams.viewholder;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.orange.orangeetmoi.R;

public class LoadingViewHolder extends BaseViewHolder2 {

    public ImageView spinner;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        spinner = itemView.findViewById(R.id.loading_spinner);
        spinner.setVisibility(View.GONE);
        messageTextView.setVisibility(View.GONE);
        headerView.setVisibility(View.GONE);
    }

    @Override
    public void setMessageText(String text, boolean isAllowHyper) {
        super.setMessageText(text, isAllowHyper);
        spinner.setVisibility(View.GONE);
        ((AnimationDrawable) spinner.getDrawable()).stop();
    }

    public void startSpinner() {
        headerView.setVisibility(View.GONE);
        spinner.setVisibility(View.VISIBLE);
        ((AnimationDrawable) spinner.getDrawable()).start();
    }

    @Override
    public void clearContent() {
        super.clearContent();
        spinner.setVisibility(View.GONE);
        ((AnimationDrawable) spinner.getDrawable()).stop();
    }
}
