/*
 * A flow item wrapping a non-null ResumeItem in a public final field.
 */
package app.flow;

import org.jetbrains.annotations.NotNull;

public final class ResumeHolder implements FlowItem {
    @NotNull public final ResumeItem resume;
    public ResumeHolder(@NotNull ResumeItem resume) { this.resume = resume; }
}
