package app.prefs.xml;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Read-only view of a preference file written in the shared preferences XML format
 * (&lt;map&gt; of &lt;string&gt;, &lt;int&gt;, &lt;boolean&gt;, ... entries) kept at
 * files/&lt;folder&gt;/&lt;name&gt;.xml of the app.
 */
public class XmlSharedPreferences {

    private final File file;
    private Map<String, String> values;

    public XmlSharedPreferences(Context context, String folder, String name) {
        this.file = new File(new File(context.getFilesDir(), folder), name + ".xml");
    }

    public boolean fileExists() {
        return file.isFile();
    }

    public String getString(String key, String defValue) {
        String value = load().get(key);
        return value != null ? value : defValue;
    }

    public int getInt(String key, int defValue) {
        String value = load().get(key);
        try {
            return value != null ? Integer.parseInt(value) : defValue;
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = load().get(key);
        return value != null ? Boolean.parseBoolean(value) : defValue;
    }

    private synchronized Map<String, String> load() {
        if (values == null) {
            values = new HashMap<>();
            if (fileExists()) {
                try (InputStream in = new FileInputStream(file)) {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(in, "UTF-8");
                    for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                        if (event != XmlPullParser.START_TAG || parser.getDepth() != 2) {
                            continue;
                        }
                        String key = parser.getAttributeValue(null, "name");
                        String value = parser.getAttributeValue(null, "value");
                        if ("string".equals(parser.getName())) {
                            value = parser.nextText();
                        }
                        if (key != null && value != null) {
                            values.put(key, value);
                        }
                    }
                } catch (Exception e) {
                    values.clear();
                }
            }
        }
        return values;
    }
}
