/*
 * Adapts a list of accounts to an Android list view, one row per account showing its name and
 * amount. The owner hands in data through setAccounts, and getCount, getItem and getView all read
 * that same list. getView reuses a recycled row when one is passed in, and caches the row's two
 * text views in a ViewHolder stored as the view's tag.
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
import ua.melnerel.accounting.models.Account;

public class AccountListAdapter extends BaseAdapter {

	private List<Account>accounts = new ArrayList<Account>();
	/** Context used to inflate item views*/
	private Context context;
	
	/**
	 * @param context - context used to inflate item views
	 */
	public AccountListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later edits to it show up on the next redraw.
	 */
	public void setAccounts(List<Account> accs) {
		this.accounts = accs;
	}
	
	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so an id follows the position, not the account.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		if(v == null) {
			LayoutInflater vi =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.account_item, null);
						
			ViewHolder holder = new ViewHolder();
			holder.name = (TextView) v.findViewById(R.id.account_name);
			holder.amount = (TextView) v.findViewById(R.id.account_amount_view);
			
			// The holder is stored on the view so that a recycled row skips the findViewById
			// lookups.
			v.setTag(holder);
		}
		
		Account acc = accounts.get(position);
		ViewHolder holder = (ViewHolder) v.getTag();
		holder.name.setText(acc.getName());
		// Shown via Double.toString, e.g. 12.5 gives "12.5", while ten million gives "1.0E7".
		holder.amount.setText(Double.toString(acc.getAmount()));
		
		return v;
	}

	private class ViewHolder {
		private TextView name;
		private TextView amount;
	}
}
