/*
 * Adapts a two-argument LocationComparatorFunction to Comparator by calling it and using the
 * returned Number's int value as the order.
 */
package commonlocation.data;

import java.util.Comparator;

public final class FunctionComparator implements Comparator {
    public FunctionComparator(LocationComparatorFunction function) {
        this.function = function;
    }

    public final LocationComparatorFunction function;

    @Override
    public final int compare(Object a, Object b) {
        return ((Number)function.invoke(a, b)).intValue();
    }
}
