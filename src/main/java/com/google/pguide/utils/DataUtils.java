package com.google.pguide.utils;

import android.content.res.AssetManager;

public abstract class DataUtils {

  // Native implementations of the methods below live in this library.
  static {
    try {
      System.loadLibrary("pg-lib");
    } catch (Exception | Error e) {
      e.printStackTrace();
    }
  }

  public static native String getData(AssetManager asMgr, String endPoint);

  public static native String getString(String endPoint);
}
