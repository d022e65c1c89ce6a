/*
 * Lists purchases, either all of them or those of one category chosen by the integer "category"
 * extra, and opens a purchase's detail screen on tap. The purchases field mirrors the adapter's
 * list. updateView refetches it from PurchasesManager on resume and after a deletion, and
 * setNoDataVisibility must run after it so the empty label matches. A long press offers a context
 * menu whose delete entry removes the purchase, and the options menu leads to adding, categories
 * or the month report.
 */
package ua.melnerel.accounting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import ua.melnerel.accounting.list_adapter.PurchasesListAdapter;
import ua.melnerel.accounting.manager.CategoriesManager;
import ua.melnerel.accounting.manager.PurchasesManager;
import ua.melnerel.accounting.models.Category;
import ua.melnerel.accounting.models.Purchase;

public class PurchasesListActivity extends Activity implements AdapterView.OnItemClickListener{

	private ListView purchasesListView;
	private PurchasesListAdapter listAdapter;
	private PurchasesManager manager;
	private CategoriesManager catManager;
	private List<Purchase> purchases; 
	private TextView header, noData;
	private String[] menuItems;
	/**
	 * Stays null unless a positive category id was passed. Null means all purchases are shown, and
	 * both onCreate and updateView branch on this field rather than on categoryId.
	 */
	private Category category = null;
	private int categoryId = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchases_view);
		
		// getExtras() is read directly, so every caller passes the "category" extra; MonthView
		// passes -1 for all purchases.
		categoryId = getIntent().getExtras().getInt("category");
		catManager = new CategoriesManager(this);
		if(categoryId>0)
			category = catManager.getCategoryById(categoryId);
		
		menuItems = new String[]{getString(R.string.modify), getString(R.string.delete)};
		
		header = (TextView)findViewById(R.id.header_label);
		// The header shows the category's name, or the generic purchases title when all purchases
		// are listed.
		header.setText(category==null?getString(R.string.purchases):category.getName());
		
		noData = (TextView)findViewById(R.id.main_purchases_list_no_data);
		
		manager = new PurchasesManager(this);
		if(category!=null){
			purchases = manager.getCategoryPurchases(categoryId);
		} else {
			purchases = manager.getAllPurchases();
		}
		
		purchasesListView = (ListView)findViewById(R.id.main_purchases_list_view);
		listAdapter = new PurchasesListAdapter(this);
		listAdapter.setPurchases(purchases);
		purchasesListView.setAdapter(listAdapter);
		purchasesListView.setOnItemClickListener(this);
		
		setNoDataVisibility();
		
		// The hint toast appears every time this screen is created, including after a rotation
		// recreates it.
		Toast.makeText(this, getString(R.string.new_purchase_toast), Toast.LENGTH_LONG).show();
		registerForContextMenu(purchasesListView);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,	ContextMenu.ContextMenuInfo menuInfo) {
		if (v.getId()==R.id.main_purchases_list_view) {
			 AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			 menu.setHeaderTitle(purchases.get(info.position).getDesc());
		 	 // Item ids follow array order: 0 for modify and 1 for delete.
		 	 for (int i = 0; i<menuItems.length; i++) {	 
		       menu.add(Menu.NONE, i, i, menuItems[i]);	 
		     }
		 }
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch(item.getItemId()){
			// Id 1 is the delete entry. The list is refetched and the empty label updated, so
			// removing the last item shows the no-data text.
			case 1:
				manager.deletePurchase(purchases.get(info.position).getId());
				updateView();
				setNoDataVisibility();
				break;
		}
		return true;
	}
	
	private void updateView(){
		if(category!=null){
			purchases = manager.getCategoryPurchases(categoryId);
		} else {
			purchases = manager.getAllPurchases();
		}
		listAdapter.setPurchases(purchases);
		listAdapter.notifyDataSetChanged();
	}
	
	private void setNoDataVisibility(){
		if(purchases.size()==0){
			noData.setVisibility(View.VISIBLE);
		} else {
			noData.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		updateView();
		setNoDataVisibility();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.purchases_list_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case R.id.menu_purhcases_add_purchase:
			Intent add = new Intent(PurchasesListActivity.this, AddPurchaseActivity.class);
			startActivity(add);
			break;
		case R.id.menu_purchases_categories:
			Intent categories = new Intent(PurchasesListActivity.this, CategoriesActivity.class);
			startActivity(categories);
			break;
		case R.id.menu_purchases_month:
			Intent month = new Intent(PurchasesListActivity.this, MonthView.class);
			startActivity(month);
			// The month report is started and this list is finished, so the list is not left
			// underneath in the back stack.
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent = new Intent(PurchasesListActivity.this, PurchaseActivity.class);
		// Passes the purchase id as the "id" extra that PurchaseActivity reads.
		intent.putExtra("id", purchases.get(pos).getId());
		startActivity(intent);
	}
}
