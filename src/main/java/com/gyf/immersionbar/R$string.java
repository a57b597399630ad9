/*
 * Maps string resource names to integer identifiers so that code in this package can refer to
 * those strings through constants. The class holds only static fields, it is never instantiated,
 * and nothing shown here reads or changes the values.
 */
package com.gyf.immersionbar;

public final class R$string {
  /**
   * Values rise with the alphabetical order of the names and run consecutively through
   * abc_toolbar_collapse_description.
   */
  public static int abc_action_bar_home_description = 0x7F110001;

  public static int abc_action_bar_up_description = 0x7F110002;

  public static int abc_action_menu_overflow_description = 0x7F110003;

  public static int abc_action_mode_done = 0x7F110004;

  public static int abc_activity_chooser_view_see_all = 0x7F110005;

  public static int abc_activitychooserview_choose_application = 0x7F110006;

  public static int abc_capital_off = 0x7F110007;

  public static int abc_capital_on = 0x7F110008;

  public static int abc_menu_alt_shortcut_label = 0x7F110009;

  public static int abc_menu_ctrl_shortcut_label = 0x7F11000A;

  public static int abc_menu_delete_shortcut_label = 0x7F11000B;

  public static int abc_menu_enter_shortcut_label = 0x7F11000C;

  public static int abc_menu_function_shortcut_label = 0x7F11000D;

  public static int abc_menu_meta_shortcut_label = 0x7F11000E;

  public static int abc_menu_shift_shortcut_label = 0x7F11000F;

  public static int abc_menu_space_shortcut_label = 0x7F110010;

  public static int abc_menu_sym_shortcut_label = 0x7F110011;

  public static int abc_prepend_shortcut_label = 0x7F110012;

  public static int abc_search_hint = 0x7F110013;

  public static int abc_searchview_description_clear = 0x7F110014;

  public static int abc_searchview_description_query = 0x7F110015;

  public static int abc_searchview_description_search = 0x7F110016;

  public static int abc_searchview_description_submit = 0x7F110017;

  public static int abc_searchview_description_voice = 0x7F110018;

  public static int abc_shareactionprovider_share_with = 0x7F110019;

  public static int abc_shareactionprovider_share_with_application = 0x7F11001A;

  public static int abc_toolbar_collapse_description = 0x7F11001B;

  /**
   * These last two values jump past that run, so subtracting the first value does not give a
   * field's position. For example, 0x7F1101A0 minus 0x7F110001 is 415, while only 29 fields exist.
   */
  public static int search_menu_title = 0x7F1101A0;

  public static int status_bar_notification_info_overflow = 0x7F1101B3;

  /**
   * The private constructor stops instances from being made, because every member is static.
   */
  private R$string() {
  }
}
