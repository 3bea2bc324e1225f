/*
 * Copies device, SIM, cell and Wi-Fi fields from an MRSystemCapture into one flat serializable
 * object. Each group is copied only when its section of the capture is non-null, so a missing
 * section leaves that group's fields null.
 */
package com.orange.labs.speedtestcore.model.test

import com.orange.labs.mrnetworkcore.itf.MRSystemCapture
import java.io.Serializable

/**
 * Internal model associated with captures results retrieved from SDK
 *
 */
class TestCapture : Serializable {
    // OS level
    var tac: String? = null
    var osVersion: String? = null
    var hardwareVersion: String? = null

    // OEM SIM
    var userMnc: Int? = null
    var userMcc: Int? = null

    // Cell
    var cellMnc: Int? = null
    var cellMcc: Int? = null
    var cellId: Int? = null
    var lac: Int? = null

    // WiFi
    var bssid: String? = null
    var ssid: String? = null

    //Signal
    var signalStrength : String? = null

    /**
     * Fields inside a present section are copied as they are, so each may still be null on its
     * own. signalStrength is never set here and stays null unless it is assigned afterwards.
     */
    constructor(systemCapture: MRSystemCapture) {
        if (systemCapture.device != null) {
            this.tac = systemCapture.device.tac
            this.osVersion = systemCapture.device.osVersion
            this.hardwareVersion = systemCapture.device.hardwareVersion
        }

        if (systemCapture.telephony != null) {
            this.userMnc = systemCapture.telephony.userMnc
            this.userMcc = systemCapture.telephony.userMcc
            this.cellMnc = systemCapture.telephony.cellMnc
            this.cellMcc = systemCapture.telephony.cellMcc
            this.cellId = systemCapture.telephony.cellId
            this.lac = systemCapture.telephony.lac
        }

        if (systemCapture.wifi != null) {
            this.bssid = systemCapture.wifi.bssid
            this.ssid = systemCapture.wifi.ssid
        }
    }
}
