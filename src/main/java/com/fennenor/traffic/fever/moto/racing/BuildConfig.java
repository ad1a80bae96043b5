package com.fennenor.traffic.fever.moto.racing;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fennenor.traffic.fever.moto.racing";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1025008;
  public static final String VERSION_NAME = "1.02.5008";
}
