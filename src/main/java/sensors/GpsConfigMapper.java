package sensors;

import com.v3d.android.library.location.abstracts.Mode;

import app.location.LocationProviderConfiguration;
import vallelix.event.model.TimeoutCondition;

/**
 * Turns the GPS condition of the configuration into the configuration of the shared location
 * provider. The condition carries the enabled flag and, as its timeout, the server GPS mode
 * (1 is the full mode, which asks for precise fixes; any other value uses the low mode).
 */
public class GpsConfigMapper {

    public LocationProviderConfiguration map(TimeoutCondition condition) {
        Mode mode = condition.getTimeout() == 1 ? Mode.HIGH : Mode.LOW;
        return new LocationProviderConfiguration(condition.isUserActivity(), mode);
    }
}
