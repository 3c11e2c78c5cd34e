/*
 * TracingComponentFactory creates one per named component; g calls the wrapped component's f.g
 * with the container and returns its result unchanged.
 */
package app.tracing;

import X8.d_2;
import X8.x_2;

import android.os.Trace;

/**
 * Runs the wrapped component's factory inside a trace section named after the component.
 */
public final class TracedCallable implements d_2 {
    public final String sectionName;
    public final X8.a_2 delegate;

    public TracedCallable(String sectionName, X8.a_2 delegate) {
        this.sectionName = sectionName;
        this.delegate = delegate;
    }

    @Override
    public Object g(x_2 container) {
        String str = this.sectionName;
        X8.a_2 component = this.delegate;
        try {
            Trace.beginSection(str);
            return component.f.g(container);
        } finally {
            // endSection runs in finally, so the section is closed on this thread even when the
            // factory throws.
            Trace.endSection();
        }
    }
}
