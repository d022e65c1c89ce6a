/*
 * Lists the accounts with their amounts. The options menu adds an account through
 * CreateAccountDialog, and a tap opens the account's details. updateView reloads the list from
 * AccountsManager after the dialog and on every resume, so edits and amounts lowered by purchases
 * show.
 */
package ua.melnerel.accounting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import ua.melnerel.accounting.dialogs.CreateAccountDialog;
import ua.melnerel.accounting.interfaces.UpdateViewInterface;
import ua.melnerel.accounting.list_adapter.AccountListAdapter;
import ua.melnerel.accounting.manager.AccountsManager;
import ua.melnerel.accounting.models.Account;

public class AccountsActivity extends Activity implements UpdateViewInterface, AdapterView.OnItemClickListener{

	private ListView accountsListView;
	private AccountListAdapter listAdapter;
	private TextView header;
	private AccountsManager manager;
	/**
	 * Holds the list last given to the adapter. onItemClick indexes it by row position, so
	 * updateView replaces it along with the adapter's copy. If the two drifted apart, a tap would
	 * send the wrong account's id.
	 */
	private List<Account> accounts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accounts);
		
		header = (TextView)findViewById(R.id.header_label);
		header.setText(R.string.accounts);
		
		// The single manager made here is reused by every later updateView call.
		manager = new AccountsManager(this);
		// The list is loaded here for the adapter's first draw. onResume then calls updateView, so
		// on first start the list is read twice.
		accounts = manager.getAccounts();
		listAdapter = new AccountListAdapter(this);
		accountsListView = (ListView)findViewById(R.id.accounts_list);
		listAdapter.setAccounts(accounts);
		accountsListView.setAdapter(listAdapter);
		accountsListView.setOnItemClickListener(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.accounts_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case R.id.menu_add_account:
			// This is the only item handled here. Every id, this one included, still reaches the
			// super call below.
			new CreateAccountDialog(this, this).show();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void updateView() {
		accounts = manager.getAccounts();
		listAdapter.setAccounts(accounts);
		// The adapter has already been given the new list, but the ListView redraws its rows only
		// after this notification.
		listAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		updateView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent details = new Intent(AccountsActivity.this, AccountDetailsActivity.class);
		// pos maps straight into accounts because the adapter holds the same list. The extra
		// carries the stored id, not the position: in AccountsTest, row 1 is Card and the extra
		// equals Card's id.
		details.putExtra("id", accounts.get(pos).getId());
		startActivity(details);
	}
}
