/*
 * Mutable per-category result holding the category name, its percentage of the overall total, and
 * its summed price.
 */
package ua.melnerel.accounting.stat;

public class StatCategory {
  public String name;
  public double perc;
  public double sum = 0;

  public StatCategory() {}

  public StatCategory(String n, double per, double add_sum, int count) {
    this.name = n;
    this.perc = per;
    this.sum += add_sum;
  }
}
