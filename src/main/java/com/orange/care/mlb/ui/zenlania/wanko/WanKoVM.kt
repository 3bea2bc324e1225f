/*
 * Runs a step-by-step WAN fault diagnosis for a home box and publishes each step through LiveData
 * states that the screen observes. A run starts with getCapabilities, which sets rootState, and
 * then initialize, which goes through checkLb3 or listDiagnosis, then getDiagnosticsState, then
 * openChannel. After that, getEvents polls the box's diagnostic events. Those events either ask
 * the user for input, timed by a countdown, or end in a result. One event starts a reboot wait,
 * which then moves through listDiagnosisAfterReboot and checkServiceStatus. The polling loops
 * share stop flags and CountDownTimers that end them after a fixed time. cid must be set first,
 * because without it every manager call yields null and the run ends in RESULT_NO_ACCESS.
 */
package com.orange.care.mlb.ui.zenlania.wanko

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.UiUtils
import app.managers2.HomelanManagerRegistry
import app.managers2.MlbCommManagerRegistry
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.mlb.business.HomelanManager
import com.orange.care.mlb.business.MlbCommManager
import com.orange.care.mlb.model.CapabilitiesValue
import com.orange.care.mlb.model.DiagnosticsState
import com.orange.care.mlb.model.MlbCommResponse
import com.orange.care.mlb.model.MlbCommResponseAdMessage
import com.orange.care.mlb.model.MlbCommResponseAdReport
import com.orange.care.mlb.model.ServicesStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.net.SocketTimeoutException

class WanKoVM : ViewModel() {

    /**
     * Key used to look up both managers, either directly or through the external id. While it is
     * null, getManager and getHomelanManager return null.
     */
    var cid: String? = null
    var diagnosticCode: String? = null
    /**
     * Holds -1 until the first Requested diagnostics state is seen, and is never reset after that.
     * The two-minute limit in getDiagnosticsState therefore counts from that first sighting,
     * across all of its retries.
     */
    var startTime = -1L
    var reportRequested = false
        private set
    /**
     * Filled only when a type 5 message arrives. checkSsidAfterReboot compares it with the SSID
     * seen after the reboot.
     */
    private var ssidBefore: String? = null
    var userInput: String = ""
    /**
     * Stays -1 until openChannel gets a channel id; getEvents then polls with it.
     */
    var channelId: Int = -1
    /**
     * Ends the getEvents loop once a terminal exit code or the reboot report is seen. A failed
     * fetch also ends the loop, by break, without setting this flag.
     */
    var eventsStopped = false
    private var inputTimer: CountDownTimer? = null
    /**
     * Set by the diagnostics timer after two minutes, or by a final answer inside
     * listDiagnosisAfterReboot. That loop checks the flag again after each call, so a late
     * response cannot overwrite a state the timer already set.
     */
    var rebootLoopStopped = false
    private var rebootTimer: CountDownTimer? = null
    var adMessage: MlbCommResponseAdMessage? = null
        private set
    var adReport: MlbCommResponseAdReport? = null
        private set
    private var diagnosticsTimer: CountDownTimer? = null
    private var serviceStatusTimer: CountDownTimer? = null
    /**
     * Ends checkServiceStatus in the same way as rebootLoopStopped, either through its own
     * two-minute timer or a final answer.
     */
    var serviceLoopStopped = false
    /**
     * Length of the user-input countdown, in seconds. Type 2 and type 4 messages take it from the
     * message's duree field, or 60 if it is absent. Type 5 messages always use 60.
     */
    var duration: Int = 60

    enum class RootUiState {
        NOT_INITIALIZED,
        LB_3,
        NOT_LB_3,
        ERROR
    }

    enum class ReportUiState {
        NOT_INITIALIZED,
        NOTHING,
        NO_ACCESS,
        NO_PROBLEMO,
        CORRECTED
    }

    enum class ConnectWifiUiState {
        WARNING,
        ERROR
    }

