package com.orange.labs.speedtestui.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.orange.orangeetmoi.R

/**
 * Explains how to read a speed test result: latency, download and upload rates.
 */
class TestResultInformationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.st_activity_result_information)
        setTitle(R.string.st_result_information_title)
    }
}
