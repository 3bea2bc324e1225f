/*
 * Shows one attachment file as an image, with a cancel and a delete button, inside
 * Ob1FilePreviewActivity. onCreateView reads the index and File from the arguments and binds the
 * views. onResume then loads the image and wires the delete button, so the views must exist before
 * refreshData runs.
 */
package com.orange.ob1.ui

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.orange.ob1.R
import com.orange.ob1.utils.setSafeOnClickListener
import java.io.File

class Ob1FilePreviewFragment : Fragment() {
    private var ivMainView: ImageView? = null
    private var tvError: TextView? = null
    private var btDelete: Button? = null
    private var btBack: Button? = null
    private var file: File? = null
    private var indexAttachment = 0
    private fun refreshData() {
        val activity: FragmentActivity? = activity
        if (activity != null) {
            // The activity result starts as RESULT_OK; pressing delete replaces it with the
            // attachment index as the result code.
            activity.setResult(Activity.RESULT_OK)
        }
        if (file != null) {
            // An image too large for memory makes the decode throw OutOfMemoryError; the image is
            // then hidden and the error text shown instead.
            try {
                ivMainView!!.visibility = View.VISIBLE
                tvError!!.visibility = View.GONE
                ivMainView!!.setImageURI(Uri.fromFile(file))
            } catch (e: OutOfMemoryError) {
                ivMainView!!.visibility = View.GONE
                tvError!!.visibility = View.VISIBLE
            }
            // The delete listener is set only when a file is present; it returns the index as the
            // result code and closes the activity.
            btDelete!!.setSafeOnClickListener {
                this@Ob1FilePreviewFragment.activity?.setResult(indexAttachment)
                this@Ob1FilePreviewFragment.activity?.finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The index defaults to 0 when absent; the file extra must be present, since the cast to
        // File is not nullable.
        indexAttachment = arguments!!.getInt(Ob1FilePreviewActivity.ARG_INDEX_ATTACHMENT, 0)
        file = arguments!!.getSerializable(Ob1FilePreviewActivity.ARG_FILE_UPLOAD) as File
        val view: View = inflater.inflate(R.layout.ob1_file_preview_fragment, container, false)
        ivMainView = view.findViewById(R.id.ob1_file_preview_fragment_iv_preview)
        tvError = view.findViewById(R.id.ob1_file_preview_fragment_tv_error)
        btDelete = view.findViewById(R.id.bt_validate)

        btBack = view.findViewById(R.id.bt_cancel)
        btBack?.setSafeOnClickListener { activity?.finish() }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the image is reloaded and the result reset to RESULT_OK each
        // time the fragment comes back to the foreground.
        onSuccess()
    }

    private fun onSuccess() {
        refreshData()
    }

    companion object {
        const val TAG = "Ob1FilePreviewFragment"
    }
}
