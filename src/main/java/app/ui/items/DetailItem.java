/*
 * Row descriptor holding the title, subtitle and resource ids that IconTextItemView binds.
 */
package app.ui.items;

import widget.TextStyle;

public final class DetailItem extends TextStyle {

  public String title = null;
  public String subtitle = null;
  public int titleRes;
  public int iconRes;

  public DetailItem(int viewType) {
    super(viewType);
  }
}
