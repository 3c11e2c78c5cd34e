/*
 * Final class with no members, holding no state and defining no behavior.
 */
package app.dispatch;

public final class EmptyClassD {
}
