/*
 * Shows an attachment upload form: a list of chosen files with preview and delete actions, labels
 * for allowed formats, remaining space and remaining file count, and an add-file button.
 * initUploadManager must run first, either called directly or through initWithDefaultParameters,
 * because it assigns the lateinit collaborators that every build step reads. refreshData then
 * rebuilds the file rows through buildAttachments and the labels through buildJustificative.
 * Deleting a row removes it from the manager's attachments list and calls refreshData again.
 * Adding files goes through the dispatcher's dialog, and a preview opens Ob1FilePreviewActivity
 * with the calling activity receiving the result.
 */
package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.ob1.core.file.AttachmentFileType
import com.ob1.core.file.AttachmentsRequirements
import com.ob1.core.file.FileUploadIntentDispatcher
import com.ob1.core.file.FilesUploadManager
import com.orange.ob1.R
import com.orange.ob1.utils.setSafeOnClickListener

/**
 * Offers a standard layout to display justificative requirements and selected files so user can remove or add others
 */
class Ob1UploadForm : LinearLayout {

    lateinit var tvRequirements: TextView
        private set
    lateinit var tvFormats: TextView
        private set
    lateinit var llAttachments: LinearLayout
        private set

    lateinit var tvFreespace: TextView
        private set
    lateinit var tvAddfilesLeft: TextView
        private set
    lateinit var btAddfile: Button
        private set

    /**
     * These stay unset until initUploadManager runs, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var filesUploadManager: FilesUploadManager
    lateinit var attachmentsRequirements: AttachmentsRequirements
    lateinit var callingActivity: AppCompatActivity
    lateinit var fileUploadIntentDispatcher: FileUploadIntentDispatcher

    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initLayout(context)
    }

    /**
     * Fills the format, space and file-count labels from the requirements and the manager's
     * current totals. Only an explicit false for canAdd hides them, so null behaves like true.
     */
    private fun buildJustificative(canAdd: Boolean? = true) {
        val totalSize = filesUploadManager.getTotalSize()
        val numFiles = filesUploadManager.getNumFiles()

        // Update requirements label
        tvFormats.text = context.resources.getString(R.string.ob1_upload_formats, attachmentsRequirements.fileTypes.joinToString())
        // With nothing attached the label shows the full allowance, otherwise the space that
        // remains. Integer division by 1000000 truncates, so a limit of 5,500,000 with 2,000,000
        // used shows 3 of 5.
        if (totalSize == 0) {
            tvFreespace.text = context.resources.getString(R.string.ob1_upload_space, attachmentsRequirements.getSize() / 1000000)
        } else {
            tvFreespace.text = context.resources.getString(R.string.ob1_upload_left_space, (attachmentsRequirements.getSize() - totalSize) / 1000000, attachmentsRequirements.getSize() / 1000000)
        }
        // The remaining count is maxNumber minus numFiles, so with 5 allowed and 2 attached the
        // label shows 3.
        if (numFiles == 0) {
            tvAddfilesLeft.text = context.resources.getString(R.string.ob1_upload_numfiles, attachmentsRequirements.maxNumber)
        } else {
            tvAddfilesLeft.text = context.resources.getString(R.string.ob1_upload_left_numfiles, attachmentsRequirements.maxNumber - numFiles)
        }

        if (false == canAdd) {
            tvFormats.visibility = View.GONE
            tvFreespace.visibility = View.GONE
            tvAddfilesLeft.visibility = View.GONE
        } else {
            tvFormats.visibility = View.VISIBLE
            tvFreespace.visibility = View.VISIBLE
            tvAddfilesLeft.visibility = View.VISIBLE
        }
    }

    /**
     * Inflates the layout into this view and binds the child views. Both constructors call it, so
     * the view fields are set before any other method runs.
     */
    private fun initLayout(context: Context) {
        //Inflate view with XML file
        val view = LayoutInflater.from(context).inflate(R.layout.ob1_upload_form_layout, this, true)
        tvRequirements = view.findViewById(R.id.ob1_upload_form_layout_tv_requirements)
        tvFormats = view.findViewById(R.id.ob1_upload_form_layout_tv_formats)
        llAttachments = view.findViewById(R.id.ob1_upload_form_layout_ll_files)
        tvFreespace = view.findViewById(R.id.ob1_upload_form_layout_tv_freespace)
        tvAddfilesLeft = view.findViewById(R.id.ob1_upload_form_layout_tv_addfiles_left)
        btAddfile = view.findViewById(R.id.ob1_upload_form_layout_bt_addfile)
        this.isFocusable = true
    }

