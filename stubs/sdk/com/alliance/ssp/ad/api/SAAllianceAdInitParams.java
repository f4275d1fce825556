package com.alliance.ssp.ad.api;

/** Stand-in for the Alliance SSP ad SDK (com.alliance.ssp.ad): set-up options. */
public final class SAAllianceAdInitParams {
    private SAAllianceAdInitParams() {
    }

    public static final class Builder {
        public Builder setDebug(boolean debug) {
            return this;
        }

        public SAAllianceAdInitParams build() {
            return new SAAllianceAdInitParams();
        }
    }
}
