package com.velteria.ihabit;

/**
 * XML resource ids with type byte 0x14. Entry 0x7f140001 is absent, so the numbering has a gap
 * after backup_rules.
 */
public final class R$xml {
  public static int backup_rules = 0x7f140000;

  public static int data_extraction_rules = 0x7f140002;

  public static int file_paths = 0x7f140003;

  public static int habit_month_widget_info = 0x7f140004;

  public static int habit_week_statistics_widget_info = 0x7f140005;

  public static int horizontal_punch_habit_widget_info = 0x7f140006;

  public static int punch_habits_widget_info = 0x7f140007;

  public static int vertical_punch_habit_widget_info = 0x7f140008;

  public static int weekly_rate_widget_info = 0x7f140009;

  private R$xml() {}
}
