/*
 * Row descriptor for SingleTextItemView, always built with view type 0.
 */
package app.ui.items;

import widget.TextStyle;

public final class SingleTextItem extends TextStyle {

    protected SingleTextItem() {
        super(0);
    }
}
