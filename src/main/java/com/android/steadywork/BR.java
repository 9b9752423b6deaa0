package com.android.steadywork;

/** Ids of the variables and bindable properties that the layouts' binding classes set and watch. */
public class BR {
  public static final int AppCompanion = 1;

  public static final int _all = 0;

  public static final int appViewModel = 2;

  public static final int bean = 3;

  public static final int bgColor = 4;

  public static final int click = 5;

  public static final int leftIcon = 6;

  public static final int mediaState = 7;

  public static final int props = 8;

  public static final int rightIcon = 9;

  public static final int roomState = 10;

  public static final int submitSelected = 11;

  public static final int title = 12;

  public static final int viewModel = 13;
}
