/*
 * Shows a dialog that asks for a name, creates a category with it and then asks the caller to
 * refresh its view. The constructor sets up the layout and registers this object as the click
 * listener for OK and Cancel, and onClick tells them apart by view id.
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
import ua.melnerel.accounting.manager.CategoriesManager;
import ua.melnerel.accounting.utils.TextFilter;

public class CreateCategoryDialog extends Dialog implements View.OnClickListener {
	private TextView label;
	private EditText text;
	private Button okButton;
	private Button cancelButton;
	private UpdateViewInterface updateInterface;
	private Context context;
	
	public CreateCategoryDialog(Context context, UpdateViewInterface updateInt) {
		super(context);
		this.context = context;
		this.setContentView(R.layout.category_dlg);
		setTitle(R.string.add_new_category);
		updateInterface = updateInt;
		label = (TextView) findViewById(R.id.category_dlg_label);
		label.setText(R.string.enter_cat_name);
		text = (EditText) findViewById(R.id.category_dlg_name);
		text.setFilters(new InputFilter[]{TextFilter.filter});
		okButton = (Button) findViewById(R.id.category_dlg_ok);
		cancelButton = (Button) findViewById(R.id.category_dlg_cancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.category_dlg_ok:
			// The trimmed text must not be empty; otherwise the click is ignored and the dialog
			// stays open.
			if(text.getText().toString().trim().length()>0){
				// A new manager is built on each click from the context kept by the constructor.
				CategoriesManager manager = new CategoriesManager(context);
				manager.createCategory(text.getText().toString().trim());
				dismiss();
				updateInterface.updateView();
			}
			break;
		case R.id.category_dlg_cancel:
			dismiss();
			break;
		}
	}
}
