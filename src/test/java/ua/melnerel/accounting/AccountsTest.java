/*
 * Drives the accounts list and the account details screen. The list must show stored accounts with
 * amounts lowered by purchases. Adding from the menu dialog must refresh the list, and a tap must
 * pass the account's id. Edits on the details screen must be stored only when both the name and
 * the amount are valid. The tests rely on account 1 being Cash at 0.0 before they change anything.
 */
package ua.melnerel.accounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ua.melnerel.accounting.manager.AccountsManager;
import ua.melnerel.accounting.models.Account;

public class AccountsTest extends AppCase {

	private Activity screen() {
		// The screen is reached through the launcher screen's menu, as a user would reach it.
		return open(launch(), R.id.menu_month_accounts);
	}

	private static Dialog addAccount(Activity screen, String name) {
		shadowOf(screen).clickMenuItem(R.id.menu_add_account);
		// The latest dialog is the one the menu click just opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.account_dlg_name)).setText(name);
		dialog.findViewById(R.id.account_dlg_ok).performClick();
		// The dialog is returned so a caller can check whether it stayed open, which is what
		// happens when the name is refused.
		return dialog;
	}

	/** Opens account 1's details, edits both fields and leaves the screen; returns the stored account. */
	private Account edit(String name, String amount) {
		ActivityController<AccountDetailsActivity> details = Robolectric.buildActivity(AccountDetailsActivity.class,
				new Intent(context, AccountDetailsActivity.class).putExtra("id", 1)).setup();
		((EditText) details.get().findViewById(R.id.account_name)).setText(name);
		((EditText) details.get().findViewById(R.id.account_amount)).setText(amount);
		// The details screen stores its fields on leaving, so it is paused and stopped first. The
		// account is then reread through a new manager, so the check sees the database and not the
		// screen.
		details.pause().stop();
		return new AccountsManager(context).getAccount(1);
	}

	@Test
	public void listsAddsAndOpensAccounts() {
		int card = account("Card");
		buy("Lamp", 45, 1, card, year, month);
		Activity screen = screen();
		ListView list = screen.findViewById(R.id.accounts_list);
		// Row 0 is the built-in Cash, so Card comes next. Its amount starts at 0, and the 45
		// purchase brings it to -45.0.
		assertEquals("Card", text(row(list, 1), R.id.account_name));
		assertEquals("-45.0", text(row(list, 1), R.id.account_amount_view));

		addAccount(screen, "Savings");
		// The list holds Cash, Card and Savings, and it refreshed without the screen being
		// reopened.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Savings", text(row(list, 2), R.id.account_name));
		assertEquals("0.0", text(row(list, 2), R.id.account_amount_view));

		shadowOf(list).performItemClick(1);
		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals(AccountDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(card, details.getIntExtra("id", 0));
	}

	@Test
	public void editsAreStoredOnLeavingTheDetails() {
		Account acc = edit("Wallet", "120.5");
		assertEquals("Wallet", acc.getName());
		assertEquals(120.5, acc.getAmount(), 0);
	}

	@Test
	public void blankNamesAndBadAmountsChangeNothing() {
		// Each pair is a name and an amount: a blank name, a blank amount, and a lone minus sign.
		// Every pair must leave Cash named "Cash" at 0.
		for (String[] bad : new String[][] { { " ", "5" }, { "Wallet", " " }, { "Wallet", "-" } }) {
			Account acc = edit(bad[0], bad[1]);
			assertEquals("Cash", acc.getName());
			assertEquals(0, acc.getAmount(), 0);
		}
		// A blank name keeps the dialog open and stores nothing, so only Cash remains.
		assertTrue(addAccount(screen(), " ").isShowing());
		assertEquals(1, new AccountsManager(context).getAccounts().size());
	}
}
