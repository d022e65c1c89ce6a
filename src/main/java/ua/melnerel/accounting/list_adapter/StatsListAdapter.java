/*
 * Adapts per-category statistics to a list view, each row showing the category name, its
 * percentage and its sum, read straight from the public fields of StatCategory. Rows are recycled
 * through a ViewHolder kept as the view's tag. setStats replaces the list that getCount, getItem
 * and getView read, and logs it under Settings.TAG. Each bound row is logged as well, so scrolling
 * writes one debug line per row drawn.
 */
package ua.melnerel.accounting.list_adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import ua.melnerel.accounting.R;
import ua.melnerel.accounting.settings.Settings;
import ua.melnerel.accounting.stat.StatCategory;

public class StatsListAdapter extends BaseAdapter {

	private List<StatCategory> stats = new ArrayList<StatCategory>();
	/** Context used to inflate item views*/
	private Context context;
	
	/**
	 * @param context context used to inflate item views
	 */
	public StatsListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return stats.size();
	}

	@Override
	public Object getItem(int pos) {
		return stats.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View v = convertView;
	    
	    if (v == null) {
			LayoutInflater vi =( LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        v = vi.inflate(R.layout.stat_categories_list, null);
	        				
			ViewHolder holder = new ViewHolder();
			holder.catName = (TextView)v.findViewById( R.id.month_stat_category_name );
			holder.catPerc = (TextView)v.findViewById( R.id.month_stat_category_perc );
			holder.catSum = (TextView)v.findViewById( R.id.month_stat_category_sum );
			// Stored on the view so that a recycled row skips the three findViewById lookups.
			v.setTag(holder);
	    }

	    StatCategory stat = stats.get(pos);
		ViewHolder holder = (ViewHolder) v.getTag();	

		Log.d(Settings.TAG, "StatListAdapter got item: " + stat.name + ", " + stat.perc);
		
		holder.catName.setText(stat.name);
		// The pattern keeps at most two fraction digits and drops trailing zeros, e.g. 33.3333
		// becomes "33.33" and 50.0 becomes "50"; a larger integer part such as 123.456 still
		// prints whole as "123.46".
		DecimalFormat df = new DecimalFormat("##.##");
		holder.catPerc.setText(df.format(stat.perc) + "%");
		// The sum is not formatted, so it may show many decimals, e.g. "0.30000000000000004".
		holder.catSum.setText(Double.toString(stat.sum));
			
		return v;
	}

	public void setStats(List<StatCategory> stats) {
		// Logs the list through its toString, so the output depends on how StatCategory prints.
		Log.d(Settings.TAG, "StatsListAdapter.setStats(): got stats: " + stats);
		this.stats = stats;
	}
	
	private class ViewHolder {
		private TextView catName;
		private TextView catPerc;
		private TextView catSum;
	}
}