    enum class AutodiagUiState {
        NOT_INITIALIZED,
        LIST_DIAGNOSTICS,
        CHECK_LB3,
        AD_MESSAGE_TYPE_1_INFO,
        AD_MESSAGE_TYPE_2_INTERRACT,
        AD_MESSAGE_TYPE_4_INTERRACT,
        AD_MESSAGE_TYPE_5_INTERRACT,
        AD_REPORT_REBOOTING,
        AD_REPORT_REBOOTING_DIFFERENT_SSID,
        RESULT_NO_ACCESS,
        RESULT_CORRECTED,
        RESULT_NO_PROBLEMO,
        FINISH_AND_LAUNCH_ATOL_IF_POSSIBLE
    }

    enum class AutodiagInputBtnState {
        NOT_INITIALIZED,
        DISABLE_USER_INPUT
    }

    /**
     * Set only by getCapabilities. initialize reads it to choose the first step.
     */
    val rootState = MutableLiveData<RootUiState>()
    var wifiState: ConnectWifiUiState = ConnectWifiUiState.WARNING
    val autodiagState = MutableLiveData<AutodiagUiState>()
    /**
     * Elapsed milliseconds of the current input countdown. It counts up from 0 to duration * 1000.
     */
    val countdown    = MutableLiveData<Int>()
    var reportState = ReportUiState.NOT_INITIALIZED
    val inputBtnState = MutableLiveData<AutodiagInputBtnState>()

    init {
        autodiagState.value = AutodiagUiState.NOT_INITIALIZED
        inputBtnState.value = AutodiagInputBtnState.NOT_INITIALIZED
        rootState.value = RootUiState.NOT_INITIALIZED
        countdown.value = 0
    }

    /**
     * Converts cid into the external id that the Homelan registry uses.
     */
    fun getHomelanId(): String? {
        return SessionManager.contractsManager.getMlbExternalId(cid)
    }

    private fun getHomelanManager(): HomelanManager? {
        return getHomelanId()?.let { HomelanManagerRegistry.getHomelanManager(it) }
    }

    /**
     * A null manager gives a null result, and a null result is not a Success, so a missing id
     * reports ERROR the same way a failed call does.
     */
    fun getCapabilities() {
        viewModelScope.launch {
            val result = getHomelanManager()?.getCapabilities()
            if (result is LoadResult.Success) {
                val capa: CapabilitiesValue =
                    result.data
                // Only the exact product class string counts as LB_3. Any other value, including
                // null, gives NOT_LB_3.
                if (capa.productClass == "Elbedex 3") {
                    rootState.value = RootUiState.LB_3
                } else {
                    rootState.value = RootUiState.NOT_LB_3
                }
            } else {
                rootState.value = RootUiState.ERROR
            }
        }
    }

    /**
     * Does nothing outside the two rebooting states. With no Wi-Fi connection it stays in (or
     * returns to) AD_REPORT_REBOOTING. When connected, it resumes the post-reboot checks unless an
     * SSID was captured before the reboot and the current one differs; in that case it shows the
     * different-SSID state and waits to be called again.
     */
    fun checkSsidAfterReboot() {
        if (autodiagState.value == AutodiagUiState.AD_REPORT_REBOOTING ||
            autodiagState.value == AutodiagUiState.AD_REPORT_REBOOTING_DIFFERENT_SSID) {
            if (WanKoUtils.isWifiConnected()) {
                AppLogger.verbose(TAG, "ssid before -> ${ssidBefore}")
                AppLogger.verbose(TAG, "ssid now -> ${WanKoUtils.getWifiSsid()}")
                if (ssidBefore != null) {
                    if (ssidBefore == WanKoUtils.getWifiSsid()) {
                        startRebootWait()
                    } else {
                        autodiagState.value = AutodiagUiState.AD_REPORT_REBOOTING_DIFFERENT_SSID
                    }
                } else {
                    startRebootWait()
                }
            } else {
                autodiagState.value = AutodiagUiState.AD_REPORT_REBOOTING
            }
        }
    }

    fun getManagerCode(): String? {
        return getManager()?.mode
    }

