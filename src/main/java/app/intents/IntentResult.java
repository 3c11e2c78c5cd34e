package app.intents;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One permission entry of the permission guide (PermissionManager's battery, protect, auto-start
 * and usage-access items, made by the autostart strategies): the settings screen to open and how.
 * Parcelable, as it is handed to the guide screen.
 */
public class IntentResult implements Parcelable {
    /** 0 battery/overlay, 1 protect (battery optimisation), 2 auto-start, 3 usage access. */
    public final int type;
    /** The settings screen; null when none resolves on this device. */
    public Intent intent;
    /** Which catalog intent was taken; -1 = the system screen, -2 = a screen shown with a guide. */
    public int index;
    /** Class of the settings screen a guide is shown for, when one is attached. */
    public String className;
    /** Key of the guide pictures for this entry; empty = no guide. */
    public String tag;
    /** Language the guide is shown in (set by PermissionManager before it opens the guide). */
    public String language;

    public IntentResult(int type) {
        this.type = type;
    }

    protected IntentResult(Parcel in) {
        type = in.readInt();
        intent = in.readParcelable(Intent.class.getClassLoader());
        index = in.readInt();
        className = in.readString();
        tag = in.readString();
        language = in.readString();
    }

    /**
     * Attaches a guide to this entry for the settings screen [intent] opens: its class becomes
     * [className], and [deviceProfile] (or, without one, that class) the guide's [tag].
     */
    public final void attachIntent(Intent intent, String deviceProfile) {
        if (intent == null) {
            return;
        }
        ComponentName component = intent.getComponent();
        if (component != null) {
            className = component.getClassName();
        }
        tag = deviceProfile != null ? deviceProfile : className;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeParcelable(intent, flags);
        dest.writeInt(index);
        dest.writeString(className);
        dest.writeString(tag);
        dest.writeString(language);
    }

    public static final Creator<IntentResult> CREATOR = new Creator<IntentResult>() {
        @Override
        public IntentResult createFromParcel(Parcel in) {
            return new IntentResult(in);
        }

        @Override
        public IntentResult[] newArray(int size) {
            return new IntentResult[size];
        }
    };
}
