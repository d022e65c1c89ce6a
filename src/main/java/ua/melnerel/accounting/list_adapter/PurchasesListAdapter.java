/*
 * Adapts purchases to a list view, each row showing the description, the price after a localized
 * label, and the name of the account the purchase is tied to. That account name is looked up
 * through an AccountsManager on every bind, so each row drawn costs a database read. Rows are
 * recycled through a ViewHolder kept as the view's tag. setPurchases replaces the list that the
 * other methods read.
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
import ua.melnerel.accounting.manager.AccountsManager;
import ua.melnerel.accounting.models.Purchase;

public class PurchasesListAdapter extends BaseAdapter {

	private List<Purchase> purchases = new ArrayList<Purchase>();
	private Context context;
	/**
	 * Built in the constructor from the same context, and used only to turn a purchase's account
	 * id into a name.
	 */
	private AccountsManager accManager;

	public PurchasesListAdapter(Context context) {
		this.context = context;
		accManager = new AccountsManager(context);
	}
	
	@Override
	public int getCount() {
		return purchases.size();
	}

	@Override
	public Object getItem(int pos) {
		return purchases.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View v = convertView;
		
		if(v == null) {
			LayoutInflater vi =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.purchase_list, null);
						
			ViewHolder holder = new ViewHolder();
			holder.desc = (TextView) v.findViewById(R.id.main_purchase_desc);
			holder.price = (TextView) v.findViewById(R.id.main_purchase_price);
			holder.account = (TextView) v.findViewById(R.id.main_purchase_account);
			v.setTag(holder);
		}
		
		Purchase purch = purchases.get(pos);
		ViewHolder holder = (ViewHolder) v.getTag();
	    holder.desc.setText(purch.getDesc());
	    // For example, a price of 3.5 with the label "Price" renders as "Price: 3.5".
	    holder.price.setText(context.getString(R.string.price) + ": " + Double.toString(purch.getPrice()));
	    // The account id comes from the purchase; getCategoryPurchases and getAllPurchases fill it
	    // from the purchases_accounts link.
	    holder.account.setText(accManager.getAccount(purch.getAccount_id()).getName());
	    
		return v;
	}
	
	public void setPurchases(List<Purchase> purchases) {
		this.purchases = purchases;
	}

	private class ViewHolder {
		private TextView desc;
		private TextView price;
		private TextView account;
	}
}
