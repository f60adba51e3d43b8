/*
 * Asks every placed widget of one provider class to refresh, by broadcasting an update action to
 * that provider with all of its current widget IDs attached.
 */
package com.alrenex.eddie_utils;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class WidgetEtil {

  public static void updateAllWidgets(Context context, Class widgetProviderClass) {
    // Naming the provider class makes the intent explicit, so the broadcast goes only to that
    // receiver.
    Intent updateWidgetsIntent = new Intent(context, widgetProviderClass);
    updateWidgetsIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

    // Get all of the widget IDs for this widget
    ComponentName widgetProviderName = new ComponentName(context, widgetProviderClass);

    int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(widgetProviderName);
    updateWidgetsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);

    context.sendBroadcast(updateWidgetsIntent);
  }

}
