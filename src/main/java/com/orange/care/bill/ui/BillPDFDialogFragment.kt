/*
 * Shows a progress dialog while a current or old bill PDF is requested through the view model,
 * then opens the downloaded file in an external PDF viewer, or shows an error or update prompt
 * instead. The companion launchers dismiss any dialog already shown under the same tag, put either
 * "bill" or "oldBill" plus "cid" into the arguments, and show a new instance. onStart sends the
 * matching request once and observes the matching LiveData result: Success opens the file and
 * Failure shows an error dialog. Download progress reaches onProgress through a bus listener,
 * which is registered in onResume and unregistered in onPause.
 */
package com.orange.care.bill.ui

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.orange.care.bill.model.OldBill
import com.orange.care.bill.model.PDFInfo
import com.orange.care.billpdf.business.BillPDFViewModel
import com.orange.care.billpdf.model.CorePDF
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import app.core.resources.SpeedTestHolder
import app.core.resources.ViewIds
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import bus.BusProvider
import app.events.DownloadProgressListener
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.CommonUtils
import androidx.core.text.HtmlCompat
import java.io.File
import java.util.Locale

class BillPDFDialogFragment : DialogFragment(), DownloadProgressListener.ProgressListener {

    // --- Bus ---
    private var downloader: DownloadProgressListener? = null
    /**
     * Set on the first onStart so a later stop and start of the same instance sends no second
     * request and adds no second observer; being a plain field, it starts false again in any new
     * instance.
     */
    private var pdfRequested = false

    private val viewModel: BillPDFViewModel by viewModels()



    /* VIEWS */

    private var progressBar: ProgressBar? = null
    private var percentage: TextView? = null
    private var msgProgress: TextView? = null

