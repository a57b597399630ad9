package com.velteria.ihabit;

/**
 * Mipmap ids with type byte 0x0e. Here the entries run without gaps from 0x7f0e0000 to 0x7f0e002a.
 */
public final class R$mipmap {
  public static int ic_add_habit = 0x7f0e0000;

  public static int ic_archived_habit = 0x7f0e0001;

  public static int ic_arrow_right = 0x7f0e0002;

  public static int ic_back_arrow = 0x7f0e0003;

  public static int ic_bg_no_need_punch = 0x7f0e0004;

  public static int ic_current_continuous = 0x7f0e0005;

  public static int ic_default_avater = 0x7f0e0006;

  public static int ic_delete_habit = 0x7f0e0007;

  public static int ic_edit_habit = 0x7f0e0008;

  public static int ic_habit_calendar = 0x7f0e0009;

  public static int ic_habit_color_selected = 0x7f0e000a;

  public static int ic_habit_create = 0x7f0e000b;

  public static int ic_habit_difficulty = 0x7f0e000c;

  public static int ic_habit_drag = 0x7f0e000d;

  public static int ic_habit_frequency = 0x7f0e000e;

  public static int ic_habit_milestone = 0x7f0e000f;

  public static int ic_habit_punch_time = 0x7f0e0010;

  public static int ic_habit_reward_left = 0x7f0e0011;

  public static int ic_habit_statistics_finished = 0x7f0e0012;

  public static int ic_habit_statistics_rate = 0x7f0e0013;

  public static int ic_habit_statistics_total = 0x7f0e0014;

  public static int ic_habit_year_statistics = 0x7f0e0015;

  public static int ic_habits_statistics = 0x7f0e0016;

  public static int ic_home = 0x7f0e0017;

  public static int ic_item_habit_finished = 0x7f0e0018;

  public static int ic_launcher = 0x7f0e0019;

  /**
   * The drawable of the same name has a different id (0x7f0800f8), so pass the mipmap field
   * wherever a mipmap is expected.
   */
  public static int ic_launcher_foreground = 0x7f0e001a;

  public static int ic_launcher_round = 0x7f0e001b;

  public static int ic_line_chart = 0x7f0e001c;

  public static int ic_longest_continuous = 0x7f0e001d;

  public static int ic_my_day = 0x7f0e001e;

  public static int ic_notes = 0x7f0e001f;

  public static int ic_preview_habits_week_widget = 0x7f0e0020;

  public static int ic_preview_horizontal_punch_habit_widget = 0x7f0e0021;

  public static int ic_preview_month_widget = 0x7f0e0022;

  public static int ic_preview_punch_habits_widget = 0x7f0e0023;

  public static int ic_preview_vertical_punch_habit_widget = 0x7f0e0024;

  public static int ic_preview_weekly_rate = 0x7f0e0025;

  public static int ic_setting = 0x7f0e0026;

  public static int ic_share = 0x7f0e0027;

  public static int ic_statistics_sample_month = 0x7f0e0028;

  public static int ic_unarchive_habit = 0x7f0e0029;

  public static int ic_widget_no_need_punch = 0x7f0e002a;

  private R$mipmap() {}
}
