/*
 * Marker interface that adds no members to BaseListener.
 */
package app.events;

public interface ExtendedListener extends BaseListener {

}
