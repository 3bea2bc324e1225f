/*
 * Matches another LabelKey only when label, count and enabled flag all agree, with the label
 * compared case-sensitively; a NameKey holding the same values never matches because of the
 * instanceof check.
 */
package app.keys;

public class LabelKey implements Key2 {
    public final String label;
    public final boolean enabled;
    public final int count;

    public LabelKey(String label, boolean enabled, int count) {
        this.label = label;
        this.enabled = enabled;
        this.count = count;
    }

    @Override
    public boolean matches(Key2 o) {
        // A null label on this key throws NullPointerException, while a null label on the other
        // key only makes the match fail.
        return o instanceof LabelKey
                && this.label.equals(((LabelKey) o).label)
                && this.count == ((LabelKey) o).count
                && this.enabled == ((LabelKey) o).enabled;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
