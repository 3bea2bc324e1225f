package com.v3d.zalveren.internal.scenario.step.ftp

import com.v3d.zalveren.external.EQServiceMode
import com.v3d.zalveren.internal.kpi.base.EQFtpKpi
import ftpclient.FtpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL
import kotlin.concurrent.thread

/**
 * The FTP step's download task reaching the server that the step's URL names.
 */
@RunWith(RobolectricTestRunner::class)
class FtpDownloadTaskTest {

    @Test
    fun theTaskConnectsOnThePortThatTheServerUrlNames() {
        ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { server ->
            thread { server.accept().getOutputStream().write("220 ready\r\n".toByteArray()) }
            val task = FtpDownloadTask(null, EQFtpKpi(EQServiceMode.SSM), null)
            val client = FtpClient()

            task.connect(client, URL("ftp://127.0.0.1:${server.localPort}/file.bin"), 2000)

            assertEquals(server.localPort, client.remotePort)
            client.disconnect()
        }
    }
}
