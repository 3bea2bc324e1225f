package common.app.core.base.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.orange.orangeetmoi.R

/**
 * An activity that shows one pane (a fragment) in its content frame. The subclass creates the
 * pane; [showPane] puts it on screen once, a recreated activity keeps the one restored.
 */
abstract class PaneActivity : AppCompatActivity() {

    abstract fun onCreatePane(): Fragment

    /** Index of the shown pane, used as its tag. */
    open fun getPaneIndex(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pane_activity)
    }

    fun showPane() {
        val tag = "pane_" + getPaneIndex()
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.pane_activity_container, onCreatePane(), tag)
                .commit()
        }
    }
}
