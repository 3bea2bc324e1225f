package soap;

import app.gateway.model.BboxItem;

import java.util.Map;

/**
 * Output arguments of one SOAP action, by name.
 */
public class SoapResponse implements BboxItem {

    public final Map<String, String> values;

    public SoapResponse(Map<String, String> values) {
        this.values = values;
    }

    public String get(String name) {
        return values.get(name);
    }

    public Long getLong(String name) {
        try {
            String value = values.get(name);
            return value == null ? null : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "SoapResponse" + values;
    }
}
