package com.velteria.ihabit;

/**
 * Each index constant must equal the position of its attr id in the HorizontalProgressBar array.
 * For example, index 3 holds 0x7f040516, which is R$attr.text4.
 */
public final class R$styleable {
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

  private R$styleable() {}
}
