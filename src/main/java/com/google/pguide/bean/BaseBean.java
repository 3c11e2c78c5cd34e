/*
 * Serializable base type that the permission request and response beans extend.
 */
package com.google.pguide.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

	public BaseBean() {
		super();
	}
}
