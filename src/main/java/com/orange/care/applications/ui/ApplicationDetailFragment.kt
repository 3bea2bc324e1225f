/*
 * Shows one application's icon, title and description, with a button that opens the installed app
 * or sends the user to its store page. onCreateView inflates the detail layout into a new
 * FrameLayout and reads the Application from the arguments. onActivityCreated then swaps in any
 * copy that onSaveInstanceState stored under applicationKey. Views are filled on each onResume,
 * and the event bus registration lasts only from onResume to onPause.
 */
package com.orange.care.applications.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.applications2.ApplicationUtils
import bus.BusProvider
import com.bumptech.glide.Glide
import com.orange.care.applications.model.Application
import com.orange.care.core.tools.setSafeOnClickListener
import app.module.ApplicationModule
import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.string as StringIds
import com.orange.orangeetmoi.R.id as ViewIdResources
class ApplicationDetailFragment : Fragment()
{
	companion object
	{
		val TAG = ApplicationDetailFragment::class.java.simpleName
	}

	var application: Application? = null
	val applicationKey: String = "application"

	private fun setTextOrHide(textView: TextView, text: String?)
	{
		// A null or empty text sets the view to GONE; otherwise the text is set and visibility is
		// left unchanged.
		if (text == null || text.isEmpty())
		{
			textView.visibility = View.GONE
		}
		else
		{
			textView.text = text
		}
	}

	private fun handleApplication(context: Context, application: Application?)
	{
		application?.let { app ->
			requireView().findViewById<ImageView>(ViewIdResources.icon).apply {
				Glide.with(context)
					.load(app.icon)
					.into(this)
			}

			setTextOrHide(requireView().findViewById(ViewIdResources.title), app.title)
			// Each pair of spaces is deleted, so "a  b" becomes "ab" and "a   b", with three
			// spaces, becomes "a b".
			setTextOrHide(requireView().findViewById(ViewIdResources.description), app.description?.replace("  ", ""))

			val reqFocusButton = requireView().findViewById<Button>(ViewIdResources.button)
			reqFocusButton.visibility = View.VISIBLE
			// Resolved once per fill. A null mid, or a package with no launch intent, leaves this
			// null, which gives the install label and the store path on click.
			val launchIntent = app.mid?.let {requireActivity().packageManager.getLaunchIntentForPackage(it)}
			reqFocusButton.setText( if (launchIntent == null) StringIds.install else StringIds.open)

			// open the installed app, otherwise go to the store
			reqFocusButton.setSafeOnClickListener {
				if (launchIntent != null)
					ApplicationUtils.launchIntent(requireActivity(), launchIntent)
				else {
					app.mid?.let {
						ApplicationModule.instance.manager.sendStat(requireContext(), "store", it)
					}
					ApplicationUtils.openStore(requireActivity(), app)
				}
			}
		}
	}

	private fun inflateLayout(inflater: LayoutInflater, container: ViewGroup): View
	{
		container.removeAllViewsInLayout()
		// With a non-null root, inflate attaches the layout to the container and returns the
		// container itself.
		val view = inflater.inflate(LayoutIds.detail, container)

		activity?.setTitle(StringIds.title)

		if (arguments != null)
		{
			// Whenever arguments exist, they must hold an Application under this key; a missing
			// entry makes the non-null cast throw.
			application = requireArguments().getSerializable("ApplicationResponseKey") as Application
		}

		return view
	}

	override fun onActivityCreated(savedInstanceState: Bundle?)
	{
		super.onActivityCreated(savedInstanceState)
		// Runs after onCreateView, so a saved copy overrides the one read from the arguments.
		if (savedInstanceState != null && savedInstanceState.containsKey(applicationKey))
		{
			application = savedInstanceState.get(applicationKey) as Application?
		}
	}

	override fun onSaveInstanceState(outState: Bundle)
	{
		outState.putSerializable(applicationKey, application)
		super.onSaveInstanceState(outState)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
	{
		return FrameLayout(requireContext()).also {
			inflateLayout(inflater, it)
		}
	}

	override fun onPause()
	{
		super.onPause()

		BusProvider.unregister(this)
	}

	override fun onResume()
	{
		super.onResume()

		BusProvider.register(this)

		// Refilling on every resume checks again whether the app can be launched and relabels the
		// button to match.
		application?.let {
			if(activity != null) {
				val context = requireActivity().applicationContext
				handleApplication(context, it)
			}
		}
	}
}
