package com.velteria.ihabit;

/**
 * View ids with type byte 0x09. Each field name is the id exactly as written in layout XML, so
 * renaming a view id there renames the field and breaks every reference to it. Values are assigned
 * at build time and can shift when resources change, so never persist them or compare them with
 * stored numbers. The fields are not final, so they cannot be switch case labels; compare with
 * if/else instead.
 */
public final class R$id {
  public static int bc_chart = 0x7f090064;

  public static int btn_login = 0x7f09006c;

  public static int cc_punch_count = 0x7f090070;

  public static int cgv_punch = 0x7f090076;

  public static int civ_bg = 0x7f0900da;

  /**
   * These are seven background slots, _0 to _6. Their ids happen to run from 0x7f0900db to
   * 0x7f0900e1 in steps of one, but nothing here guarantees that, so reference each field by name
   * rather than adding an offset to civ_bg_0.
   */
  public static int civ_bg_0 = 0x7f0900db;

  public static int civ_bg_1 = 0x7f0900dc;

  public static int civ_bg_2 = 0x7f0900dd;

  public static int civ_bg_3 = 0x7f0900de;

  public static int civ_bg_4 = 0x7f0900df;

  public static int civ_bg_5 = 0x7f0900e0;

  public static int civ_bg_6 = 0x7f0900e1;

  /**
   * civ_habit_color, cl_habit_color, riv_habit_color and rv_habit_color are four unrelated ids.
   * findViewById returns null for an id absent from the inflated layout, so use the one that
   * layout declares.
   */
  public static int civ_habit_color = 0x7f0900e2;

  public static int cl_calendar_container = 0x7f0900e3;

  public static int cl_container = 0x7f0900e4;

  public static int cl_current_streak = 0x7f0900e5;

  public static int cl_frequency = 0x7f0900e6;

  public static int cl_habit_category = 0x7f0900e7;

  public static int cl_habit_color = 0x7f0900e8;

  public static int cl_habit_difficulty = 0x7f0900e9;

  public static int cl_habit_summary = 0x7f0900ea;

  public static int cl_longest_streak = 0x7f0900eb;

  public static int cl_menu = 0x7f0900ec;

  /**
   * cl_note_1 and cl_note_2 pair with tv_note_content_1/_2 and tv_note_time_1/_2 only by name; the
   * numeric values bear no relation.
   */
  public static int cl_note_1 = 0x7f0900ed;

  public static int cl_note_2 = 0x7f0900ee;

  public static int cl_progress = 0x7f0900ef;

  public static int cl_punch_count_week = 0x7f0900f0;

  public static int cl_punch_tm_week = 0x7f0900f1;

  public static int cl_record = 0x7f0900f2;

  public static int cl_title = 0x7f0900f3;

  public static int cl_tm = 0x7f0900f4;

  public static int cl_tm_1 = 0x7f0900f5;

  public static int cl_tm_2 = 0x7f0900f6;

  public static int cl_user_info = 0x7f0900f7;

  public static int cpv_color = 0x7f09010c;

  public static int cv_calendar = 0x7f090114;

  public static int cv_container = 0x7f090115;

  public static int cv_week = 0x7f090116;

  public static int cv_week_punch = 0x7f090117;

  public static int cv_year = 0x7f090118;

  public static int dmww_week = 0x7f09013e;

  public static int dtp_picker = 0x7f090146;

  public static int etv_combine_icon = 0x7f090155;

  public static int etv_habit_icon = 0x7f090156;

  public static int etv_icon = 0x7f090157;

  public static int gl_v_500 = 0x7f090172;

  public static int hbc_range_chart = 0x7f09017c;

  public static int hysw_year = 0x7f090186;

  public static int iv_archived = 0x7f09019c;

  public static int iv_back = 0x7f09019d;

  public static int iv_color = 0x7f09019e;

  public static int iv_contact_us = 0x7f09019f;

