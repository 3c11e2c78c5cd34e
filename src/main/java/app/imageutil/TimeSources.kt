/*
 * Supplies the current wall-clock time in milliseconds as a shared function value.
 */
package app.imageutil

internal object TimeSources {
  @JvmField
  val clock: () -> Long = System::currentTimeMillis
}
