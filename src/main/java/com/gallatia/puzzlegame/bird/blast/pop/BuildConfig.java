package com.gallatia.puzzlegame.bird.blast.pop;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gallatia.puzzlegame.bird.blast.pop";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1515052;
  public static final String VERSION_NAME = "1.51.5052";
}
