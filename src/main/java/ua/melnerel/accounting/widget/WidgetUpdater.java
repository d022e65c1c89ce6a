/*
 * Refreshes home-screen widgets. Each update wires the widget button to open AddPurchaseActivity
 * and shows the current month's purchase total with the default locale's currency symbol. The
 * month's purchases come from PurchasesManager and are summed through Statistics. The same
 * RemoteViews is applied to every widget id passed in.
 */
package ua.melnerel.accounting.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import ua.melnerel.accounting.AddPurchaseActivity;
import ua.melnerel.accounting.R;
import ua.melnerel.accounting.manager.PurchasesManager;
import ua.melnerel.accounting.models.Purchase;
import ua.melnerel.accounting.stat.Statistics;

public class WidgetUpdater extends AppWidgetProvider {
  @Override
  public void onUpdate( Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds ) {
    // Create an Intent to launch AddPurchaseActivity
    Intent intent = new Intent( context, AddPurchaseActivity.class );
    // NEW_TASK is needed because the launch starts from a widget, outside any activity.
    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
    // Sets the intent's data to its own URI form, so that data takes part in the filterEquals
    // match PendingIntent uses with request code 0.
    intent.setData( Uri.parse( intent.toUri( Intent.URI_INTENT_SCHEME ) ) );
    PendingIntent pendIntent = PendingIntent.getActivity( context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    // Get the layout for the App Widget and attach an on-click listener to the button
    RemoteViews views = new RemoteViews( context.getPackageName(), R.layout.widget);
    views.setOnClickPendingIntent( R.id.widget_btn, pendIntent);

    // getting monthly sum
    Statistics stats = new Statistics();
    PurchasesManager manager = new PurchasesManager( context );
    // Calendar.MONTH is zero-based, so January is passed as 0.
    List<Purchase> purchases = manager.getMonthPurchases(
        Calendar.getInstance().get( Calendar.YEAR ),
        Calendar.getInstance().get( Calendar.MONTH ) );
    // Double.toString formats the total, so 1234.5 shows as "1234.5" and sums of ten million or
    // more switch to exponent notation.
    stats.update( purchases );

    // display monthly sum in widget's text view
    views.setTextViewText( R.id.widget_text, Double.toString( stats.getTotalSum() ) + " " + Currency.getInstance(
        Locale.getDefault() ).getSymbol() );

    appWidgetManager.updateAppWidget( appWidgetIds, views );
  }
}
