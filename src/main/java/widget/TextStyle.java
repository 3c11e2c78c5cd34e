/*
 * Plain holder of text styling per state (normal, selected, disabled). Each state starts at
 * Typeface.NORMAL with family -1 and a null typeface, and size 16, alpha 64 and gravity 0 are
 * shared by all states; only type is fixed at construction.
 */
package widget;

import android.graphics.Typeface;

public abstract class TextStyle {
    public final int type;
    public int normalStyle = Typeface.NORMAL;
    public int normalFamily = -1;
    public Typeface normalTypeface = null;
    public int selectedStyle = Typeface.NORMAL;
    public int selectedFamily = -1;
    public Typeface selectedTypeface = null;
    public int disabledStyle = Typeface.NORMAL;
    public int disabledFamily = -1;
    public Typeface disabledTypeface = null;
    public int textSize = 16;
    public int alpha = 64;
    public int gravity = 0;

    public EventListener owner;

    public TextStyle(int type) {
        this.type = type;
    }
}
