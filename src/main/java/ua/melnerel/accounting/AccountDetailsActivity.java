/*
 * Shows one account, loaded by the integer "id" extra, in editable name and amount fields. The
 * edits are written back through AccountsManager only in onStop, so leaving the screen in any way
 * commits them and there is no separate save step.
 */
package ua.melnerel.accounting;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import ua.melnerel.accounting.manager.AccountsManager;
import ua.melnerel.accounting.models.Account;
import ua.melnerel.accounting.utils.TextFilter;

public class AccountDetailsActivity extends Activity{

	private TextView header;
	private EditText name, amount;
	private AccountsManager accManager; 
	private Account acc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_details);
		
		header = (TextView)findViewById(R.id.header_label);
		header.setText(R.string.account);
		
		accManager = new AccountsManager(this);
		
		acc = accManager.getAccount(getIntent().getExtras().getInt("id"));
		
		name = (EditText)findViewById(R.id.account_name);
		name.setFilters(new InputFilter[]{TextFilter.filter});
		name.setText(acc.getName());
		
		amount = (EditText)findViewById(R.id.account_amount);
		amount.setText(""+acc.getAmount());
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// A blank name or amount skips saving entirely and leaves the stored account unchanged.
		if(name.getText().toString().trim().length()>0 && amount.getText().toString().trim().length()>0){
			try{
				acc.setAmount(Double.parseDouble(amount.getText().toString().trim()));
			} catch(Exception e) {
				return;
			}
			acc.setName(name.getText().toString().trim());
			accManager.saveAccount(acc);
		}
	}
}
