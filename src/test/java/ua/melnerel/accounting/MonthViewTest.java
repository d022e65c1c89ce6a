/*
 * Tests the month screen the launcher opens. It must show the current month with the no-data label
 * visible and the next button disabled. It must total the month's purchases by category with
 * percentages and move back and forward across months and across a year's end. The home-screen
 * widget must show the current month's total with the currency symbol, and its button must start
 * AddPurchaseActivity.
 */
package ua.melnerel.accounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.ListView;

import java.util.Calendar;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

import ua.melnerel.accounting.widget.WidgetUpdater;

public class MonthViewTest extends AppCase {

	@Test
	public void theLauncherOpensOnTheCurrentMonth() {
		Activity screen = launch();
		assertTrue(screen instanceof MonthView);
		assertEquals(monthText(year, month), text(screen, R.id.month_view_curr_month));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.month_categories_list_no_data_label).getVisibility());
		// On the current month the next button is disabled, so the screen cannot move past today's
		// month.
		assertFalse(screen.findViewById(R.id.next_month_btn).isEnabled());
	}

	@Test
	public void reportsTheMonthByCategoryAndMovesBetweenMonths() {
		int food = category("Food");
		// now is cloned so the shared now stays unchanged. In January, subtracting a month gives
		// December of the year before.
		Calendar last = (Calendar) now.clone();
		last.add(Calendar.MONTH, -1);
		buy("Bread", 30, food, 1, year, month);
		buy("Soap", 10, 1, 1, year, month);
		buy("Cheese", 5, food, 1, year, month);
		buy("Tea", 7, food, 1, last.get(Calendar.YEAR), last.get(Calendar.MONTH));
		Activity screen = launch();

		assertEquals("3", text(screen, R.id.month_total_count));
		// 30 + 10 + 5 gives 45.0. Tea belongs to last month and is left out.
		assertEquals("45.0", text(screen, R.id.month_total));
		assertEquals(View.GONE, screen.findViewById(R.id.month_categories_list_no_data_label).getVisibility());
		ListView list = screen.findViewById(R.id.month_categories_list_view);
		Map<String, String> rows = new HashMap<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			// Rows are keyed by category name, so the check does not depend on row order.
			rows.put(text(row, R.id.month_stat_category_name), text(row, R.id.month_stat_category_sum) + " " + text(row, R.id.month_stat_category_perc));
		}
		// Food is 30 + 5 = 35, and 35 / 45 gives 77.78%. Other is 10 / 45, giving 22.22%. Both are
		// shown with two decimals.
		assertEquals(Map.of("Food", "35.0 77.78%", "Other", "10.0 22.22%"), rows);

		screen.findViewById(R.id.prev_month_btn).performClick();
		assertEquals(monthText(last.get(Calendar.YEAR), last.get(Calendar.MONTH)), text(screen, R.id.month_view_curr_month));
		assertEquals("1", text(screen, R.id.month_total_count));
		// On an earlier month the next button is enabled again.
		assertTrue(screen.findViewById(R.id.next_month_btn).isEnabled());
		screen.findViewById(R.id.next_month_btn).performClick();
		assertEquals(monthText(year, month), text(screen, R.id.month_view_curr_month));
		assertEquals("3", text(screen, R.id.month_total_count));
		assertFalse(screen.findViewById(R.id.next_month_btn).isEnabled());
	}

	@Test
	public void monthsWrapAroundTheYear() {
		Activity screen = launch();
		// It takes month + 1 clicks to reach December of last year. In March (month 2), three
		// clicks go to Feb, Jan and then Dec.
		for (int i = 0; i <= month; i++) {
			screen.findViewById(R.id.prev_month_btn).performClick();
		}
		assertEquals(monthText(year - 1, Calendar.DECEMBER), text(screen, R.id.month_view_curr_month));
		screen.findViewById(R.id.next_month_btn).performClick();
		assertEquals(monthText(year, Calendar.JANUARY), text(screen, R.id.month_view_curr_month));
	}

	@Test
	public void theWidgetShowsThisMonthsTotalAndAddsAPurchase() {
		buy("Bread", 30, 1, 1, year, month);
		// Tea is in the same month of last year, so the widget total stays at 30.0.
		buy("Tea", 7, 1, 1, year - 1, month);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// A widget of the WidgetUpdater provider is created with the widget layout, and its view
		// is fetched.
		View widget = shadowOf(manager).getViewFor(shadowOf(manager).createWidget(WidgetUpdater.class, R.layout.widget));
		// The symbol comes from the default locale's currency, so the expected text follows the
		// test machine's locale.
		assertEquals("30.0 " + Currency.getInstance(Locale.getDefault()).getSymbol(), text(widget, R.id.widget_text));
		widget.findViewById(R.id.widget_btn).performClick();
		// The widget starts the activity from the application context, so it is read there, not
		// from a screen.
		assertEquals(AddPurchaseActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
	}
}
