/*
 * Plain mutable user-state holder; four boolean toggles default to true, the other fields to zero
 * or false.
 */
package app.settings2;

public final class UserStateHolder {
    public boolean active;
    public long lastTime;
    public int mode;
    public int sessionCount;
    public int useCount;
    public boolean soundEnabled = true;
    public boolean vibrateEnabled = true;
    public boolean animationEnabled = true;
    public boolean showTips = true;
}