    /* LIFECYCLE */

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        AppLogger.warning("BillPDFDialogFragment","onCancel")
    }

    /**
     * Inflates the progress layout and keeps its views for onProgress; with max 100 and
     * indeterminate on, the bar spins until a known-size progress event arrives.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val customView = LayoutInflater.from(activity).inflate(LayoutIds.dialog_bill_download, null, false)
        percentage = customView?.findViewById(ViewIds.percentage)
        msgProgress = customView?.findViewById(ViewIds.msg_progress)
        progressBar = customView?.findViewById(ViewIds.progress_bar)
        progressBar?.max = 100
        msgProgress?.setText(StringIds.bill_download_pending)
        progressBar?.isIndeterminate = true

        return AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
            .setTitle(StringIds.bill_download_title)
            .setView(customView)
            .setNegativeButton(StringIds.cancel_button) { dialog, _ -> dialog.onCancelClicked() }
            .create()
    }

    override fun onPause() {
        super.onPause()
        // Unregisters while paused, so progress events do not reach this fragment's views while it
        // is in the background.
        BusProvider.unregister(downloader)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.register(downloader)
    }

    override fun onStart() {
        super.onStart()
        AppLogger.warning("BillPDFDialogFragment","onStart")
        // A new listener is made on each start, and onStart runs before onResume, so the
        // registration in onResume always gets a non-null listener.
        downloader = DownloadProgressListener(this)
        if (pdfRequested) return
        pdfRequested = true

        // The launchers store exactly one of "bill" or "oldBill", either of which may be null;
        // "cid" must be non-null whenever a bill is present, or the !! below throws.
        val billPDFInfo = requireArguments().getSerializable("bill") as PDFInfo?
        val oldBill = requireArguments().getSerializable("oldBill") as OldBill?
        val cid = requireArguments().getString("cid")

        // PDFInfo wins if both are present; if neither is present, an error dialog replaces this
        // one.
        if (billPDFInfo != null) {
            viewModel.requestBillPdf(billPDFInfo, cid!!)
            bindResources()
        } else if (oldBill != null) {
            viewModel.requestOldBillPdf(oldBill, cid!!)
            bindOldResources()
        } else {
            showErrorDialog(getString(StringIds.error_title), getString(StringIds.bill_download_error))
        }
    }

    /**
     * value is a percentage from 0 to 100, and length is the total size in bytes; a negative
     * length returns the bar to the spinning state.
     */
    override fun onProgress(value: Int, length: Long) {
        if (length < 0) {
            // On ne connait pas la taille du fichier à télécharger
            progressBar!!.setIndeterminate(true)
            msgProgress!!.setText(StringIds.bill_download_pending)
        } else {
             progressBar!!.setIndeterminate(false)
             progressBar!!.setProgress(value)
             // Formatted with the French locale, and the "%" sign is appended after formatting.
             percentage!!.setText(String.format(Locale.FRENCH, getString(StringIds.bill_download_progress_percent), value) + "%")
             if (length != 0L) { // Vaut 0L si la taille n'est pas connue.
                 // Int times Long is computed as Long, so large files do not overflow; for
                 // example, value 40 and length 2000000 give 800000 bytes read.
                 val totalReadDone = value * length / 100
                 msgProgress!!.setText(String.format(Locale.FRENCH, getString(StringIds.bill_bill_download_progress), CommonUtils.formatFileSize(totalReadDone), CommonUtils.formatFileSize(length)))
             }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /* INNER FUNC */

    private fun Throwable?.showError() {
        // Any error that is not an ErableException, including null, falls back to the generic
        // download error title and message.
        val userMessage = (this as? ErableException)?.userMessage ?: getString(StringIds.error_title)
        val subErrorMessage = (this as? ErableException)?.userSubMessage ?: getString(StringIds.bill_download_error)
        showErrorDialog(userMessage, subErrorMessage)
    }

    /**
     * A null result or an empty decrypted path closes the dialog without opening anything.
     * Otherwise the dialog is closed first and the viewer is started; if no app can handle the
     * PDF, the update prompt is shown.
     */
    private fun CorePDF?.openPdf() {
        AppLogger.verbose("BillPDFDialogFragment","Pdf $this")
        if (this == null || TextUtils.isEmpty(decryptedPdfPath)) {
            dismiss()
        } else {
            try {
                dismiss()
                startActivity(createPdfViewIntent(decryptedPdfPath))
            } catch (e: ActivityNotFoundException) {
                AppLogger.error("BillPDFDialogFragment", "ActivityNotFound", e)
                showUpdateDialog()
            }
        }
    }

    /**
     * The authority must match a FileProvider declared for the app, or getUriForFile throws. The
     * read-permission flag lets the external viewer open the content URI without storage access.
     */
    fun createPdfViewIntent(path: String?): Intent {
        val context = requireActivity()
        val uri = FileProvider.getUriForFile(
            context,
            SpeedTestHolder.service!!.subtitle + ".fileprovider",
            File(path)
        )
        return Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/pdf")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    /**
     * The message string is rendered as HTML; "update" opens the store and "OK" only closes the
     * prompt.
     */
    private fun showUpdateDialog() {
        AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
            .setCancelable(true)
            .setTitle(getString(StringIds.update_dialog_title))
            .setMessage(HtmlCompat.fromHtml(getString(StringIds.update_dialog_message), 0))
            .setPositiveButton(StringIds.update_button) { dialog, _ -> dialog.onUpdateClicked() }
            .setNegativeButton(StringIds.ok_button) { dialog, _ -> dialog.onOkClicked() }
            .show()
    }

    /**
     * Dismisses the progress dialog first, then shows a separate alert attached to the activity.
     */
    private fun showErrorDialog(title: String?, message: String?) {
        dismiss()
        AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
            .setCancelable(true)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(StringIds.close_button) { dialog, _ -> dialog.onCloseClicked() }
            .show()
    }

    /* ACTIONS */

    private fun DialogInterface.onUpdateClicked() {
        // Inside a DialogInterface extension, a bare dismiss() resolves to the dialog's dismiss,
        // so the qualified receiver is needed to call the fragment's openPlayStore.
        this@BillPDFDialogFragment.openPlayStore()
        dismiss()
    }

    private fun DialogInterface.onOkClicked() {
        dismiss()
    }

    private fun DialogInterface.onCloseClicked() {
        // Closes both the fragment and the error alert; the bare call below targets the alert.
        this@BillPDFDialogFragment.dismiss()
        dismiss()
    }

    private fun DialogInterface.onCancelClicked() {
        dismiss()
    }

    /* RESOURCES */

    private fun bindResources() {
        val fragment = this
        // The observer is tied to the fragment; onStart requests and binds only once per fragment
        // instance, so a restart adds no new request or observer.
        viewModel.billPdfResult.observe(this) { result ->
            when (result) {
                is LoadResult.Success -> with(fragment) { (result.data as CorePDF?).openPdf() }
                is LoadResult.Failure -> with(fragment) { result.exception.showError() }
                is LoadResult.Loading -> Unit
            }
        }
    }

    private fun bindOldResources() {
        val fragment = this
        // Same dispatch as bindResources but for old bills: Success data is cast to CorePDF for
        // openPdf, Failure goes to showError, and Loading is ignored.
        viewModel.oldBillPdfResult.observe(this) { result ->
            when (result) {
                is LoadResult.Success -> with(fragment) { (result.data as CorePDF?).openPdf() }
                is LoadResult.Failure -> with(fragment) { result.exception.showError() }
                is LoadResult.Loading -> Unit
            }
        }
    }

    private fun openPlayStore() {
        // Uses the session context instead of the fragment, which is already dismissed at this
        // point; starting an activity from a non-activity context requires the new-task flag.
        val context = SessionManager.context
        val uri = context.resources.getString(StringIds.play_store_url)
        val playStoreIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(uri)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(playStoreIntent)
        } catch (e: ActivityNotFoundException) {
            AppLogger.error("BillPDFDialogFragment", "No activity found for market", e)
            // If no app can open the store link, a short toast is shown instead.
            Toast.makeText(context, "Impossible de lancer le play store", Toast.LENGTH_SHORT).show()
        }
    }

    /* STATIC LAUNCHERS */

    companion object PdfDialogLauncher {
        /**
         * The fragment tag is shared with showOldBill and with the lookup, so at most one bill
         * dialog is shown at a time.
         */
        fun showBill(activity: FragmentActivity, bill: PDFInfo?, contractId: String?) {
            val former: Fragment? = activity.supportFragmentManager.findFragmentByTag("BillPDFDialogFragment")
            if (former != null) {
                (former as BillPDFDialogFragment).dismiss()
            }
            val dialog = BillPDFDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("bill", bill)
                    putString("cid", contractId)
                }
            }
            dialog.show(activity.supportFragmentManager, "BillPDFDialogFragment")
        }

        /**
         * Same as showBill but stores the old bill under "oldBill", so onStart calls the old-bill
         * request.
         */
        fun showOldBill(activity: FragmentActivity, oldBill: OldBill?, contractId: String?) {
            val former: Fragment? = activity.supportFragmentManager.findFragmentByTag("BillPDFDialogFragment")
            if (former != null) {
                (former as BillPDFDialogFragment).dismiss()
            }
            val dialog = BillPDFDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("oldBill", oldBill)
                    putString("cid", contractId)
                }
            }
            dialog.show(activity.supportFragmentManager, "BillPDFDialogFragment")
        }
    }

}
