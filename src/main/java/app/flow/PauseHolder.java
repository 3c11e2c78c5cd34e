/*
 * A flow item wrapping a non-null PauseItem in a public final field.
 */
package app.flow;

import org.jetbrains.annotations.NotNull;

public final class PauseHolder implements FlowItem {
    @NotNull public final PauseItem pause;
    public PauseHolder(@NotNull PauseItem pause) { this.pause = pause; }
}
