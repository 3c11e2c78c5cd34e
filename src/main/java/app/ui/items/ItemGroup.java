/*
 * Holds a list of child row styles plus group-wide text, color, size and layout settings. children
 * stays null until the first addChild. Most numeric sizes and icon fields start at -1, typefaces
 * at null and text colors at 0. The background defaults to R.color.home_bgPrimary and gravity to
 * CENTER_VERTICAL.
 */
package app.ui.items;

import gps.speedometer.gpsspeedometer.odometer.R;

import android.graphics.Typeface;
import android.view.Gravity;

import androidx.annotation.ColorRes;

import java.util.ArrayList;

import widget.TextStyle;

public final class ItemGroup {

  // child item styles
  public ArrayList<TextStyle> children;

  public int primaryTextSize = -1;
  public Typeface primaryTypeface = null;
  public int primaryTextColor = 0;
  public int secondaryTextSize = -1;
  public Typeface secondaryTypeface = null;
  public int secondaryTextColor = 0;
  public int detailTextSize = -1;
  public Typeface detailTypeface = null;
  public int detailTextColor = 0;
  public int paddingStart = -1;

  public Typeface extraTypeface = null;;
  public @ColorRes int backgroundColorRes = R.color.home_bgPrimary;

  public int viewType = 0;
  public boolean enabled = false;

  public int minHeight = -1;
  public int iconRes = -1;
  public int iconTint = -1;
  public int gravity = Gravity.CENTER_VERTICAL;
  public int minWidth = -1;
  public int maxWidth = -1;

  public final void addChild(TextStyle style) {
    // Created on first use, so code that reads children must handle null when no child has been
    // added.
    if (children == null) children = new ArrayList<>();
    children.add(style);
  }
}
