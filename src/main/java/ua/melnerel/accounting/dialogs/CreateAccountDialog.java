/*
 * Shows a dialog that asks for a name and creates a new account with it. The constructor inflates
 * the layout and registers this object as the listener for both buttons, so onClick handles OK and
 * Cancel by view id. After a successful create, the caller's UpdateViewInterface is asked to
 * refresh.
 */
package ua.melnerel.accounting.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ua.melnerel.accounting.R;
import ua.melnerel.accounting.interfaces.UpdateViewInterface;
import ua.melnerel.accounting.manager.AccountsManager;
import ua.melnerel.accounting.models.Account;
import ua.melnerel.accounting.utils.TextFilter;

public class CreateAccountDialog extends Dialog implements View.OnClickListener {
	private TextView label;
	private EditText text;
	private Button okButton;
	private Button cancelButton;
	private UpdateViewInterface updateInterface;
	private Context context;
	
	public CreateAccountDialog(Context context, UpdateViewInterface listener) {
		super(context);
		this.context = context;
		updateInterface = listener;
		setContentView(R.layout.account_dlg);
		setTitle(R.string.add_new_account);
		label = (TextView) findViewById(R.id.account_dlg_label);
		label.setText(R.string.enter_acc_name);
		text = (EditText) findViewById(R.id.account_dlg_name);
		text.setFilters(new InputFilter[]{TextFilter.filter});
		okButton = (Button) findViewById(R.id.account_dlg_ok);
		cancelButton = (Button) findViewById(R.id.account_dlg_cancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.account_dlg_ok:
			// The name is trimmed, and blank or whitespace-only input does nothing, leaving the
			// dialog open with no message.
			if(text.getText().toString().trim().length()>0){
				Account acc = new Account();
				// New accounts always start with an amount of zero.
				acc.setAmount(0.0D);
				acc.setName(text.getText().toString().trim());
				new AccountsManager(context).createAccount(acc);
				// The dialog closes before the listener refreshes, so the refresh runs after the
				// account has been written.
				dismiss();
				updateInterface.updateView();
			}
			break;
		case R.id.account_dlg_cancel:
			dismiss();
			break;
		}
	}
}
