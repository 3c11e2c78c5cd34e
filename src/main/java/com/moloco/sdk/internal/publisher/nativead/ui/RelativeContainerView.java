/*
 * A RelativeLayout subclass built only from a Context; it has no constructor taking XML
 * attributes, which is why the ViewConstructor lint warning is suppressed.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.RelativeLayout;

@SuppressLint({"ViewConstructor"})
public final class RelativeContainerView extends RelativeLayout {
    public RelativeContainerView(Context context) {
        super(context);
    }
}
