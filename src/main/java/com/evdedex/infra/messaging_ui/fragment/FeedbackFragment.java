package com.evdedex.infra.messaging_ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.orange.orangeetmoi.R;

/**
 * The satisfaction survey shown over the conversation once it is closed: one to five stars about
 * the agent, sent or skipped.
 */
public class FeedbackFragment extends Fragment {

    private static final String ARG_AGENT_NICKNAME = "agent_nickname";
    private static final String ARG_AGENT_IMAGE = "agent_image";
    private static final String ARG_CONVERSATION_ID = "conversation_id";

    private Button submitButton;
    private RatingBar ratingBar;
    private boolean connected = true;

    public static FeedbackFragment newInstance(String agentNickname, String agentImage, String conversationId) {
        Bundle args = new Bundle();
        args.putString(ARG_AGENT_NICKNAME, agentNickname);
        args.putString(ARG_AGENT_IMAGE, agentImage);
        args.putString(ARG_CONVERSATION_ID, conversationId);
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        root.setClickable(true);

        String nickname = requireArguments().getString(ARG_AGENT_NICKNAME);
        TextView title = new TextView(requireContext());
        title.setText(getString(R.string.lp_feedback_title, nickname == null ? "" : nickname));
        root.addView(title);

        ratingBar = new RatingBar(requireContext());
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> updateSubmit());
        root.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        submitButton = new Button(requireContext());
        submitButton.setText(R.string.lp_feedback_submit);
        submitButton.setOnClickListener(v -> submit());
        root.addView(submitButton);

        Button skipButton = new Button(requireContext());
        skipButton.setText(R.string.lp_feedback_skip);
        skipButton.setOnClickListener(v -> slideOut());
        root.addView(skipButton);

        updateSubmit();
        return root;
    }

    /** The rating can be sent only while connected. */
    public void onConnectionChanged(boolean isConnected) {
        connected = isConnected;
        updateSubmit();
    }

    /** Closes the survey through the conversation screen. */
    public boolean slideOut() {
        ConversationView conversation = conversationView();
        if (conversation == null) {
            return false;
        }
        conversation.popFeedbackFragment();
        return true;
    }

    private void submit() {
        ConversationView conversation = conversationView();
        if (conversation != null) {
            conversation.updateDialogState(requireArguments().getString(ARG_CONVERSATION_ID), Math.round(ratingBar.getRating()));
        }
        slideOut();
    }

    private void updateSubmit() {
        if (submitButton != null) {
            submitButton.setEnabled(connected && ratingBar.getRating() > 0);
        }
    }

    private ConversationView conversationView() {
        return getParentFragment() instanceof ConversationView ? (ConversationView) getParentFragment() : null;
    }
}
