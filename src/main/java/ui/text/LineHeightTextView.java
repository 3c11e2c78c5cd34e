/*
 * A text view that, whenever a text appearance is applied and a boolean theme attribute allows it,
 * reads a line height from that appearance and sets it. When no line height is found, the current
 * one is left untouched.
 */
package ui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import app.attrs.StyleableIds;
import theme.ThemeAttributes;

public final class LineHeightTextView extends AppCompatTextView {
    /**
     * Returns the first non-negative pixel size among the given positions of ta, following a theme
     * attribute reference through the current theme, or -1 if none yields one. For example, with
     * positions 1 and 2, an unset position 1 gives -1, so position 2 is tried.
     */
    public static int resolveDimension(Context context, TypedArray ta, int... attrIds) {
        int result = -1;
        for (int i = 0; i < attrIds.length && result < 0; i++) {
            int attrId = attrIds[i];
            TypedValue value = new TypedValue();
            if (ta.getValue(attrId, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
                int themeAttrId = value.data;
                TypedArray subTypedArray = context.getTheme().obtainStyledAttributes(new int[] { themeAttrId });
                result = subTypedArray.getDimensionPixelSize(0, -1);
                subTypedArray.recycle();
            } else {
                result = ta.getDimensionPixelSize(attrId, -1);
            }
        }
        return result;
    }

    @Override
    public final void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        // Line height from the text appearance is applied only when the theme flag is set
        if (ThemeAttributes.resolveBoolean(context, 2130969923, true)) {
            TypedArray a = context.getTheme().obtainStyledAttributes(resid, StyleableIds.lineHeightTextAppearance);
            int lineHeight = resolveDimension(getContext(), a, 1, 2);
            a.recycle();
            // A value of -1 from resolveDimension means neither position held a size, so the
            // existing line height is kept.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
