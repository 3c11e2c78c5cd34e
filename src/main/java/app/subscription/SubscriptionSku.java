/*
 * Maps a stored test key to a small code: Y1, Y2 and Y3 give 1, 2 and 3, and anything else gives
 * -1.
 */
package app.subscription;

import app.settings2.AppPreferences;

import org.jetbrains.annotations.NotNull;

public final class SubscriptionSku {
    @NotNull
    public static String versionKey = "";

    public static int versionCode() {
        // The key is read from preferences only while the field is empty, so once a non-empty
        // value is read it stays cached in the static field.
        if (versionKey.length() == 0) {
            versionKey = AppPreferences.INSTANCE.getIapTestValue2();
        }
        int result = -1;
        switch (versionKey) {
            case "Y1":
                result = 1;
                break;
            case "Y2":
                result = 2;
                break;
            case "Y3":
                result = 3;
                break;
        }
        return result;
    }
}
