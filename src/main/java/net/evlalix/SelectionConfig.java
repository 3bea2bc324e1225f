/*
 * Carries the settings a server selection needs. Values are set on a mutable Builder and copied
 * into a SelectionConfig by build. Alias setters on the builder write into the same five fields as
 * the plain setters.
 */
package net.evlalix;

import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;

public class SelectionConfig {

    public  EQNetworkType networkType;

    public  String operatorName;

    public  String countryCode;

    /**
     * Left at 0 when the builder's ttl was never set, while the other fields stay null in that
     * case.
     */
    public   int ttl;

    public  Integer maxServers;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies the builder's fields at build time, so changing the builder afterwards leaves a
     * config that was already built unchanged.
     */
    public SelectionConfig(Builder builder) {
        networkType = builder.networkType;
        maxServers = builder.maxServers;
        operatorName = builder.operatorName;
        countryCode = builder.countryCode;
        ttl = builder.ttl;
    }

    public int getTtl() {
        return ttl;
    }

    public Integer getMaxServers() {
        return maxServers;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public EQNetworkType getNetworkType() {
        return networkType;
    }

    public String getOperatorName() {
        return operatorName;
    }


    public static final class Builder {
        public  EQNetworkType networkType;

        public  String operatorName;

        public  String countryCode;

        public  int ttl;

        public  Integer maxServers;

        public Builder() {
        }

        /**
         * Every setter returns the same builder so calls can be chained; calling two setters for
         * one field keeps the last value.
         */
        public Builder setTtl(int ttl) {
            this.ttl = ttl;
            return this;
        }

        public Builder setNetworkType(EQNetworkType networkType) {
            this.networkType = networkType;
            return this;
        }

        public Builder setMaxServers(Integer maxServers) {
            this.maxServers = maxServers;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public SelectionConfig build() {
            return new SelectionConfig(this);
        }



        public Builder setOperatorName(String operatorName) {
            this.operatorName = operatorName;
            return this;
        }

        /*
         * The scoring and shooter steps fill the selection with the identity of their session, which
         * BestServerSelector hands to ScoringSession in its constructor order (dqa id, campaign id,
         * network type, cell id, BSSID): the dqa id is kept as countryCode, the campaign id as ttl,
         * the cell id as maxServers and the BSSID as operatorName.
         */

        public Builder networkType(EQNetworkType networkType) {
            // networkType and technologyBearer both set the network type, so networkType(a)
            // followed by technologyBearer(b) leaves b.
            return setNetworkType(networkType);
        }

        public Builder technologyBearer(EQNetworkType technologyBearer) {
            return setNetworkType(technologyBearer);
        }

        public Builder dqaId(String dqaId) {
            return setCountryCode(dqaId);
        }

        public Builder campaignId(int campaignId) {
            return setTtl(campaignId);
        }

        /**
         * A null cellId is stored as it is, leaving maxServers null in the built config.
         */
        public Builder cellId(Integer cellId) {
            return setMaxServers(cellId);
        }

        public Builder bssid(String bssid) {
            return setOperatorName(bssid);
        }
    }
}
