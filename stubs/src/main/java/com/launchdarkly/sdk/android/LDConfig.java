// Stand-in for the LaunchDarkly Android SDK (com.launchdarkly.sdk.android), written from the app's calls;
// it never connects: every variation answers the caller's default. LDContext comes from the served
// launchdarkly-java-sdk-common.
package com.launchdarkly.sdk.android;

/** Client configuration: the mobile key and the data source settings. */
public final class LDConfig {

    private final String mobileKey;
    private final StreamingDataSourceBuilder dataSource;

    private LDConfig(Builder builder) {
        this.mobileKey = builder.mobileKey;
        this.dataSource = builder.dataSource;
    }

    public static final class Builder {

        /** Whether the SDK adds device/application attributes to the context. */
        public enum AutoEnvAttributes {
            Enabled,
            Disabled
        }

        private final AutoEnvAttributes autoEnvAttributes;
        private String mobileKey;
        private StreamingDataSourceBuilder dataSource;

        public Builder(AutoEnvAttributes autoEnvAttributes) {
            this.autoEnvAttributes = autoEnvAttributes;
        }

        public Builder mobileKey(String mobileKey) {
            this.mobileKey = mobileKey;
            return this;
        }

        public Builder dataSource(StreamingDataSourceBuilder dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        public LDConfig build() {
            return new LDConfig(this);
        }
    }
}
