/*
 * Listener type that declares only a nested listener subtype.
 */
package app.events;

public interface ListenerGroup extends Listener {
    interface NestedListener extends Listener {

    }
}
