/*
 * The contract for turning the reader's next JSON value into V, given a scale factor.
 */
package app.lottie.parser;

import app.reminder.exception.JsonReader;

public interface ValueParser<V> {
    V parse(JsonReader reader, float scale);
}
