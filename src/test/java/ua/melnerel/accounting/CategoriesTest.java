/*
 * Tests the categories screen opened from the month screen's menu. Each row shows a category and
 * its purchase count, and a tap opens that category's purchases. The menu adds a category, and the
 * long-press menu renames (item 0) or deletes (item 1) one. Category 1, Other, comes with the
 * database and refuses both actions. Deleting any other category moves its purchases to Other.
 * Names are read back through CategoriesManager, so the checks see what was stored.
 */
package ua.melnerel.accounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ua.melnerel.accounting.dialogs.RenameCategoryDialog;
import ua.melnerel.accounting.manager.CategoriesManager;
import ua.melnerel.accounting.models.Category;

public class CategoriesTest extends AppCase {

	private Activity screen() {
		return open(launch(), R.id.menu_month_categories);
	}

	private static ListView list(Activity screen) {
		return screen.findViewById(R.id.categories_list_view);
	}

	/**
	 * Names come in the order getAllCategories returns them, which the List.of checks compare
	 * against.
	 */
	private List<String> names() {
		List<String> names = new ArrayList<>();
		for (Category cat : new CategoriesManager(context).getAllCategories()) {
			names.add(cat.getName());
		}
		return names;
	}

	/** Types the name into the dialog that is showing and presses OK. */
	private static Dialog enter(String name) {
		// The dialog acted on is the latest one, opened just before by a menu item or a context
		// menu.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.category_dlg_name)).setText(name);
		dialog.findViewById(R.id.category_dlg_ok).performClick();
		// The dialog is returned so a caller can check that it stays open when the name is
		// refused.
		return dialog;
	}

	@Test
	public void listsCategoriesWithCountsAndOpensOnesPurchases() {
		int food = category("Food");
		int card = account("Card");
		buy("Bread", 30, food, card, year, month);
		// Soap goes to category 1 (Other) and account 1 (Cash). Milk is in Food but paid from
		// Cash.
		buy("Soap", 10, 1, 1, year, month);
		buy("Milk", 20, food, 1, year, month);
		ListView list = list(screen());
		assertEquals("Food", text(row(list, 1), R.id.category_name));
		// Food counts Bread and Milk, so its row reads 2. Other counts only Soap, so row 0 reads
		// 1.
		assertEquals("2", text(row(list, 1), R.id.category_count_view));
		assertEquals("1", text(row(list, 0), R.id.category_count_view));

		shadowOf(list).performItemClick(1);
		// The list's context is the categories activity, so that activity holds the intent the tap
		// recorded.
		Activity purchases = start(shadowOf((Activity) list.getContext()).getNextStartedActivity());
		assertEquals("Food", text(purchases, R.id.header_label));
		ListView rows = purchases.findViewById(R.id.main_purchases_list_view);
		// The screen lists Bread and Milk. Soap belongs to Other and is left out.
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("Bread", text(row(rows, 0), R.id.main_purchase_desc));
		assertEquals("Card", text(row(rows, 0), R.id.main_purchase_account));
		assertEquals("Cash", text(row(rows, 1), R.id.main_purchase_account));
		shadowOf(rows).performItemClick(1);
		// Row 1 is Milk, the third purchase stored, so the extra is 3.
		assertEquals(3, shadowOf(purchases).getNextStartedActivity().getIntExtra("id", 0));
	}

	@Test
	public void addsACategoryFromTheMenu() {
		Activity screen = screen();
		shadowOf(screen).clickMenuItem(R.id.menu_add_category);
		Dialog dialog = enter("Food");
		// An accepted name closes the dialog.
		assertFalse(dialog.isShowing());
		assertEquals(List.of("Other", "Food"), names());
		assertEquals("Food", text(row(list(screen), 1), R.id.category_name));
		// a name that is taken is not stored, and the next one still is
		shadowOf(screen).clickMenuItem(R.id.menu_add_category);
		// "Food" is taken, so nothing is stored. Fuel is then added, which shows the menu still
		// works after a refusal.
		enter("Food");
		shadowOf(screen).clickMenuItem(R.id.menu_add_category);
		enter("Fuel");
		assertEquals(List.of("Other", "Food", "Fuel"), names());
	}

	@Test
	public void renamesEachChosenCategoryInOneVisit() {
		category("Food");
		category("Fuel");
		ListView list = list(screen());
		// The rename dialog opens filled with the chosen category's current name.
		contextMenu(list, 1, 0);
		Dialog first = ShadowDialog.getLatestDialog();
		assertEquals("Food", text(first.getWindow().getDecorView(), R.id.category_dlg_name));
		enter("Meals");
		// A second rename in the same visit must show Fuel, not the Food chosen before.
		contextMenu(list, 2, 0);
		assertEquals("Fuel", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.category_dlg_name));
		enter("Petrol");
		assertEquals(List.of("Other", "Meals", "Petrol"), names());
		assertEquals("Petrol", text(row(list, 2), R.id.category_name));
		// Renaming Petrol to the taken name Meals leaves it unchanged. Renaming it to Fuel then
		// succeeds, giving Other, Meals, Fuel.
		contextMenu(list, 2, 0);
		enter("Meals");
		contextMenu(list, 2, 0);
		enter("Fuel");
		assertEquals(List.of("Other", "Meals", "Fuel"), names());
	}

	@Test
	public void deletingACategoryMovesItsPurchasesToOther() {
		int food = category("Food");
		buy("Bread", 30, food, 1, year, month);
		ListView list = list(screen());
		// Item 1 deletes Food. Bread moves to category 1, and Other's count rises to 1.
		contextMenu(list, 1, 1);
		assertEquals(List.of("Other"), names());
		assertEquals(1, stored().get(0).getCategoryId());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("1", text(row(list, 0), R.id.category_count_view));
	}

	@Test
	public void refusesToChangeOtherAndBlankNames() {
		category("Food");
		Activity screen = screen();
		// Item 0 (rename) and item 1 (delete) are each tried on row 0, which is Other.
		for (int item = 0; item < 2; item++) {
			// The toast text is cleared so each pass checks its own toast, not the one left by the
			// previous pass.
			ShadowToast.reset();
			contextMenu(list(screen), 0, item);
			assertEquals(context.getString(R.string.cant_modify_category), ShadowToast.getTextOfLatestToast());
			assertFalse(ShadowDialog.getLatestDialog() instanceof RenameCategoryDialog);
		}
		contextMenu(list(screen), 1, 0);
		// A blank rename keeps the dialog open. Below, a blank name in the add dialog does too.
		assertTrue(enter(" ").isShowing());
		assertEquals("Enter category name first", ShadowToast.getTextOfLatestToast());
		shadowOf(screen).clickMenuItem(R.id.menu_add_category);
		assertTrue(enter(" ").isShowing());
		// Neither blank name changed the stored names.
		assertEquals(List.of("Other", "Food"), names());
	}
}
