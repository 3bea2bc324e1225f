package com.orange.labs.speedtestui.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.usage.UsageRepository
import com.orange.orangeetmoi.R

/**
 * Legend of the usage qualities of a speed test result: for each usage shown with the result, what
 * a good, medium and bad quality means, on wifi or on the mobile network.
 */
class UsagesLegendActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.st_activity_usages_legend)
        val wifi = intent.getBooleanExtra(EXTRA_WIFI, false)
        findViewById<TextView>(R.id.st_legend_title).setText(
            if (wifi) R.string.st_legend_title_wifi else R.string.st_legend_title_mobile
        )
        val container = findViewById<LinearLayout>(R.id.st_legend_list)
        val inflater = LayoutInflater.from(this)
        for (usage in UsageRepository.getInstance(this).getVisibleUsages()) {
            val item = inflater.inflate(R.layout.st_usage_legend_item, container, false)
            item.findViewById<TextView>(R.id.st_legend_usage_name).text = usage.name
            item.findViewById<TextView>(R.id.st_legend_usage_good).text = usage.descriptionGood
            item.findViewById<TextView>(R.id.st_legend_usage_medium).text = usage.descriptionMedium
            item.findViewById<TextView>(R.id.st_legend_usage_bad).text = usage.descriptionBad
            container.addView(item)
        }
    }

    companion object {
        private const val EXTRA_WIFI = "extra_wifi"

        @JvmStatic
        fun createIntent(context: Context?, wifi: Boolean): Intent =
            Intent(context, UsagesLegendActivity::class.java).putExtra(EXTRA_WIFI, wifi)
    }
}
