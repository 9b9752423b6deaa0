/*
 * Stand-in for HMS GRS's GrsApp (com.huawei.hms.framework.network.grs): the app's settings for
 * Huawei's route service. No brand is configured here, so the brand prefix of its file names is
 * empty.
 */
package com.huawei.hms.framework.network.grs;

public class GrsApp {

    private static final GrsApp INSTANCE = new GrsApp();

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    /** The brand followed by {@code separator}; "" as there is no brand. */
    public String getBrand(String separator) {
        return "";
    }
}