  public static int iv_date_arrow = 0x7f0901a0;

  public static int iv_delete = 0x7f0901a1;

  public static int iv_edit = 0x7f0901a2;

  public static int iv_habit_calendar = 0x7f0901a3;

  public static int iv_habit_create_time = 0x7f0901a4;

  public static int iv_habit_finished = 0x7f0901a5;

  public static int iv_habit_frequency = 0x7f0901a6;

  public static int iv_habit_notes = 0x7f0901a7;

  public static int iv_habit_punch_count = 0x7f0901a8;

  public static int iv_habit_punch_time = 0x7f0901a9;

  public static int iv_habit_show_mode = 0x7f0901aa;

  public static int iv_habit_week_start = 0x7f0901ab;

  public static int iv_habit_widget = 0x7f0901ac;

  public static int iv_habit_year_statistics = 0x7f0901ad;

  public static int iv_icon = 0x7f0901ae;

  public static int iv_logout = 0x7f0901af;

  public static int iv_milestone = 0x7f0901b0;

  public static int iv_month = 0x7f0901b1;

  public static int iv_point = 0x7f0901b2;

  public static int iv_point_small = 0x7f0901b3;

  public static int iv_preview_habits_week_widget = 0x7f0901b4;

  public static int iv_preview_horizontal_punch_habit_widget = 0x7f0901b5;

  public static int iv_preview_month_widget = 0x7f0901b6;

  public static int iv_preview_punch_habits_widget = 0x7f0901b7;

  public static int iv_preview_weekly_rate = 0x7f0901b8;

  public static int iv_private_privacy = 0x7f0901b9;

  public static int iv_punch_tm_week = 0x7f0901ba;

  public static int iv_record = 0x7f0901bb;

  public static int iv_reward_left_current = 0x7f0901bc;

  public static int iv_reward_left_longest = 0x7f0901bd;

  public static int iv_reward_right_current = 0x7f0901be;

  public static int iv_reward_right_longest = 0x7f0901bf;

  public static int iv_selected = 0x7f0901c0;

  public static int iv_share = 0x7f0901c1;

  public static int iv_share_weekly_statistics = 0x7f0901c2;

  public static int iv_sort = 0x7f0901c3;

  public static int iv_terms_of_use = 0x7f0901c4;

  public static int iv_title_add_habit = 0x7f0901c5;

  public static int iv_year = 0x7f0901c6;

  public static int lav_celebrate = 0x7f0901cc;

  public static int lc_difficulty_chart = 0x7f0901ce;

  public static int ll_about_us = 0x7f0901e0;

  public static int ll_check_in_limit = 0x7f0901e1;

  public static int ll_check_in_step = 0x7f0901e2;

  public static int ll_check_in_unit = 0x7f0901e3;

  public static int ll_contact_us = 0x7f0901e4;

  public static int ll_container = 0x7f0901e5;

  public static int ll_create_habit = 0x7f0901e6;

  public static int ll_daily_check_in = 0x7f0901e7;

  public static int ll_delete = 0x7f0901e8;

  public static int ll_earliest_check_in_tm = 0x7f0901e9;

  public static int ll_feedback = 0x7f0901ea;

  public static int ll_frequency_unstable = 0x7f0901eb;

  public static int ll_habit = 0x7f0901ec;

  public static int ll_habit_management = 0x7f0901ed;

  public static int ll_habit_show_mode = 0x7f0901ee;

  public static int ll_habit_week_start = 0x7f0901ef;

  public static int ll_latest_check_in_tm = 0x7f0901f0;

  public static int ll_legend = 0x7f0901f1;

  public static int ll_logout = 0x7f0901f2;

  public static int ll_note = 0x7f0901f3;

  public static int ll_note_1 = 0x7f0901f4;

  public static int ll_private_privacy = 0x7f0901f5;

  public static int ll_punch_count_legend = 0x7f0901f6;

