package com.velteria.ihabit;

/**
 * String ids with type byte 0x11, resolved through getString or getText. Many names are close
 * variants but each is a separate entry, so a neighbouring name is never a fallback.
 */
public final class R$string {
  public static int about_us = 0x7f11001c;

  public static int add_habit = 0x7f11001d;

  public static int add_to_home_screen = 0x7f11001e;

  public static int amended_record = 0x7f110020;

  public static int annual_completion_status = 0x7f110023;

  public static int app_name = 0x7f110024;

  public static int archived = 0x7f110026;

  public static int are_u_sure_delete_single_check_in = 0x7f110027;

  public static int are_u_sure_to_archive = 0x7f110028;

  public static int are_u_sure_to_delete_habit = 0x7f110029;

  /**
   * These two differ only by "to" yet have distinct ids, 0x7f11002a and 0x7f11002b. Swapping them
   * in code compiles and silently shows the other text.
   */
  public static int are_you_sure_delete_all_day_record = 0x7f11002a;

  public static int are_you_sure_to_delete_all_day_record = 0x7f11002b;

  public static int are_you_sure_want_to_delete = 0x7f11002c;

  public static int baseline = 0x7f11002d;

  public static int brightness = 0x7f110035;

  public static int cancel = 0x7f110041;

  public static int catefory_has_existed = 0x7f110042;

  public static int category_name = 0x7f110043;

  public static int category_name_can_not_be_null = 0x7f110044;

  /**
   * These entries carry message text only; this class enforces no day-count limit.
   */
  public static int check_in_days_cannot_be_0 = 0x7f110048;

  public static int check_in_days_cannot_exceed_31 = 0x7f110049;

  public static int check_in_days_cannot_exceed_7 = 0x7f11004a;

  public static int check_in_frequency = 0x7f11004b;

  public static int check_in_habit = 0x7f11004c;

  public static int check_in_increase_quantity_must_be_greater_than_0 = 0x7f11004d;

  public static int check_in_leaderboard = 0x7f11004e;

  public static int check_in_limit_none = 0x7f11004f;

  public static int check_in_limit_time = 0x7f110050;

  public static int check_in_progress_this_week = 0x7f110051;

  public static int check_in_summary = 0x7f110052;

  public static int check_in_time_distribution = 0x7f110053;

  public static int check_in_unit = 0x7f110054;

  public static int check_in_unit_cannot_be_empty = 0x7f110055;

  public static int check_in_unit_exists = 0x7f110056;

  public static int check_in_unit_name = 0x7f110057;

  public static int check_in_value = 0x7f110058;

  public static int check_ins = 0x7f110059;

  public static int check_ins_average = 0x7f11005a;

  public static int completed = 0x7f110070;

  public static int completed_check_ins = 0x7f110071;

  public static int completion_days = 0x7f110072;

  public static int completion_rate = 0x7f110073;

  public static int confirm = 0x7f110074;

  public static int confirm_deletion = 0x7f110075;

  public static int contact_us = 0x7f110076;

  public static int create_new_habit = 0x7f110078;

  public static int created_successfully = 0x7f110079;

  public static int cumulative_value = 0x7f11007a;

  public static int current_streak = 0x7f11007b;

  public static int custom_color = 0x7f11007c;

  public static int daily_check_in = 0x7f11007e;

  public static int day_frequency_label = 0x7f11007f;

  public static int day_view = 0x7f110080;

  public static int default_color = 0x7f110081;

  public static int delete = 0x7f110085;

  public static int display_mode = 0x7f110086;

  public static int earliest_check_in = 0x7f110088;

  public static int edit_habit = 0x7f110089;

  public static int end_date = 0x7f11008a;

  public static int every_month_frequency_label = 0x7f11008d;

  public static int every_week_frequency_label = 0x7f11008e;

  /**
   * Format entries are resolved at runtime for the current configuration, so their pattern text
   * can differ by locale; never hard-code their output.
   */
  public static int format_mm_dd = 0x7f110092;

  public static int format_year_week = 0x7f110093;

