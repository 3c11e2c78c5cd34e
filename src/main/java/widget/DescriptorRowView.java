/*
 * Base for a LinearLayout row bound to a TextStyle descriptor. Subclasses build their content in
 * init(), which the constructor calls, and fill it from a descriptor in bind().
 * setOnRowChangedListener replaces any earlier listener, and applySelectableBackground gives the
 * row the theme's selectable item background.
 */
package widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.LinearLayout;

import listeners.OnRowChangedListener;

public abstract class DescriptorRowView<T extends TextStyle> extends LinearLayout {

    public final Context context;

    public T descriptor;

    public abstract void init();

    public abstract void bind(T t);

    /**
     * Returns null unless a subclass overrides it.
     */
    public String getContent() {
        return null;
    }

    public T getDescriptor() {
        return descriptor;
    }


    public DescriptorRowView(Context context) {
        super(context);
        this.context = context;
        // init() runs during construction, before subclass field initializers, so overrides must
        // not rely on them; descriptor is still null at this point.
        init();
    }

    public OnRowChangedListener rowChangedListener;

    public final void applySelectableBackground() {
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        // The attribute is first resolved to a resource id, then the drawable is read from that
        // resource, and the TypedArray is recycled before the drawable is applied.
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(outValue.resourceId, new int[]{android.R.attr.selectableItemBackground});
        Drawable selectableItemBackground = attributes.getDrawable(0);
        attributes.recycle();
        setBackground(selectableItemBackground);
    }


    public void setOnRowChangedListener(OnRowChangedListener listener) {
        this.rowChangedListener = listener;
    }


}
