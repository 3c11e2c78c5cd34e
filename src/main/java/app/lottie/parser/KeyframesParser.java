/*
 * Parses keyframed values from a JSON source. parseKeyframes reads either an array of keyframes or
 * one static value and wraps the result in a KeyframeList. parseAnimatedProperty walks an object
 * with k, x and y members. It hands k to parseKeyframes and x and y to the animatable value
 * parser. A string under x or y is skipped and reported as a warning on the composition. When k is
 * present, its keyframe list is the result and any x or y values are dropped.
 */
package app.lottie.parser;

import app.reminder.exception.JsonSource;
import app.reminder.exception.JsonReader;
import app.simulation.KeyframeList;

import composition.LottieComposition;
import wrappers.KeyframeWrapper;
import valueparsers.AnimatableValueParser;
import properties.AnimatableProperty;
import properties.AnimatableValue;
import properties.StaticProperty;
import keyframes.Keyframe;
import utils.Utils;

import java.util.ArrayList;

public final class KeyframesParser {
    /**
     * The index order matters: 0 is k, 1 is x and 2 is y, matching the branches in
     * parseAnimatedProperty.
     */
    public static final JsonReader.Options KEYS = JsonReader.Options.of("k", "x", "y");

    public static KeyframeList parseKeyframes(JsonSource reader, LottieComposition composition) {
        ArrayList list = new ArrayList();
        // An array means a keyframe list. Any other token is read as one static value wrapped in a
        // single keyframe.
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                // z tells the keyframe parser whether this element is a full keyframe object or a
                // bare value.
                boolean z = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
                Keyframe keyframe = KeyframeValueParser.parseKeyframe(reader, composition, Utils.floatFactory(), FloatParser.INSTANCE, z);
                list.add(new KeyframeWrapper(composition, keyframe));
            }
            reader.endArray();
            // Sorting happens only after the whole array has been consumed and every element
            // wrapped.
            KeyframeUtils.sortKeyframes(list);
        } else {
            list.add(new Keyframe(PointListParser.parseValues(reader, Utils.floatFactory())));
        }
        return new KeyframeList(list);
    }

    public static AnimatableProperty parseAnimatedProperty(JsonSource jsonSource, LottieComposition lottieComposition) {
        jsonSource.beginObject();
        AnimatableValue animatableValue = null;
        AnimatableValue animatableValue2 = null;
        KeyframeList keyframeList = null;
        boolean z = false;
        // The loop runs until END_OBJECT. Unknown keys have both name and value skipped, so the
        // cursor stays on the next member.
        while (jsonSource.peek() != JsonReader.Token.END_OBJECT) {
            int iSelectName = jsonSource.selectName(KEYS);
            if (iSelectName == 0) {
                keyframeList = parseKeyframes(jsonSource, lottieComposition);
            } else if (iSelectName == 1) {
                // A string here is skipped and only flagged, so animatableValue stays null for
                // this key.
                if (jsonSource.peek() == JsonReader.Token.STRING) {
                    jsonSource.skipValue();
                    z = true;
                } else {
                    animatableValue = AnimatableValueParser.parseAnimatable(jsonSource, lottieComposition, true);
                }
            } else if (iSelectName != 2) {
                jsonSource.skipName();
                jsonSource.skipValue();
            } else if (jsonSource.peek() == JsonReader.Token.STRING) {
                jsonSource.skipValue();
                z = true;
            } else {
                animatableValue2 = AnimatableValueParser.parseAnimatable(jsonSource, lottieComposition, true);
            }
        }
        jsonSource.endObject();
        // Only one warning is added, even when both x and y were strings.
        if (z) {
            lottieComposition.addWarning("Lottie doesn't support expressions.");
        }
        return keyframeList != null ? keyframeList : new StaticProperty(animatableValue, animatableValue2);
    }
}
