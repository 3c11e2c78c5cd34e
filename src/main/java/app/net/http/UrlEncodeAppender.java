/*
 * Escapes one byte per call into a StringBuilder shared with the caller, so feeding every byte of
 * a value builds the whole escaped text there.
 */
package app.net.http;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class UrlEncodeAppender implements Function1 {
    public final StringBuilder builder;
    public final boolean spaceAsPlus;

    public UrlEncodeAppender(StringBuilder sb, boolean z) {
        this.builder = sb;
        this.spaceAsPlus = z;
    }

    @Override
    public final Object invoke(Object obj) {
        Byte boxed = (Byte) obj;
        byte byteValue = boxed;
        // Bytes in either allowed set are written as their own character; a space (32) becomes '+'
        // only when spaceAsPlus is set, otherwise it and every other byte go through encodeByte.
        if (UrlEncodingRules.unreservedChars.contains(boxed) || UrlEncodingRules.safeChars.contains(boxed)) {
            this.builder.append((char) byteValue);
        } else if (!this.spaceAsPlus || byteValue != 32) {
            this.builder.append(UrlEncodingRules.encodeByte(byteValue));
        } else {
            this.builder.append('+');
        }
        return Unit.INSTANCE;
    }
}
