/*
 * Holds shared constants: a log tag and three price thresholds, highest first.
 */
package ua.melnerel.accounting.settings;

public class Settings {
  public static final String TAG = "MyPurchases";

  public static final double highPrice = 500;
  public static final double midPrice = 100;
  public static final double lowPrice = 25;
}
