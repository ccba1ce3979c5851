package com.dorvolor;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dorvolor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pinOurserverSingleMr";
  public static final int VERSION_CODE = 20500810;
  public static final String VERSION_NAME = "6.0.1(810)";
  // Fields from product flavor: pin
  public static final String FLAVOR_appversion = "pin";
  // Fields from product flavor: ourserver
  public static final String FLAVOR_appserver = "ourserver";
  // Fields from product flavor: singleMr
  public static final String FLAVOR_mr = "singleMr";
}
