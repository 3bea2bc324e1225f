/*
 * Picks the store for a type name. The questionnaire type gets a JsonEventStore over a JSON file,
 * and every other type gets a PrefsStore over its own preferences file. For the first branch to
 * compile, JsonEventStore must be a PrefsStore.
 */
package prefs2;

import android.content.Context;

import com.v3d.zalveren.internal.services.event.questionnaire.followup.FollowUpEldaTixWrapper;
import com.v3d.zalveren.internal.services.netstat.JsonFileStore;

import eldatix.FileStore;
import eldatix.JsonEventStore;

public class StoreFactory {
    public PrefsStore createStore(Context context, String type) {
        // A switch on a String throws NullPointerException when the type is null, so callers must
        // pass a name.
        switch (type) {
            case "event_questionnaire_manager": {
                JsonFileStore<FollowUpEldaTixWrapper> jsonStore = new JsonFileStore<>(context, "com.v3d.zalveren.persister_follow_up_event_questionnaires.json");

                return new JsonEventStore(new FileStore(jsonStore));
            }
            default: {

                // Each type gets its own private preferences file.
                return new PrefsStore(context.getSharedPreferences("com.v3d.vallelix.MANAGER-" + type, Context.MODE_PRIVATE));
            }
        }
    }

}
