package com.ob1.core.file

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.orange.ob1.R
import com.orange.ob1.databinding.Ob1AttachmentsDialogBinding
import java.util.Locale

/**
 * Lets the user pick a file to attach (camera, gallery or PDF) for the given activity, and hands
 * the picked file to the upload manager, checked against the attachments requirements.
 */
class FileUploadIntentDispatcher(private val activity: AppCompatActivity, private val appId: String) {

    private var uploadManager: FilesUploadManager? = null
    private var requirements: AttachmentsRequirements? = null

    fun setUploadManager(manager: FilesUploadManager) {
        uploadManager = manager
    }

    fun setAttachmentsRequirements(attachmentsRequirements: AttachmentsRequirements) {
        requirements = attachmentsRequirements
    }

    /**
     * Shows the choice of source; each choice starts the matching picker for a result.
     */
    fun showDialog() {
        val binding = Ob1AttachmentsDialogBinding.inflate(LayoutInflater.from(activity))
        val dialog = AlertDialog.Builder(activity).setView(binding.root).create()
        val req = requirements
        binding.ob1AttachmentsDialogPdf.visibility =
            if (req == null || req.isPdf()) android.view.View.VISIBLE else android.view.View.GONE
        binding.ob1AttachmentsDialogCamera.setOnClickListener {
            dialog.dismiss()
            val manager = uploadManager ?: return@setOnClickListener
            manager.currentMime = MIME_IMAGE
            manager.createImageFile(activity)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, manager.currentPhotoUri)
            activity.startActivityForResult(intent, REQUEST_CAMERA)
        }
        binding.ob1AttachmentsDialogGallery.setOnClickListener {
            dialog.dismiss()
            pick(MIME_IMAGE)
        }
        binding.ob1AttachmentsDialogPdf.setOnClickListener {
            dialog.dismiss()
            pick(MIME_PDF)
        }
        binding.ob1AttachmentsDialogCancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun pick(mime: String) {
        uploadManager?.currentMime = mime
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType(mime).addCategory(Intent.CATEGORY_OPENABLE)
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK)
    }

    /**
     * Adds the file that a picker returned, or drops the one the preview deleted; answers whether
     * the result was one of this dispatcher's requests.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // The file preview (request 103 in Ob1UploadForm) answers its delete button with the
        // attachment's index as result code; back leaves RESULT_OK.
        if (requestCode == 103) {
            uploadManager?.attachments?.let { if (resultCode in it.indices) it.removeAt(resultCode) }
            return true
        }
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_PICK) return false
        val manager = uploadManager ?: return true
        if (resultCode != Activity.RESULT_OK) return true
        val uri = (if (requestCode == REQUEST_CAMERA) manager.currentPhotoUri else data?.data) ?: return true
        try {
            manager.addFile(uri, requirements, activity)
        } catch (e: InvalidTypeException) {
            Toast.makeText(activity, activity.getString(R.string.ob1_upload_formats, requirements?.fileTypes?.joinToString()), Toast.LENGTH_LONG).show()
        } catch (e: InvalidSizeException) {
            Toast.makeText(activity, activity.getString(R.string.ob1_upload_space, (requirements?.getSize() ?: 0) / 1000000), Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Toast.makeText(activity, e.message ?: appId, Toast.LENGTH_LONG).show()
        }
        return true
    }

    /** Sizes of attached files as shown to the user. */
    class SizeFormatter {
        fun format(bytes: Long): String = when {
            bytes >= 1000000 -> String.format(Locale.FRANCE, "%.1f Mo", bytes / 1000000.0)
            bytes >= 1000 -> String.format(Locale.FRANCE, "%d Ko", bytes / 1000)
            else -> String.format(Locale.FRANCE, "%d o", bytes)
        }
    }

    companion object {
        const val REQUEST_CAMERA = 101
        const val REQUEST_PICK = 102
        private const val MIME_IMAGE = "image/*"
        private const val MIME_PDF = "application/pdf"

        @JvmField
        val SIZE_FORMATER = SizeFormatter()
    }
}
