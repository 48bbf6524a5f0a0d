package com.torverex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zstuxinxi.DigitalPortrait";
  public static final String BUILD_TYPE = "oem";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "00.00.0006";
  // Fields from build type: oem
  public static final String OptionalPackages = "";
}
