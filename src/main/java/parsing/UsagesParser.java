package parsing;

import com.google.gson.GsonBuilder;
import com.orange.labs.mrusagequality.model.Usages;

import java.io.Reader;

/**
 * Reads the usages configuration (JSON) the same way as a stored copy is read.
 */
public final class UsagesParser {

    private UsagesParser() {
    }

    public static Usages parse(Reader reader) {
        return new GsonBuilder()
                .disableHtmlEscaping()
                .create()
                .fromJson(reader, Usages.class);
    }
}
