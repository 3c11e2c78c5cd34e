/*
 * Carries a permission request code together with an Intent, a status and a string value, and can
 * pass them across a Parcel. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them: requestCode, intent, status, value. Changing one order without the
 * other breaks the round trip.
 */
package com.google.pguide.bean;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class PermissionIntent implements Parcelable {
	/**
	 * Defaults to -1, because nothing in this class assigns it.
	 */
	public int status = -1;
	public final int requestCode;
	public Intent intent;
	public String value;

	public PermissionIntent(int requestCode) {
		this.requestCode = requestCode;
	}

	public PermissionIntent(Parcel in) {
		requestCode = in.readInt();
		intent = in.readParcelable(PermissionIntent.class.getClassLoader());
		status = in.readInt();
		value = in.readString();
	}

	public static final Creator<PermissionIntent> CREATOR = new Creator<PermissionIntent>() {
		@Override
		public final PermissionIntent createFromParcel(Parcel in) {
			return new PermissionIntent(in);
		}

		@Override
		public final PermissionIntent[] newArray(int size) {
			return new PermissionIntent[size];
		}
	};

	/**
	 * Does nothing without a "tag" string list extra. An empty value reads the extra named by the
	 * first tag, which assumes the list is non-empty. Otherwise the extra is read only when value
	 * is one of the tags.
	 */
	public final void loadExtra(Intent intent, String value) {
		List<String> tag = intent.getStringArrayListExtra("tag");
		if (tag == null) {
			return;
		}

		if (TextUtils.isEmpty(value)) {
			this.value = intent.getStringExtra(tag.get(0));
		} else {
			for (String item : tag) {
				if (TextUtils.equals(item, value)) {
					this.value = intent.getStringExtra(value);
					break;
				}
			}
		}
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(requestCode);
		dest.writeParcelable(intent, flags);
		dest.writeInt(status);
		dest.writeString(value);
	}
}
