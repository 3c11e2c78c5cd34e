/*
 * Adapts an optional AdClickHandler to a View click listener, so a click on an Android view
 * invokes the handler.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import android.view.View;

import com.moloco.sdk.internal.publisher.nativead.AdClickHandler;

public final class OnClickInvoker implements View.OnClickListener {
    public final AdClickHandler onClick;

    public OnClickInvoker(AdClickHandler adClickHandler) {
        this.onClick = adClickHandler;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AdClickHandler adClickHandler = this.onClick;
        // A null handler makes clicks do nothing instead of failing.
        if (adClickHandler != null) {
            adClickHandler.invoke();
        }
    }
}
