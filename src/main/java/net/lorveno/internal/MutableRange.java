/*
 * Mutable pair of int bounds whose toString writes MutableRange(start=…, end= and hands the end
 * value and a closing parenthesis to StringBuilders.finish.
 */
package net.lorveno.internal;

import builders.StringBuilders;

import org.jetbrains.annotations.NotNull;

public final class MutableRange {
    public int start;
    public int end;

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("MutableRange(start=");
        sb.append(this.start);
        sb.append(", end=");
        return StringBuilders.finish(sb, this.end, ')');
    }
}
