package com.evdedex.infra.messaging_ui.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.evdedex.messaging.background.filesharing.FileSharingType;
import com.orange.orangeetmoi.R;

import app.files.FileSharingUtils;
import core.ServiceLocator;

/**
 * The picked or photographed file before it is sent: its preview, turned by its rotation, and a
 * caption. Sending uploads it to the brand's conversation.
 */
public class CaptionPreviewFragment extends Fragment {

    private static final String ARG_BRAND_ID = "brand_id";
    private static final String ARG_IMAGE_URI = "image_uri";
    private static final String ARG_ROTATION = "rotation";
    private static final String ARG_FROM_CAMERA = "from_camera";

    public static CaptionPreviewFragment newInstance(String brandId, String imageUri, int rotationInDegrees, boolean fromCamera) {
        Bundle args = new Bundle();
        args.putString(ARG_BRAND_ID, brandId);
        args.putString(ARG_IMAGE_URI, imageUri);
        args.putInt(ARG_ROTATION, rotationInDegrees);
        args.putBoolean(ARG_FROM_CAMERA, fromCamera);
        CaptionPreviewFragment fragment = new CaptionPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String uri = args.getString(ARG_IMAGE_URI);

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setClickable(true);

        ImageView image = new ImageView(requireContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setRotation(args.getInt(ARG_ROTATION));
        if (uri != null) {
            image.setImageURI(Uri.parse(uri));
        }
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        EditText caption = new EditText(requireContext());
        caption.setHint(R.string.lp_caption_hint);
        root.addView(caption);

        Button send = new Button(requireContext());
        send.setText(R.string.lp_send);
        send.setOnClickListener(v -> {
            String brandId = args.getString(ARG_BRAND_ID);
            FileSharingType type = FileSharingUtils.getFileSharingType(uri, requireContext());
            ServiceLocator.getInstance().getMessagingManager().startUploadPhoto(type, brandId, brandId, uri,
                    caption.getText().toString().trim(), args.getBoolean(ARG_FROM_CAMERA));
            close();
        });
        root.addView(send);
        return root;
    }

    private void close() {
        if (getParentFragment() instanceof ConversationView) {
            ((ConversationView) getParentFragment()).dismissOverlay();
        }
    }
}
