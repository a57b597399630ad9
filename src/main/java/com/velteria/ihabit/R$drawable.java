package com.velteria.ihabit;

/**
 * Drawable ids with type byte 0x08. Entries jump from 0x7f080093 to 0x7f0800f7, so ids are not
 * contiguous and must never be computed from one another.
 */
public final class R$drawable {
  public static int bg_add_habit_week_selected_circle_shape = 0x7f080081;

  public static int bg_add_habit_week_unselected_circle_shape = 0x7f080082;

  public static int bg_add_habit_white_round_shape = 0x7f080083;

  public static int bg_black_circle_shape = 0x7f080084;

  public static int bg_btn_primary_round_shape = 0x7f080085;

  public static int bg_button_rounded_outline = 0x7f080086;

  public static int bg_button_rounded_stroke = 0x7f080087;

  public static int bg_check_in_record_punch_mode_progress = 0x7f080088;

  public static int bg_cw_week_selected = 0x7f080089;

  public static int bg_habit_color = 0x7f08008a;

  public static int bg_habit_frequency_selected = 0x7f08008b;

  public static int bg_habit_frequency_unselected = 0x7f08008c;

  public static int bg_habit_statistics = 0x7f08008d;

  public static int bg_habit_statistics_white_round_shape = 0x7f08008e;

  public static int bg_met_summary = 0x7f08008f;

  public static int bg_note_time_stroke = 0x7f080090;

  public static int bg_ps_week_habit_white_round_shape = 0x7f080091;

  public static int bg_share_statistics_month_habits = 0x7f080092;

  public static int bg_white_circle_shape = 0x7f080093;

  public static int ic_launcher_background = 0x7f0800f7;

  /**
   * The mipmap of the same name is a separate id (0x7f0e001a), so the two are not interchangeable.
   */
  public static int ic_launcher_foreground = 0x7f0800f8;

  private R$drawable() {}
}
