/*
 * Reads a color from the JSON reader as three or four numbers, with or without an enclosing array.
 * It returns them packed as an ARGB int built by Color.argb.
 */
package app.lottie.parser;

import android.graphics.Color;

import app.reminder.exception.JsonReader;

public final class ColorParser implements ValueParser {
    public static final ColorParser INSTANCE = new ColorParser();

    @Override
    public final Object parse(JsonReader reader, float scale) {
        // z records whether an array was opened, so endArray is consumed only in that case.
        boolean z = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (z) {
            reader.beginArray();
        }
        double dNextDouble = reader.nextDouble();
        double dNextDouble2 = reader.nextDouble();
        double dNextDouble3 = reader.nextDouble();
        double dNextDouble4;
        // The fourth number is optional; when it is absent, alpha defaults to 1.0.
        if (reader.peek() == JsonReader.Token.NUMBER) {
            dNextDouble4 = reader.nextDouble();
        } else {
            dNextDouble4 = 1.0d;
        }
        if (z) {
            reader.endArray();
        }
        // When every RGB component is at most 1, the values are taken as normalized and scaled.
        // For example, [0.5, 1, 0] becomes 127, 255, 0 after the int cast truncates.
        if (dNextDouble <= 1.0d && dNextDouble2 <= 1.0d && dNextDouble3 <= 1.0d) {
            dNextDouble *= 255.0d;
            dNextDouble2 *= 255.0d;
            dNextDouble3 *= 255.0d;
            if (dNextDouble4 <= 1.0d) {
                dNextDouble4 *= 255.0d;
            }
        }
        return Color.argb((int) dNextDouble4, (int) dNextDouble, (int) dNextDouble2, (int) dNextDouble3);
    }
}
