/*
 * Checks the database the managers open. A fresh database must hold only category Other, with id
 * 1, and account Cash. A file left at version 1 has no accounts and purchases carry no account
 * column. On the first manager call it must gain Cash and have every old purchase point at Cash.
 */
package ua.melnerel.accounting;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.List;

import org.junit.Test;

import ua.melnerel.accounting.manager.AccountsManager;
import ua.melnerel.accounting.manager.CategoriesManager;
import ua.melnerel.accounting.manager.PurchasesManager;
import ua.melnerel.accounting.models.Account;

public class DatabaseTest extends AppCase {

	@Test
	public void aFreshDatabaseHoldsOtherAndCash() {
		assertEquals("Other", new CategoriesManager(context).getCategoryById(1).getName());
		assertEquals(1, new CategoriesManager(context).getAllCategories().size());
		List<Account> accounts = new AccountsManager(context).getAccounts();
		assertEquals(1, accounts.size());
		assertEquals("Cash", accounts.get(0).getName());
	}

	@Test
	public void upgradingAVersionOneDatabaseTiesItsPurchasesToCash() {
		// The test expects the managers to open this file, so it is written before any manager
		// runs.
		File file = context.getDatabasePath("my_accountant");
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		// The version 1 schema has only categories and purchases, and purchases have no account
		// column.
		old.execSQL("create table categories (_id integer primary key autoincrement NOT NULL, name text NOT NULL UNIQUE)");
		old.execSQL("create table purchases (_id integer primary key autoincrement NOT NULL, category_id integer not null, "
				+ "desc text, price real not null, year integer not null, month integer not null, day integer not null, "
				+ "hour integer not null, minute integer not null)");
		old.execSQL("insert into categories (name) values (?)", new Object[] { "Other" });
		for (String desc : new String[] { "Bread", "Lamp" }) {
			old.execSQL("insert into purchases (category_id, desc, price, year, month, day, hour, minute) values (?, ?, ?, ?, ?, ?, ?, ?)",
					new Object[] { 1, desc, 10, 2012, 4, 1, 9, 0 });
		}
		// The file is marked as version 1, so the first manager call below has to bring it up to
		// date.
		old.setVersion(1);
		// The file is closed so the manager opens it itself.
		old.close();

		List<Account> accounts = new AccountsManager(context).getAccounts();
		assertEquals(1, accounts.size());
		assertEquals("Cash", accounts.get(0).getName());
		assertEquals(2, stored().size());
		for (int id = 1; id <= 2; id++) {
			// Ids 1 and 2 are the two inserted rows. Both must now point at account 1, Cash.
			assertEquals(1, new PurchasesManager(context).getPurchase(id).getAccount_id());
		}
	}
}
