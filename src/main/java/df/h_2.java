/*
 * Holds three Method references, stored as given in the final fields a, b and c; any of them may
 * be null.
 */
package df;

import java.lang.reflect.Method;

import org.jetbrains.annotations.Nullable;

public final class h_2 {

    @Nullable
    public final Method a;

    @Nullable
    public final Method b;

    @Nullable
    public final Method c;

    public h_2(@Nullable Method firstMethod, @Nullable Method secondMethod, @Nullable Method thirdMethod) {
        this.a = firstMethod;
        this.b = secondMethod;
        this.c = thirdMethod;
    }
}
