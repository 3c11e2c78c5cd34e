/*
 * Produces a value from the stored target when invoked, the variant deciding how. Variant 0 reads
 * the target as a list of character sequences and returns a view of it without an empty first or
 * last element, or the shared empty list when it has no elements; any other variant wraps the
 * target's flow field in a new FlowView.
 */
package app.net.http;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import collections.CollectionUtils;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import flow.FlowView;
import flow.MutableFlow;

public final class LazySubListSupplier implements Function0 {
    public final int variant;
    public final Object target;

    public LazySubListSupplier(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ArrayList arrayList = (ArrayList) this.target;
                // Example: ["", "a", ""] gives subList(1, 2) = ["a"]; a lone [""] keeps start 0
                // because its size is 1, and the empty last element makes the end 0, so the view
                // is empty.
                if (arrayList.isEmpty()) {
                    return EmptyList.INSTANCE;
                }
                // Drops a leading and a trailing empty segment.
                return arrayList.subList((((CharSequence) CollectionUtils.first(arrayList)).length() == 0 && arrayList.size() > 1) ? 1 : 0, ((CharSequence) CollectionUtils.last(arrayList)).length() == 0 ? CollectionsKt.getLastIndex(arrayList) : CollectionsKt.getLastIndex(arrayList) + 1);
            default:
                MutableFlow mutableFlow = ((com.moloco.sdk.internal.ilrd.provider.d_2) this.target).f;
                return new FlowView<>(mutableFlow);
        }
    }
}
