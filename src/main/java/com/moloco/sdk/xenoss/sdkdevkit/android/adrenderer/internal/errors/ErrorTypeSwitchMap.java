/*
 * Builds a lookup table from ErrorType ordinal slots to switch case numbers: slots 0 to 3 get 1 to
 * 4, and any other slot stays 0, which matches no case.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors;

public final /* synthetic */ class ErrorTypeSwitchMap {
    public static final int[] $SwitchMap$com$moloco$sdk$xenoss$sdkdevkit$android$adrenderer$internal$errors$ErrorType;

    static {
        int[] map = new int[ErrorType.values().length];
        // Each assignment sits in its own try, so a NoSuchFieldError from a missing constant
        // leaves only that slot at 0.
        try {
            ErrorType type = ErrorType.STATIC_AD_UNKNOWN_ERROR;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType type = ErrorType.STATIC_AD_UNKNOWN_ERROR;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType type = ErrorType.STATIC_AD_UNKNOWN_ERROR;
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType type = ErrorType.STATIC_AD_UNKNOWN_ERROR;
            map[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$moloco$sdk$xenoss$sdkdevkit$android$adrenderer$internal$errors$ErrorType = map;
    }
}