  public static int ll_record = 0x7f0901f7;

  public static int ll_section = 0x7f0901f8;

  public static int ll_tc_feedback = 0x7f0901f9;

  public static int ll_terms_of_use = 0x7f0901fa;

  /**
   * No entry 0x7f0901fb appears between ll_terms_of_use and ll_week_bar. A numeric range between
   * two ids therefore does not describe a set of views.
   */
  public static int ll_week_bar = 0x7f0901fc;

  public static int ll_week_label = 0x7f0901fd;

  public static int ll_widget = 0x7f0901fe;

  public static int met_account = 0x7f090235;

  public static int met_confirmed_psd = 0x7f090236;

  public static int met_frequency_unstable = 0x7f090237;

  public static int met_habit_category = 0x7f090238;

  public static int met_habit_desc = 0x7f090239;

  public static int met_habit_name = 0x7f09023a;

  public static int met_habit_punch_unit = 0x7f09023b;

  public static int met_info = 0x7f09023c;

  public static int met_psd = 0x7f09023d;

  public static int met_quantity = 0x7f09023e;

  public static int met_record = 0x7f09023f;

  public static int met_summary = 0x7f090240;

  public static int pb_progress_total = 0x7f09029e;

  public static int pc_chart = 0x7f09029f;

  /**
   * The camelCase name copies the XML id verbatim and must be referenced exactly as recyclerView.
   */
  public static int recyclerView = 0x7f0902b0;

  public static int riv_combine_habit_color = 0x7f0902bf;

  public static int riv_habit_color = 0x7f0902c0;

  public static int rv_category = 0x7f0902c8;

  public static int rv_color = 0x7f0902c9;

  public static int rv_difficulty = 0x7f0902ca;

  public static int rv_emoji = 0x7f0902cb;

  public static int rv_habit = 0x7f0902cc;

  public static int rv_habit_color = 0x7f0902cd;

  public static int rv_habit_frequency = 0x7f0902ce;

  public static int rv_habit_notes = 0x7f0902cf;

  public static int rv_month = 0x7f0902d0;

  public static int rv_unit = 0x7f0902d1;

  public static int rv_week = 0x7f0902d2;

  public static int sc_punch_time = 0x7f0902d7;

  public static int siv_avatar = 0x7f0902f8;

  public static int siv_next_month = 0x7f0902f9;

  public static int siv_pre_month = 0x7f0902fa;

  public static int siv_punch_count_next_week = 0x7f0902fb;

  public static int siv_punch_count_pre_week = 0x7f0902fc;

  public static int siv_punch_tm_next_week = 0x7f0902fd;

  public static int siv_punch_tm_pre_week = 0x7f0902fe;

  public static int siv_share_month = 0x7f0902ff;

  public static int siv_share_punch_count_week = 0x7f090300;

  public static int siv_share_punch_tm_week = 0x7f090301;

  public static int sl_bg = 0x7f090305;

  public static int sl_category = 0x7f090306;

  public static int sl_container = 0x7f090307;

  public static int sl_date = 0x7f090308;

  public static int sl_delete = 0x7f090309;

  public static int sl_finished_date_container = 0x7f09030a;

  public static int sl_finished_rate_container = 0x7f09030b;

  public static int sl_habit_info_container = 0x7f09030c;

  public static int sl_join_date_container = 0x7f09030d;

  public static int sl_logout = 0x7f09030e;

  public static int sl_milestone_container = 0x7f09030f;

  public static int sl_month = 0x7f090310;

  public static int sl_notes = 0x7f090311;

  public static int sl_pending_icon = 0x7f090312;

  public static int sl_progress = 0x7f090313;

  public static int sl_progress_total = 0x7f090314;

  public static int sl_punch_count = 0x7f090315;

  public static int sl_punch_time = 0x7f090316;

  public static int sl_rate_container = 0x7f090317;

