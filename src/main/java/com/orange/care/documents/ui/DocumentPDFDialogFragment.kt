/*
 * Shows a progress dialog while the view model downloads a PDF, then hands the local file to an
 * external viewer. The companion show() replaces any existing instance and passes the URL in the
 * arguments. onStart requests the fetch once and observes pdfLiveData: a success goes to openPdf,
 * which dismisses the dialog and launches a viewer intent from createOpenPdfIntent, and a failure
 * goes to showError and then showErrorDialog. Download progress reaches onProgress through a
 * listener that is registered on the bus between onResume and onPause. If no app can open the
 * file, showRetryDialog offers the store.
 */
package com.orange.care.documents.ui

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import bus.BusProvider
import com.orange.care.billpdf.model.CorePDF
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import app.common3.AppLogger
import app.common3.CommonUtils
import app.core.resources.SpeedTestHolder
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import app.events.DownloadProgressListener
import androidx.core.text.HtmlCompat
import app.appointment.state.LoadResult
import java.io.File
import java.util.Locale

class DocumentPDFDialogFragment
: DialogFragment(), DownloadProgressListener.ProgressListener
{
    private var downloader: DownloadProgressListener? = null
    private var progressBar: ProgressBar? = null
    private var percentText: TextView? = null
    private var statusText: TextView? = null
    // Stops a later onStart of the same instance from fetching again and adding a second observer.
    private var pdfRequested = false

    private val viewModel: DocumentsVM by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val root = layoutInflater.inflate(LayoutIds.dialog_pdf_progress, null, false)
        percentText = root.findViewById<TextView>(ViewIds.download_percent)
        statusText = root.findViewById<TextView>(ViewIds.download_status)
        // A maximum of 100 lets the percent from onProgress be used directly as the progress
        // value.
        progressBar = root.findViewById<ProgressBar>(ViewIds.download_progress_bar)?.apply { max=100 }
        statusText?.setText(StringIds.download_in_progress)
        // Stays indeterminate until onProgress reports a known total.
        progressBar?.isIndeterminate = true

        return AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
                .setTitle(StringIds.download_title)
                .setView(root)
                .setNegativeButton(StringIds.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        AppLogger.warning(TAG, "onCancel")
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume so that bus events reach the listener only while the fragment is
        // resumed.
        BusProvider.unregister(this.downloader)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.register(this.downloader)
    }

    override fun onStart() {
        super.onStart()
        AppLogger.warning(TAG, "onStart")
        // A new listener is created on every start; onStart runs before onResume, so the listener
        // exists when onResume registers it.
        downloader = DownloadProgressListener(this)

        val url = requireArguments().getString(EXTRA_URL)

        // A non-null URL that was already requested does nothing here, because the first observer
        // is still attached.
        if (url != null && !pdfRequested) {
            pdfRequested = true
            viewModel.fetchPdf(url)
            // Observing with the fragment as owner ties the observer to the fragment's lifecycle.
            viewModel.pdfLiveData.observe(this) { result ->
               if (result is LoadResult.Success) {
                   openPdf(result.data)
               } else if(result is LoadResult.Failure) {
                   showError(result.exception)
               }
            }
        }
        else if (url == null) {
            // showErrorDialog also dismisses this progress dialog.
            showErrorDialog(getString(StringIds.error_title), getString(StringIds.error_missing_document))
        }
    }

    override fun onStop() {
        super.onStop()
    }

    private fun openPlayStore() {
        val context: Context = SessionManager.context
        val playStoreIntent = Intent(Intent.ACTION_VIEW)
        playStoreIntent.data = Uri.parse(context.resources.getString(StringIds.play_store_url))
        // Lets startActivity work even when this context is not an Activity.
        playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(playStoreIntent)
        } catch (e: ActivityNotFoundException) {
            AppLogger.error(TAG, "No activity found for market", e)
            Toast.makeText(context, "Impossible de lancer le play store", Toast.LENGTH_SHORT).show()
        }
    }
    // Turns a file path into a content URI, using the authority made of
    // SpeedTestHolder.getService()!!.subtitle plus ".fileprovider". That authority must match a
    // declared FileProvider. openPdf passes only non-empty paths.
    fun createOpenPdfIntent(pdfPath:String?): Intent {
        val pdfFile = File(pdfPath)
        val fileUri = FileProvider.getUriForFile(requireActivity(), SpeedTestHolder.getService()!!.subtitle + ".fileprovider", pdfFile)

        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(fileUri, "application/pdf")
        // Without this grant the viewer app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    // Shown when no app can open the PDF; offers to go to the store
    private fun showRetryDialog() {
        // The positive button opens the store through openPlayStore; either button only closes
        // this dialog.
        val builder = AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
        builder.setCancelable(true)
                .setTitle(getString(StringIds.no_pdf_viewer_title))
                .setMessage(HtmlCompat.fromHtml(getString(StringIds.no_pdf_viewer_message), 0))
                .setPositiveButton(StringIds.install_pdf_viewer) { dialog, _ ->
                    openPlayStore()
                    dialog.dismiss()
                }
                .setNegativeButton(StringIds.cancel_install) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
    }

    fun showErrorDialog(title: String?, message: String?) {
        // Dismisses the progress dialog first so that only the error dialog remains; the close
        // button dismisses it again.
        this.dismiss()

        AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
                .setCancelable(true)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(StringIds.error_close) { dialog, _ ->
                    this@DocumentPDFDialogFragment.dismiss()
                    dialog.dismiss()
                }.show()
    }

    // Example: percent 25 with total 2000000 sets the bar to 25, appends "%" to the formatted
    // percent and shows the sizes of 500000 and 2000000. A total of 0 updates only the bar and the
    // percent text.
    override fun onProgress(percent: Int, total: Long) {
        // A negative total means the size is unknown
        if (total < 0) {
            progressBar!!.isIndeterminate = true
            statusText!!.setText(StringIds.download_in_progress)
        } else {
            progressBar!!.isIndeterminate = false
            progressBar!!.progress = percent

            percentText!!.text = String.format(Locale.FRENCH, getString(StringIds.download_progress_percent), percent) + "%"
            if (total != 0L) {
                // Multiplying before dividing keeps the Long result exact enough; dividing first
                // would make any percent below 100 give 0.
                val current = total * percent / 100
                statusText!!.text = String.format(Locale.FRENCH, getString(StringIds.bill_bill_download_progress), CommonUtils.formatFileSize(current), CommonUtils.formatFileSize(total))
            }
        }
    }

    // Only an ErableException supplies user text. Any other error, or null, leaves both strings
    // null, so the dialog shows only its close button.
    private fun showError(throwable: Throwable?) {
        var message:String? = null
        var subTitle: String? = null
        val error = throwable
        if (error is ErableException) {
            message = error.userMessage
            subTitle = error.userSubMessage
        }
        // The user message becomes the dialog title and the sub-message becomes its body.
        showErrorDialog(message, subTitle)
    }

    // A null result or an empty decrypted path just dismisses the dialog without opening anything.
    fun openPdf(data: CorePDF?) {

        AppLogger.verbose(TAG, "Pdf $data")
        return if (null != data && !TextUtils.isEmpty(data.decryptedPdfPath)) {
            try {
                this.dismiss()

                val intent = this.createOpenPdfIntent(data.decryptedPdfPath)
                startActivity(intent)

            } catch (e: ActivityNotFoundException) {
                AppLogger.error(TAG, "ActivityNotFound", e)
                // Raised when no installed app handles application/pdf.
                this@DocumentPDFDialogFragment.showRetryDialog()
            }
        } else {
            this@DocumentPDFDialogFragment.dismiss()
        }
    }

    companion object {
        private const val TAG = "DocumentPDFDialogFragment"
        const val EXTRA_URL = "url"

        /**
         * Dismisses any dialog already shown under TAG so that only one download dialog is
         * visible. A null URL reaches onStart and shows the missing-document error.
         */
        fun show(activity: FragmentActivity, url:String?) {
            activity.supportFragmentManager.findFragmentByTag(TAG)?.apply {
                (this as DocumentPDFDialogFragment).dismiss()
            }
            val fragment = DocumentPDFDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(EXTRA_URL, url)
            }
            fragment.show(activity.supportFragmentManager, TAG)
        }
    }
}
