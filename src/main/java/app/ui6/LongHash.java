/*
 * Implements several callback interfaces in one class, with the type field choosing how e and
 * invoke behave. e rebuilds objects from a Bundle whose keys are small integers written in base
 * 36. Type 4 reads a text and a parcelable list, and every other type fills an X6.a_2.a_3 builder
 * field by field. The remaining static helpers combine hashes and build strings, and some of them
 * pass the text on to outside calls.
 */
package app.ui6;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;

import com.bytedance.sdk.openadsdk.wcx.oq.kq;

import java.util.ArrayList;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class LongHash implements ActivityResultCallback, F2.s_2, u6.g_2.a_2, i2.l_2.a_2, k7.n_2.a_2 {

    /**
     * e checks for 4 and invoke checks for 10; any other value takes the default branch of each.
     */
    public final int type;

    public LongHash(int type)
    {
        this.type = type;
    }

    /**
     * The argument is not stored; type is fixed at 10, so invoke uses the p2.b_2 cast.
     */
    public LongHash(p2.b_2.a_2 owner)
    {
        type = 10;
    }

    /**
     * Neither argument is stored; type 13 sends both e and invoke to their default branches.
     */
    public LongHash(v6.b_2.a_2 owner, M6.a_2 handler)
    {
        type = 13;
    }

    /**
     * Long.hashCode(5) is 5, so l = 5, i = 3 and i1 = 31 give (5 + 3) * 31 = 248.
     */
    public static int hashCombine(int i, int i1, long l)
    {
        return (Long.hashCode(l) + i) * i1;
    }

    public static kq fromText(String s2)
    {
        kq s1 = new kq();
        s1.oq(s2);
        return s1;
    }

    /**
     * Appends to the caller's builder, so the builder keeps the new text and the returned string
     * includes whatever it already held.
     */
    public static String appendIntAndString(int i2, String s, StringBuilder s1)
    {
        s1.append(i2);
        s1.append(s);
        return s1.toString();
    }

    public static String concatUri(String s, Uri s1)
    {
        return new StringBuilder(s).append(s1).toString();
    }

    /**
     * The builder keeps the appended text after the call returns.
     */
    public static void logBuilder(int first, int second, String text, String tag, StringBuilder builder)
    {
        builder.append(text);
        sg.bigo.ads.bm.a_2.a(first, second, tag, builder.toString());
    }

    public static void logValue(int value, String prefix, String tag)
    {
        i2.m_2.f(tag, new StringBuilder(prefix).append(value).toString());
    }

    public static void logWithBuilder(StringBuilder s, String s1, String tag)
    {
        s.append(s1);
        Ae.h_2.m(tag, s.toString());
    }

    public static void logIntMessage(int i, String prefix, String tag)
    {
        k7.o_2.f(tag, new StringBuilder(prefix).append(i).toString());
    }

    @Override
    public void b(Object option) {
        final ActivityResult config = (ActivityResult) option;
        final Jc.k_2.a_2 key = Jc.k_2.g0;
    }

    @Override
    public F2.p_2[] d() {
        return new F2.p_2[] {new L2.b_2()};
    }

    /**
     * Each key is Integer.toString(n, 36): 0 to 9 stay as digits and 10 to 16 become "a" to "g".
     */
    @Override
    public u6.g_2 e(Bundle bundle) {
        switch (type)
        {
            case 4:
                final J8.w_2
                    cues;

                final ArrayList
                    cues2 = bundle.getParcelableArrayList(Integer.toString(0, Character.MAX_RADIX));

                // If key "0" is absent, J8.S_2.e stands in for the list.
                if (cues2 == null)
                {
                    J8.y_2.b_2 listBuilder = J8.y_2.b;
                    cues = J8.S_2.e;
                }
                else
                {
                    cues = k7.a_2.a(u6.K_2.H, cues2);
                }

                // A missing key "1" gives an empty text.
                final String
                    text = bundle.getString(Integer.toString(1, Character.MAX_RADIX), "");

                return new V6.N_2(text, (u6.K_2[]) cues.toArray(new u6.K_2[0]));

           // Each builder field is set only when its key is present, so absent keys leave the
           // builder's own defaults.
           default:
            final X6.a_2.a_3 builder = new X6.a_2.a_3();

            final CharSequence text2 = bundle.getCharSequence(Integer.toString(0, Character.MAX_RADIX));
            if (text2 != null)
            {
                builder.a = text2;
            }

            final Layout.Alignment textAlignment = (Layout.Alignment) bundle.getSerializable(Integer.toString(1, Character.MAX_RADIX));
            if (textAlignment != null)
            {
                builder.c = textAlignment;
            }

            final Layout.Alignment multiRowAlignment = (Layout.Alignment) bundle.getSerializable(Integer.toString(2, Character.MAX_RADIX));
            if (multiRowAlignment != null)
            {
                builder.d = multiRowAlignment;
            }

            final Bitmap bitmap = (Bitmap) bundle.getParcelable(Integer.toString(3, Character.MAX_RADIX));
            if (bitmap != null)
            {
                builder.b = bitmap;
            }

            // The line and its type are applied together and only when both "4" and "5" exist.
            if (bundle.containsKey(Integer.toString(4, Character.MAX_RADIX)) && bundle.containsKey(Integer.toString(5, Character.MAX_RADIX)))
            {
                float line = bundle.getFloat(Integer.toString(4, Character.MAX_RADIX));
                int lineType = bundle.getInt(Integer.toString(5, Character.MAX_RADIX));
                builder.e = line;
                builder.f = lineType;
            }

            if (bundle.containsKey(Integer.toString(6, Character.MAX_RADIX)))
            {
                builder.g = bundle.getInt(Integer.toString(6, Character.MAX_RADIX));
            }

            if (bundle.containsKey(Integer.toString(7, Character.MAX_RADIX)))
            {
                builder.h = bundle.getFloat(Integer.toString(7, Character.MAX_RADIX));
            }

            if (bundle.containsKey(Integer.toString(8, Character.MAX_RADIX)))
            {
                builder.i = bundle.getInt(Integer.toString(8, Character.MAX_RADIX));
            }

            // The size is read from "a" and its type from "9", and neither is applied unless both
            // are present.
            if (bundle.containsKey(Integer.toString(10, Character.MAX_RADIX)) && bundle.containsKey(Integer.toString(9, Character.MAX_RADIX)))
            {
                float textSize = bundle.getFloat(Integer.toString(10, Character.MAX_RADIX));
                int textSizeType = bundle.getInt(Integer.toString(9, Character.MAX_RADIX));
                builder.k = textSize;
                builder.j = textSizeType;
            }

            if (bundle.containsKey(Integer.toString(11, Character.MAX_RADIX)))
            {
                builder.l = bundle.getFloat(Integer.toString(11, Character.MAX_RADIX));
            }

            if (bundle.containsKey(Integer.toString(12, Character.MAX_RADIX)))
            {
                builder.m = bundle.getFloat(Integer.toString(12, Character.MAX_RADIX));
            }

            if (bundle.containsKey(Integer.toString(13, Character.MAX_RADIX)))
            {
                builder.o = bundle.getInt(Integer.toString(13, Character.MAX_RADIX));
                builder.n = true;
            }

            // This must come after key "d": n stays true only when "d" is present and "e" is true,
            // and a missing "e" reads as false.
            final boolean windowColorSet = bundle.getBoolean(Integer.toString(14, Character.MAX_RADIX), false);
            if (!windowColorSet)
            {
                builder.n = false;
            }

            if (bundle.containsKey(Integer.toString(15, Character.MAX_RADIX)))
            {
                builder.p = bundle.getInt(Integer.toString(15, Character.MAX_RADIX));
            }

            if (bundle.containsKey(Integer.toString(16, Character.MAX_RADIX)))
            {
                builder.q = bundle.getFloat(Integer.toString(16, Character.MAX_RADIX));
            }

            return builder.a();
        }
    }

    @Override
    public void invoke(Object event) {
        // The only effect is the cast: a wrong type throws ClassCastException, and a null event
        // throws NullPointerException from getClass.
        switch (type)
        {
            case 10:
                ((p2.b_2) event).getClass();
                return;

            default:
                ((v6.b_2) event).getClass();
                return;
        }
    }
}
