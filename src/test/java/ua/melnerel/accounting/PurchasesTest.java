/*
 * Tests the purchases screens. The list opened from the month menu must show purchases from any
 * month with their account names, and a tap must open PurchaseActivity with the purchase's id. The
 * details screen must show the description, the price and a formatted date. Long-press delete must
 * remove rows until the no-data view appears.
 */
package ua.melnerel.accounting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

public class PurchasesTest extends AppCase {

	@Test
	public void listsAllPurchasesWithTheirAccountsAndOpensOne() {
		int card = account("Card");
		buy("Bread", 30, 1, 1, year, month);
		// Lamp is from a year earlier, and it must still be listed.
		buy("Lamp", 45, 1, card, year - 1, month);
		Activity screen = open(launch(), R.id.menu_month_purchases_list);
		ListView list = screen.findViewById(R.id.main_purchases_list_view);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Cash", text(row(list, 0), R.id.main_purchase_account));
		View lamp = row(list, 1);
		assertEquals("Lamp", text(lamp, R.id.main_purchase_desc));
		// The price row carries a "Price: " prefix. The details screen below shows the bare
		// number.
		assertEquals("Price: 45.0", text(lamp, R.id.main_purchase_price));
		assertEquals("Card", text(lamp, R.id.main_purchase_account));

		shadowOf(list).performItemClick(1);
		Intent details = shadowOf(screen).getNextStartedActivity();
		assertEquals(PurchaseActivity.class.getName(), details.getComponent().getClassName());
		// Lamp was stored second, so its id is 2.
		assertEquals(2, details.getIntExtra("id", 0));
	}

	@Test
	public void showsAPurchasesDetails() {
		// Month 1 is February because months count from 0. With buy's fixed day 3 at 14:30, the
		// date reads "3 Feb 2025 14:30".
		buy("Bread", 30, 1, 1, 2025, 1);
		Activity screen = start(new Intent(context, PurchaseActivity.class).putExtra("id", 1));
		assertEquals("Bread", text(screen, R.id.purchase_desc));
		assertEquals("30.0", text(screen, R.id.purchase_price));
		assertEquals("3 Feb 2025 14:30", text(screen, R.id.purchase_date));
	}

	@Test
	public void deletesFromTheContextMenuUntilNoneAreLeft() {
		buy("Bread", 30, 1, 1, year, month);
		buy("Lamp", 45, 1, 1, year, month);
		// The list is started directly with category extra -1 instead of through a menu.
		Activity screen = start(new Intent(context, PurchasesListActivity.class).putExtra("category", -1));
		ListView list = screen.findViewById(R.id.main_purchases_list_view);
		View noData = screen.findViewById(R.id.main_purchases_list_no_data);
		// Item 1 deletes row 0, so Bread goes and Lamp moves up to row 0.
		contextMenu(list, 0, 1);
		assertEquals(1, stored().size());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Lamp", text(row(list, 0), R.id.main_purchase_desc));
		assertEquals(View.GONE, noData.getVisibility());
		contextMenu(list, 0, 1);
		assertEquals(0, stored().size());
		// Once the last row is gone, the no-data view shows.
		assertEquals(View.VISIBLE, noData.getVisibility());
	}
}
