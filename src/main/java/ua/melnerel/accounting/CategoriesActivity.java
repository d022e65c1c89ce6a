/*
 * Lists categories and lets the user open a category's purchases, add a category from the options
 * menu, or rename or delete one from a long-press context menu. The categories field holds the
 * list last loaded from CategoriesManager. updateView reloads that list and pushes it into the
 * adapter, and the dialogs receive this activity as UpdateViewInterface. Every position-based
 * lookup in the menus and the click handler indexes that field, so it must stay the same list the
 * adapter shows.
 */
package ua.melnerel.accounting;

import android.app.Activity;
import android.app.Dialog;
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

import ua.melnerel.accounting.dialogs.CreateCategoryDialog;
import ua.melnerel.accounting.dialogs.RenameCategoryDialog;
import ua.melnerel.accounting.interfaces.UpdateViewInterface;
import ua.melnerel.accounting.list_adapter.CategoriesListAdapter;
import ua.melnerel.accounting.manager.CategoriesManager;
import ua.melnerel.accounting.models.Category;

public class CategoriesActivity extends Activity implements UpdateViewInterface, AdapterView.OnItemClickListener{
	
	private ListView categoriesListView;
	private CategoriesListAdapter listAdapter;
	private TextView header;
	private CategoriesManager manager;
	private List<Category> categories;
	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog.
	 */
	private final int CREATE_CATEGORY_DIALOG = 0;
	private final int RENAME_CATEGORY_DIALOG = 2;
	private String[] menuItems;
	/**
	 * Id of the category chosen for renaming. It must be set before
	 * showDialog(RENAME_CATEGORY_DIALOG), because onCreateDialog reads it when building the
	 * dialog.
	 */
	private int categoryId = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categories);
		
		menuItems = new String[]{getString(R.string.rename), getString(R.string.delete)};
		
		header = (TextView)findViewById(R.id.header_label);
		header.setText(R.string.categories);
		
		manager = new CategoriesManager(this);
		categories = manager.getAllCategories();
		listAdapter = new CategoriesListAdapter(this);
		categoriesListView = (ListView)findViewById(R.id.categories_list_view);
		listAdapter.setCategories(categories);
		categoriesListView.setAdapter(listAdapter);
		
		registerForContextMenu(categoriesListView);
		categoriesListView.setOnItemClickListener(this);
	}

	 @Override
	 public void onCreateContextMenu(ContextMenu menu, View v,
                         ContextMenu.ContextMenuInfo menuInfo) {
		 if (v.getId()==R.id.categories_list_view) {
			 AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			 menu.setHeaderTitle(categories.get(info.position).getName());
		 	 // Menu item ids are the array indexes, 0 for rename and 1 for delete, and
		 	 // onContextItemSelected switches on them.
		 	 for (int i = 0; i<menuItems.length; i++) {	 
		       menu.add(Menu.NONE, i, i, menuItems[i]);	 
		     }
		 }
	}
	 
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id){
			case CREATE_CATEGORY_DIALOG:
				dialog = new CreateCategoryDialog(this, this);
				break;
			case RENAME_CATEGORY_DIALOG:
				dialog = new RenameCategoryDialog(this, this, categoryId);
				break;
			// Any unknown id falls back to the create dialog, so a dialog is always returned.
			default:
				dialog = new CreateCategoryDialog(this, this);
		}
		return dialog;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.categories, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case R.id.menu_add_category:
			showDialog(CREATE_CATEGORY_DIALOG);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void updateView() {
		// Reloads from storage instead of editing the list in place, so changes made by dialogs or
		// deletions show up.
		categories = manager.getAllCategories();
		listAdapter.setCategories(categories);
		listAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onResume() {
		// Refreshing on resume picks up categories changed on other screens.
		super.onResume();
		updateView();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int menuItemIndex = item.getItemId();
		// The category named exactly "Other" is protected: both rename and delete are refused with
		// a toast.
		if(categories.get(info.position).getName().equals("Other")){
			Toast.makeText(this, getString(R.string.cant_modify_category), Toast.LENGTH_LONG).show();
		}else{
			switch(menuItemIndex){
			case 0:
				categoryId = categories.get(info.position).getId();
				// The dialog is dropped so that onCreateDialog builds it anew for this category.
				removeDialog(RENAME_CATEGORY_DIALOG);
				showDialog(RENAME_CATEGORY_DIALOG);
				updateView();
				break;
			case 1:
				// Deletes by the category's id, then reloads so the list positions match storage
				// again.
				manager.deleteCategory(categories.get(info.position).getId()); 
				updateView();
				break;
			}
		}
		return true;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			Intent lst = new Intent(CategoriesActivity.this, PurchasesListActivity.class);
			// Passes the category id as the "category" extra, and PurchasesListActivity treats a
			// positive id as a single category.
			lst.putExtra("category", categories.get(pos).getId());
			startActivity(lst);
	}
}
