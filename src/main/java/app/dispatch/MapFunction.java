/*
 * Two-argument Kotlin function that casts its arguments to a String and a Map and returns gi.a
 * applied to them.
 */
package app.dispatch;

import com.inmobi.media.gi;

import kotlin.jvm.functions.Function2;

import java.util.Map;

public final class MapFunction implements Function2 {
    @Override
    public final Object invoke(Object first, Object second) {
        return gi.a((String) first, (Map) second);
    }
}
