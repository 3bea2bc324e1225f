/*
 * Loads usage definitions from a stored JSON file when one exists and from a bundled raw resource
 * otherwise. It keeps only usages with a visible speedtest and maps condition expressions to a
 * quality level. getInstance supplies one shared instance.
 */
package app.usage;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.orange.labs.mrusagequality.model.Quality;
import com.orange.labs.mrusagequality.model.Usage;
import com.orange.labs.mrusagequality.model.Usages;
import com.orange.labs.mrusagequality.tools.criteriaParser.ComputingWithValueZeroException;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import criteria.CriteriaParser;
import parsing.UsagesParser;
import storage.FileStore;

public class UsageRepository {

    private static final String FILE_CONFIG_JSON = "usages.json";

    public Usages usages = null;
    public Context context;
    public List<Usage> usageList = null;

    public static UsageRepository instance;

    public UsageRepository(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; later calls ignore
     * their context argument and keep the first one.
     */
    public static synchronized UsageRepository getInstance(Context context) {
        if (instance == null) {
            instance = new UsageRepository(context);
        }
        return instance;
    }

    public Usages loadUsages() {
        // Only the stored-file path assigns the usages field.
        if (FileStore.getInstance(getContext()).exists(FILE_CONFIG_JSON)) {
            usages = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create()
                    .fromJson(FileStore.getInstance(getContext()).read(FILE_CONFIG_JSON), Usages.class);
            return usages;
        }
        // Fall back to the bundled raw resource; the result is not cached
        InputStream inputStream = getContext().getResources().openRawResource(UsageResources.usagesJsonResource);
        return UsagesParser.parse(new InputStreamReader(inputStream));
    }


    /**
     * Checks goodCondition first and returns GOOD without evaluating mediumCondition; otherwise it
     * returns MEDIUM if mediumCondition holds and BAD if not. The evaluator receives value,
     * reference and detail in that order, not in the parameter order. A
     * ComputingWithValueZeroException from either check yields NOT_COMPUTED.
     */
    public Quality computeQuality(String goodCondition, String mediumCondition, long detail, long value, long reference) {

        try {
            boolean isGood = CriteriaParser.evaluate(goodCondition, value, reference, detail);
            if (isGood) {
                return Quality.GOOD;
            }
            boolean isMedium = CriteriaParser.evaluate(mediumCondition, value, reference, detail);

            return isGood ? Quality.GOOD : isMedium ? Quality.MEDIUM : Quality.BAD;
        } catch (ComputingWithValueZeroException e) {
            return Quality.NOT_COMPUTED;
        }
    }

    public List<Usage> getVisibleUsages() {
        // A fresh list replaces usageList on each call, so an empty list comes back when nothing
        // loads.
        usageList = new ArrayList<>();
        if (loadUsages() != null) {
            // loadUsages runs again here, so the file or resource is read a second time for the
            // loop.
            for (Usage usage : loadUsages().getUsages()) {
                // Usages without a speedtest are skipped, as are those whose speedtest is not
                // visible.
                if (usage.getSpeedtest() != null && usage.getSpeedtest().isVisible()) {
                    usageList.add(usage);
                }
            }
        } 
        return usageList;
    }

    public final Context getContext() {
        return context;
    }


}
