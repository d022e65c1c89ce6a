/*
 * Displays one purchase, looked up by the integer "id" extra, as a description, a price and a date
 * line. updateView reads the purchase from PurchasesManager again on every resume, so edits made
 * elsewhere show when the user returns.
 */
package ua.melnerel.accounting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Locale;

import ua.melnerel.accounting.manager.PurchasesManager;
import ua.melnerel.accounting.models.Purchase;

public class PurchaseActivity extends Activity{

	private int id;
	private TextView header, descView, priceView, dateView;
	private PurchasesManager manager;
	private Purchase purchase;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase);
		
		// A missing extra gives id 0.
		id = getIntent().getIntExtra("id", 0);
		manager = new PurchasesManager(this);
		
		header = (TextView)findViewById(R.id.header_label);
		header.setText(R.string.purchase);
		
		descView = (TextView)findViewById(R.id.purchase_desc);
		priceView = (TextView)findViewById(R.id.purchase_price);
		dateView = (TextView)findViewById(R.id.purchase_date);
		
		updateView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		updateView();
	}
	
	private void updateView(){
		purchase = manager.getPurchase(id);
		descView.setText(purchase.getDesc());
		priceView.setText(Double.toString(purchase.getPrice()));
		DateFormatSymbols dateFormat = new DateFormatSymbols(Locale.getDefault());
		// The month is a zero-based index into the locale's short month names. In an English
		// locale, day 3, month 1, hour 14 and minute 30 read "3 Feb <year> 14:30".
		dateView.setText(purchase.getDay()+" "+dateFormat.getShortMonths()[purchase.getMonth()]+" "+purchase.getYear()+" "+purchase.getHour()+":"+purchase.getMinute());
	}
}
