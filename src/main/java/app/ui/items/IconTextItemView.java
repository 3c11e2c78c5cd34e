/*
 * A list row showing a title and an optional detail text with a trailing icon, filled from a
 * DetailItem. init inflates the layout, sets a default minimum height and padding, and caches the
 * child views. bind relies on those views, so init must run first. bind may then override size and
 * padding from the descriptor and style the text. A click reports the item's type to
 * rowChangedListener and then calls the owner's onEvent.
 */
package app.ui.items;

import gps.speedometer.gpsspeedometer.odometer.R;

import location.EditLocationFragment;

import logging.Logger;

import tracing.TraceLogger;

import drawables.DrawableLoader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import widget.DescriptorRowView;
import widget.TextStyle;

public final class IconTextItemView extends DescriptorRowView implements View.OnClickListener {

  public ImageView iconView;
  public TextView titleView, subtitleView, detailView;

  public IconTextItemView(Context context) {
    super(context);
  }

  @Override
  public final void init() {
    LayoutInflater inflater;
    // RTL support is checked first, so an app that supports RTL always gets the item_icon_text
    // layout, even on a tablet.
    if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL) {
      inflater = LayoutInflater.from(context);
      inflater.inflate(R.layout.item_icon_text, this);
    } else if (Logger.isTablet(context)) {
      inflater = LayoutInflater.from(context);
      inflater.inflate(R.layout.item_icon_text_tablet, this);
    } else {
      inflater = LayoutInflater.from(context);
      inflater.inflate(R.layout.item_icon_text, this);
    }

    // Default height and horizontal padding; bind replaces them only when the descriptor's values
    // are positive.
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
    detailView = (TextView) findViewById(R.id.action_indicator);
  }

  @Override
  public final void bind(TextStyle style) {
    // buffer descriptor object in view
    final DetailItem descriptor = (DetailItem) style;
    // Stored so onClick can read the item's type and owner later.
    this.descriptor = descriptor;

    applySelectableBackground();

    // The minimum height is alpha plus gravity; for example, alpha 48 and gravity 8 give 56 before
    // unit conversion.
    if (descriptor.alpha > 0) setMinimumHeight(EditLocationFragment.toPixels(getContext(), (descriptor.alpha + descriptor.gravity), TraceLogger.usePixels));

    // Left and right padding use textSize, the bottom uses gravity, and the top is 0. Only this
    // setPadding depends on the condition; the statements after it run on every bind.
    if (descriptor.textSize > 0) setPadding(
        EditLocationFragment.toPixels(getContext(), descriptor.textSize, TraceLogger.usePixels), EditLocationFragment.toPixels(getContext(), 0, TraceLogger.usePixels),
        EditLocationFragment.toPixels(getContext(), descriptor.textSize, TraceLogger.usePixels), EditLocationFragment.toPixels(getContext(), descriptor.gravity, TraceLogger.usePixels));

      iconView.setVisibility(View.GONE);

        // A positive titleRes takes priority over the title string.
        if (descriptor.titleRes > 0)		// set from resources
            titleView.setText(descriptor.titleRes);
        else				// else set from string
            titleView.setText(descriptor.title);
        if (descriptor.normalStyle > 0)
            titleView.setTextSize(TraceLogger.usePixels ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP, descriptor.normalStyle);
        // The value is used as a color resource id, and a negative value leaves the current color.
        if (descriptor.normalFamily >= 0)
            titleView.setTextColor(getResources().getColor(descriptor.normalFamily));
        if (descriptor.normalTypeface != null)
            titleView.setTypeface(descriptor.normalTypeface);

        subtitleView.setVisibility(View.GONE);

        // Detail text is hidden only when there is no subtitle and no icon; an icon alone still
        // shows the view.
        if (TextUtils.isEmpty(descriptor.subtitle) && descriptor.iconRes <= 0)
            detailView.setVisibility(View.GONE); // hide
        else {
            detailView.setVisibility(View.VISIBLE);    // set
            detailView.setText(descriptor.subtitle);
            if (descriptor.iconRes > 0) {
                Drawable drawableRight = DrawableLoader.getDrawable(getContext(), descriptor.iconRes);
                // The icon is placed at the end edge, which follows layout direction rather than
                // always the right side.
                detailView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableRight, null);
                detailView.setCompoundDrawablePadding(EditLocationFragment.toPixels(getContext(), 4, false));
            } else {
                // Cleared explicitly so an icon from an earlier bind of this view does not remain.
                detailView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
            if (descriptor.disabledStyle > 0)
                detailView.setTextSize(TraceLogger.usePixels ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP, descriptor.disabledStyle);
            if (descriptor.disabledFamily >= 0)
                detailView.setTextColor(getResources().getColor(descriptor.disabledFamily));
            if (descriptor.disabledTypeface != null)
                detailView.setTypeface(descriptor.disabledTypeface);
        }
        
        setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The listener receives the type before the owner is notified.
        if (rowChangedListener != null) {
            rowChangedListener.onRowChanged(((DetailItem) descriptor).type);
        }
        if (((DetailItem) descriptor).owner != null)
            ((DetailItem) descriptor).owner.onEvent();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
