/*
 * Holds two fixed integer ID arrays as shared public constants.
 */
package app.payment;

public abstract class ThemeAttributes {
  public static final int[] PRIMARY_ATTRS = new int[] {2130969756, 2130969757, 2130969758};
  public static final int[] SECONDARY_ATTRS = new int[] {2130969004, 2130969005};
}