    /**
     * The first branch runs only once, while the state is still NOT_INITIALIZED. A root ERROR goes
     * through checkLb3; any other root state, including NOT_INITIALIZED when getCapabilities has
     * not answered yet, goes straight to listDiagnosis. Later calls made while in a rebooting
     * state re-check Wi-Fi and SSID.
     */
    fun initialize() {
        if (autodiagState.value == AutodiagUiState.NOT_INITIALIZED) {
            if (rootState.value == RootUiState.ERROR) {
                autodiagState.value = AutodiagUiState.CHECK_LB3
                checkLb3()
            } else {
                autodiagState.value = AutodiagUiState.LIST_DIAGNOSTICS
                listDiagnosis()
            }
        }
        if (autodiagState.value == AutodiagUiState.AD_REPORT_REBOOTING_DIFFERENT_SSID ||
            autodiagState.value == AutodiagUiState.AD_REPORT_REBOOTING) {
            checkSsidAfterReboot()
        }
    }

    /**
     * Cancels the seven-minute reboot timer so that it cannot later override the state with
     * RESULT_NO_ACCESS, then starts the post-reboot diagnostics loop.
     */
    fun startRebootWait() {
        autodiagState.value = AutodiagUiState.AD_REPORT_REBOOTING
        rebootTimer?.cancel()
        listDiagnosisAfterReboot()
    }

    /**
     * Sends the result code as a knbCodeRetour parameter. The codes used are KOSI after call
     * failures, KORG after diagnostic answers that stop the run, and **OK once diagnostics have
     * been started.
     */
    private fun trackKnbCode(knbCodeRetour: String) {
        val params = WanKoUtils.buildAnalyticsParams()
        params["knbCodeRetour"] = knbCodeRetour
        AnalyticsManager.sendSelectContent(
            contentType = "lancement_test_wan_ko_elbedex",
            itemId = "execution_test_wan_ko_elbedex",
            itemName = null,
            itemCategory = null,
            params = params,
            cid = cid
        )
    }

    /**
     * Builds the event name from the current message state. For example, pressing oui on a type 4
     * message sends the label autodiag_message_type4_oui_wan_ko_elbedex. Outside the type 2, 4 and
     * 5 states the label stays empty and nothing is sent.
     */
    fun trackButtonClick(btnText: String) {
        val action: String
        val label: String
        when (autodiagState.value) {
            AutodiagUiState.AD_MESSAGE_TYPE_2_INTERRACT -> {
                action = "autodiag_message_type2_wan_ko_elbedex"
                label = "autodiag_message_type2_${btnText}_wan_ko_elbedex"
            }
            AutodiagUiState.AD_MESSAGE_TYPE_4_INTERRACT -> {
                action = "autodiag_message_type4_wan_ko_elbedex"
                label = "autodiag_message_type4_${btnText}_wan_ko_elbedex"
            }
            AutodiagUiState.AD_MESSAGE_TYPE_5_INTERRACT -> {
                action = "autodiag_message_type5_wan_ko_elbedex"
                label = "autodiag_message_type5_${btnText}_wan_ko_elbedex"
            }
            else -> {
                action = ""
                label = action
            }
        }
        if (label.isNotEmpty()) {
            AnalyticsManager.sendSelectContent(
                contentType = action,
                itemId = label,
                itemName = action,
                itemCategory = label,
                params = WanKoUtils.buildAnalyticsParams(),
                cid = cid
            )
        }
    }


    /**
     * Reached when getCapabilities failed. The device info is fetched through the other manager
     * instead: an LB3 ends the flow for the ATOL hand-off, any other product continues to
     * listDiagnosis, and a failed call ends in no access.
     */
    fun checkLb3() {
        viewModelScope.launch {
            val result = getManager()?.getDeviceInfo()
            if (result is LoadResult.Success) {
                if (result.data.status?.productClass == "Elbedex 3") {
                    autodiagState.value = AutodiagUiState.FINISH_AND_LAUNCH_ATOL_IF_POSSIBLE
                } else {
                    autodiagState.value = AutodiagUiState.LIST_DIAGNOSTICS
                    listDiagnosis()
                }
            } else {
                AppLogger.verbose(TAG, "Diagram error -> ERR01 on getDeviceInfo")
                trackKnbCode("KOSI")
                autodiagState.value = AutodiagUiState.RESULT_NO_ACCESS
            }
        }
    }

