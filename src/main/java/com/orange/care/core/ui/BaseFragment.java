package com.orange.care.core.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens: a frame holding a progress indicator and the screen's content. The
 * content is set from a layout or a view; while it is not shown, the progress indicator is.
 */
public class BaseFragment extends Fragment {

    private FrameLayout contentContainer;
    private ProgressBar progressBar;
    private View contentView;
    // Shown until a screen says it is loading: many screens (the bill zoom, the mecn screens) set
    // their content and never call setLoading.
    private boolean contentShown = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        contentContainer = new FrameLayout(inflater.getContext());
        root.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(inflater.getContext());
        root.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A view that outlives its container (fragment back from the back stack) is put back.
        if (contentView != null) {
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            contentContainer.addView(contentView);
        }
        applyContentShown();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentContainer = null;
        progressBar = null;
    }

    /** The content view set last, or null before any was set. */
    public View getContentView() {
        return contentView;
    }

    /** The content view set last, or null before any was set. */
    public View contentView() {
        return contentView;
    }

    public void setContentView(View view) {
        contentView = view;
        if (contentContainer != null) {
            contentContainer.removeAllViews();
            if (view != null) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                contentContainer.addView(view);
            }
        }
    }

    /** Inflates the layout as the content view. */
    public void setContentView(@LayoutRes int layoutId) {
        setContentLayout(layoutId);
    }

    public void setRootView(View view) {
        setContentView(view);
    }

    public void setContentLayout(@LayoutRes int layoutId) {
        View parent = contentContainer;
        setContentView(LayoutInflater.from(requireContext())
                .inflate(layoutId, parent instanceof ViewGroup ? (ViewGroup) parent : null, false));
    }

    /** Sets the view as the content view. */
    public void setContentLayout(View view) {
        setContentView(view);
    }

    /** Shows the error layout in place of the content. */
    public void setErrorLayout(@LayoutRes int layoutId) {
        setContentLayout(layoutId);
    }

    public void showLayout(@LayoutRes int layoutId) {
        setContentLayout(layoutId);
    }

    public void setLayout(@LayoutRes int layoutId) {
        setContentLayout(layoutId);
    }

    public void showStep(@LayoutRes int layoutId) {
        setContentLayout(layoutId);
    }

    public void setStep(@LayoutRes int layoutId) {
        setContentLayout(layoutId);
    }

    public void showState(@LayoutRes int layoutId) {
        setContentLayout(layoutId);
    }

    public boolean isContentShown() {
        return contentShown;
    }

    /** Shows the content (true) or the progress indicator in its place (false). */
    public void setContentShown(boolean shown) {
        contentShown = shown;
        applyContentShown();
    }

    public void setLoading(boolean shown) {
        setContentShown(shown);
    }

    public void setLoaded(boolean shown) {
        setContentShown(shown);
    }

    public void showContent(boolean shown) {
        setContentShown(shown);
    }

    /** Sets the content view and shows it. */
    public void showContent(View view) {
        setContentView(view);
        setContentShown(true);
    }

    public void showLoading(boolean shown) {
        setContentShown(shown);
    }

    public void setContentVisible(boolean shown) {
        setContentShown(shown);
    }

    public void setLoadingVisible(boolean shown) {
        setContentShown(shown);
    }

    public void setProgressVisible(boolean shown) {
        setContentShown(shown);
    }

    public void setProgressShown(boolean shown) {
        setContentShown(shown);
    }

    public void setInitialLoading(boolean shown) {
        setContentShown(shown);
    }

    public void setLoadingState(boolean shown) {
        setContentShown(shown);
    }

    public void setContentReady(boolean shown) {
        setContentShown(shown);
    }

    public void showProgressbar(boolean shown) {
        setContentShown(shown);
    }

    public void showProgress(boolean shown) {
        setContentShown(shown);
    }

    public void setContentLoaded(boolean shown) {
        setContentShown(shown);
    }

    public void displayContent(boolean shown) {
        setContentShown(shown);
    }

    public void setToolbarVisible(boolean shown) {
        setHeaderVisible(shown);
    }

    public void setRefreshing(boolean shown) {
        setContentShown(shown);
    }

    public void setErrorVisible(boolean shown) {
        setContentShown(shown);
    }

    /** Sets the content view and shows it. */
    public void show(View view) {
        showContent(view);
    }

    /** Shows or hides the up arrow of the host activity's action bar. */
    public void setHomeUpEnabled(boolean enabled) {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(enabled);
            }
        }
    }

    /** The screen's root view: the content view set last, or null before any was set. */
    public View findRootView() {
        return contentView;
    }

    /** The view of the step set last with {@link #setStep}. */
    public View getStepView() {
        return contentView;
    }

    public View getLeftContainer() {
        return contentView;
    }

    public void loadLayout(@LayoutRes int layoutId) {
        setContentLayout(layoutId);
    }

    public void setLayoutResource(@LayoutRes int layoutId) {
        setContentLayout(layoutId);
    }

    /** Shows the error layout in place of the content. */
    public void showErrorMessage(@LayoutRes int layoutId) {
        setContentLayout(layoutId);
        setContentShown(true);
    }

    /** Shows the feedback view in place of the content. */
    public void showFeedback(View view) {
        showContent(view);
    }

    /** Sets the title of the host activity. */
    public void setHeaderTitle(@StringRes int titleId) {
        requireActivity().setTitle(titleId);
    }

    /** Shows or hides the host activity's action bar. */
    public void setHeaderVisible(boolean visible) {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                if (visible) actionBar.show(); else actionBar.hide();
            }
        }
    }

    private void applyContentShown() {
        if (contentContainer != null) {
            contentContainer.setVisibility(contentShown ? View.VISIBLE : View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(contentShown ? View.GONE : View.VISIBLE);
        }
    }
}
