/*
 * Reads and writes the accounts table (_id, name, amount) through an SQLHelper made for each
 * manager. Every method opens its own database handle and closes it in finally, so no connection
 * is held between calls. Errors are logged under Settings.TAG and swallowed, which leaves callers
 * with an empty result or no write, never an exception. The two write methods run in a transaction
 * that commits only when execSQL returns normally.
 */
package ua.melnerel.accounting.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ua.melnerel.accounting.database.SQLHelper;
import ua.melnerel.accounting.models.Account;
import ua.melnerel.accounting.settings.Settings;

public class AccountsManager {

	private SQLHelper sqlHelper;
	
	public AccountsManager(Context context) { 
		this.sqlHelper = new SQLHelper(context); 
	}
	
	/**
	 * When no row has this id, an Account with unset fields is returned. It stays null only if
	 * rawQuery throws before the object is built.
	 */
	public Account getAccount(int id) {
		Account acc = null;
		SQLiteDatabase db = sqlHelper.getReadableDatabase();
		String statement = "SELECT _id,name,amount FROM accounts WHERE _id=" + id + ";";
		
		try {
			Cursor cur = db.rawQuery(statement, null);
			acc = new Account();
			if (cur.moveToFirst()) {
				acc.setId(cur.getInt(0));
				acc.setName(cur.getString(1));
				acc.setAmount(cur.getDouble(2));
			}
			cur.close();
		} catch (Exception e) {
			Log.e(Settings.TAG, "getAccount() error: ", e);
		} finally {
			db.close();
		}
		
		return acc;
	}
	
	public List<Account> getAccounts() {
		List<Account> accounts = new ArrayList<Account>();
		SQLiteDatabase db = sqlHelper.getReadableDatabase();
		String statement = "SELECT _id,name,amount FROM accounts;";
		
		try {
			Cursor cur = db.rawQuery(statement, null);
			// On an empty table moveToFirst leaves the cursor after the last row, so the loop
			// never runs and an empty list is returned.
			cur.moveToFirst();
			
			while (!cur.isAfterLast()) {
				Account acc = new Account();
				acc.setId(cur.getInt(0));
				acc.setName(cur.getString(1));
				acc.setAmount(cur.getDouble(2));
				accounts.add(acc);
				cur.moveToNext();
			}
			cur.close();
		} catch (Exception e) {
			Log.e(Settings.TAG, "getAccounts() error: ", e);
		} finally {
			db.close();
		}
		return accounts;
	}
	
	public void createAccount(Account acc) {
		SQLiteDatabase db = sqlHelper.getWritableDatabase();
		// The name is bound as a parameter, while the amount is spliced in as text; a NULL _id
		// lets SQLite assign the next rowid.
		String statement = "INSERT INTO accounts (_id,name,amount) " +
						   "VALUES (NULL,?," + acc.getAmount() + ");";
		
		try {
			db.beginTransaction();	
			db.execSQL(statement, new Object[] { acc.getName() });
			// Without this mark, endTransaction rolls back, so a failing execSQL leaves the table
			// unchanged.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(Settings.TAG, "createAccount() error: ", e);
		} finally {
			if (db.inTransaction()) db.endTransaction();
			db.close();
		}
	}
	
	public void saveAccount(Account acc) {
		SQLiteDatabase db = sqlHelper.getWritableDatabase();
		// This overwrites both name and amount of the row with acc.getId(); if no row has that id,
		// nothing changes and no error is logged.
		String statement = "UPDATE accounts SET name=?" + 
						   ", amount=" + acc.getAmount() + 
						   " WHERE _id=" + acc.getId() + ";";
		
		try {
			db.beginTransaction();	
			db.execSQL(statement, new Object[] { acc.getName() });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(Settings.TAG, "saveAccount() error: ", e);
		} finally {
			if (db.inTransaction()) db.endTransaction();
			db.close();
		}
	}
}