    /**
     * Any listed error with code 13 ends the run as RESULT_NO_PROBLEMO. When there is no such
     * error, an internetLan entry in status lets the run continue to the diagnostics state check.
     * Anything else ends as RESULT_NO_ACCESS.
     */
    private fun listDiagnosis() {
        viewModelScope.launch {
            val result = getManager()?.listDiagnostics()
            if (result is LoadResult.Success) {
                // WAN KO
                if (result.data.errors?.any { it.error == 13 } == true) {
                    AppLogger.verbose(TAG, "Diagram error -> ERR02")
                    trackKnbCode("KORG")
                    autodiagState.value = AutodiagUiState.RESULT_NO_PROBLEMO
                } else if (result.data.status?.contains("internetLan") == true) {
                    getDiagnosticsState()
                } else {
                    AppLogger.verbose(TAG, "Diagram error -> ERR03")
                    trackKnbCode("KORG")
                    autodiagState.value = AutodiagUiState.RESULT_NO_ACCESS
                }
            } else { // ERROR ON CONNECT
                AppLogger.verbose(TAG, "Diagram error -> ERR01")
                trackKnbCode("KOSI")
                autodiagState.value = AutodiagUiState.RESULT_NO_ACCESS
            }
        }
    }

    /**
     * Polls with a longer timeout until one of three things happens: an answer arrives, a
     * non-timeout failure occurs, or the two-minute diagnostics timer sets the stop flag. Socket
     * timeouts are expected while the box restarts, so they just loop again. Only an answer that
     * contains error 13 moves on to the service status check.
     */
    private fun listDiagnosisAfterReboot() {
        viewModelScope.launch {
            startDiagnosticsTimer()
            rebootLoopStopped = false
            while (!rebootLoopStopped) {
                val result = getManager()?.listDiagnosticsLargeTimeout()
                if (!rebootLoopStopped) {
                    if (result is LoadResult.Success) {
                        // WAN KO
                        if (result.data.errors?.any { it.error == 13 } == true) {
                            // On arrete le timer
                            rebootLoopStopped = true
                            checkServiceStatus()
                        } else {
                            AppLogger.verbose(TAG, "Diagram error -> ERR??")
                            rebootLoopStopped = true
                            autodiagState.value = AutodiagUiState.RESULT_NO_ACCESS
                        }
                    } else if (result is LoadResult.Failure &&
                               result.exception is SocketTimeoutException) {
                        rebootLoopStopped = false
                    } else { // ERROR ON CONNECT
                        AppLogger.verbose(TAG, "Diagram error -> ERR90")
                        rebootLoopStopped = true
                        autodiagState.value = AutodiagUiState.RESULT_NO_ACCESS
                    }
                }
            }
            // Cancelled here as well, so a loop that stopped on an answer does not leave the timer
            // running to fire RESULT_NO_ACCESS later.
            diagnosticsTimer?.cancel()
        }
    }

