/*
 * Immutable AutoValue type holding three longs: start, end and duration, in millis.
 */
package app.metrics;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TripTimes {
    public abstract long startMillis();
    public abstract long endMillis();
    public abstract long durationMillis();
}