  public static int sl_record = 0x7f090318;

  public static int sl_subscription = 0x7f090319;

  public static int sl_unit = 0x7f09031a;

  public static int sl_widget_container = 0x7f09031b;

  public static int sl_year = 0x7f09031c;

  public static int sv_container = 0x7f09033d;

  public static int sv_punch = 0x7f09033e;

  public static int sv_share = 0x7f09033f;

  public static int sv_week_punch_statistics = 0x7f090340;

  public static int swipe_check_in = 0x7f090341;

  public static int switch_summary = 0x7f090348;

  public static int tab_icon = 0x7f09034a;

  public static int tab_title = 0x7f09034b;

  public static int tl_tab = 0x7f090371;

  public static int tl_tab_color = 0x7f090372;

  public static int tl_type = 0x7f090373;

  public static int tv_action = 0x7f090381;

  public static int tv_action_1 = 0x7f090382;

  public static int tv_action_2 = 0x7f090383;

  public static int tv_add_category = 0x7f090384;

  public static int tv_add_habit = 0x7f090385;

  public static int tv_add_unit = 0x7f090386;

  public static int tv_app_name = 0x7f090387;

  public static int tv_app_version = 0x7f090388;

  public static int tv_calendar_month = 0x7f090389;

  public static int tv_cancel = 0x7f09038a;

  public static int tv_category = 0x7f09038b;

  public static int tv_category_label = 0x7f09038c;

  public static int tv_check_in_desc = 0x7f09038d;

  public static int tv_check_in_limit = 0x7f09038e;

  public static int tv_check_in_summary = 0x7f09038f;

  public static int tv_check_in_tm = 0x7f090390;

  public static int tv_confirm = 0x7f090392;

  public static int tv_confirmed = 0x7f090393;

  public static int tv_contact_us = 0x7f090394;

  public static int tv_content = 0x7f090395;

  public static int tv_current_streak = 0x7f090396;

  public static int tv_current_week_bar = 0x7f090397;

  public static int tv_date = 0x7f090398;

  /**
   * tv_date_0 to tv_date_6 are seven date cells (0x7f090399 to 0x7f09039f). Collect them in an
   * explicit array of these fields, so a change in generated values cannot misalign the cells.
   */
  public static int tv_date_0 = 0x7f090399;

  public static int tv_date_1 = 0x7f09039a;

  public static int tv_date_2 = 0x7f09039b;

  public static int tv_date_3 = 0x7f09039c;

  public static int tv_date_4 = 0x7f09039d;

  public static int tv_date_5 = 0x7f09039e;

  public static int tv_date_6 = 0x7f09039f;

  public static int tv_delete = 0x7f0903a0;

  public static int tv_diff_from_pre_week = 0x7f0903a1;

  public static int tv_diff_from_pre_week_label = 0x7f0903a2;

  public static int tv_difficulty = 0x7f0903a3;

  public static int tv_difficulty_label = 0x7f0903a4;

  public static int tv_earliest_punch_tm = 0x7f0903a5;

  public static int tv_earliest_punch_tm_label = 0x7f0903a6;

  public static int tv_emoji = 0x7f0903a7;

  public static int tv_end_date = 0x7f0903a8;

  public static int tv_end_date_label = 0x7f0903a9;

  public static int tv_finished_date_count = 0x7f0903aa;

  public static int tv_finished_date_count_label = 0x7f0903ab;

  public static int tv_finished_day = 0x7f0903ac;

  public static int tv_finished_day_label = 0x7f0903ad;

  public static int tv_finished_punch_count = 0x7f0903ae;

  public static int tv_finished_punch_count_label = 0x7f0903af;

  public static int tv_finished_rate = 0x7f0903b0;

  public static int tv_finished_rate_label = 0x7f0903b1;

  public static int tv_fre_month = 0x7f0903b2;

  public static int tv_fre_stable = 0x7f0903b3;

