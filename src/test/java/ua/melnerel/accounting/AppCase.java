/*
 * Base class for the Robolectric tests. It stores accounts, categories and purchases through the
 * app's own managers, starts screens from the intents the app itself records, and reads text out
 * of views and list rows. The data helpers read the whole list back after creating an entry and
 * return the last entry's id. Screens are reached by launch, then open with a menu item id, which
 * calls start on the recorded intent, so navigation runs through the real menus.
 */
package ua.melnerel.accounting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ua.melnerel.accounting.manager.AccountsManager;
import ua.melnerel.accounting.manager.CategoriesManager;
import ua.melnerel.accounting.manager.PurchasesManager;
import ua.melnerel.accounting.models.Account;
import ua.melnerel.accounting.models.Category;
import ua.melnerel.accounting.models.Purchase;

/** What the tests share: data stored through the app's own managers, and screens started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

	protected final Application context = RuntimeEnvironment.getApplication();
	protected final Calendar now = Calendar.getInstance();
	/**
	 * Both are taken once from now. month is Calendar's value, so January is 0, matching what
	 * purchases store.
	 */
	protected final int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH);

	protected int account(String name) {
		Account acc = new Account();
		acc.setName(name);
		new AccountsManager(context).createAccount(acc);
		// A new manager rereads the accounts, and the last listed account's id is returned as the
		// new one's.
		List<Account> all = new AccountsManager(context).getAccounts();
		return all.get(all.size() - 1).getId();
	}

	protected int category(String name) {
		new CategoriesManager(context).createCategory(name);
		List<Category> all = new CategoriesManager(context).getAllCategories();
		return all.get(all.size() - 1).getId();
	}

	/** Stores a purchase made on the 3rd of the month at 14:30. */
	protected void buy(String desc, double price, int categoryId, int accountId, int year, int month) {
		Purchase purch = new Purchase();
		purch.setDesc(desc);
		purch.setPrice(price);
		purch.setCategoryId(categoryId);
		purch.setAccount_id(accountId);
		purch.setYear(year);
		purch.setMonth(month);
		// The day and time are fixed, so the tests can expect a known date text such as "3 Feb
		// 2025 14:30".
		purch.setDay(3);
		purch.setHour(14);
		purch.setMinute(30);
		new PurchasesManager(context).createPurchase(purch);
	}

	protected List<Purchase> stored() {
		return new PurchasesManager(context).getAllPurchases();
	}

	@SuppressWarnings("unchecked")
	protected static Activity start(Intent intent) {
		try {
			// Builds the activity class named in the intent's component and runs setup on it. The
			// same intent is passed in, so its extras reach the activity.
			return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		} catch (ClassNotFoundException e) {
			// A class name that cannot be loaded fails the test at once.
			throw new AssertionError(e);
		}
	}

	/** Starts the activity that the manifest's launcher intent names. */
	protected Activity launch() {
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** Picks an item of the screen's options menu and starts the activity it asks for. */
	protected static Activity open(Activity screen, int menuItem) {
		shadowOf(screen).clickMenuItem(menuItem);
		// Under Robolectric the click only records the intent; start then builds the activity it
		// names.
		return start(shadowOf(screen).getNextStartedActivity());
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	protected static View row(ListView list, int pos) {
		// Passing a null convertView inflates a fresh row, so a row's text can be read without the
		// list being laid out.
		return list.getAdapter().getView(pos, null, list);
	}

	/** Long-presses a row of the list and picks an item of the context menu that opens. */
	protected static void contextMenu(ListView list, int pos, int item) {
		// The looper is idled first so the rows exist for getChildAt. It is idled again at the end
		// so the chosen action has run before the caller checks anything.
		ShadowLooper.idleMainLooper();
		list.showContextMenuForChild(list.getChildAt(pos));
		// The context menu shows as an AlertDialog, and its list is clicked at the item's
		// position.
		shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
		ShadowLooper.idleMainLooper();
	}

	protected static String monthText(int year, int month) {
		// Short month name and year. In an English locale, month 1 of 2025 gives "Feb 2025".
		return new DateFormatSymbols().getShortMonths()[month] + " " + year;
	}
}
