/*
 * Two lookup tables: valueKeys holds only a, and colorKeys holds fc, sc, sw and t.
 */
package app.lottie.parser;

import app.reminder.exception.JsonReader;

public final class TransformKeys {
    public static final JsonReader.Options valueKeys = JsonReader.Options.of("a");
    public static final JsonReader.Options colorKeys = JsonReader.Options.of("fc", "sc", "sw", "t");
}
