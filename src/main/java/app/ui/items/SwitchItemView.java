/*
 * A list row with a title and a SwitchCompat, filled from a SwitchItem. init picks the layout,
 * sets a default minimum height and padding, and caches the child views. bind must follow init,
 * because it sizes the row from the descriptor and sets the title and switch state. getContent
 * reports the checked state as text. A click reports the type to rowChangedListener and then calls
 * the owner's onEvent.
 */
package app.ui.items;

import gps.speedometer.gpsspeedometer.odometer.R;

import location.EditLocationFragment;

import logging.Logger;

import tracing.TraceLogger;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import widget.DescriptorRowView;
import widget.TextStyle;

public final class SwitchItemView extends DescriptorRowView implements View.OnClickListener {

    public SwitchCompat toggleView;
    public ImageView iconView;
    public TextView titleView, subtitleView;

    public SwitchItemView(Context context) {
        super(context);
    }

    @Override
    public final void init() {
        LayoutInflater inflater;
        // An app that supports RTL always gets item_switch; item_switch_tablet is used only for
        // tablets without that flag.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL) {
            inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.item_switch, this);
        } else if (Logger.isTablet(context)) {
            inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.item_switch_tablet, this);
        } else {
            inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.item_switch, this);
        }

        setMinimumHeight(EditLocationFragment.toPixels(getContext(), 64, false));
        setPadding(
                EditLocationFragment.toPixels(getContext(), 20, false),
                0,
                EditLocationFragment.toPixels(getContext(), 20, false),
                0);
        setGravity(Gravity.CENTER_VERTICAL);

        iconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
        subtitleView = (TextView) findViewById(R.id.subtitle);
        toggleView = (SwitchCompat) findViewById(R.id.action_toggle_switch);
    }

    @Override
    public final void bind(TextStyle style) {
        // buffer descriptor object in view
        final SwitchItem descriptor = (SwitchItem) style;
        this.descriptor = descriptor;

                applySelectableBackground();

        // The height is alpha plus gravity, applied only when alpha is positive.
        if (descriptor.alpha > 0) setMinimumHeight(EditLocationFragment.toPixels(getContext(), (descriptor.alpha + descriptor.gravity), TraceLogger.usePixels));

        // Only this setPadding is conditional: textSize sets left and right, gravity sets the
        // bottom, and the top is 0.
        if (descriptor.textSize > 0) setPadding(
                EditLocationFragment.toPixels(getContext(), descriptor.textSize, TraceLogger.usePixels), EditLocationFragment.toPixels(getContext(), 0, TraceLogger.usePixels),
                EditLocationFragment.toPixels(getContext(), descriptor.textSize, TraceLogger.usePixels), EditLocationFragment.toPixels(getContext(), descriptor.gravity, TraceLogger.usePixels));

        // Icon and subtitle are always hidden for switch rows.
        iconView.setVisibility(View.GONE);
        
        // textRes is passed as a string resource id, so it must name an existing resource.
        titleView.setText(descriptor.textRes);
        if (descriptor.normalStyle > 0)
            titleView.setTextSize(TraceLogger.usePixels ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP, descriptor.normalStyle);
        if (descriptor.normalFamily >= 0)
            titleView.setTextColor(getResources().getColor(descriptor.normalFamily));
        if (descriptor.normalTypeface != null)
            titleView.setTypeface(descriptor.normalTypeface);

        subtitleView.setVisibility(View.GONE);

        final boolean checked = descriptor.checked;
        // The switch only mirrors descriptor.checked; nothing in this class changes checked when
        // the row is clicked.
        toggleView.setChecked(checked);

        setOnClickListener(this);
    }

    @Override
    public String getContent() {
        // Returns "true" or "false" from the descriptor's checked field.
        return String.valueOf(((SwitchItem) descriptor).checked);
    }
    @Override
    public final void onClick(View v) {
        // Like the other rows, this one passes the item type to rowChangedListener before
        // notifying the owner.
        if (rowChangedListener != null)
            rowChangedListener.onRowChanged(((SwitchItem) descriptor).type);
        if (((SwitchItem) descriptor).owner != null)
            ((SwitchItem) descriptor).owner.onEvent();
    }
}