    /**
     * Rebuilds every file row from scratch and decides whether the add button is enabled. A null
     * canAdd counts as true, and reaching maxNumber attachments forces adding off whatever the
     * caller passed.
     */
    fun buildAttachments(canAdd: Boolean? = true) {
        llAttachments.removeAllViews()
        llAttachments.visibility = View.GONE
        btAddfile.isEnabled = attachmentsRequirements.getSize() != 0 && attachmentsRequirements.maxNumber != 0
        var canAttach = canAdd ?: true
        // Check attachment pre-conditions
        if (attachmentsRequirements.maxNumber <= filesUploadManager.attachments.size) {
            // No more file can be attached
            canAttach = false
        }

        // Create attachment form items
        if (filesUploadManager.attachments.isNotEmpty()) {
            llAttachments.visibility = View.VISIBLE
            val context = context
            val inflater = LayoutInflater.from(context)
            var index = 0
            var fileSize = 0
            val iterator = filesUploadManager.attachments.iterator()
            while (iterator.hasNext()) {
                val attachment = iterator.next()
                // Each row captures this index for its click handlers. It matches the list index
                // only because every delete rebuilds all rows.
                val position = index
                // The row is inflated with llAttachments as parent but not attached, so it gets
                // LinearLayout.LayoutParams and the cast below holds before addView.
                val item = inflater.inflate(R.layout.common_upload_item, llAttachments, false) as Ob1UploadListItem
                item.tvFilename.text = attachment.displayName
                item.tvSize.text = FileUploadIntentDispatcher.SIZE_FORMATER.format(attachment.file.length())
                // Items after already accumulated file content get a top margin
                if (fileSize > 0) {
                    val layoutParams = item.layoutParams as LinearLayout.LayoutParams
                    layoutParams.topMargin = context.resources.getDimension(R.dimen.ob1_dimen_15).toInt()
                }
                fileSize += attachment.file.length().toInt()

                // Add onclick listeners
                // On PDF, do not allow to preview but only remove
                if ("application/pdf" != attachment.mediaType) {
                    item.setSafeOnClickListener {
                        callingActivity.startActivityForResult(Ob1FilePreviewActivity.getIntent(context, position, attachment.file), 103)
                    }
                }
                // If position 0 of three files is removed, the rebuild renumbers the former second
                // file to position 0, which keeps later deletes aligned with the list.
                item.ivDelete.setSafeOnClickListener {
                    filesUploadManager.attachments.removeAt(position)
                    // Refresh keeps the canAdd this form was built with.
                    refreshData(canAdd)
                }

                llAttachments.addView(item)
                index++
            }
        }

        // Manage last view item
        if (canAttach) {
            // Allow one addfile
            btAddfile.isEnabled = true
            btAddfile.setSafeOnClickListener {
                fileUploadIntentDispatcher.showDialog()
            }
        } else {
            // No more can be added
            btAddfile.isEnabled = false
        }
    }

    /**
     * Stores the collaborators, hands the manager and requirements to the dispatcher, and then
     * draws the form. It must precede any other public method call on this view.
     */
    fun initUploadManager(pFilesUploadManager: FilesUploadManager,
                          pFileUploadIntentDispatcher: FileUploadIntentDispatcher,
                          pAttachmentsRequirements: AttachmentsRequirements,
                          pCallingActivity: AppCompatActivity,
                          canAdd: Boolean? = true) {
        filesUploadManager = pFilesUploadManager
        fileUploadIntentDispatcher = pFileUploadIntentDispatcher
        attachmentsRequirements = pAttachmentsRequirements
        callingActivity = pCallingActivity
        fileUploadIntentDispatcher.setUploadManager(filesUploadManager)
        fileUploadIntentDispatcher.setAttachmentsRequirements(attachmentsRequirements)

        refreshData(canAdd)
    }

    /**
     * Allow display, generation of file to upload, add and remove without any configuration work
     */
    fun initWithDefaultParameters(pCallingActivity: AppCompatActivity, appId: String) {
        // Creates a new manager and a requirements object listing every AttachmentFileType value,
        // then delegates to initUploadManager with canAdd left at its default of true.
        val myPushUploadManager = FilesUploadManager()

        // Create default parameters accepting every file type
        val allTypes = ArrayList<AttachmentFileType>()
        allTypes.addAll(AttachmentFileType.values())
        val applicationRequirements = AttachmentsRequirements(0, 3, 0, 5, allTypes)

        // Set upload manager
        initUploadManager(myPushUploadManager, FileUploadIntentDispatcher(pCallingActivity, appId), applicationRequirements, pCallingActivity)
    }

    /**
     * Refresh display
     */
    fun refreshData(canAdd: Boolean? = true) {
        // Rows are built before labels. Both read the same manager state, so the labels match the
        // list just drawn.
        buildAttachments(canAdd)
        buildJustificative(canAdd)
    }

}
