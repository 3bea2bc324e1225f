/*
 * Matches another NameKey only when label, count and enabled flag all agree, with the label
 * compared case-sensitively; a LabelKey holding the same values never matches because of the
 * instanceof check.
 */
package app.keys;

public class NameKey implements Key2 {
    public final String label;
    public final boolean enabled;
    public final int count;

    public NameKey(String label, boolean enabled, int count) {
        this.label = label;
        this.enabled = enabled;
        this.count = count;
    }

    @Override
    public boolean matches(Key2 o) {
        // A null label on this key throws NullPointerException, while a null label on the other
        // key only makes the match fail.
        return o instanceof NameKey
                && this.label.equals(((NameKey) o).label)
                && this.count == ((NameKey) o).count
                && this.enabled == ((NameKey) o).enabled;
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
