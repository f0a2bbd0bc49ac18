package com.renraro.ubongo.playades;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renraro.ubongo";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.4.3";
  public static final int VERSION_CODE = 100403000;
}
