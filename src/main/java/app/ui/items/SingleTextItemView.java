/*
 * A row with one text view whose size, color and typeface come from the descriptor's normal style
 * fields. init inflates item_single_text and caches the text view, which bind then uses. A click
 * reports the item's type to rowChangedListener and then notifies the owner.
 */
package app.ui.items;

import gps.speedometer.gpsspeedometer.odometer.R;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import tracing.TraceLogger;

import widget.DescriptorRowView;
import widget.TextStyle;

public final class SingleTextItemView extends DescriptorRowView implements View.OnClickListener {

    public SingleTextItemView(Context context) {
        super(context);
    }

    public TextView textView;

    @Override
    public final void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_single_text, this);

        textView = (TextView) findViewById(R.id.text);
    }

    @Override
    public final void bind(TextStyle descriptor) {
        // buffer descriptor object in view
        this.descriptor = (SingleTextItem) descriptor;

        // The text is cleared and not set from the descriptor here; only styling is applied.
        textView.setText(null);		// reset
        // The size is in pixels or sp depending on TraceLogger.usePixels, and is applied only when
        // positive.
        if (descriptor.normalStyle > 0)
            textView.setTextSize(TraceLogger.usePixels ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP, descriptor.normalStyle);
        if (descriptor.normalFamily >= 0)
            textView.setTextColor(getResources().getColor(descriptor.normalFamily));
        if (descriptor.normalTypeface != null)
            textView.setTypeface(descriptor.normalTypeface);

        setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (rowChangedListener != null) {
            rowChangedListener.onRowChanged(((SingleTextItem) descriptor).type);
        }
        if (((SingleTextItem) descriptor).owner != null)
            ((SingleTextItem) descriptor).owner.onEvent();
    }
}
