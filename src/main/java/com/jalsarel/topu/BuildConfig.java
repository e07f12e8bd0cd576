package com.jalsarel.topu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
