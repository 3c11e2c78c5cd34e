// Stand-in for a myTarget ads SDK internal class (shrunk name L_2; not served): the native card
// engine that app.location.SearchClickListener kind 3 hands a card click to. No ad is shown here, so
// it holds no cards and does nothing.
package com.my.target;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import adsdk.NativeCard;

public final class L_2 {
    public static final class a_2 {
        public Engine a;
    }

    public static final class Engine {
        public Section d;

        public void a(NativeCard card, Object view, int clickArea, Context context) {
        }
    }

    public static final class Section {
        public Object stats;

        public List<Object> cards() {
            return Collections.emptyList();
        }
    }
}
