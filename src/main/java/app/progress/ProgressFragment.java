/*
 * Fragment that switches its inflated layout between a progress container and a content container,
 * with an optional empty view that can stand in for the content. onViewCreated calls
 * ensureContent, which finds the containers by id, hides the empty view and starts in the progress
 * state while no content view is set. Callers then supply content through setContentView, switch
 * between content and progress with setContentShown (faded) or setContentShownNoAnimation, and
 * swap content for the empty view with setEmpty. onDestroyView drops every cached view so that the
 * next view is looked up afresh.
 */
package app.progress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ProgressFragment extends Fragment {
	public boolean mContentShown;
	public View mContentView;
	public boolean mIsContentEmpty;
	public View mProgressContainer;
	public View mContentContainer;
	public View mEmptyView;
	public ProgressFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.progressLayout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ensureContent();
	}

	@Override
	public void onDestroyView() {
		// Clearing the cached views makes the next ensureContent look them up in the new view
		// hierarchy rather than keep views from the destroyed one.
		mContentShown = false;
		mIsContentEmpty = false;
		mEmptyView = null;
		mContentView = null;
		mContentContainer = null;
		mProgressContainer = null;
		super.onDestroyView();
	}

	public void setEmptyText(CharSequence charSequence) {
		ensureContent();
		// Only a TextView empty view can take text; a missing empty view or any other view type
		// throws.
		if (mEmptyView == null || (mEmptyView instanceof TextView) == false)
			throw new IllegalStateException("Can\'t be used with a custom content view");
		((TextView)mEmptyView).setText(charSequence);
	}

	public void setEmptyText(int resId) {
		setEmptyText(getString(resId));
	}

	public void setContentView(View view)
	{
		ensureContent();
		if (view == null)
			throw new IllegalArgumentException("Content view can\'t be null");
		// The content container must be a ViewGroup because the content view is added to it as a
		// child.
		if (!(mContentContainer instanceof ViewGroup))
			throw new IllegalStateException("Can\'t be used with a custom content view");

		ViewGroup viewgroup = (ViewGroup)mContentContainer;
		if (mContentView == null)
		{
			viewgroup.addView(view);
		} else
		{
			// Replacing puts the new view at the old view's child index, so its order among the
			// container's other children stays the same.
			int index = viewgroup.indexOfChild(mContentView);
			viewgroup.removeView(mContentView);
			viewgroup.addView(view, index);
		}
		mContentView = view;
	}

	public void setContentView(int layoutresId)
	{
		// Inflated with a null parent, so the root comes back unattached and setContentView then
		// adds it to the content container.
		setContentView(LayoutInflater.from(getActivity()).inflate(layoutresId, null));
	}

	public void setEmpty(boolean empty)
	{
		ensureContent();
		if (mContentView == null)
			throw new IllegalStateException("Content view must be initialized before");
		if (empty){
			mEmptyView.setVisibility(View.VISIBLE);
			mContentView.setVisibility(View.GONE);
		} else
		{
			mEmptyView.setVisibility(View.GONE);
			mContentView.setVisibility(View.VISIBLE);
		}
		mIsContentEmpty = empty;
	}

	public boolean isEmpty()
	{
		return mIsContentEmpty;
	}

	public View getContentView()
	{
		return mContentView;
	}

	public void setContentShown(boolean shown)
	{
		setContentShownInternal(shown, true);
	}

	public void setContentShownNoAnimation(boolean shown)
	{
		setContentShownInternal(shown, false);
	}

	/**
	 * shown is the target state, where true shows the content. animate picks the fade animations over
	 * an immediate switch.
	 */
	public final void setContentShownInternal(boolean shown, boolean animate)
	{
		ensureContent();
		// mContentShown records which container is visible (true for content); a call asking for
		// the current state returns here and restarts no animation.
		if (mContentShown == shown)
			return;
		mContentShown = shown;
		if (shown){
			if (animate) 
			{
				mProgressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
				mContentContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
			} else 
			{
				// Without animation, any running fade is cleared so that an earlier animation does
				// not keep playing over the new visibility.
				mProgressContainer.clearAnimation();
				mContentContainer.clearAnimation();
			}
			mProgressContainer.setVisibility(View.GONE);
			mContentContainer.setVisibility(View.VISIBLE);
		} else
		{
			if (animate) 
			{
				mProgressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
				mContentContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
			} else 
			{
				mProgressContainer.clearAnimation();
				mContentContainer.clearAnimation();
			}
			mProgressContainer.setVisibility(View.VISIBLE);
			mContentContainer.setVisibility(View.GONE);
		}
	}

	public final void ensureContent()
	{
		// Once both containers are resolved the lookup is skipped, which keeps ensureContent cheap
		// at the start of each public method.
		if (mContentContainer != null && mProgressContainer != null)
			return;
		View view = getView();
		if (view == null)
			throw new IllegalStateException("Content view not yet created");

		mProgressContainer = view.findViewById(ViewIds.progressContainerId);
		if(mProgressContainer == null)
			throw new RuntimeException("Your content must have a ViewGroup whose id attribute is \'R.id.progress_container\'");

		mContentContainer = view.findViewById(ViewIds.contentContainerId);
		if (mContentContainer == null)
			throw new RuntimeException("Your content must have a ViewGroup whose id attribute is \'R.id.content_container\'");

		mEmptyView = view.findViewById(android.R.id.empty);
		if (mEmptyView != null)
			mEmptyView.setVisibility(View.GONE);
		// Setting true first stops the same-state check in setContentShownInternal from skipping
		// the next call, so with no content view it really switches to the progress container
		// without animation.
		mContentShown = true;
		if (mContentView == null)
			setContentShownInternal(false, false);
	}
}