  public static int format_yyyy = 0x7f110094;

  public static int format_yyyy_mm = 0x7f110095;

  public static int format_yyyy_mm_dd_desc = 0x7f110096;

  public static int format_yyyy_mm_dd_hh_mm_desc = 0x7f110097;

  public static int frequency_fixed = 0x7f110098;

  public static int frequency_monthly = 0x7f110099;

  public static int frequency_weekly = 0x7f11009a;

  public static int future_dates = 0x7f11009c;

  public static int goal_check_ins = 0x7f1100a0;

  public static int habit = 0x7f1100a1;

  public static int habit_archived = 0x7f1100a2;

  public static int habit_category = 0x7f1100a3;

  public static int habit_category_statistics = 0x7f1100a4;

  public static int habit_check_in = 0x7f1100a5;

  public static int habit_color = 0x7f1100a6;

  public static int habit_desc = 0x7f1100a7;

  public static int habit_diff_difficult = 0x7f1100a8;

  public static int habit_diff_easy = 0x7f1100a9;

  public static int habit_diff_normal = 0x7f1100aa;

  public static int habit_difficulty = 0x7f1100ab;

  public static int habit_icon_cannot_be_empty = 0x7f1100ac;

  public static int habit_management = 0x7f1100ad;

  public static int habit_name = 0x7f1100ae;

  public static int habit_no_end = 0x7f1100af;

  public static int habit_not_found = 0x7f1100b0;

  public static int habit_restored = 0x7f1100b1;

  public static int habit_statistics_frequency_desc = 0x7f1100b2;

  public static int habit_title_cannot_be_empty = 0x7f1100b3;

  public static int habit_weekly_report = 0x7f1100b4;

  public static int habit_widgets = 0x7f1100b5;

  public static int habits_completed = 0x7f1100b6;

  public static int how_many_days = 0x7f1100b8;

  public static int in_progress = 0x7f1100ba;

  public static int incomplete = 0x7f1100bb;

  public static int increased_each_time = 0x7f1100bc;

  public static int latest_check_in = 0x7f1100bf;

  public static int long_press_to_reorder = 0x7f1100c1;

  public static int longest_streak = 0x7f1100c2;

  public static int manually_add_widget_method = 0x7f11010b;

  public static int milestone = 0x7f110122;

  public static int month = 0x7f110124;

  /**
   * The twelve month entries are declared alphabetically, not in calendar order. For example,
   * month_apr is 0x7f110125 and month_jan is 0x7f110129. Map a month number through an explicit
   * twelve-item array of these fields, never by adding to the first id.
   */
  public static int month_apr = 0x7f110125;

  public static int month_aug = 0x7f110126;

  public static int month_dec = 0x7f110127;

  public static int month_feb = 0x7f110128;

  public static int month_jan = 0x7f110129;

  public static int month_jul = 0x7f11012a;

  public static int month_jun = 0x7f11012b;

  public static int month_mar = 0x7f11012c;

  public static int month_may = 0x7f11012d;

  public static int month_mov = 0x7f11012e;

  public static int month_oct = 0x7f11012f;

  public static int month_sep = 0x7f110130;

  public static int monthly_habit_achievement = 0x7f110132;

  public static int more_notes = 0x7f110133;

  public static int no_avail_data = 0x7f110174;

  public static int no_check_in_habits_this_month = 0x7f110175;

  public static int no_check_in_habits_this_week = 0x7f110176;

  public static int no_check_in_required_today = 0x7f110177;

  public static int no_check_ins_yet = 0x7f110178;

  public static int no_habit_note_yet = 0x7f110179;

  public static int no_habits_created_create_one_now = 0x7f11017a;

  public static int no_habits_created_yet = 0x7f11017b;

  public static int not_editable = 0x7f11017c;

  public static int number_of_check_ins_must_be_greater_than_0 = 0x7f11017e;

  public static int persisted_for_days = 0x7f110187;

  public static int plan_to_check_in_desc = 0x7f110188;

  public static int pls_create_check_in_unit_first = 0x7f110189;

