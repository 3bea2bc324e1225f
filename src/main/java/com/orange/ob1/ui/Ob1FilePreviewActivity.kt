/*
 * Hosts an Ob1FilePreviewFragment that previews one attachment file, passing the launching
 * intent's extras to it as fragment arguments. getIntent builds that intent with the attachment
 * index and the File, and the fragment reads them back under the same keys.
 */
package com.orange.ob1.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import java.io.File

class Ob1FilePreviewActivity : AppCompatActivity() {
    private var mFragment: Fragment? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ob1_activity_file_preview)
        setTitle(R.string.ob1_preview_title)

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, so it is looked up by tag instead of being added a second time.
        if (savedInstanceState == null) {
            mFragment = this.onCreatePane()
            val fragment = mFragment
            if (fragment != null) {
                fragment.arguments = Ob1CoreUIUtils.intentToFragmentArguments(intent)
                val tx = supportFragmentManager.beginTransaction()
                tx.add(R.id.root_container, fragment, Ob1FilePreviewFragment.TAG)
                tx.commit()
            }
        } else {
            mFragment = supportFragmentManager.findFragmentByTag(Ob1FilePreviewFragment.TAG)
        }
    }

    private fun onCreatePane(): Fragment? {
        return Ob1FilePreviewFragment()
    }

    companion object {
        const val ARG_FILE_UPLOAD = "argFileUpload"
        const val ARG_INDEX_ATTACHMENT = "argIndexAttachment"
        const val FRAGMENT_TAG = "Ob1FilePreviewFragment"

        @JvmStatic
        fun getIntent(context: Context, indexAttachment: Int, file: File): Intent {
            val intent = Intent(context, Ob1FilePreviewActivity::class.java)
            intent.putExtra(ARG_INDEX_ATTACHMENT, indexAttachment)
            intent.putExtra(ARG_FILE_UPLOAD, file)
            return intent
        }
    }
}
