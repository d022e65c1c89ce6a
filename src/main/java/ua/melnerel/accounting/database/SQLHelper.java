/*
 * Creates and upgrades the local SQLite database that holds spending categories, purchases,
 * accounts and a table linking each purchase to an account. The SQLiteOpenHelper base calls
 * onCreate for a new database and onUpgrade when the stored version is below DATABASE_VERSION, and
 * both use the same statement constants. A new database starts with one 'Other' category and one
 * 'Cash' account with a zero amount.
 */
package ua.melnerel.accounting.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "my_accountant";
	
	/**
	 * Raising this number makes the helper call onUpgrade on existing databases, passing the old
	 * and new numbers.
	 */
	private static final int DATABASE_VERSION = 4;
	
	private static final String DATABASE_CREATE_CATEGORIES = "create table IF NOT EXISTS categories " +
			"(_id integer primary key autoincrement NOT NULL, " +
			"name text NOT NULL UNIQUE);";
	
	private static final String DATABASE_CREATE_PURCHASES = "create table IF NOT EXISTS " +
			"purchases (_id integer primary key autoincrement NOT NULL, " +
			"category_id integet not null, desc text, price real not null, " +
			"year integer not null,month integer not null, day integer not null, " +
			"hour integer not null, minute integer not null, " +
			"FOREIGN KEY (category_id) REFERENCES categories(_id));";
	
	private static final String CREATE_DEFAULT_CATEGORY = "INSERT INTO categories " +
			"(_id,name) VALUES (NULL,'Other')";
	
	private static final String DATABASE_CREATE_ACCOUNTS = "create table IF NOT EXISTS accounts " +
			"(_id integer primary key autoincrement NOT NULL, " +
			"name text not null, amount real not null);";
	
	private static final String DATABASE_CREATE_ACCOUNTS_PURCHASES = "create table if not exists " +
			"purchases_accounts (_id integer primary key autoincrement NOT NULL, " +
			"purchase_id integer not null, account_id integer not null);";
	
	private static final String CREATE_DEFAULT_ACCOUNT = "INSERT INTO accounts " +
			"(_id,name,amount) VALUES (NULL,'Cash',0);";
	
	/**
	 * Links each purchase that has no row in purchases_accounts yet to account id 1. The LEFT JOIN
	 * leaves purchase_id NULL only for unlinked purchases. With purchases 5 and 7, where 5 is
	 * already linked, only (7, 1) is inserted, and running the statement again adds nothing.
	 */
	private static final String MIGRATE_PURCHASES_SET_DEFAULT_ACCOUNT = "INSERT INTO purchases_accounts " +
			"(_id,purchase_id,account_id) SELECT NULL, purchases._id, 1 FROM purchases " +
			"LEFT JOIN purchases_accounts " +
			"ON purchases._id=purchases_accounts.purchase_id " +
			"WHERE purchases_accounts.purchase_id IS NULL;";
	
	public SQLHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE_CATEGORIES);
		db.execSQL(DATABASE_CREATE_PURCHASES);
		db.execSQL(CREATE_DEFAULT_CATEGORY);
		db.execSQL(DATABASE_CREATE_ACCOUNTS);
		db.execSQL(DATABASE_CREATE_ACCOUNTS_PURCHASES);
		db.execSQL(CREATE_DEFAULT_ACCOUNT);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 databases had no accounts, so the accounts tables are added, Cash becomes the
		// first row (id 1) and existing purchases are attached to it.
		if(oldVersion<2){
			db.execSQL(DATABASE_CREATE_ACCOUNTS);
			db.execSQL(DATABASE_CREATE_ACCOUNTS_PURCHASES);
			db.execSQL(CREATE_DEFAULT_ACCOUNT);
			db.execSQL(MIGRATE_PURCHASES_SET_DEFAULT_ACCOUNT);
		}
	}
}
