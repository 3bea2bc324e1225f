/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): the screen that shows the consent
 * preferences on a TV: the purposes list of app/consent2 (PurposeListAdapter on ConsentViewModel),
 * one switch per purpose and the bulk switch; the choices are stored when the user leaves it.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk.vendors.ctv

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.consent2.ConsentViewModel
import app.consent2.PurposeListAdapter
import app.consent2.PurposeListener
import io.didomi.sdk.Didomi
import io.didomi.sdk.PreferencesDialogFragment
import io.didomi.sdk.Purpose

class TVPreferencesDialogActivity : AppCompatActivity() {

    private lateinit var model: ConsentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = PreferencesDialogFragment.createModel(this, Didomi.getInstance())
        val adapter = PurposeListAdapter(model)
        adapter.purposeCallback = object : PurposeListener<Purpose> {
            override fun onNavigateBack() = finish()

            override fun onItemSelected(item: Purpose) {}

            override fun onItemSwitchChanged(item: Purpose, enabled: Boolean) {
                model.setPurposeConsent(item, enabled)
                adapter.notifyPurposeChanged(item)
            }

            override fun onCheckedChanged(isChecked: Boolean) {
                model.setAllPurposesConsent(isChecked)
                adapter.notifyPurposeItemsChanged()
            }
        }
        setContentView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@TVPreferencesDialogActivity)
            this.adapter = adapter
        })
    }

    override fun finish() {
        Didomi.getInstance().saveUserChoices(model.A2())
        Didomi.getInstance().hidePreferences()
        super.finish()
    }
}
