/*
 * Declares an initialize step and a lookup of PluginService instances, both taking a Context.
 */
package plugin;

import android.content.Context;

import java.util.List;

public interface ServiceProvider {
    void initialize(Context context);

    List<PluginService> getServices(Context context);
}
