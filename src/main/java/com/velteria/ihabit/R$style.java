package com.velteria.ihabit;

/**
 * Style ids with type byte 0x12. Dots in XML style names become underscores in field names, so
 * Theme_IHabit_Starting can come from Theme.IHabit.Starting.
 */
public final class R$style {
  public static int DateRoundedStyle = 0x7f120131;

  public static int RoundPointStyle = 0x7f12018e;

  public static int SettingAvatarStyle = 0x7f1201a0;

  public static int ShareStatisticsMonthHabits = 0x7f1201df;

  public static int SmallRoundPointStyle = 0x7f1201e0;

  public static int Theme_IHabit = 0x7f120275;

  public static int Theme_IHabit_Starting = 0x7f120276;

  private R$style() {}
}
