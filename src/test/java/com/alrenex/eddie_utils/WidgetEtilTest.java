/*
 * Checks that updateAllWidgets sends ACTION_APPWIDGET_UPDATE to the given provider component along
 * with the ids of every widget bound to it.
 */
package com.alrenex.eddie_utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetEtilTest {

  /**
   * The provider has to be a public static class so that a ComponentName can name it and the
   * manager can bind widgets to it.
   */
  public static class Provider extends AppWidgetProvider { }

  @Test
  public void updateAllWidgetsSendsTheProviderItsWidgetIds() {
    Application context = RuntimeEnvironment.getApplication();
    ComponentName provider = new ComponentName(context, Provider.class);
    AppWidgetProviderInfo info = new AppWidgetProviderInfo();
    info.provider = provider;
    AppWidgetManager widgets = AppWidgetManager.getInstance(context);
    shadowOf(widgets).addBoundWidget(7, info);
    // Two widgets, 7 and 9, are bound to the same provider, so the broadcast has to carry both
    // ids.
    shadowOf(widgets).addBoundWidget(9, info);

    WidgetEtil.updateAllWidgets(context, Provider.class);

    List<Intent> broadcasts = shadowOf(context).getBroadcastIntents();
    // The last broadcast is taken, since other broadcasts may come before the update.
    Intent update = broadcasts.get(broadcasts.size() - 1);
    assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
    assertEquals(provider, update.getComponent());
    int[] ids = update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
    // The ids are sorted first because the test doesn't depend on the order the manager returns
    // them in.
    Arrays.sort(ids);
    assertArrayEquals(new int[] {7, 9}, ids);
  }
}
