package fenravan.local.server;

import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;

import app.log.LogHelper;
import app.spool.KpiSpooler;
import app.spool.SpoolerListener;

public class SpoolListener implements SpoolerListener {

    public final KpiSpooler spooler;

    public SpoolListener(KpiSpooler spooler) {
        this.spooler = spooler;
    }

    @Override
    public void onStarted() {
        LogHelper.verbose("V3D-EQ-MANAGER", "No data to spool");
    }

    @Override
    public void onSuccess() {
        LogHelper.verbose("V3D-EQ-MANAGER", "All data has been spooled");
    }

    @Override
    public void onTechnicalError(EQTechnicalException e) {
        LogHelper.verbose("V3D-EQ-MANAGER", "Failed to spool data " + e.getCodeError());
    }

    @Override
    public void onFunctionalError(EQFunctionalException e) {
        LogHelper.verbose("V3D-EQ-MANAGER", "Failed to spool data " + e.getCodeError());
    }

    public void flush() {
        spooler.sendAllKpis(this, true);
    }
}
