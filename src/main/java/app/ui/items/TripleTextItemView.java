/*
 * A row with title, subtitle and action-indicator text views, styled from a TripleTextItem. init
 * inflates item_triple_text, sets padding of 20 on every side and caches the three views. bind
 * must follow init: it may replace the padding and styles the title from the normal fields and the
 * subtitle from the selected fields. It also hides the action indicator and wires the click, which
 * reports the type and then notifies the owner.
 */
package app.ui.items;

import gps.speedometer.gpsspeedometer.odometer.R;

import location.EditLocationFragment;

import tracing.TraceLogger;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.jetbrains.annotations.Nullable;

import widget.DescriptorRowView;
import widget.TextStyle;

public final class TripleTextItemView extends DescriptorRowView implements View.OnClickListener {

    public TripleTextItemView(Context context) {
        super(context);
    }

    public TextView titleView, subtitleView, actionView;

    @Override
    public final void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_triple_text, this);

        setPadding(
                EditLocationFragment.toPixels(getContext(), 20, false),
                EditLocationFragment.toPixels(getContext(), 20, false),
                EditLocationFragment.toPixels(getContext(), 20, false),
                EditLocationFragment.toPixels(getContext(), 20, false));
        setGravity(Gravity.CENTER_VERTICAL);

        titleView = (TextView) findViewById(R.id.title);
        subtitleView = (TextView) findViewById(R.id.subtitle);
        actionView = (TextView) findViewById(R.id.action_indicator);
    }

    @Override
    public final void bind(TextStyle descriptor) {
        // buffer descriptor object in view
        this.descriptor = (TripleTextItem) descriptor;

        applySelectableBackground();

        // A positive textSize replaces the padding from init with left and right padding only,
        // setting top and bottom to 0.
        if (descriptor.textSize > 0) {
            final int padding = EditLocationFragment.toPixels(getContext(), descriptor.textSize, TraceLogger.usePixels);
            setPadding(padding, 0, EditLocationFragment.toPixels(getContext(), descriptor.textSize, TraceLogger.usePixels), 0);
        }

        // Each view is null-checked, so a layout lacking one of these ids is tolerated.
        if (titleView != null) {
            // The text is cleared and not set from the descriptor; bind applies only styling.
            titleView.setText(null);		// reset
            if (descriptor.normalStyle > 0)
                titleView.setTextSize(TraceLogger.usePixels ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP, descriptor.normalStyle);
            if (descriptor.normalFamily >= 0)
                titleView.setTextColor(getResources().getColor(descriptor.normalFamily));
            if (descriptor.normalTypeface != null)
                titleView.setTypeface(descriptor.normalTypeface);
        }

        // The subtitle takes its size, color and typeface from the selected style fields, not the
        // normal ones.
        if (subtitleView != null) {
            subtitleView.setText(null);		// reset
            if (descriptor.selectedStyle > 0)
                subtitleView.setTextSize(TraceLogger.usePixels ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP, descriptor.selectedStyle);
            if (descriptor.selectedFamily >= 0)
                subtitleView.setTextColor(getResources().getColor(descriptor.selectedFamily));
            if (descriptor.selectedTypeface != null)
                subtitleView.setTypeface(descriptor.selectedTypeface);
        }

        // no action indicator by default
        if (actionView != null) {
            // Hidden on every bind; no code here makes the indicator visible again.
            actionView.setVisibility(View.GONE);
        }

        setOnClickListener(this);
    }

    @Override
    public final void onClick(@Nullable View v) {
        if (rowChangedListener != null) {
            rowChangedListener.onRowChanged(((TripleTextItem) descriptor).type);
        }
        // The row type goes to rowChangedListener before the owner is notified.
        if (((TripleTextItem) descriptor).owner != null)
            ((TripleTextItem) descriptor).owner.onEvent();
    }
}
