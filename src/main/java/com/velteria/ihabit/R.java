package com.velteria.ihabit;

/** Resource ids; aapt gives each resource these values (build/android.py pins them). */
public final class R {
  /**
   * Attribute ids. Each value reads as package 0x7f, type 0x04 and entry index, so 0x7f04045a is
   * entry 0x045a. Each value must equal the matching entry in R$styleable.HorizontalProgressBar.
   */
  public static final class attr {
    public static int progressBarBackgroundColor = 0x7f04045a;

    public static int progressBarColor = 0x7f04045b;

    public static int progressBarHeight = 0x7f04045c;

    public static int text4 = 0x7f040516;

    private attr() {}
  }

  /**
   * Color ids with type byte 0x06. The fields are not final, so they cannot be used as switch case
   * labels.
   */
  public static final class color {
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

    public static int colorAccentLight = 0x7f060f00;

    private color() {}
  }

  /**
   * Dimension ids with type byte 0x07. An id is not a size and must be resolved through Resources
   * before use.
   */
  public static final class dimen {
    public static int dialog_button_height = 0x7f0700a1;

    public static int habit_shadow_limit = 0x7f0700af;

    public static int md_corner_radius = 0x7f070272;

    public static int md_share_statistics_month_habits = 0x7f070286;

    private dimen() {}
  }

  /**
   * Drawable ids with type byte 0x08. Entries jump from 0x7f080093 to 0x7f0800f7, so ids are not
   * contiguous and must never be computed from one another.
   */
  public static final class drawable {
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

    private drawable() {}
  }

  /**
   * View ids with type byte 0x09. Each field name is the id exactly as written in layout XML, so
   * renaming a view id there renames the field and breaks every reference to it. Values are assigned
   * at build time and can shift when resources change, so never persist them or compare them with
   * stored numbers. The fields are not final, so they cannot be switch case labels; compare with
   * if/else instead.
   */
  public static final class id {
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

    public static int iv_punch_count_week = 0x7f090e80;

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
    private id() {}
  }

  /**
   * Layout ids with type byte 0x0c, passed to setContentView or LayoutInflater.inflate. The
   * numbering jumps from 0x7f0c0028 to 0x7f0c0154 and again before header_home_item and
   * tab_item_main, so never enumerate layouts by iterating a numeric range.
   */
  public static final class layout {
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

    public static int dialog_share_statistics_punch_count_week = 0x7f0c0e80;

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

    private layout() {}
  }

  /**
   * Mipmap ids with type byte 0x0e. Here the entries run without gaps from 0x7f0e0000 to 0x7f0e002a.
   */
  public static final class mipmap {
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

    private mipmap() {}
  }

  public static final class raw {
    public static int celebrate = 0x7f100e00;

    private raw() {}
  }

  /**
   * String ids with type byte 0x11, resolved through getString or getText. Many names are close
   * variants but each is a separate entry, so a neighbouring name is never a fallback.
   */
  public static final class string {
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

    private string() {}
  }

  /**
   * Style ids with type byte 0x12. Dots in XML style names become underscores in field names, so
   * Theme_IHabit_Starting can come from Theme.IHabit.Starting.
   */
  public static final class style {
    public static int DateRoundedStyle = 0x7f120131;

    public static int RoundPointStyle = 0x7f12018e;

    public static int SettingAvatarStyle = 0x7f1201a0;

    public static int ShareStatisticsMonthHabits = 0x7f1201df;

    public static int SmallRoundPointStyle = 0x7f1201e0;

    public static int Theme_IHabit = 0x7f120275;

    public static int Theme_IHabit_Starting = 0x7f120276;

    private style() {}
  }

  /**
   * Each index constant must equal the position of its attr id in the HorizontalProgressBar array.
   * For example, index 3 holds 0x7f040516, which is R$attr.text4.
   */
  public static final class styleable {
    public static int HorizontalProgressBar_progressBarBackgroundColor = 0;

    public static int HorizontalProgressBar_progressBarColor = 1;

    public static int HorizontalProgressBar_progressBarHeight = 2;

    public static int HorizontalProgressBar_text4 = 3;

    /**
     * This array is passed to obtainStyledAttributes. If its order falls out of step with the index
     * constants above, TypedArray reads return the wrong attribute.
     */
    public static int[] HorizontalProgressBar = {
    0x7f04045a,
    0x7f04045b,
    0x7f04045c,
    0x7f040516
    };

    private styleable() {}
  }

  /**
   * XML resource ids with type byte 0x14. Entry 0x7f140001 is absent, so the numbering has a gap
   * after backup_rules.
   */
  public static final class xml {
    public static int backup_rules = 0x7f140000;

    public static int data_extraction_rules = 0x7f140002;

    public static int file_paths = 0x7f140003;

    public static int habit_month_widget_info = 0x7f140004;

    public static int habit_week_statistics_widget_info = 0x7f140005;

    public static int horizontal_punch_habit_widget_info = 0x7f140006;

    public static int punch_habits_widget_info = 0x7f140007;

    public static int vertical_punch_habit_widget_info = 0x7f140008;

    public static int weekly_rate_widget_info = 0x7f140009;

    private xml() {}
  }
}
