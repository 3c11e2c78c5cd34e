/*
 * Singleton composable lambda that supplies the default inner content slot: it returns
 * ComposableDefaults.defaultContent, called with null and zero arguments inside one replaceable
 * group.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ComposableDefaults;

import kotlin.jvm.functions.Function2;
import internal.ComposableLambda;
import runtime.Composer;

public final class WebViewDefaults implements Function2 {
    /**
     * Created once in the static initializer; the class holds no state, so this one instance is
     * shared.
     */
    public static final WebViewDefaults INSTANCE;

    static {
        INSTANCE = new WebViewDefaults();
    }

    public WebViewDefaults() {
        super();
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        final Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        composer.startReplaceableGroup(-349315014);
        final ComposableLambda content = ComposableDefaults.defaultContent(null, null, 0L, 0L, 0L, null, null, composer, 255);
        composer.endReplaceableGroup();
        return content;
    }
}
