/*
 * Row descriptor holding a title string resource and the checked state that SwitchItemView shows.
 */
package app.ui.items;

import widget.TextStyle;

public final class SwitchItem extends TextStyle {

    public int textRes;
    public boolean checked = false;

    public SwitchItem(int viewType) {
        super(viewType);
    }
}
