/*
 * Shows a dialog for renaming the category with the given id. It reuses the category creation
 * layout with its own title and label. The text box starts filled with the current name, and OK
 * saves the trimmed new name through CategoriesManager, closes the dialog and asks the caller to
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
import android.widget.Toast;

import ua.melnerel.accounting.R;
import ua.melnerel.accounting.interfaces.UpdateViewInterface;
import ua.melnerel.accounting.manager.CategoriesManager;
import ua.melnerel.accounting.utils.TextFilter;

public class RenameCategoryDialog extends Dialog implements 
	View.OnClickListener{
	private TextView label;
	private EditText text;
	private Button okButton;
	private Button cancelButton;
	/**
	 * Row id of the category being renamed, fixed when the dialog is built.
	 */
	private int id;
	private UpdateViewInterface updateInterface;
	private Context context;
	
	public RenameCategoryDialog(Context context, UpdateViewInterface interf, int id) {
		super(context);
		this.id = id;
		this.context = context;
		this.setContentView(R.layout.category_dlg);
		setTitle("Rename category");
		updateInterface = interf;
		label = (TextView) findViewById(R.id.category_dlg_label);
		label.setText("Rename category:");
		text = (EditText) findViewById(R.id.category_dlg_name);
		text.setFilters(new InputFilter[]{TextFilter.filter});
		// The current name is loaded here, while the dialog is built, so the user edits it instead
		// of typing it from scratch.
		text.setText(new CategoriesManager(context).getCategoryById(id).getName());
		okButton = (Button) findViewById(R.id.category_dlg_ok);
		cancelButton = (Button) findViewById(R.id.category_dlg_cancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.category_dlg_ok:
			// Blank input keeps the dialog open and shows a toast instead of renaming.
			if(text.getText().toString().trim().length()>0){
				CategoriesManager manager = new CategoriesManager(context);
				manager.renameCategory(id, text.getText().toString().trim());
				dismiss();
				updateInterface.updateView();
			}else Toast.makeText(context, "Enter category name first", Toast.LENGTH_LONG).show();
			break;
		case R.id.category_dlg_cancel:
			dismiss();
			break;
		}
	}
}
