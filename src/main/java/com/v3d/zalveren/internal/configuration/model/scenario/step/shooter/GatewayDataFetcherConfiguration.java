/*
 * Holds the settings for reaching a box: its type, the protocol used to contact it, and its
 * address. Because equals, hashCode and toString all work over these same three fields, two
 * configurations with equal values compare equal and hash alike.
 */
package com.v3d.zalveren.internal.configuration.model.scenario.step.shooter;

public class GatewayDataFetcherConfiguration {

    /**
     * Protocol to use
     */
    public enum Protocol {

        HTTP("http"),
        HTTPS("https");

        public final String mProtocol;

        Protocol(String protocol) {
            mProtocol = protocol;
        }

        @Override
        public String toString() {
            return mProtocol;
        }

    }

    /**
     * Enumeration describing supported box types.
     */
    public enum BoxType {

        /**
         * Box identifier.
         */
        BBOX("bbox");

        /**
         * Identifier of the box type.
         */
        public String mIdentifier;

        BoxType(String identifier) {
            mIdentifier = identifier;
        }

    }

    /**
     * Box type
     */
    public BoxType mType;

    /**
     * Protocol used to contact the box
     */
    public Protocol mProtocol;

    /**
     * Box address
     */
    public String mAddress;

    /**
     * Constructor
     */
    public GatewayDataFetcherConfiguration(BoxType type, Protocol protocol, String address) {
        mType       = type;
        mProtocol   = protocol;
        mAddress    = address;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This checks for the exact class rather than using instanceof, so a subclass instance
        // never equals a plain configuration.
        if (o == null || getClass() != o.getClass()) return false;

        GatewayDataFetcherConfiguration that = (GatewayDataFetcherConfiguration) o;

        if (!mType.equals(that.mType)) return false;
        if (mProtocol != that.mProtocol) return false;
        // A null address equals only another null address.
        return mAddress != null ? mAddress.equals(that.mAddress) : that.mAddress == null;
    }

    @Override
    public int hashCode() {
        int result = mType.hashCode();
        // Fields are folded in the same order that equals checks them, and each step multiplies
        // the running value by 31 before adding the next field's hash.
        result = 31 * result + mProtocol.hashCode();
        result = 31 * result + (mAddress != null ? mAddress.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GatewayDataFetcherConfiguration{" +
                "mType=" + mType +
                ", mProtocol=" + mProtocol +
                ", mAddress='" + mAddress + '\'' +
                '}';
    }
}
