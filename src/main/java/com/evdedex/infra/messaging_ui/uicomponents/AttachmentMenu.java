package com.evdedex.infra.messaging_ui.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.orange.orangeetmoi.R;

/**
 * The row of attachment choices above the message input: camera, gallery and document.
 */
public class AttachmentMenu extends LinearLayout {

    /** Told which choice was tapped. */
    public interface MenuListener {

        void onCameraClicked();

        void onDocumentClicked();

        void onGalleryClicked();
    }

    private MenuListener listener;

    public AttachmentMenu(Context context) {
        this(context, null);
    }

    public AttachmentMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addChoice(R.string.lp_attach_camera, () -> listener.onCameraClicked());
        addChoice(R.string.lp_attach_gallery, () -> listener.onGalleryClicked());
        addChoice(R.string.lp_attach_document, () -> listener.onDocumentClicked());
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void toggle() {
        if (getVisibility() == View.VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    private void addChoice(int textId, Runnable onClick) {
        Button button = new Button(getContext());
        button.setText(textId);
        button.setOnClickListener(v -> {
            if (listener != null) {
                onClick.run();
            }
        });
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
}
