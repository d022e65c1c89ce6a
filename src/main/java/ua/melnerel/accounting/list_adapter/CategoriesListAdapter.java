/*
 * Adapts categories to a list view, each row showing the category name and how many purchases are
 * filed under it. The counts are not held in memory: each getView call asks a CategoriesManager,
 * which opens the database and runs one query per row drawn. Rows are recycled through a
 * ViewHolder kept as the view's tag. setCategories replaces the list that getCount, getItem and
 * getView read.
 */
package ua.melnerel.accounting.list_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ua.melnerel.accounting.R;
import ua.melnerel.accounting.manager.CategoriesManager;
import ua.melnerel.accounting.models.Category;

public class CategoriesListAdapter extends BaseAdapter {

	private List<Category> categories = new ArrayList<Category>();
	/** Context used to inflate item views*/
	private Context context;
	/**
	 * Built from the same context in the constructor, and used only to count each category's
	 * purchases.
	 */
	private CategoriesManager catManager;
	
	/**
	 * @param context context used to inflate item views
	 */
	public CategoriesListAdapter(Context context) {
		this.context = context;
		this.catManager = new CategoriesManager(context);
	}
	
	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int pos) {
		return categories.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View v = convertView;
	    
		if(v == null) {
			LayoutInflater vi =( LayoutInflater )
		    this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.category_item, null);
						
			ViewHolder holder = new ViewHolder();
			holder.name = (TextView) v.findViewById(R.id.category_name);
			holder.count = (TextView) v.findViewById(R.id.category_count_view);
			// Stored on the view so that a recycled row skips the findViewById lookups.
			v.setTag(holder);
		}
			
		Category cat = categories.get(pos);
		ViewHolder holder = (ViewHolder) v.getTag();
	    holder.name.setText(cat.getName());
	    // One count query per bound row; a category with no purchases, or a failed query, shows
	    // "0".
	    holder.count.setText(Integer.toString(catManager.getCategoryPurchasesCount(cat.getId())));
	      
		return v;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}
	
	private class ViewHolder {
		private TextView name;
		private TextView count;
	}
}
