package com.dcproxy.framework;

/**
 * Stand-in for the publisher SDK's configuration: one instance.
 */
public class DcSdkConfig {
    private static final DcSdkConfig instance = new DcSdkConfig();

    public static DcSdkConfig getInstance() {
        return instance;
    }
}
