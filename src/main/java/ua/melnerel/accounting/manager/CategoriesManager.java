/*
 * Manages the categories table and its link to purchases through purchases.category_id. Each
 * method opens and closes its own handle, and logs and swallows any error. Writes commit only when
 * every statement succeeds. Deleting a category first moves its purchases to the category with id
 * 1, inside the same transaction, so both steps apply or neither does.
 */
package ua.melnerel.accounting.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ua.melnerel.accounting.database.SQLHelper;
import ua.melnerel.accounting.models.Category;
import ua.melnerel.accounting.settings.Settings;

public class CategoriesManager {

	private SQLHelper sqlHelper;
	
	public CategoriesManager(Context context) { 
		this.sqlHelper = new SQLHelper(context);
	}
	
	public List<Category> getAllCategories() {
		List<Category> categories = new ArrayList<Category>();
		SQLiteDatabase db = sqlHelper.getReadableDatabase();
		String statement = "SELECT _id,name FROM categories;";

		try {
			Cursor cur = db.rawQuery(statement, null);
			// On an empty table moveToFirst leaves the cursor after the last row, so the loop
			// never runs and an empty list is returned.
			cur.moveToFirst();
			
			while (!cur.isAfterLast()) {
				Category cat = new Category();
				cat.setId(cur.getInt(0));
				cat.setName(cur.getString(1));
				categories.add(cat);
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			Log.e(Settings.TAG, "getAllCategories() error: ", e);
		} finally {
			db.close();
		}
		return categories;
	}
	
	/**
	 * Counts the rows the cursor holds, e.g. three purchases with category_id 5 give 3 for id 5;
	 * no match or an error gives 0.
	 */
	public int getCategoryPurchasesCount(int id) {
		SQLiteDatabase db = sqlHelper.getReadableDatabase();
		String statement = "SELECT _id FROM purchases WHERE category_id=" + id + ";";
		int count = 0;
		
		try {
			Cursor cur = db.rawQuery(statement, null);
			count = cur.getCount();
			cur.close();
		} catch (Exception e) {
			Log.e(Settings.TAG, "getCategoryPurchasesCount() error: ", e);
		} finally {
			db.close();
		}
		return count;
	}
	
	/**
	 * Always returns a Category object, with unset fields when no row matches, so callers such as
	 * PurchasesManager can call getName without a null check.
	 */
	public Category getCategoryById(int id) {
		Category cat = new Category();
		SQLiteDatabase db = sqlHelper.getReadableDatabase();
		String statement = "SELECT _id,name FROM categories WHERE _id=" + id + ";";

		try {
			Cursor cur = db.rawQuery(statement, null);
			if (cur.moveToFirst()) {
				cat.setId(cur.getInt(0));
				cat.setName(cur.getString(1));
			}
			cur.close();
		} catch (Exception e) {
			Log.e(Settings.TAG, "getCategoryById() error: ", e);
		} finally {
			db.close();
		}
		
		return cat;
	}
	
	/**
	 * A NULL _id lets SQLite assign the id; the name is bound as a parameter, so quotes in it need
	 * no escaping.
	 */
	public void createCategory(String name) {
		SQLiteDatabase db = sqlHelper.getWritableDatabase();
		String statement = "INSERT INTO categories (_id,name) " +
						   "VALUES (NULL,?);";
		
		try {
			db.beginTransaction();	
			db.execSQL(statement, new Object[] { name });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(Settings.TAG, "createCategory() error: ", e);
		} finally {
			if (db.inTransaction()) db.endTransaction();
			db.close();
		}
	}
	
	/**
	 * The new name is bound as a parameter; if no category has this id, the update touches no rows
	 * and no error is logged.
	 */
	public void renameCategory(int id, String name) {
		SQLiteDatabase db = sqlHelper.getReadableDatabase();
		String rename_category = "UPDATE categories SET name=?" + 
								 " WHERE _id=" + id + ";";
		
		try {
			db.beginTransaction();	
			db.execSQL(rename_category, new Object[] { name });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(Settings.TAG, "renameCategory() error: ", e);
		} finally {
			if (db.inTransaction()) db.endTransaction();
			db.close();
		}
	}
	
	/**
	 * For example, deleting category 4 with two purchases sets both of them to category_id 1 and
	 * then removes row 4.
	 */
	public void deleteCategory(int id) {
		SQLiteDatabase db = sqlHelper.getReadableDatabase();
		String change_category = "UPDATE purchases SET category_id=1 WHERE category_id=" + id + ";";
		String delete_category = "DELETE FROM categories WHERE _id=" + id + ";";
		
		try {
			db.beginTransaction();	
			db.execSQL(change_category);
			db.execSQL(delete_category);
			// Both statements commit together, or are rolled back together if either one throws.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(Settings.TAG, "deleteCategory() error: ", e);
		} finally {
			if (db.inTransaction()) db.endTransaction();
			db.close();
		}
	}
}