  public static int tv_fre_unstable_label = 0x7f0903b4;

  public static int tv_fre_week = 0x7f0903b5;

  public static int tv_habit = 0x7f0903b7;

  public static int tv_habit_completed = 0x7f0903b8;

  public static int tv_habit_completed_label = 0x7f0903b9;

  public static int tv_habit_create_time = 0x7f0903ba;

  public static int tv_habit_desc = 0x7f0903bb;

  public static int tv_habit_finished_icon = 0x7f0903bc;

  public static int tv_habit_frequency = 0x7f0903bd;

  public static int tv_habit_frequency_tips = 0x7f0903be;

  public static int tv_habit_notes = 0x7f0903bf;

  public static int tv_habit_progress = 0x7f0903c0;

  public static int tv_habit_punch_count = 0x7f0903c1;

  public static int tv_habit_punch_mode_progress = 0x7f0903c2;

  public static int tv_habit_punch_time = 0x7f0903c3;

  public static int tv_habit_show_mode = 0x7f0903c4;

  public static int tv_habit_show_mode_label = 0x7f0903c5;

  public static int tv_habit_title = 0x7f0903c6;

  public static int tv_habit_unfinished_icon = 0x7f0903c7;

  public static int tv_habit_week_start = 0x7f0903c8;

  public static int tv_habit_week_start_label = 0x7f0903c9;

  public static int tv_habit_widget_label = 0x7f0903ca;

  public static int tv_join_date_count = 0x7f0903cb;

  public static int tv_join_date_count_label = 0x7f0903cc;

  public static int tv_latest_check_in_tm = 0x7f0903cd;

  public static int tv_latest_punch_tm = 0x7f0903ce;

  public static int tv_latest_punch_tm_label = 0x7f0903cf;

  public static int tv_lightness = 0x7f0903d0;

  public static int tv_logo = 0x7f0903d2;

  public static int tv_logout_label = 0x7f0903d3;

  public static int tv_longest_streak = 0x7f0903d4;

  public static int tv_milestone = 0x7f0903d5;

  public static int tv_month = 0x7f0903d6;

  public static int tv_month_day = 0x7f0903d7;

  /**
   * tv_month_day_1 and _2 are separate ids from the unsuffixed tv_month_day, just as tv_year_1/_2
   * are from tv_year. An unsuffixed id is never an alias for _1.
   */
  public static int tv_month_day_1 = 0x7f0903d8;

  public static int tv_month_day_2 = 0x7f0903d9;

  public static int tv_month_punch_count = 0x7f0903da;

  public static int tv_month_punch_count_average = 0x7f0903db;

  public static int tv_month_punch_count_average_label = 0x7f0903dc;

  public static int tv_month_punch_count_label = 0x7f0903dd;

  public static int tv_more_notes = 0x7f0903de;

  public static int tv_no_habit_notes = 0x7f0903df;

  public static int tv_note_content = 0x7f0903e0;

  public static int tv_note_content_1 = 0x7f0903e1;

  public static int tv_note_content_2 = 0x7f0903e2;

  public static int tv_note_time = 0x7f0903e3;

  public static int tv_note_time_1 = 0x7f0903e4;

  public static int tv_note_time_2 = 0x7f0903e5;

  public static int tv_plus = 0x7f0903e6;

  public static int tv_preview_habits_week_widget_title = 0x7f0903e7;

  public static int tv_preview_horizontal_punch_habit_title = 0x7f0903e8;

  public static int tv_preview_month_widget_title = 0x7f0903e9;

  public static int tv_preview_punch_habits_title = 0x7f0903ea;

  public static int tv_preview_weekly_rate_title = 0x7f0903eb;

  public static int tv_private_privacy = 0x7f0903ec;

  public static int tv_punch_count = 0x7f0903ed;

  public static int tv_punch_count_label = 0x7f0903ee;

  public static int tv_punch_count_subscription = 0x7f0903ef;

