package com.velteria.ihabit;

/**
 * Dimension ids with type byte 0x07. An id is not a size and must be resolved through Resources
 * before use.
 */
public final class R$dimen {
  public static int dialog_button_height = 0x7f0700a1;

  public static int habit_shadow_limit = 0x7f0700af;

  public static int md_corner_radius = 0x7f070272;

  public static int md_share_statistics_month_habits = 0x7f070286;

  private R$dimen() {}
}
