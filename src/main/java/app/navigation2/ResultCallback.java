/*
 * Zero-argument function whose result depends on kind. Kind 0 builds a new
 * SearchHistoryPagingSource over the HistoryViewModel's history repository. Kinds 1 and 2 hand the
 * payload to lj.m and q_2.a. Any other kind treats the payload as a Function1 and calls it with
 * true.
 */
package app.navigation2;

import app.search.history.SearchHistoryPagingSource;
import search.history.SearchHistoryRepository;

import android.content.Context;

import com.inmobi.media.lj;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Shared no-argument callback; kind selects what invoke() does with the payload.
 */
public final class ResultCallback implements Function0 {
    public final Object payload;
    public final int kind;

    public ResultCallback(Object callback, int index) {
        this.kind = index;
        this.payload = callback;
    }

    @Override
    public final Object invoke() {
        // The payload's type has to match kind or the cast throws ClassCastException; for example
        // kind 2 needs a Context, and kind 3 or -1 needs a Function1 or null.
        switch (this.kind) {
            case 0:
                HistoryViewModel historyViewModel = (HistoryViewModel) this.payload;
                return new SearchHistoryPagingSource((SearchHistoryRepository) historyViewModel.getHistoryRepository());
            case 1:
                lj instance = (lj) this.payload;
                return lj.m(instance);
            case 2:
                return com.inmobi.media.q_2.a((Context) this.payload);
            default:
                Function1 function1 = (Function1) this.payload;
                // A null callback is skipped, and Unit is still returned.
                if (function1 != null) {
                    function1.invoke(Boolean.TRUE);
                }
                return Unit.INSTANCE;
        }
    }
}
