/*
 * Lookup options for nm, p, s, hd and d; selectName yields positions 0 to 4.
 */
package app.lottie.parser;

import app.reminder.exception.JsonReader;

public final class RectKeys {
    public static final JsonReader.Options keys = JsonReader.Options.of("nm", "p", "s", "hd", "d");
}
