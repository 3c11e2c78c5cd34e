/*
 * Declares an empty final class with no members or behavior.
 */
package app.dispatch;

public final class EmptyHolder {
}
