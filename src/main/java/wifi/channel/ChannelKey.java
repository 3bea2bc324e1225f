/*
 * Identifies a Wi-Fi channel by name, band number and channel number, and matches compares all
 * three by value.
 */
package wifi.channel;

public class ChannelKey {
    public final String name;
    public final int band;
    public final int channel;

    public ChannelKey(final String name, final int band, final int channel) {
        this.name = name;
        this.band = band;
        this.channel = channel;
    }

    public int getBand() {
        return band;
    }

    public String getName() {
        return name;
    }

    public int getChannel() {
        return channel;
    }

    /**
     * Throws NullPointerException if other or this key's name is null.
     */
    public boolean matches(final ChannelKey other) {
        return getName().equals(other.getName())
                && getBand() == other.getBand()
                && getChannel() == other.getChannel();
    }
}
