package app.scoring;

import com.v3d.zalveren.external.EQService;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShooterConfigFactory {
    public ShooterConfig createConfig(
            String host,
            URL url,
            List<URL> urlList,
            Integer stepId,
            EQService eqService,
            HashMap<String, String> config

    ) {
        // The cast throws ClassCastException unless urlList is an ArrayList; the list is stored as
        // given, not copied.
        return new ShooterConfig(
                host,
                url,
                (ArrayList<URL>)urlList,
                stepId,
                eqService,
                config
        );
    }
}
