/*
 * Reads a transform object from JSON into an AnimatableTransform. Each key is dispatched by its
 * index in keys: a comes from a nested object's k member, p is an animated property, s goes
 * through the scale parser, rz and r share one field, o is an integer, and so, eo, sk and sa are
 * animatable values. After reading, components whose static value is an identity (zero point, zero
 * float, or scale 1,1) are set to null before construction. Unknown keys are skipped.
 */
package app.lottie.parser;

import android.graphics.PointF;

import app.reminder.exception.JsonReader;
import app.reminder.exception.JsonSource;
import app.simulation.KeyframeList;

import composition.LottieComposition;
import valueparsers.AnimatableValueParser;
import properties.AnimatableInteger;
import properties.AnimatableProperty;
import properties.AnimatableScalar;
import properties.AnimatableTransform;
import properties.AnimatableValue;
import properties.StaticProperty;
import keyframes.Keyframe;
import keyframes.ScaleXY;

import java.util.ArrayList;
import java.util.List;

public final class LayerParser {
    /**
     * Indexes 0 to 9 select the switch cases below, so reordering these strings changes which
     * field each key fills.
     */
    public static final JsonReader.Options keys = JsonReader.Options.of("a", "p", "s", "rz", "r", "o", "so", "eo", "sk", "sa");
    public static final JsonReader.Options pathKeys = JsonReader.Options.of("k");

    public static AnimatableTransform parseLayer(JsonSource jsonSource, LottieComposition lottieComposition) {
        // z records whether this call opened the object, so it only consumes a closing brace it
        // opened itself.
        boolean z = jsonSource.peek() == JsonReader.Token.BEGIN_OBJECT;
        if (z) {
            jsonSource.beginObject();
        }
        KeyframeList keyframeList = null;
        AnimatableProperty animatableProperty = null;
        AnimatableScalar animatableScalar = null;
        AnimatableValue animatableValue = null;
        AnimatableInteger animatableInteger = null;
        AnimatableValue animatableValue2 = null;
        AnimatableValue animatableValue3 = null;
        AnimatableValue animatableValue4 = null;
        AnimatableValue animatableValue5 = null;
        while (jsonSource.hasNext()) {
            switch (jsonSource.selectName(keys)) {
                case 0:
                    // The a value is a nested object; only its k member is parsed, and other
                    // members are skipped.
                    jsonSource.beginObject();
                    while (jsonSource.hasNext()) {
                        if (jsonSource.selectName(pathKeys) != 0) {
                            jsonSource.skipName();
                            jsonSource.skipValue();
                        } else {
                            keyframeList = KeyframesParser.parseKeyframes(jsonSource, lottieComposition);
                        }
                    }
                    jsonSource.endObject();
                    break;
                case 1:
                    animatableProperty = KeyframesParser.parseAnimatedProperty(jsonSource, lottieComposition);
                    break;
                case 2:
                    // The scale value is parsed with 1.0f passed as the scale argument, not the
                    // caller's scale.
                    animatableScalar = new AnimatableScalar(KeyframeUtils.parseValue(jsonSource, lottieComposition, 1.0f, ScaleParser.INSTANCE), 0);
                    break;
                case 3:
                    // rz falls through into r after the warning, so both keys fill the same field
                    // and the later one wins.
                    lottieComposition.addWarning("Lottie doesn't support 3D layers.");
                case 4:
                    animatableValue2 = AnimatableValueParser.parseAnimatable(jsonSource, lottieComposition, false);
                    List list = (List) animatableValue2.keyframes;
                    // An empty list is seeded with one 0-to-0 keyframe ending at the composition's
                    // endFrame, so the get(0) check further down has an element.
                    if (list.isEmpty()) {
                        list.add(new Keyframe(lottieComposition, Float.valueOf(0.0f), Float.valueOf(0.0f), null, 0.0f, Float.valueOf(lottieComposition.endFrame)));
                        break;
                    } else if (((Keyframe) list.get(0)).endValue == null) {
                        list.set(0, new Keyframe(lottieComposition, Float.valueOf(0.0f), Float.valueOf(0.0f), null, 0.0f, Float.valueOf(lottieComposition.endFrame)));
                        break;
                    }
                    break;
                case 5:
                    animatableInteger = AnimatableValueParser.parseInteger(jsonSource, lottieComposition);
                    break;
                case 6:
                    animatableValue3 = AnimatableValueParser.parseAnimatable(jsonSource, lottieComposition, false);
                    break;
                case 7:
                    animatableValue4 = AnimatableValueParser.parseAnimatable(jsonSource, lottieComposition, false);
                    break;
                case 8:
                    animatableValue5 = AnimatableValueParser.parseAnimatable(jsonSource, lottieComposition, false);
                    break;
                case 9:
                    animatableValue = AnimatableValueParser.parseAnimatable(jsonSource, lottieComposition, false);
                    break;
                default:
                    jsonSource.skipName();
                    jsonSource.skipValue();
                    break;
            }
        }
        if (z) {
            jsonSource.endObject();
        }
        // Each block below keeps a component only if it is animated or its static value is not the
        // identity; an empty if body means keep. For example, a static a at (0, 0) becomes null.
        if (keyframeList != null && (!keyframeList.isStatic() || !((PointF) ((Keyframe) ((ArrayList) keyframeList.keyframes).get(0)).endValue).equals(0.0f, 0.0f))) {
        } else {
            keyframeList = null;
        }
        // A StaticProperty is always kept; only keyframe-based p values are checked for a zero
        // point.
        if (animatableProperty != null && (animatableProperty instanceof StaticProperty || !animatableProperty.isStatic() || !((PointF) ((Keyframe) animatableProperty.getKeyframes().get(0)).endValue).equals(0.0f, 0.0f))) {
        } else {
            animatableProperty = null;
        }
        if (animatableValue2 != null && (!animatableValue2.isStatic() || ((Float) ((Keyframe) ((List) animatableValue2.keyframes).get(0)).endValue).floatValue() != 0.0f)) {
        } else {
            animatableValue2 = null;
        }
        // A static scale is dropped only when scaleX and scaleY both equal 1.0, so a static (1,
        // 0.5) is kept.
        if (animatableScalar != null) {
            if (!animatableScalar.isStatic() || !(((ScaleXY) ((Keyframe) ((List) animatableScalar.keyframes).get(0)).endValue).scaleX == 1.0f && ((ScaleXY) ((Keyframe) ((List) animatableScalar.keyframes).get(0)).endValue).scaleY == 1.0f)) {
            } else {
                animatableScalar = null;
            }
        } else {
            animatableScalar = null;
        }
        // The sa value from case 9 follows the same rule and is dropped when it is static at 0.
        if (animatableValue != null && (!animatableValue.isStatic() || ((Float) ((Keyframe) ((List) animatableValue.keyframes).get(0)).endValue).floatValue() != 0.0f)) {
        } else {
            animatableValue = null;
        }
        // sk gets the same static-zero test inline. so, eo and the o integer pass through
        // unfiltered.
        return new AnimatableTransform(keyframeList, animatableProperty, animatableScalar, animatableValue2, animatableInteger, animatableValue3, animatableValue4, animatableValue5 != null && (!animatableValue5.isStatic() || ((Float) ((Keyframe) ((List) animatableValue5.keyframes).get(0)).endValue).floatValue() != 0.0f) ? animatableValue5 : null, animatableValue);
    }
}
