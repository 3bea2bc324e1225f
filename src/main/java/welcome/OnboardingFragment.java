/*
 * Shows one onboarding page: an image, a title and a description chosen by resource id, on an
 * optional background color, with one of two buttons visible. newInstance sets the five fields
 * directly. onSaveInstanceState writes them to the bundle and onCreate reads them back, so
 * onCreateView sees the same values after recreation. A zero id or color hides its view or keeps
 * the layout default.
 */
package welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.resources.LayoutIds;
import app.core.resources.StringIds;
import app.core.resources.ViewIds;

public class OnboardingFragment extends Fragment {

    public int backgroundColor;
    public int layoutId;
    public int titleId;
    public int descId;
    /**
     * Defaults to true for an instance built without newInstance, while the restore path in
     * onCreate falls back to false when the key is missing.
     */
    public boolean last = true;

    public static OnboardingFragment newInstance(int backgroundColor,
                                                 int layoutId, int titleId,
                                                 int descId,
                                                 boolean last) {
        OnboardingFragment fragment = new OnboardingFragment();
        fragment.backgroundColor = backgroundColor;
        fragment.layoutId = layoutId;
        fragment.titleId = titleId;
        fragment.descId = descId;
        fragment.last = last;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Each key must match the one written in onSaveInstanceState; renaming only one side
            // resets that field to its fallback after recreation.
            backgroundColor = savedInstanceState.getInt("bgColor", 0);
            layoutId = savedInstanceState.getInt("layoutId", 0);
            titleId = savedInstanceState.getInt("titleId", 0);
            descId = savedInstanceState.getInt("descId", 0);
            last = savedInstanceState.getBoolean("isLast", false);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.onboardingFragment, container, false);
        LinearLayout contentRoot = root.findViewById(ViewIds.onboardingContent);
        ImageView image = root.findViewById(ViewIds.onboardingImage);
        TextView title = root.findViewById(ViewIds.onboardingTitle);
        TextView desc = root.findViewById(ViewIds.onboardingDescription);

        Button freemiumBtn = root.findViewById(ViewIds.onboardingFreemiumButton);
        Button arcBtn = root.findViewById(ViewIds.onboardingArcButton);

        // The last page shows arcBtn and hides freemiumBtn, and other pages do the opposite, so
        // exactly one of the two is visible.
        if (last) {
            freemiumBtn.setVisibility(View.GONE);
            arcBtn.setVisibility(View.VISIBLE);
        } else {
            freemiumBtn.setVisibility(View.VISIBLE);
            arcBtn.setVisibility(View.GONE);
        }

        // Zero means no color was given, so the layout's own background stays.
        if (backgroundColor != 0) {
            contentRoot.setBackgroundColor(backgroundColor);
        }
        // layoutId is passed to setImageResource as an image resource; zero hides the image
        // instead.
        if (layoutId != 0) {
            image.setImageResource(layoutId);
        } else {
            image.setVisibility(View.GONE);
        }
        if (titleId != 0) {
            title.setText(titleId);
        } else {
            title.setVisibility(View.GONE);
        }
        if (descId != 0) {
            desc.setText(descId);
        } else {
            desc.setVisibility(View.GONE);
        }

        // Both buttons get the same label, so whichever one is visible shows the last-page or
        // next-page text according to last.
        int buttonTextId = last ? StringIds.onboardingLastButton : StringIds.onboardingNextButton;
        freemiumBtn.setText(buttonTextId);
        arcBtn.setText(buttonTextId);

        return root;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("bgColor", backgroundColor);
        outState.putInt("layoutId", layoutId);
        outState.putInt("titleId", titleId);
        outState.putInt("descId", descId);
        outState.putBoolean("isLast", last);
        super.onSaveInstanceState(outState);
    }
}
