/*
 * Gathers app, OS, device, language and default home launcher details once, at construction, and
 * toString renders them as the query string of a permission2.php request. The launcher and locale
 * lookups are wrapped so that a failure falls back to a default rather than aborting construction:
 * home becomes null, and lang_os becomes English or "en".
 */
package com.google.pguide.bean;

import app.AppHolder;

import android.content.Intent;
import android.content.res.Resources;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import compat.LocaleListHelper;

import i18n.LocaleFormatter;

import java.net.URLEncoder;
import java.util.Locale;

import util.DeviceUtils;
import util.LanguageUtils;

public class PermissionParams extends BaseBean {
	public String pkg;
	public String app_name;

	public String os;
	public String os_sdk;

	public String device;
	public String brand;

	public String lang;
	public String lang_os;

	public String home;

	public PermissionParams() {
		super();
		String launcherPkg = null;
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			ResolveInfo resolveInfo = AppHolder.getContext().getPackageManager()
					.resolveActivity(intent, 0);
			// A null resolveInfo throws here and is caught, so home stays null, as it does for a
			// null activityInfo or an "android" package.
			if (resolveInfo.activityInfo != null
					&& !resolveInfo.activityInfo.packageName.equals("android")) {
				launcherPkg = resolveInfo.activityInfo.packageName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		home = launcherPkg;

		lang = LanguageUtils.getLanguage();
		String lang_os = "en";
		Locale locale;
		try {
			// From Android N the configuration holds a LocaleList, so its primary locale is used;
			// older versions expose only the single locale field.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				locale = LocaleListHelper.getPrimary(Resources.getSystem().getConfiguration().getLocales());
			} else {
				locale = Resources.getSystem().getConfiguration().locale;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			locale = Locale.ENGLISH;
		}
		try {
			lang_os = LocaleFormatter.toCode(locale);
			// Every Portuguese locale is reported as pt_br, so pt_PT also yields "pt_br",
			// overriding the formatted code.
			if (TextUtils.equals("pt", locale.getLanguage())) {
				lang_os = "pt_br";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.lang_os = lang_os;

		pkg = AppHolder.getContext().getPackageName();
		app_name = AppHolder.getContext().getString(2131820584);


		os = Build.VERSION.RELEASE;
		os_sdk = Build.VERSION.SDK_INT + "";

		brand = DeviceUtils.getBrand();
		String device = Build.DEVICE;

		// Lower-cased, or "" when Build.DEVICE is null or empty.
		this.device = TextUtils.isEmpty(device) ? "" : device.toLowerCase();
	}

	@Override
	public String toString() {
		// Only app_name is URL-encoded, with the platform default charset of the one-argument
		// encode. The other values are appended as they are, and any null field appears as the
		// text "null".
		StringBuffer stringBuffer = new StringBuffer("permission2.php?")
				.append("home=" + home)
				.append("&lang=" + lang)
				.append("&lang_os=" + lang_os)
				.append("&pkg=" + pkg)
				.append("&app_name=" + URLEncoder.encode(app_name))
				.append("&os=" + os)
				.append("&os_sdk=" + os_sdk)
				.append("&brand=" + brand)
				.append("&device=" + device);
		return stringBuffer.toString();
	}
}
