/*
 * Contract for sending one b_2 report with a context; send may throw e_2.
 */
package app.report.send;

import android.content.Context;

import com.v3d.acra.f.b_2;

public interface ReportSender {
    void send(Context context, b_2 report) throws com.v3d.acra.sender.e_2;
}
