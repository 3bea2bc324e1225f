/*
 * Contract for building a ReportSender from a context and a configuration object.
 */
package app.report.send;

import android.content.Context;

public interface SenderFactory {
    ReportSender create(Context context, com.v3d.acra.g.a_2 config);
}