  public static int tv_punch_count_week = 0x7f0903f0;

  public static int tv_punch_limit_desc = 0x7f0903f1;

  public static int tv_punch_mode_desc = 0x7f0903f2;

  public static int tv_punch_range_label = 0x7f0903f3;

  public static int tv_punch_step = 0x7f0903f4;

  public static int tv_punch_tm_subscription = 0x7f0903f5;

  public static int tv_punch_tm_week = 0x7f0903f6;

  public static int tv_punch_unit = 0x7f0903f7;

  public static int tv_quantity_label = 0x7f0903f8;

  public static int tv_rate_sum = 0x7f0903f9;

  public static int tv_rate_sum_label = 0x7f0903fa;

  public static int tv_record = 0x7f0903fb;

  public static int tv_reorder_desc = 0x7f0903fc;

  public static int tv_report = 0x7f0903fd;

  public static int tv_sample_tag = 0x7f0903fe;

  public static int tv_section = 0x7f0903ff;

  public static int tv_selected_punch_tm = 0x7f090400;

  public static int tv_share = 0x7f090401;

  public static int tv_show_mode = 0x7f090402;

  public static int tv_start_date = 0x7f090403;

  public static int tv_start_date_label = 0x7f090404;

  public static int tv_subscribe = 0x7f090405;

  public static int tv_sync = 0x7f090406;

  public static int tv_sync_desc = 0x7f090407;

  public static int tv_target_punch_count = 0x7f090408;

  public static int tv_target_punch_count_label = 0x7f090409;

  public static int tv_terms_of_use = 0x7f09040a;

  public static int tv_time_label = 0x7f09040b;

  public static int tv_tips = 0x7f09040c;

  public static int tv_tips_title = 0x7f09040d;

  public static int tv_title = 0x7f09040e;

  public static int tv_tm = 0x7f09040f;

  public static int tv_today = 0x7f090410;

  public static int tv_type = 0x7f090411;

  public static int tv_type_desc = 0x7f090412;

  public static int tv_unit = 0x7f090413;

  public static int tv_unit_label = 0x7f090414;

  public static int tv_user_name = 0x7f090415;

  public static int tv_week = 0x7f090416;

  /**
   * These are seven week-label slots (0x7f090417 to 0x7f09041d). The same rule as tv_date_0 to _6
   * applies: look each one up by field, not by offset from tv_week_label_0.
   */
  public static int tv_week_label_0 = 0x7f090417;

  public static int tv_week_label_1 = 0x7f090418;

  public static int tv_week_label_2 = 0x7f090419;

  public static int tv_week_label_3 = 0x7f09041a;

  public static int tv_week_label_4 = 0x7f09041b;

  public static int tv_week_label_5 = 0x7f09041c;

  public static int tv_week_label_6 = 0x7f09041d;

  public static int tv_week_of_year = 0x7f09041e;

  public static int tv_week_report = 0x7f09041f;

  public static int tv_weekly_statistics_label = 0x7f090420;

  public static int tv_year = 0x7f090421;

  public static int tv_year_1 = 0x7f090422;

  public static int tv_year_2 = 0x7f090423;

  public static int tv_year_label = 0x7f090424;

  public static int v_b = 0x7f09042c;

  public static int v_bg = 0x7f09042d;

  public static int v_bg_title = 0x7f09042e;

  public static int v_lightness_slider = 0x7f09042f;

  public static int v_line = 0x7f090430;

  public static int v_note_divider = 0x7f090431;

  public static int v_progress = 0x7f090432;

  public static int v_progress_unfinished = 0x7f090433;

  public static int v_punch_count_check_in = 0x7f090434;

  public static int v_state = 0x7f090435;

  public static int vp_container = 0x7f09043e;

  public static int wv_view = 0x7f090449;

  /**
   * The class holds only constants and is never instantiated.
   */
  private R$id() {}
}
