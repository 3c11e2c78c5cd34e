/*
 * The name lookup table for the keys nm, hd and it, matched by index.
 */
package app.lottie.parser;

import app.reminder.exception.JsonReader;

public final class GradientKeys {
    public static final JsonReader.Options keys = JsonReader.Options.of("nm", "hd", "it");
}
