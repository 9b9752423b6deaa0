/*
 * Holds three fixed string keys in a singleton that callers reach through INSTANCE and its
 * getters. The value of each key is the same text as its field name.
 */
package com.android.steadywork.data;

import org.jetbrains.annotations.NotNull;

public final class ParameterField {
    @NotNull
    public static final ParameterField INSTANCE = new ParameterField();
    @NotNull
    private static final String CANONICAL_NAME;
    @NotNull
    private static final String CLASS;
    @NotNull
    private static final String BUNDLE;

    static {
        CLASS = "CLASS";
        CANONICAL_NAME = "CANONICAL_NAME";
        BUNDLE = "BUNDLE";
    }

    @NotNull
    public final String getBUNDLE() {
        return BUNDLE;
    }

    @NotNull
    public final String getCANONICAL_NAME() {
        return CANONICAL_NAME;
    }

    @NotNull
    public final String getCLASS() {
        return CLASS;
    }

    /**
     * The constructor is private, so INSTANCE is the only object of this class.
     */
    private ParameterField() {
    }
}
