/*
 * Converts a JSON shape object into ShapeData from three point lists, v, i and o, plus the flag c.
 * Each segment runs from vertex k-1 to vertex k as a CubicCurveData. Its first control point
 * combines the previous vertex with its o entry, its second combines the current vertex with its i
 * entry, and it ends at the current vertex. When c is true, one more segment leads from the last
 * vertex back to the first. The first vertex becomes the shape's start point.
 */
package app.lottie.parser;

import android.graphics.PointF;

import app.reminder.exception.JsonReader;

import curves.CubicCurveData;
import shapes.ShapeData;
import utils.MathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShapeDataParser implements ValueParser {
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();
    /**
     * The index order c=0, v=1, i=2, o=3 matches the selectName branches below.
     */
    public static final JsonReader.Options KEYS = JsonReader.Options.of("c", "v", "i", "o");

    @Override
    public final Object parse(JsonReader reader, float scale) {
        JsonReader.Token peek = reader.peek();
        JsonReader.Token token = JsonReader.Token.BEGIN_ARRAY;
        // An enclosing array is optional; its closing bracket is consumed only if one follows the
        // object.
        if (peek == token) {
            reader.beginArray();
        }
        List list = null;
        List list2 = null;
        List list3 = null;
        // Taken from c; true adds the closing segment and is passed to ShapeData as the closed
        // flag.
        boolean readingCurves = false;
        reader.beginObject();
        while (reader.hasNext()) {
            int selectName = reader.selectName(KEYS);
            if (selectName == 0) {
                readingCurves = reader.nextBoolean();
            } else if (selectName == 1) {
                list = PointListParser.parse(reader, scale);
            } else if (selectName == 2) {
                list2 = PointListParser.parse(reader, scale);
            } else if (selectName != 3) {
                reader.skipName();
                reader.skipValue();
            } else {
                list3 = PointListParser.parse(reader, scale);
            }
        }
        reader.endObject();
        if (reader.peek() == JsonReader.Token.END_ARRAY) {
            reader.endArray();
        }
        // All three lists must be present, even when empty; a missing one is rejected before any
        // indexing.
        if (list == null || list2 == null || list3 == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        }
        ShapeData shapeData;
        // No vertices gives a shape with an origin start point and no segments, skipping the
        // get(0) read.
        if (list.isEmpty()) {
            shapeData = new ShapeData(new PointF(), false, Collections.emptyList());
        } else {
            int size = list.size();
            PointF pointF = (PointF) list.get(0);
            ArrayList arrayList = new ArrayList(size);
            // n vertices build n-1 segments. For example, 3 vertices give 0→1 and 1→2, each using
            // o at its start and i at its end. The i and o lists are indexed by vertex position.
            for (int i = 1; i < size; i++) {
                PointF pointF2 = (PointF) list.get(i);
                int i2 = i - 1;
                PointF pointF3 = (PointF) list.get(i2);
                PointF pointF4 = (PointF) list3.get(i2);
                PointF pointF5 = (PointF) list2.get(i);
                arrayList.add(new CubicCurveData(MathUtils.combine(pointF3, pointF4), MathUtils.combine(pointF2, pointF5), pointF2));
            }
            // The closing segment runs from the last vertex, with its o entry, to vertex 0, with
            // its i entry; 3 vertices then give 3 segments.
            if (readingCurves) {
                PointF pointF6 = (PointF) list.get(0);
                int i3 = size - 1;
                PointF pointF7 = (PointF) list.get(i3);
                PointF pointF8 = (PointF) list3.get(i3);
                PointF pointF9 = (PointF) list2.get(0);
                arrayList.add(new CubicCurveData(MathUtils.combine(pointF7, pointF8), MathUtils.combine(pointF6, pointF9), pointF6));
            }
            shapeData = new ShapeData(pointF, readingCurves, arrayList);
        }
        return shapeData;
    }
}
