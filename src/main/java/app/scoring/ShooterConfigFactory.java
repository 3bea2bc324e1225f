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
        // An ArrayList (or null) is stored as given, not copied; any other List is copied into
        // a new ArrayList.
        return new ShooterConfig(
                host,
                url,
                urlList == null || urlList instanceof ArrayList ? (ArrayList<URL>)urlList : new ArrayList<>(urlList),
                stepId,
                eqService,
                config
        );
    }
}
