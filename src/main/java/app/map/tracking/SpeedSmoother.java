/*
 * Tracks a speed that moves toward each raw reading by at most one unit per update, held between 0
 * and 25 (maxValue minus margin).
 */
package app.map.tracking;

public final class SpeedSmoother {
    public final float maxValue = 30.0f;
    public final float margin = 5.0f;
    public float currentSpeed = 0.0f;
    public float previousSpeed = 0.0f;
    public final float step = 1.0f;

    /**
     * Example: 24.5 incremented gives 25.5, which is pulled back to 25; 0.4 decremented gives
     * -0.6, which becomes 0.
     */
    public final float computeStep(float value, boolean isDecrement) {
        float next = value + (isDecrement ? -1.0f : 1.0f) * step;
        if (next + margin > maxValue) {
            next = maxValue - margin;
        }
        return next < 0.0f ? 0f : next;
    }

    public final void update(float rawSpeed) {
        if (rawSpeed <= currentSpeed + margin) {
            float decremented = computeStep(currentSpeed, true);
            float averaged = ((currentSpeed + margin + rawSpeed) / 2.0f + previousSpeed) / 2.0f;
            float smoothed = Math.max(averaged, rawSpeed);
            if (smoothed <= decremented + margin) {
                currentSpeed = decremented;
            }
        } else {
            // A reading more than margin above the speed raises it one unit per call;
            // previousSpeed is only taken once the gap closes to within margin.
            currentSpeed = computeStep(currentSpeed, false);
            if (rawSpeed > currentSpeed + margin) {
                return;
            }
            previousSpeed = rawSpeed;
        }
    }
}
