/*
 * Builds a new ShooterKpiPart from a ShooterConfig's volume, socket count, host and port, plus the
 * given end id and termination code.
 */
package app.scoring;

import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;

public class KpiPartFactory {
    public ShooterKpiPart createKpiPart(ShooterConfig config, String terminationCode, int endId) {
        ShooterKpiPart part = new ShooterKpiPart();
        part.setEndId(endId);
        part.setTerminaisonCode(terminationCode);
        part.setSize(config.getVolume());
        part.setNumberSocketsConfiguration(config.getSocketCount());
        part.setUrl(config.getHost());
        part.setPort(config.getPort());
        // Direction code is 2 when incoming, otherwise 1.
        part.setDirection(config.isIncoming() ? 2 : 1);
        return part;
    }
}
