/*
 * Shows a monthly report. The purchases of the month held in calendar are fetched from
 * PurchasesManager, summarised by Statistics into per-category rows and totals, and shown in a
 * list under the month name and year. The previous and next buttons move calendar by one month and
 * call updateView. updateView also refreshes the empty-state label and whether next may be
 * pressed. The options menu opens the add-purchase, categories, purchase list and accounts
 * screens.
 */
package ua.melnerel.accounting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ua.melnerel.accounting.list_adapter.StatsListAdapter;
import ua.melnerel.accounting.manager.PurchasesManager;
import ua.melnerel.accounting.models.Purchase;
import ua.melnerel.accounting.stat.Statistics;

public class MonthView extends Activity implements View.OnClickListener{

	private TextView header, currDateView, noDataView, totalCountView, totalSumView;
	private ListView categoriesListView;
	private StatsListAdapter listAdapter;
	private PurchasesManager manager;
	private List<Purchase> purchases;
	private Statistics statistics = new Statistics();
	/**
	 * The month being viewed. It starts at the current date, and only its year and month are read.
	 */
	private Calendar calendar;
	private Button nextBtn, prevBtn;
	private DateFormatSymbols dateFormat;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.month);
		
		header = (TextView)findViewById(R.id.header_label);
		header.setText(R.string.month_report);
		
		noDataView = (TextView)findViewById(R.id.month_categories_list_no_data_label);
		categoriesListView = (ListView)findViewById(R.id.month_categories_list_view);
		
		calendar = Calendar.getInstance();
		
		manager = new PurchasesManager(this);
		listAdapter = new StatsListAdapter(this);
		dateFormat = new DateFormatSymbols(Locale.getDefault());
		currDateView = (TextView)findViewById(R.id.month_view_curr_month);
		totalCountView = (TextView)findViewById(R.id.month_total_count);
		totalSumView = (TextView)findViewById(R.id.month_total);
		nextBtn = (Button)findViewById(R.id.next_month_btn);
		prevBtn = (Button)findViewById(R.id.prev_month_btn);
		// Next starts disabled because the view opens on the current month; setNextButton
		// recomputes it on every update.
		nextBtn.setEnabled(false);
		nextBtn.setOnClickListener(this);
		prevBtn.setOnClickListener(this);	
	}
	
	private void setNoDataVisibility(){
		if(purchases!=null && purchases.size()>0){
			noDataView.setVisibility(View.GONE);
		} else {
			noDataView.setVisibility(View.VISIBLE);
		}
	}
	
	private void setNextButton(){
			Calendar curr = Calendar.getInstance();
			// Next is disabled when the viewed month is in the current year and not before the
			// current month. For example, viewing month 5 while it is month 5 gives 5<=5, so next
			// is disabled, while viewing month 4 enables it. A viewed month in an earlier year
			// always enables it.
			if(curr.get(Calendar.YEAR)==calendar.get(Calendar.YEAR) && curr.get(Calendar.MONTH)<=calendar.get(Calendar.MONTH)){
				nextBtn.setEnabled(false);
			} else {
				nextBtn.setEnabled(true);
			}
	}
	
	private void updateView(){
		purchases = manager.getMonthPurchases(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
		statistics.update(purchases);
		listAdapter = new StatsListAdapter(this);
		listAdapter.setStats(statistics.getStats());
		categoriesListView.setAdapter(listAdapter);
		totalCountView.setText(Integer.toString(statistics.getTotalCount()));
		totalSumView.setText(Double.toString(statistics.getTotalSum()));
		// Calendar.MONTH is zero-based, the same indexing getShortMonths uses, so month 0 shows
		// the locale's short name for January.
		currDateView.setText(dateFormat.getShortMonths()[calendar.get(Calendar.MONTH)]+" "+calendar.get(Calendar.YEAR));
		setNoDataVisibility();
		setNextButton();		
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateView();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.month_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case R.id.menu_month_add_purchase:
				Intent add = new Intent(MonthView.this, AddPurchaseActivity.class);
				startActivity(add);
				break;
			case R.id.menu_month_categories:
				Intent categories = new Intent(MonthView.this, CategoriesActivity.class);
				startActivity(categories);
				break;
			case R.id.menu_month_purchases_list:
				Intent list = new Intent(MonthView.this, PurchasesListActivity.class);
				// -1 is not a positive category id, so the list shows all purchases.
				list.putExtra("category", -1);
				startActivity(list);
				break;
			case R.id.menu_month_accounts:
				Intent accounts = new Intent(MonthView.this, AccountsActivity.class);
				startActivity(accounts);
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		int nyear, nmonth;
		switch(v.getId()){
			case R.id.prev_month_btn:
				// Going back from January (0) wraps to December (11) of the previous year; any
				// other month is decremented and keeps its year.
				nyear = calendar.get(Calendar.MONTH)!=Calendar.JANUARY?calendar.get(Calendar.YEAR):calendar.get(Calendar.YEAR)-1;
				nmonth = calendar.get(Calendar.MONTH)!=Calendar.JANUARY?calendar.get(Calendar.MONTH)-1:Calendar.DECEMBER;
				// The day is set to 1 so the date cannot roll over: moving from the 31st into a
				// 30-day month would otherwise land in the month after.
				calendar.set(nyear, nmonth, 1);
				updateView();
				Log.d("log", "set to "+nyear+" "+nmonth); 
				break;
			case R.id.next_month_btn:
				// Going forward from December (11) wraps to January (0) of the next year;
				// otherwise the month increments within the same year.
				nyear = calendar.get(Calendar.MONTH)<Calendar.DECEMBER?calendar.get(Calendar.YEAR):calendar.get(Calendar.YEAR)+1;
				nmonth = calendar.get(Calendar.MONTH)<Calendar.DECEMBER?calendar.get(Calendar.MONTH)+1:Calendar.JANUARY;
				calendar.set(nyear, nmonth, 1);
				Log.d("log", "set to "+nyear+" "+nmonth); 
				updateView();
				break;
		}
	}
}