  public static int pls_create_habit_category = 0x7f11018a;

  public static int pls_enter_check_in_increase_quantity_per_day = 0x7f11018b;

  public static int pls_enter_numbers_of_check_ins_per_day = 0x7f11018c;

  public static int pls_enter_the_quantity = 0x7f11018d;

  public static int pls_upgrade_to_pro_first = 0x7f11018e;

  public static int privacy_policy = 0x7f110191;

  public static int qq_group = 0x7f110192;

  public static int quantity = 0x7f110193;

  public static int rating_feedback = 0x7f110197;

  public static int record = 0x7f110198;

  public static int record_feelings = 0x7f110199;

  public static int reflection_notes = 0x7f11019a;

  public static int regular_users_can_create_up_to_5_habits_at_most = 0x7f11019b;

  public static int sample_data = 0x7f11019e;

  public static int selected_time = 0x7f1101a5;

  public static int setting = 0x7f1101a7;

  public static int share = 0x7f1101a8;

  public static int share_feeling_record_growth = 0x7f1101a9;

  public static int share_image = 0x7f1101aa;

  public static int show_feedback_pop_up = 0x7f1101ab;

  public static int start_date = 0x7f1101ae;

  public static int start_of_week = 0x7f1101af;

  public static int started_in = 0x7f1101b0;

  public static int statistics_every_month_frequency_label = 0x7f1101b1;

  public static int statistics_every_week_frequency_label = 0x7f1101b2;

  public static int subscribe = 0x7f1101b4;

  public static int subscribe_pro_to_advanced_analytics = 0x7f1101b5;

  public static int tab_home = 0x7f1101b9;

  public static int tab_setting = 0x7f1101ba;

  public static int tab_statistics = 0x7f1101bb;

  public static int tab_timeline = 0x7f1101bc;

  public static int tc_feedback = 0x7f1101bd;

  public static int the_value_is_too_large = 0x7f1101c1;

  public static int this_week_check_ins = 0x7f1101c2;

  public static int time = 0x7f1101c4;

  public static int times = 0x7f1101c5;

  public static int tips_of_add_widget = 0x7f1101c6;

  public static int tody_check_in = 0x7f1101c7;

  public static int total_days_joined = 0x7f1101ca;

  public static int uncategorized = 0x7f1101cc;

  public static int user_agreement = 0x7f1101cd;

  public static int week = 0x7f1101cf;

  /**
   * Weekday entries are alphabetical too, in full and simple forms; week_desc_fri is 0x7f1101d0
   * and week_desc_mon is 0x7f1101d1. Build weekday lists in an explicit field order.
   */
  public static int week_desc_fri = 0x7f1101d0;

  public static int week_desc_mon = 0x7f1101d1;

  public static int week_desc_sat = 0x7f1101d2;

  public static int week_desc_simple_fri = 0x7f1101d3;

  public static int week_desc_simple_mon = 0x7f1101d4;

  public static int week_desc_simple_sat = 0x7f1101d5;

  public static int week_desc_simple_sun = 0x7f1101d6;

  public static int week_desc_simple_thu = 0x7f1101d7;

  public static int week_desc_simple_tue = 0x7f1101d8;

  public static int week_desc_simple_wed = 0x7f1101d9;

  public static int week_desc_sun = 0x7f1101da;

  public static int week_desc_thu = 0x7f1101db;

  public static int week_desc_tue = 0x7f1101dc;

  public static int week_desc_wed = 0x7f1101dd;

  public static int week_start_mon = 0x7f1101de;

  public static int week_start_sun = 0x7f1101df;

  public static int week_view = 0x7f1101e0;

  public static int weekly_cumulative_value = 0x7f1101e2;

  public static int weekly_statistics = 0x7f1101e3;

  public static int which_week = 0x7f1101e4;

  public static int which_year = 0x7f1101e5;

  public static int which_year_which_month = 0x7f1101e6;

  public static int year = 0x7f1101ec;

  public static int year_view = 0x7f1101ed;

  private R$string() {}
}
