/*
 * Tests the add-purchase form opened from the month screen's menu. A valid entry must be stored
 * with its category, its account and the current year and month, and its price charged to that
 * account. The form must then start MonthView and finish. A blank description or a price that is
 * not a number must show a toast, store nothing and keep the form open. The description field must
 * keep only letters, digits and spaces.
 */
package ua.melnerel.accounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ua.melnerel.accounting.manager.AccountsManager;
import ua.melnerel.accounting.manager.PurchasesManager;
import ua.melnerel.accounting.models.Purchase;

public class AddPurchaseTest extends AppCase {

	private Activity form() {
		// the pickers read Robolectric's clock, which starts in 1970: set it to today
		SystemClock.setCurrentTimeMillis(now.getTimeInMillis());
		// The form is reached through the launcher screen's menu, after the clock is set.
		return open(launch(), R.id.menu_month_add_purchase);
	}

	private static void fill(Activity form, String desc, String price) {
		((EditText) form.findViewById(R.id.add_purchase_desc)).setText(desc);
		((EditText) form.findViewById(R.id.add_purchase_price)).setText(price);
	}

	@Test
	public void savesThePurchaseInItsCategoryAndAccount() {
		int food = category("Food");
		int card = account("Card");
		Activity form = form();
		// After filling, the test picks index 1 in both spinners (below). Index 0 holds the
		// built-in Other and Cash, so index 1 is Food and Card.
		fill(form, "Bread", "12.5");
		((Spinner) form.findViewById(R.id.add_purchase_category_spinner)).setSelection(1);
		((Spinner) form.findViewById(R.id.add_purchase_account_spinner)).setSelection(1);
		form.findViewById(R.id.add_purchase_button).performClick();

		// stored() supplies the new purchase's id, and getPurchase rereads it to check every
		// field.
		assertEquals(1, stored().size());
		Purchase saved = new PurchasesManager(context).getPurchase(stored().get(0).getId());
		assertEquals("Bread", saved.getDesc());
		assertEquals(12.5, saved.getPrice(), 0);
		assertEquals(food, saved.getCategoryId());
		assertEquals(card, saved.getAccount_id());
		// Year and month come from the pickers, which read the clock set in form().
		assertEquals(year, saved.getYear());
		assertEquals(month, saved.getMonth());
		// Card drops from 0 to -12.5, while Cash, account 1, stays at 0.
		assertEquals(-12.5, new AccountsManager(context).getAccount(card).getAmount(), 0);
		assertEquals(0, new AccountsManager(context).getAccount(1).getAmount(), 0);
		assertEquals(MonthView.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		assertTrue(form.isFinishing());
	}

	@Test
	public void refusesABlankDescriptionOrAPriceThatIsNotANumber() {
		Activity form = form();
		fill(form, "  ", "5");
		form.findViewById(R.id.add_purchase_button).performClick();
		assertEquals(context.getString(R.string.describe), ShadowToast.getTextOfLatestToast());
		fill(form, "Bread", "");
		form.findViewById(R.id.add_purchase_button).performClick();
		assertEquals(context.getString(R.string.enter_price), ShadowToast.getTextOfLatestToast());
		// The toast text is cleared because the previous toast already reads enter_price. Without
		// the reset, the next check would pass even if no new toast appeared.
		ShadowToast.reset();
		// A lone "." must be refused as a price, just as an empty field is.
		fill(form, "Bread", ".");
		form.findViewById(R.id.add_purchase_button).performClick();
		assertEquals(context.getString(R.string.enter_price), ShadowToast.getTextOfLatestToast());
		assertTrue(stored().isEmpty());
		// No activity was started, so the form stayed open after each refusal.
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void theDescriptionKeepsLettersDigitsAndSpacesOnly() {
		EditText desc = form().findViewById(R.id.add_purchase_desc);
		// The comma, "%", "&" and "!" are dropped, and the Cyrillic letters stay because they are
		// letters. Both spaces around "&" survive, which leaves "Хліб 2  milk" with two spaces.
		desc.append("Хліб, 2% & milk!");
		assertEquals("Хліб 2  milk", desc.getText().toString());
	}
}
