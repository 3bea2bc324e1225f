/*
 * Builds each ReportSender as an a_2 constructed from the configuration's c() and f() values.
 */
package app.report.send;

import android.content.Context;

public class SenderFactoryImpl implements SenderFactory {

    @Override
    public ReportSender create(Context context, com.v3d.acra.g.a_2 config) {
        return new com.v3d.acra.sender.a_2(config.c(), config.f());
    }
}
