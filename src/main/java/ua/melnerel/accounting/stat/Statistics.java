/*
 * Groups purchases by category, sums prices per category and overall, and turns each category sum
 * into a percentage of the overall total. Each update call clears and rebuilds the shared list,
 * and getStats returns that same list object, so callers see later rebuilds. The getters report
 * zero and an empty list until update has run.
 */
package ua.melnerel.accounting.stat;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ua.melnerel.accounting.models.Purchase;

public class Statistics {
  private double totalSum = 0;
  private int totalCount = 0;
  private List<StatCategory> stats = new ArrayList<StatCategory>();

  public void update( List<Purchase> purchases ) {
    stats.clear();

    totalSum = 0;
    totalCount = purchases.size();

    // Maps each category key to its running price sum, built in one pass alongside totalSum.
    HashMap<String, Double> categories = new HashMap<String, Double>();
    for( Purchase purch : purchases ) {
      totalSum += purch.getPrice();

      if( !categories.containsKey( purch.getCategory() ) ) {
        categories.put( purch.getCategory(), purch.getPrice() );
      } else {
        categories.put( purch.getCategory(), categories.get( purch.getCategory() ) + purch.getPrice() );
      }
    }

    // collect stat data to arr list
    Iterator<Map.Entry<String, Double>> it = categories.entrySet().iterator();
    while (it.hasNext()) {
      try {
        Map.Entry<String, Double> pair = it.next();

        StatCategory statCat = new StatCategory();
        // A null category key makes toString throw here, and the catch logs the error and skips
        // that entry.
        statCat.name = pair.getKey().toString();
        // Example: sums of 30 and 70 give 30.0 and 70.0 percent. If every price is zero, totalSum
        // is 0 and this yields NaN instead of throwing.
        statCat.perc = ( pair.getValue() / totalSum ) * 100.0;
        statCat.sum = pair.getValue();
        stats.add( statCat );
      } catch( Exception e ) {
        Log.e( "YourAccountant", "Error updating statistics, purchases size: " + purchases.size(), e );
      }
    }
  }

  public List<StatCategory> getStats() { return this.stats; }
  public double getTotalSum() { return totalSum; }
  public int getTotalCount() { return totalCount; }
}
