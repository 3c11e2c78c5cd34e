/*
 * Response bean holding a result code, a message, a common protect URL and four maps from integer
 * keys to Intents.
 */
package com.google.pguide.bean;

import android.content.Intent;

import java.util.Map;

public class PermissionResponse extends BaseBean {
	public int code;
	public String commonProtectUrl;
	public String message;

	// maps to store intents
	public Map<Integer, Intent> autoMap;
	public Map<Integer, Intent> protectMap;
	public Map<Integer, Intent> overlayMap;
	public Map<Integer, Intent> usageMap;
}
