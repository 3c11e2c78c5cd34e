/*
 * Connects a widget container to ConstraintLayout's measurer. applyLayout sizes a container, then
 * sets the optimization level on this measurer's layout and updates it. collectMatchConstraints
 * gathers children that are MATCH_CONSTRAINT on either axis and flags the container's graph.
 * measure fills one reused MeasureSpec from a widget, passes it to the callback, then copies the
 * measured size and baseline back. Because that single spec is shared, measure calls must not
 * overlap.
 */
package app.layout;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import widgets.Widget;
import widgets.WidgetContainer;

public final class ConstraintMeasurer {

    @NotNull
    public final WidgetContainer layout;
    /**
     * Cleared and refilled on each collectMatchConstraints call.
     */
    public final ArrayList<Widget> matchConstraintWidgets = new ArrayList<>();
    /**
     * One spec reused for every measure call rather than allocated per widget.
     */
    public final MeasureSpec measure = new MeasureSpec();

    /**
     * measure sets the behaviors, dimensions and pass, and the callback supplies the measured
     * fields.
     */
    public static final class MeasureSpec {
        public Widget.Behavior horizontalBehavior;
        public int horizontalDimension;
        public int layoutPass;
        public int measuredBaseline;
        public boolean measuredHasBaseline;
        public int measuredHeight;
        public boolean measuredNeedsSolving;
        public int measuredWidth;
        public Widget.Behavior verticalBehavior;
        public int verticalDimension;
    }

    public interface LayoutCallback {
    }

    public ConstraintMeasurer(@NotNull WidgetContainer container) {
        this.layout = container;
    }

    // Minimum sizes are cleared while the size is set, then restored (never below zero).
    public final void applyLayout(@NotNull WidgetContainer container, int optimizationLevel, int width, int height) {
        int minWidth = container.minWidth;
        int minHeight = container.minHeight;
        container.minWidth = 0;
        container.minHeight = 0;
        container.setWidth(width);
        container.setHeight(height);
        if (minWidth < 0) {
            container.minWidth = 0;
        } else {
            container.minWidth = minWidth;
        }
        if (minHeight < 0) {
            container.minHeight = 0;
        } else {
            container.minHeight = minHeight;
        }
        // The level is set on this measurer's own layout, which need not be the container
        // argument.
        WidgetContainer root = this.layout;
        root.optimizationLevel = optimizationLevel;
        root.updateLayout();
    }

    public final void collectMatchConstraints(@NotNull WidgetContainer container) {
        ArrayList<Widget> matching = this.matchConstraintWidgets;
        matching.clear();
        int size = container.children.size();
        for (int index = 0; index < size; index++) {
            Widget widget = container.children.get(index);
            Widget.Behavior[] behaviors = widget.behaviors;
            Widget.Behavior matchConstraint = Widget.Behavior.MATCH_CONSTRAINT;
            // Index 0 is horizontal and 1 is vertical, matching how measure reads behaviors.
            if (behaviors[0] == matchConstraint || behaviors[1] == matchConstraint) {
                matching.add(widget);
            }
        }
        // The flag is set even when no child matched.
        container.graph.invalidated = true;
    }

    public final boolean measure(int layoutPass, @NotNull Widget widget, @NotNull LayoutCallback layoutCallback) {
        MeasureSpec measureSpec = this.measure;
        measureSpec.horizontalBehavior = widget.behaviors[0];
        measureSpec.verticalBehavior = widget.behaviors[1];
        measureSpec.horizontalDimension = widget.getWidth();
        measureSpec.verticalDimension = widget.getHeight();
        boolean horizontalUsesRatio = false;
        measureSpec.measuredNeedsSolving = false;
        measureSpec.layoutPass = layoutPass;
        Widget.Behavior matchConstraint = Widget.Behavior.MATCH_CONSTRAINT;
        boolean horizontalMatch = measureSpec.horizontalBehavior == matchConstraint;
        boolean verticalMatch = measureSpec.verticalBehavior == matchConstraint;
        // Example: ratio 1.5 with horizontal MATCH_CONSTRAINT and matchDefaults[0] of 4 makes the
        // horizontal behavior FIXED. A ratio of 0 leaves it MATCH_CONSTRAINT.
        if (horizontalMatch && widget.ratio > 0.0f) {
            horizontalUsesRatio = true;
        }
        // A ratio-driven dimension with match default 4 is measured as fixed.
        Widget.Behavior fixed = Widget.Behavior.FIXED;
        if (horizontalUsesRatio && widget.matchDefaults[0] == 4) {
            measureSpec.horizontalBehavior = fixed;
        }
        // The vertical axis repeats the same test inline, using matchDefaults[1].
        if (verticalMatch && widget.ratio > 0.0f && widget.matchDefaults[1] == 4) {
            measureSpec.verticalBehavior = fixed;
        }
        ((ConstraintLayout.Measurer) layoutCallback).measure(widget, measureSpec);
        // The callback must be a ConstraintLayout.Measurer; its results are copied back before the
        // spec is reset.
        widget.setWidth(measureSpec.measuredWidth);
        widget.setHeight(measureSpec.measuredHeight);
        widget.hasBaseline = measureSpec.measuredHasBaseline;
        widget.setBaseline(measureSpec.measuredBaseline);
        // Only layoutPass is reset; the other fields keep this widget's values until the next call
        // overwrites them.
        measureSpec.layoutPass = 0;
        // True, as set by the callback, tells the caller the widget still needs constraint
        // solving.
        return measureSpec.measuredNeedsSolving;
    }
}
