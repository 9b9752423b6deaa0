package com.android.steadywork;

/**
 * Build flags that the Android build would generate: this is the global build, neither the CN
 * nor the MY store flavour.
 */
public final class BuildConfig {
    public static final boolean isCN = false;
    public static final boolean isMY = false;
}
