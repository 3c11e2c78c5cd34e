/*
 * A generic StoreHolder base whose constructor just forwards to the int constructor.
 */
package app.prefs;

public abstract class PrefValue<V> extends StoreHolder {
    public PrefValue() {
        super(0);
    }
}