    private fun startServiceTimer() {
        // Total and interval are equal, so onTick does no work and the timer acts as a single
        // two-minute timeout.
        serviceStatusTimer = object : CountDownTimer(120000, 120000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                serviceLoopStopped = true
                AppLogger.verbose(TAG, "Diagram error -> ERR07")
                autodiagState.value = AutodiagUiState.RESULT_NO_ACCESS
            }
        }.start()
    }

    private fun startDiagnosticsTimer() {
        diagnosticsTimer = object : CountDownTimer(120000, 120000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                rebootLoopStopped = true
                AppLogger.verbose(TAG, "Diagram error -> ERR06")
                autodiagState.value = AutodiagUiState.RESULT_NO_ACCESS
            }
        }.start()
    }

    private fun startRebootTimer() {
        // Seven-minute limit for the box to come back after the reboot report. Only
        // startRebootWait cancels it.
        rebootTimer = object : CountDownTimer(420000, 420000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                AppLogger.verbose(TAG, "Diagram error -> ERR05")
                autodiagState.value = AutodiagUiState.RESULT_NO_ACCESS
            }
        }.start()
    }

    /**
     * Same polling pattern as listDiagnosisAfterReboot, but on the forced service status. An
     * internet status of UNAVAILABLE means no access; any other status counts as corrected.
     * Timeouts retry until the two-minute service timer fires.
     */
    private fun checkServiceStatus() {
        viewModelScope.launch {
            startServiceTimer()
            serviceLoopStopped = false
            while (!serviceLoopStopped) {
                // Goes through the Homelan manager, which is keyed by the external id, not by cid.
                val flow = getHomelanManager()?.getVmServiceStatusForced()
                if (!serviceLoopStopped) {
                    if (flow is LoadResult.Success) {
                        if (flow.data.internet == ServicesStatus.ServiceStatusEnum.UNAVAILABLE) {
                            AppLogger.verbose(TAG, "Diagram error -> ERR??")
                            serviceStatusTimer?.cancel()
                            autodiagState.value = AutodiagUiState.RESULT_NO_ACCESS
                            serviceLoopStopped = true
                        } else {
                            AppLogger.verbose(TAG, "Diagram OK02")
                            serviceStatusTimer?.cancel()
                            autodiagState.value = AutodiagUiState.RESULT_CORRECTED
                            serviceLoopStopped = true
                        }
                    } else if (flow is LoadResult.Failure && flow.exception is SocketTimeoutException) {
                        serviceLoopStopped = false
                    } else { // ERROR ON CONNECT
                        AppLogger.verbose(TAG, "Diagram error -> ERR??")
                        serviceStatusTimer?.cancel()
                        autodiagState.value = AutodiagUiState.RESULT_NO_ACCESS
                        serviceLoopStopped = true
                    }
                }
            }
            serviceStatusTimer?.cancel()
        }
    }

    /**
     * While the box still reports a Requested diagnostic, this cancels it, waits 5 seconds and
     * checks again, until two minutes have passed since startTime. Each retry launches a new
     * coroutine. Any other state, including null, moves on to openChannel.
     */
    private fun getDiagnosticsState() {
        viewModelScope.launch {
            val result = getManager()?.getDiagnosticsState()
            if (result is LoadResult.Success) {
                when (result.data.status?.diagnosticsState) {
                    DiagnosticsState.Requested -> {
                        if (startTime == -1L) {
                            startTime = System.currentTimeMillis()
                        }
                        // 2 minutes
                        if (System.currentTimeMillis() - startTime >= 120_000L) {
                            AppLogger.verbose(TAG, "Diagram error -> ERR04")
                            trackKnbCode("KOSI")
                            autodiagState.value = AutodiagUiState.RESULT_NO_ACCESS
                        } else {
                            val cancelResult = getManager()?.cancelDiagnostics()
                            if (cancelResult is LoadResult.Success) {
                                if (cancelResult.data.status == false) {
                                    AppLogger.verbose(TAG, "Diagram error -> ERR92")
                                    autodiagState.value = AutodiagUiState.RESULT_NO_ACCESS
                                } else {
                                    delay(5000)
                                    getDiagnosticsState()
                                }
                            } else {
                                AppLogger.verbose(TAG, "Diagram error -> ERR92")
                                autodiagState.value = AutodiagUiState.RESULT_NO_ACCESS
                            }
                        }
                    }

                    else -> openChannel()
                }
            } else {
                AppLogger.verbose(TAG, "Diagram error -> ERR91")
                autodiagState.value = AutodiagUiState.RESULT_NO_ACCESS
            }
        }
    }

    /**
     * A channel id must be present before diagnostics are executed, because getEvents uses it for
     * polling. The **OK code is tracked only after the execute call succeeds.
     */
    private fun openChannel() {
        viewModelScope.launch {
            val result = getManager()?.openChannel()
            if (result is LoadResult.Success) {
                val channelOpt = result.data.status?.channelId
                if (channelOpt != null) {
                    channelId = channelOpt
                    val diagnosticsResult = getManager()?.executeDiagnostics()
                    if (diagnosticsResult is LoadResult.Success) {
                        trackKnbCode("**OK")
                        getEvents()
                    } else {
                        AppLogger.verbose(TAG, "Diagram error -> ERR93")
                        autodiagState.value = AutodiagUiState.RESULT_NO_ACCESS
                    }
                } else {
                    AppLogger.verbose(TAG, "Diagram error -> ERR94")
                    autodiagState.value = AutodiagUiState.RESULT_NO_ACCESS
                }
            } else {
                AppLogger.verbose(TAG, "Diagram error -> ERR94")
                autodiagState.value = AutodiagUiState.RESULT_NO_ACCESS
            }
        }
    }

    private fun captureSsid() {
        ssidBefore = WanKoUtils.getWifiSsid()
    }

    /**
     * Each pass fetches events, parses the first one and copies the report onto the manager for
     * getManagerAdReport. The message type is checked first and the report's exit code second.
     * Message states keep the loop polling; exit codes 04, 01, 02, 03 or any other code stop it.
     * When neither a message nor an exit code is found, it simply polls again.
     */
    private fun getEvents() {
        viewModelScope.launch {
            eventsStopped = false
            while (!eventsStopped) {
                val result = getManager()?.getEvents(channelId)
                if (result is LoadResult.Success) {
                    parseAdResponse(result)
                    // Keeps the last report on the shared manager, so that other readers of
                    // getManagerAdReport see it.
                    adReport?.let { getManager()?.adReport = it }
                    if (adMessage?.type == 1) {
                        autodiagState.value = AutodiagUiState.AD_MESSAGE_TYPE_1_INFO
                    } else if (adMessage?.type == 2) {
                        duration = adMessage?.duree ?: 60
                        startInputTimer()
                        autodiagState.value = AutodiagUiState.AD_MESSAGE_TYPE_2_INTERRACT
                    } else if (adMessage?.type == 4) {
                        duration = adMessage?.duree ?: 60
                        startInputTimer()
                        autodiagState.value = AutodiagUiState.AD_MESSAGE_TYPE_4_INTERRACT
                    } else if (adMessage?.type == 5) {
                        // Type 5 ignores duree. It also records the current SSID, so that
                        // checkSsidAfterReboot can later tell whether the phone came back on a
                        // different network.
                        duration = 60
                        startInputTimer()
                        captureSsid()
                        autodiagState.value = AutodiagUiState.AD_MESSAGE_TYPE_5_INTERRACT
                    } else if (with(WanKoUtils) { adReport.isExitCode04() }) {
                        eventsStopped = true
                        autodiagState.value = AutodiagUiState.AD_REPORT_REBOOTING
                        startRebootTimer()
                    } else if (with(WanKoUtils) { adReport.isExitCode01() }) {
                        eventsStopped = true
                        AppLogger.verbose(TAG, "Diagram OK -> OK01")
                        autodiagState.value = AutodiagUiState.RESULT_NO_PROBLEMO
                    } else if (with(WanKoUtils) { adReport.isExitCode02() }) {
                        eventsStopped = true
                        AppLogger.verbose(TAG, "Diagram OK -> OK02")
                        autodiagState.value = AutodiagUiState.RESULT_CORRECTED
                    } else if (with(WanKoUtils) { adReport.isExitCode03() }) {
                        eventsStopped = true
                        AppLogger.verbose(TAG, "Diagram error -> ERR08")
                        autodiagState.value = AutodiagUiState.RESULT_NO_ACCESS
                    } else if (WanKoUtils.isOtherExitCode(adReport)) {
                        eventsStopped = true
                        AppLogger.verbose(TAG, "Diagram error -> ERR09")
                        autodiagState.value = AutodiagUiState.RESULT_NO_ACCESS
                    } else {
                        AppLogger.verbose(TAG, "Do nothing, wait for another get event in 1000ms.")
                    }
                } else { // ERROR ON CONNECT
                    AppLogger.verbose(TAG, "Diagram error -> ERR95")
                    break
                }
            }
        }
    }

    /**
     * Cancels any earlier countdown before starting a new one, so only one timer drives countdown
     * and the default answer.
     */
    private fun startInputTimer() {
        inputTimer?.cancel()
        countdown.value = 0
        val totalDuration = duration * 1000L // en millisecondes
        val interval = 100L // Intervalle entre chaque mise à jour (en millisecondes)

        inputTimer = object : CountDownTimer(totalDuration, interval) {
            override fun onTick(millisUntilFinished: Long) {
                // Mettre à jour la valeur de countdown à chaque appel
                val progressValue = (duration * 1000 - millisUntilFinished).toInt()
                countdown.value = progressValue
            }

            // When the time runs out, this acts as if the user had answered: it tracks par_defaut,
            // disables the buttons and sends non.
            override fun onFinish() {
                // Appelé à la fin du temps imparti
                countdown.value = duration * 1000
                trackButtonClick("par_defaut")
                inputBtnState.value = AutodiagInputBtnState.DISABLE_USER_INPUT
                sendUserInput("non")
                AppLogger.verbose(TAG, "Value wakKoUserInputSecond = $duration")
            }
        }.start()
    }

    /**
     * Stored on the shared manager; getManagerCode reads it back from there.
     */
    fun updateCustomerLocation(customerLocation: String) {
        getManager()?.mode = customerLocation
    }

    /**
     * Stops the countdown and disables the buttons before the request, so a second tap or the
     * timer's own default answer does not send another input. Only a refusal or a failed call
     * changes autodiagState; on success, the running getEvents loop picks up what happens next.
     */
    fun sendUserInput(input: String) {
        inputTimer?.cancel()
        inputBtnState.value = AutodiagInputBtnState.DISABLE_USER_INPUT
        viewModelScope.launch {
            val result = getManager()?.setUserInput(input)
            if (result is LoadResult.Success) {
                if (result.data.status == false) {
                    AppLogger.verbose(TAG, "Diagram error -> ERR96")
                    autodiagState.value = AutodiagUiState.RESULT_NO_ACCESS
                }
            } else {
                AppLogger.verbose(TAG, "Diagram error -> ERR96")
                autodiagState.value = AutodiagUiState.RESULT_NO_ACCESS
            }
        }
    }

    /**
     * Takes the first line with a non-null ndip in the contract that matches cid. Returns an empty
     * string when there is no match or when formatting yields null.
     */
    fun getNdip(): String {
        val home = SessionManager.contractsManager.getContracts()
        val ndip = home?.contractItems
            ?.firstOrNull { it.cid == this@WanKoVM.cid }
            ?.telco
            ?.lineList?.firstOrNull { it.ndip != null }?.ndip ?: ""
        return UiUtils.formatPhoneNumber(ndip) ?: ""
    }

    private fun getManager(): MlbCommManager? {
        return cid?.let { MlbCommManagerRegistry.getMlbCommManager(it) }
    }

    fun getManagerAdReport(): MlbCommResponseAdReport? {
        return getManager()?.adReport
    }

    /**
     * Only the first event is read. Gson returns null for a null string, so an absent attribute
     * clears the field. Malformed JSON is logged and leaves the previous value in place.
     */
    private fun parseAdResponse(result: LoadResult.Success<MlbCommResponse>) {
        val dataObjectAttr = result.data.status?.events.orEmpty().getOrNull(0)?.data?.dataObject

        val adMessageString = dataObjectAttr?.attributes?.adMessage
        try {
            adMessage = Gson().fromJson(adMessageString, MlbCommResponseAdMessage::class.java)
        } catch (jsonSyntaxException: JsonSyntaxException) {
            AppLogger.debug(TAG, "Malformed json ad message -> $jsonSyntaxException")
        }

        val adReportString = dataObjectAttr?.attributes?.adReport
        try {
            adReport = Gson().fromJson(adReportString, MlbCommResponseAdReport::class.java)
        } catch (jsonSyntaxException: JsonSyntaxException) {
            AppLogger.debug(TAG, "Malformed json ad report -> $jsonSyntaxException")
        }
    }

    companion object {
        private const val TAG = "WanKoVM"
    }
}
