/*
 * Drives periodic cell-info refreshes for a CellInformationMonitor: a Timer fires every second,
 * and each tick asks for new cell data, which is handled on a private single-thread executor and
 * passed to submitCellInfos. startTimer and stopTimer share one lock, so only one timer runs at a
 * time and a stopped one can be restarted. With a null CellInformationMonitor the ticks still run
 * but their results go nowhere.
 */
package radio.information

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.CellInfo
import android.telephony.TelephonyManager
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import app.log.LogHelper
import androidx.core.content.ContextCompat
import telephony.RadioStateHelper

class MobileDataMonitor(
    context: Context,
    private val telephonyManager: TelephonyManager,
    private val radioInformationManager: CellInformationMonitor?
) : ContextWrapper(context) {

    private var timer: Timer? = null

    private var timerTask: TimerTask? = null

    /**
     * Single thread, so scan replies and polls are handled one at a time in the order they are
     * queued.
     */
    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()

    fun forceRadioUpdate() {
        LogHelper.verbose("RadioPhoneStateListener", "forceRadioUpdate")

        // On API 29+, when ACCESS_FINE_LOCATION is granted, a fresh scan is requested.
        // Otherwise it falls back to a polled getAllCellInfo when ACCESS_COARSE_LOCATION is
        // granted. In every other case nothing happens.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The reply arrives on executorService; network type, signal strength and service
            // state are read when it arrives, not when the request was made.
            telephonyManager.requestCellInfoUpdate(executorService,
                object : TelephonyManager.CellInfoCallback() {

                    override fun onCellInfo(cellInfos: List<CellInfo>) {
                        // Checked again on delivery, so a permission revoked after the request
                        // leaves the result unused.
                        if (ContextCompat.checkSelfPermission(
                                this@MobileDataMonitor,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            radioInformationManager?.submitCellInfos(
                                cellInfos = cellInfos,
                                networkType = RadioStateHelper.getNetworkType(
                                    this@MobileDataMonitor, telephonyManager
                                ),
                                signalStrength = RadioStateHelper.getSignalStrength(telephonyManager),
                                serviceState = RadioStateHelper.getServiceState(
                                    this@MobileDataMonitor,
                                    telephonyManager,
                                    radioInformationManager
                                )
                            )
                        }
                    }
                }
            )
        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Polling runs on this executor, not the timer thread, and then queues its result on
            // the monitor's own executor.
            executorService.submit {
                pollCellInfo(this)
            }
        }
    }

    @Synchronized
    fun startTimer(): Boolean {
        // Returns true only when it created a new timer; a call while one is running returns false
        // and schedules nothing.
        if (timer == null) {
            timer = Timer(MobileDataMonitor::class.java.getSimpleName())
            timerTask = ForceUpdateTask(this)

            // First tick is immediate, then one every 1000 ms at a fixed rate, each on the timer's
            // own thread.
            timer?.scheduleAtFixedRate(timerTask, 0L, 1000L)

            return true
        }

        return false
    }

    @Synchronized
    fun stopTimer() {
        // Cancels and clears both the task and the timer so startTimer can build a new one; does
        // nothing when no timer exists.
        timer?.let { timer ->
            timerTask?.let { timerTask ->
                timerTask.cancel()
                this.timerTask = null
            }
            timer.cancel()
            this.timer = null
        }
    }

    class ForceUpdateTask(private val radioInformationProviderTimer: MobileDataMonitor) : TimerTask() {

        override fun run() {
            radioInformationProviderTimer.forceRadioUpdate()
        }
    }

    companion object {
        /**
         * getAllCellInfo may return null, which submitCellInfos treats as an empty list; the
         * permission is rechecked because this runs later than the check in forceRadioUpdate.
         */
        fun pollCellInfo(monitor: MobileDataMonitor) {
            if (ContextCompat.checkSelfPermission(monitor,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                monitor.radioInformationManager?.let {
                    it.submitCellInfos(
                        cellInfos = monitor.telephonyManager
                            .getAllCellInfo(),
                        networkType = RadioStateHelper.getNetworkType(
                            monitor, monitor.telephonyManager
                        ),
                        signalStrength = RadioStateHelper.getSignalStrength(monitor.telephonyManager),
                        serviceState = RadioStateHelper.getServiceState(
                            monitor,
                            monitor.telephonyManager,
                            monitor.radioInformationManager
                        )
                    )
                }
            }
        }
    }
}
