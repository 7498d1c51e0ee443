// Stand-in for the OpenMediation ad SDK: init settings built by InitConfiguration.Builder.
package com.openmediation.sdk;

public class InitConfiguration {
    final String appKey;
    final boolean logEnable;
    final OmAds.AD_TYPE[] preloadAdTypes;

    private InitConfiguration(Builder builder) {
        appKey = builder.appKey;
        logEnable = builder.logEnable;
        preloadAdTypes = builder.preloadAdTypes;
    }

    public static class Builder {
        private String appKey;
        private boolean logEnable;
        private OmAds.AD_TYPE[] preloadAdTypes = new OmAds.AD_TYPE[0];

        public Builder appKey(String appKey) { this.appKey = appKey; return this; }
        public Builder logEnable(boolean logEnable) { this.logEnable = logEnable; return this; }
        public Builder preloadAdTypes(OmAds.AD_TYPE... types) { this.preloadAdTypes = types; return this; }
        public InitConfiguration build() { return new InitConfiguration(this); }
    }
}
