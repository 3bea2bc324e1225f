package settings;

import ip.IpInfoRequest;

/**
 * What an IP collection asks for. The internet service provider is asked for along with the
 * address when the SLM or the WiFi collection needs it; forceRefresh asks the service again even
 * when a valid address is kept.
 */
public class IpRequestConfig {

    public final boolean slm;
    public final boolean voice;
    public final boolean wifiMode;
    public final boolean forceRefresh;

    public IpRequestConfig(Builder builder) {
        this.slm = builder.slm;
        this.voice = builder.voice;
        this.wifiMode = builder.wifiMode;
        this.forceRefresh = builder.forceRefresh;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public IpInfoRequest toRequest() {
        return new IpInfoRequest(true, slm || wifiMode);
    }

    public static final class Builder {
        public boolean slm;
        public boolean voice;
        public boolean wifiMode;
        public boolean forceRefresh;

        public Builder withSlm(boolean slm) {
            this.slm = slm;
            return this;
        }

        public Builder withVoice(boolean voice) {
            this.voice = voice;
            return this;
        }

        public Builder setWifiMode(boolean wifiMode) {
            this.wifiMode = wifiMode;
            return this;
        }

        public Builder setForceRefresh(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
            return this;
        }

        public IpRequestConfig build() {
            return new IpRequestConfig(this);
        }
    }
}
