package com.evdedex.infra.messaging_ui.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * A shared image shown full screen over the conversation; a tap closes it.
 */
public class MediaPreviewFragment extends Fragment {

    public static final String TAG = "MediaPreviewFragment";

    private static final String ARG_IMAGE_URI = "image_uri";

    public static MediaPreviewFragment newInstance(String imageUri) {
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URI, imageUri);
        MediaPreviewFragment fragment = new MediaPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(requireContext());
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String uri = requireArguments().getString(ARG_IMAGE_URI);
        if (uri != null) {
            image.setImageURI(Uri.parse(uri));
        }
        image.setOnClickListener(v -> {
            if (getParentFragment() instanceof ConversationView) {
                ((ConversationView) getParentFragment()).dismissOverlay();
            }
        });
        return image;
    }
}
