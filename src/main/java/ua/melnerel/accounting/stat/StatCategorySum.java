/*
 * Plain holder pairing a name with a sum, defaulting to empty and zero.
 */
package ua.melnerel.accounting.stat;

public class StatCategorySum {
  public String name = "";
  public double sum = 0;
}
