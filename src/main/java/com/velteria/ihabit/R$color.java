package com.velteria.ihabit;

/**
 * Color ids with type byte 0x06. The fields are not final, so they cannot be used as switch case
 * labels.
 */
public final class R$color {
  public static int baseline_color = 0x7f060021;

  public static int bg_page = 0x7f060022;

  public static int black = 0x7f060023;

  public static int colorPrimary = 0x7f060036;

  public static int habit_shadow_color = 0x7f0600a3;

  /**
   * A drawable with the same name has its own id (0x7f0800f7), so use the one whose type matches
   * the call.
   */
  public static int ic_launcher_background = 0x7f0600a7;

  public static int punch_count_decrease = 0x7f060344;

  public static int punch_count_increase = 0x7f060345;

  public static int punch_count_same = 0x7f060346;

  public static int red = 0x7f060347;

  public static int shadowColor = 0x7f06034e;

  public static int text_333 = 0x7f060355;

  public static int text_666 = 0x7f060356;

  public static int text_999 = 0x7f060357;

  public static int week_selected = 0x7f06035c;

  public static int white = 0x7f06035d;

  private R$color() {}
}
