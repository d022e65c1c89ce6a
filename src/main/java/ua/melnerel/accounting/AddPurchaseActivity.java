/*
 * Collects a new purchase from a form (description, price, date, time, category and account),
 * stores it through PurchasesManager and then returns to MonthView. The category and account
 * spinners are filled once in onCreate from CategoriesManager and AccountsManager. Save reads the
 * selected items back from those same adapters to get their ids. The "now" checkbox only toggles
 * whether the date and time pickers are visible; save always reads the pickers' values.
 */
package ua.melnerel.accounting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import ua.melnerel.accounting.manager.AccountsManager;
import ua.melnerel.accounting.manager.CategoriesManager;
import ua.melnerel.accounting.manager.PurchasesManager;
import ua.melnerel.accounting.models.Account;
import ua.melnerel.accounting.models.Category;
import ua.melnerel.accounting.models.Purchase;
import ua.melnerel.accounting.utils.TextFilter;

public class AddPurchaseActivity extends Activity implements CompoundButton.OnCheckedChangeListener{

	private TextView header;
	private EditText price, desc;
	private DatePicker date;
	private TimePicker time;
	private Spinner catSpinner, accSpinner;
	private PurchasesManager purchasesManager;
	private ArrayAdapter<Category> catAdapter;
	private ArrayAdapter<Account> accAdapter;
	private CheckBox now;
	private AccountsManager accManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.add_purchase);
		
		header = (TextView) findViewById(R.id.header_label);
		header.setText(R.string.add_purchase);		
		
		price = (EditText) findViewById(R.id.add_purchase_price);
		desc = (EditText) findViewById(R.id.add_purchase_desc);
		desc.setFilters(new InputFilter[]{TextFilter.filter});
		date = (DatePicker) findViewById(R.id.add_purchase_datePicker);
		time = (TimePicker) findViewById(R.id.add_purchase_timePicker);
		catSpinner = (Spinner)findViewById(R.id.add_purchase_category_spinner);
		accSpinner =  (Spinner)findViewById(R.id.add_purchase_account_spinner);
		
		purchasesManager = new PurchasesManager(this);
		accManager = new AccountsManager(this);
		
		catAdapter = new ArrayAdapter<Category>(this, android.R.layout.simple_spinner_item, new CategoriesManager(this).getAllCategories());
		catAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		catSpinner.setAdapter(catAdapter);
		
		accAdapter = new ArrayAdapter<Account>(this, android.R.layout.simple_spinner_item, accManager.getAccounts());
		accAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		accSpinner.setAdapter(accAdapter);
		
		now = (CheckBox) findViewById(R.id.add_purchase_now);
		// The box is checked before the listener is attached, so onCheckedChanged does not run
		// here and the pickers keep the visibility the layout gives them.
		now.setChecked(true);
		now.setOnCheckedChangeListener(this);
	}
	
	/**
	 * Invoked from the layout with the clicked view. A blank description or a price that is empty
	 * or not a number stops the save at the first failing field, which gets focus and a toast.
	 */
	public void save(View v){
		if(desc.getText().toString().trim().length()==0){
			desc.requestFocus();
			Toast.makeText(this, getString(R.string.describe), Toast.LENGTH_SHORT).show();
			return;
		}
		double value;
		try {
			value = Double.parseDouble(price.getText().toString().trim());
		} catch (NumberFormatException e) {
			value = Double.NaN;
		}
		if(Double.isNaN(value)){
			price.requestFocus();
			Toast.makeText(this, getString(R.string.enter_price), Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(this, getString(R.string.saving), Toast.LENGTH_SHORT).show();
		Purchase purch = new Purchase();
		purch.setDesc(desc.getText().toString());
		purch.setPrice(value);
		purch.setYear(date.getYear());
		// DatePicker months are zero-based, with January as 0, which matches the Calendar.MONTH
		// values MonthView uses to query purchases.
		purch.setMonth(date.getMonth());
		purch.setDay(date.getDayOfMonth());
		purch.setHour(time.getCurrentHour());
		purch.setMinute(time.getCurrentMinute());
		// The spinner position indexes the same list the adapter was built from, so getItem
		// returns the chosen Category and its id.
		purch.setCategoryId(catAdapter.getItem(catSpinner.getSelectedItemPosition()).getId());
		// The stored category name is the selected item's toString text, the same text the spinner
		// displays.
		purch.setCategory(catSpinner.getSelectedItem().toString());
		purch.setAccount_id(accAdapter.getItem(accSpinner.getSelectedItemPosition()).getId());
		purchasesManager.createPurchase(purch);
		Intent mainIntent = new Intent(this, MonthView.class);
		// After storing, MonthView is started and this form is finished, so the filled form leaves
		// the back stack.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		startActivity(mainIntent);
		finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked means "now", so the pickers are set to GONE and free their layout space;
		// unchecking shows them so a custom date and time can be picked.
		date.setVisibility(isChecked?View.GONE:View.VISIBLE);
		time.setVisibility(isChecked?View.GONE:View.VISIBLE);
	}

}
