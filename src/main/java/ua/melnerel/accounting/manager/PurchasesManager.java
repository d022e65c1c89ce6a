/*
 * Reads and writes purchases while keeping two other tables in step: purchases_accounts links each
 * purchase to the account it was paid from, and accounts.amount is reduced by the price when a
 * purchase is created. The list readers fill each Purchase with its category name through a
 * CategoriesManager, and two of them also fill its account id through getAccountId on the handle
 * already open. Each public method opens and closes its own handle, and logs and swallows errors.
 * The write methods commit only when all of their statements succeed.
 */
package ua.melnerel.accounting.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ua.melnerel.accounting.database.SQLHelper;
import ua.melnerel.accounting.models.Purchase;
import ua.melnerel.accounting.settings.Settings;

public class PurchasesManager {

	private SQLHelper sqlHelper;
	/**
	 * Kept so the list readers can build a CategoriesManager of their own.
	 */
	private Context context;
	
	public PurchasesManager(Context context) {
		this.sqlHelper = new SQLHelper(context);
		this.context = context;
	}
	
	/**
	 * Fills only the description, category id, price and category name; the purchase _id and
	 * account id are not read here. Year and month are compared as stored integers.
	 */
	public List<Purchase> getMonthPurchases(int year, int month) {
		List<Purchase> purchases = new ArrayList<Purchase>();
		CategoriesManager catManager = new CategoriesManager(context);
		SQLiteDatabase db = sqlHelper.getWritableDatabase();
		String statement = "SELECT category_id,desc,price FROM purchases " +
						   "WHERE year=" + year + " AND month=" + month + ";";
		try {
			Cursor cur = db.rawQuery(statement, null);
			cur.moveToFirst();

			while (!cur.isAfterLast()) {
				Purchase purch = new Purchase();
				purch.setDesc(cur.getString(1));
				purch.setCategoryId(cur.getInt(0));
				purch.setPrice(cur.getDouble(2));
				// getCategoryById opens and closes its own handle through its own SQLHelper for
				// every row, while this cursor is still open.
				purch.setCategory(catManager.getCategoryById(purch.getCategoryId()).getName());
				purchases.add(purch);
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			Log.e(Settings.TAG, "getMonthPurchases() error: ", e);
		} finally {
			db.close();
		}
		
		return purchases;
	}
	
	/**
	 * The category id is set from the argument rather than read back from the row.
	 */
	public List<Purchase> getCategoryPurchases(int id) {
		List<Purchase> purchases = new ArrayList<Purchase>();
		CategoriesManager catManager = new CategoriesManager(context);
		SQLiteDatabase db = sqlHelper.getWritableDatabase();
		String statement = "SELECT _id,desc,price FROM purchases " +
						   "WHERE category_id=" + id + ";";
		
		try {
			Cursor cur = db.rawQuery(statement, null);
			cur.moveToFirst();
			
			while (!cur.isAfterLast()) {
				Purchase purch = new Purchase();
				purch.setId(cur.getInt(0));
				purch.setDesc(cur.getString(1));
				purch.setCategoryId(id);
				purch.setPrice(cur.getDouble(2));
				purch.setCategory(catManager.getCategoryById(purch.getCategoryId()).getName());
				// The lookup reuses the open db, so it must run before the finally block closes
				// it; a purchase with no link gets 0.
				purch.setAccount_id(getAccountId(db, purch.getId()));
				purchases.add(purch);
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			Log.e(Settings.TAG, "getCategoryPurchases() error: ", e);
		} finally {
			db.close();
		}
		
		return purchases;
	}
	
	/**
	 * Columns are read by their position in the SELECT: 0 is _id, 1 is category_id, 2 is desc and
	 * 3 is price.
	 */
	public List<Purchase> getAllPurchases() {
		List<Purchase> purchases = new ArrayList<Purchase>();
		CategoriesManager catManager = new CategoriesManager(context);
		SQLiteDatabase db = sqlHelper.getWritableDatabase();
		String statement = "SELECT _id,category_id,desc,price FROM purchases;";
		
		try {
			Cursor cur = db.rawQuery(statement, null);
			cur.moveToFirst();
			
			while (!cur.isAfterLast()) {
				Purchase purch = new Purchase();
				purch.setId(cur.getInt(0));
				purch.setDesc(cur.getString(2));
				purch.setCategoryId(cur.getInt(1));
				purch.setCategory(catManager.getCategoryById(purch.getCategoryId()).getName());
				purch.setPrice(cur.getDouble(3));
				purch.setAccount_id(getAccountId(db, purch.getId()));
				purchases.add(purch);
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			Log.e(Settings.TAG, "getAllPurchases() error: ", e);
		} finally {
			db.close();
		}
		
		return purchases;
	}
	
	/** The account the purchase was paid from, through the purchases_accounts link; 0 when there is none. */
	private int getAccountId(SQLiteDatabase db, int purchaseId) {
		Cursor cur = db.rawQuery("SELECT account_id FROM purchases_accounts WHERE purchase_id=?;",
				new String[] { Integer.toString(purchaseId) });
		int accountId = cur.moveToFirst() ? cur.getInt(0) : 0;
		cur.close();
		return accountId;
	}
	
	/**
	 * Loads every stored field, including the date parts. If no row has this id, getInt on the
	 * empty cursor throws, the error is logged, and a blank Purchase is returned.
	 */
	public Purchase getPurchase(int id) {
		SQLiteDatabase db = sqlHelper.getWritableDatabase();
		String statement = "SELECT _id,category_id,desc,price,year,month,day,hour,minute " +
						   "FROM purchases WHERE _id=" + id + ";";
		String statement_tie = "SELECT account_id FROM purchases_accounts WHERE purchase_id=" + id + ";";
		
		Purchase purch = new Purchase();
		
		try {
			Cursor cur = db.rawQuery(statement, null);
			cur.moveToFirst();
			
			purch.setId(cur.getInt(0));
			purch.setDesc(cur.getString(2));
			purch.setCategoryId(cur.getInt(1));
			purch.setPrice(cur.getDouble(3));
			purch.setYear(cur.getInt(4));
			purch.setMonth(cur.getInt(5));
			purch.setDay(cur.getInt(6));
			purch.setHour(cur.getInt(7));
			purch.setMinute(cur.getInt(8));
			cur.close();
			
			Cursor curTie = db.rawQuery(statement_tie, null);
			// The account id is set only when a link row exists; otherwise the Purchase keeps its
			// default.
			if (curTie.moveToFirst())
				purch.setAccount_id(curTie.getInt(0));
			curTie.close();
		} catch (Exception e) {
			Log.e(Settings.TAG, "getPurchase() error: ", e);
		} finally {
			db.close();
		}
		
		return purch;
	}
	
	public void createPurchase(Purchase purch) {
		SQLiteDatabase db = sqlHelper.getWritableDatabase();
		// The description is bound as a parameter, while the numbers are spliced in as text.
		String statement_purchase = "INSERT INTO purchases (_id,category_id,desc,price,year,month,day,hour,minute) " +
				   					"VALUES (NULL," +
				   					purch.getCategoryId() + ",?," +
				   					purch.getPrice() + "," + purch.getYear() + "," + 
				   					purch.getMonth() + "," + purch.getDay() + "," +
				   					purch.getHour() + "," + purch.getMinute() + ");";
		String statement_tie = "INSERT INTO purchases_accounts (_id,purchase_id,account_id) " +
				   			   "VALUES (NULL,last_insert_rowid()," + purch.getAccount_id() + ");";
		// The price sits in parentheses so that its sign holds, e.g. amount 100 and price 30 give
		// 70, while a price of -5 gives amount-(-5.0), which is 105.
		String statement_account = "UPDATE accounts SET amount=amount-(" + purch.getPrice() + ") WHERE _id=" + purch.getAccount_id() + ";";
		
		try {
			db.beginTransaction();	
			db.execSQL(statement_purchase, new Object[] { purch.getDesc() });
			db.execSQL(statement_tie);
			db.execSQL(statement_account);
			// All three statements commit together; a failure in any of them rolls back the
			// purchase, its link and the balance change as one.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(Settings.TAG, "createPurchase() error: ", e);
		} finally {
			if (db.inTransaction()) db.endTransaction();
			db.close();
		}
	}
	
	/**
	 * Removes the purchase row and its link row in a single transaction.
	 */
	public void deletePurchase(int id) {
		SQLiteDatabase db = sqlHelper.getReadableDatabase();
		String statement = "DELETE FROM purchases WHERE _id=" + id + ";";
		String tie = "DELETE FROM purchases_accounts WHERE purchase_id=" + id + ";";
		
		try {
			db.beginTransaction();	
			db.execSQL(statement);
			db.execSQL(tie);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(Settings.TAG, "deletePurchase() error: ", e);
		} finally {
			if (db.inTransaction()) db.endTransaction();
			db.close();
		}
	}
}
