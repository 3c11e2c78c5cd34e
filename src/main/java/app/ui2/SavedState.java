/*
 * Parcelable snapshot of a position, a mode and an optional Bundle. writeToParcel and CREATOR must
 * keep the same field order, position then mode then bundle, or restored values land in the wrong
 * fields.
 */
package app.ui2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState implements Parcelable {
    public static final Parcelable.Creator<SavedState> CREATOR =
            new Parcelable.Creator() {
                @Override
                public final Object createFromParcel(Parcel parcel) {
                    SavedState savedState = new SavedState(0);
                    savedState.mode = 0;
                    savedState.position = parcel.readInt();
                    savedState.mode = parcel.readInt();
                    // The bundle is read with this class's loader so Parcelable values inside it
                    // can be rebuilt; a null bundle written out comes back null.
                    savedState.savedState = parcel.readBundle(SavedState.class.getClassLoader());
                    return savedState;
                }

                @Override
                public final Object[] newArray(int i) {
                    return new SavedState[i];
                }
            };
    public int mode;
    public int position;
    public Bundle savedState;

    public SavedState() {
        mode = 0;
    }

    public SavedState(int unused) {}

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.position);
        parcel.writeInt(this.mode);
        parcel.writeBundle(this.savedState);
    }
}
