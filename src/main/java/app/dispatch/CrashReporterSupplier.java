/*
 * Supplier whose kind chooses the result. Kind 0 returns Rg.a(), kind 1 returns yh.a(), and any
 * other kind returns a newly assembled c_2 built from a filter list, an error client and a
 * recorder.
 */
package app.dispatch;

import collections.Lists;

import com.inmobi.media.Rg;
import com.inmobi.media.yh;

import kotlin.jvm.functions.Function0;

import java.util.List;

public final class CrashReporterSupplier implements Function0 {
    public final int kind;

    public CrashReporterSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Rg.a();
            case 1:
                return yh.a();
            default:
                // The default branch builds a fresh object graph on each call. It wraps a
                // one-element filter list, a network service taken from the service locator, a
                // transport read through getValue(), and a recorder constructed with null.
                List list = Lists.listOf(new com.moloco.sdk.internal.error.crash.filters.b_2());
                com.moloco.sdk.internal.services.m_2 networkService = com.moloco.sdk.service_locator.j_2.b();
                return new com.moloco.sdk.internal.error.crash.c_2(new com.moloco.sdk.internal.error.crash.d_2(list,
                        new com.moloco.sdk.internal.error.api.a_2(networkService,
                                (com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.c_2) com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.d_2.a.getValue()),
                        new com.moloco.sdk.acm.recorder.b_2(null)));
        }
    }
}
