/*
 * Row descriptor for TripleTextItemView, always built with view type 0.
 */
package app.ui.items;

import widget.TextStyle;

public final class TripleTextItem extends TextStyle {

    protected TripleTextItem() {
        super(0);
    }
}
