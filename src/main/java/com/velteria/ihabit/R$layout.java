package com.velteria.ihabit;

/**
 * Layout ids with type byte 0x0c, passed to setContentView or LayoutInflater.inflate. The
 * numbering jumps from 0x7f0c0028 to 0x7f0c0154 and again before header_home_item and
 * tab_item_main, so never enumerate layouts by iterating a numeric range.
 */
public final class R$layout {
  public static int activity_about_us = 0x7f0c001c;

  public static int activity_add_habit = 0x7f0c001d;

  public static int activity_configuration_widget = 0x7f0c001e;

  public static int activity_contact_us = 0x7f0c001f;

  public static int activity_habit_management = 0x7f0c0020;

  public static int activity_habit_notes = 0x7f0c0021;

  public static int activity_habit_statistics = 0x7f0c0022;

  public static int activity_login = 0x7f0c0023;

  public static int activity_main = 0x7f0c0024;

  public static int activity_register = 0x7f0c0025;

  public static int activity_web_view = 0x7f0c0026;

  public static int activity_weekly_report = 0x7f0c0027;

  public static int activity_widgets_list = 0x7f0c0028;

  public static int cw_display_mode_week = 0x7f0c0154;

  public static int cw_display_mode_week_item = 0x7f0c0155;

  public static int cw_habit_year_statistics = 0x7f0c0156;

  public static int cw_horizontal_single_week_item = 0x7f0c0157;

  public static int cw_horizontal_week = 0x7f0c0158;

  public static int cw_horizontal_week_item = 0x7f0c0159;

  public static int cw_punch_record = 0x7f0c015a;

  public static int cw_punch_record_item = 0x7f0c015b;

  public static int dialog_add_habit_category = 0x7f0c016c;

  public static int dialog_add_habit_punch_unit = 0x7f0c016d;

  public static int dialog_backfill_habit = 0x7f0c016e;

  public static int dialog_check_in_summary = 0x7f0c016f;

  public static int dialog_delete_checkin_record = 0x7f0c0170;

  public static int dialog_delete_habit_info = 0x7f0c0171;

  public static int dialog_delete_single_checkin_record = 0x7f0c0172;

  public static int dialog_edit_habit_check_in = 0x7f0c0173;

  public static int dialog_emoji_selector = 0x7f0c0174;

  public static int dialog_habit_category = 0x7f0c0175;

  public static int dialog_habit_check_in = 0x7f0c0176;

  public static int dialog_habit_color = 0x7f0c0177;

  public static int dialog_habit_difficulty = 0x7f0c0178;

  public static int dialog_habit_punch_unit = 0x7f0c0179;

  public static int dialog_habit_show_mode = 0x7f0c017a;

  public static int dialog_loading = 0x7f0c017b;

  /**
   * These two names differ by one letter and have distinct ids, 0x7f0c017c and 0x7f0c017d.
   * Inflating the wrong one compiles and runs, and fails only when a findViewById returns null.
   */
  public static int dialog_share_statistics_month_habit = 0x7f0c017c;

  public static int dialog_share_statistics_month_habits = 0x7f0c017d;

  public static int dialog_share_statistics_punch_tm_week = 0x7f0c017e;

  public static int dialog_share_statistics_weekly_habits = 0x7f0c017f;

  public static int dialog_share_statistics_year_habits = 0x7f0c0180;

  public static int dialog_time_picker = 0x7f0c0181;

  public static int dialog_widget_select_habit = 0x7f0c0182;

  public static int empty_check_in_record = 0x7f0c0187;

  public static int empty_habit = 0x7f0c0188;

  public static int empty_habit_category = 0x7f0c0189;

  public static int empty_habit_notes = 0x7f0c018a;

  public static int empty_habit_punch_unit = 0x7f0c018b;

  public static int fragment_home = 0x7f0c018c;

  public static int fragment_my_day = 0x7f0c018d;

  public static int fragment_personal_statistics = 0x7f0c018e;

  public static int fragment_personal_statistics_month = 0x7f0c018f;

  public static int fragment_personal_statistics_week = 0x7f0c0190;

  public static int fragment_personal_statistics_year = 0x7f0c0191;

  public static int fragment_setting = 0x7f0c0192;

  public static int header_home_item = 0x7f0c02bf;

  public static int item_check_in_record = 0x7f0c02c4;

  public static int item_choose_habit_color = 0x7f0c02c5;

  public static int item_emoji_selector = 0x7f0c02c6;

  public static int item_habit = 0x7f0c02c7;

  public static int item_habit_category = 0x7f0c02c8;

  public static int item_habit_difficulty = 0x7f0c02c9;

  public static int item_habit_management = 0x7f0c02ca;

  public static int item_habit_note = 0x7f0c02cb;

  public static int item_habit_punch_unit = 0x7f0c02cc;

  public static int item_habit_show_mode = 0x7f0c02cd;

  public static int item_my_day = 0x7f0c02ce;

  public static int item_step_color = 0x7f0c02cf;

  public static int item_widget_month = 0x7f0c02d0;

  public static int item_year_habit_count = 0x7f0c02d1;

  public static int item_year_habit_count_single = 0x7f0c02d2;

  public static int tab_item_main = 0x7f0c055c;

  private R$layout() {}
}
