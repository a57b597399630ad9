package com.velteria.ihabit;

/**
 * Attribute ids. Each value reads as package 0x7f, type 0x04 and entry index, so 0x7f04045a is
 * entry 0x045a. Each value must equal the matching entry in R$styleable.HorizontalProgressBar.
 */
public final class R$attr {
  public static int progressBarBackgroundColor = 0x7f04045a;

  public static int progressBarColor = 0x7f04045b;

  public static int progressBarHeight = 0x7f04045c;

  public static int text4 = 0x7f040516;

  private R$attr() {}
}
