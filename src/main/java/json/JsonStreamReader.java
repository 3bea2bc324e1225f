package json;

import android.util.Xml;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Reads an XML document into a JSONObject: attributes and child elements become keys, repeated
 * elements become arrays, an element holding only text becomes its value ("" when empty), and text
 * beside attributes or children is kept under "content". Text values are typed: true/false,
 * integers and decimals become JSON booleans and numbers.
 */
public final class JsonStreamReader {

    private static final String CONTENT = "content";

    private JsonStreamReader() {
    }

    /**
     * @param input   XML stream, read as UTF-8
     * @param renames element names to rename: an element named by a key is stored under the value,
     *                with its original name kept under value + "type" (e.g. &lt;pingtest&gt; becomes
     *                "step" with "steptype":"pingtest"); may be null
     */
    public static JSONObject read(InputStream input, Map<String, String> renames)
            throws XmlPullParserException, IOException, JSONException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(input, "UTF-8");
        JSONObject root = new JSONObject();
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                readElement(parser, root, renames);
            }
            event = parser.next();
        }
        return root;
    }

    /**
     * Reads the element the parser stands on, up to its end tag, into parent.
     */
    private static void readElement(XmlPullParser parser, JSONObject parent, Map<String, String> renames)
            throws XmlPullParserException, IOException, JSONException {
        String name = parser.getName();
        JSONObject element = new JSONObject();
        String renamed = renames != null ? renames.get(name) : null;
        if (renamed != null) {
            element.put(renamed + "type", name);
            name = renamed;
        }
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            element.accumulate(parser.getAttributeName(i), toValue(parser.getAttributeValue(i)));
        }
        StringBuilder text = new StringBuilder();
        int event = parser.next();
        while (event != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                readElement(parser, element, renames);
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document in <" + name + ">");
            }
            event = parser.next();
        }
        String content = text.toString().trim();
        if (element.length() == 0) {
            parent.accumulate(name, content.isEmpty() ? "" : toValue(content));
        } else {
            if (!content.isEmpty()) {
                element.accumulate(CONTENT, toValue(content));
            }
            parent.accumulate(name, element);
        }
    }

    /**
     * "true"/"false" become booleans, plain integers and decimals become numbers; other text, and
     * numbers with a leading zero such as "007", stay strings.
     */
    static Object toValue(String text) {
        if ("true".equalsIgnoreCase(text)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(text)) {
            return Boolean.FALSE;
        }
        if (text.matches("-?(0|[1-9][0-9]*)")) {
            try {
                long value = Long.parseLong(text);
                if (value == (int) value) {
                    return (int) value;
                }
                return value;
            } catch (NumberFormatException e) {
                return text;
            }
        }
        if (text.matches("-?(0|[1-9][0-9]*)\\.[0-9]+")) {
            try {
                return Double.valueOf(text);
            } catch (NumberFormatException e) {
                return text;
            }
        }
        return text;
    }

}
