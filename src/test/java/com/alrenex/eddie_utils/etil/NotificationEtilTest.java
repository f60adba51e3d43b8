/*
 * Checks NotificationEtil's scheduling with Robolectric's AlarmManager shadow. A daily
 * notification repeats every day, moves to tomorrow when its time has already passed today, and is
 * not scheduled twice by a repeated call. A one-time notification has no repeat interval. Both
 * carry their id and notification in the extras of the alarm's intent.
 */
package com.alrenex.eddie_utils.etil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Activity;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NotificationEtilTest {

  /**
   * The empty receiver only gives the alarm's intent a target class; receiving does nothing.
   */
  public static class Publisher extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) { }
  }

  private final Context context = RuntimeEnvironment.getApplication();
  private final AlarmManager alarmManager = context.getSystemService(AlarmManager.class);

  @Test
  public void aDailyTimeAlreadyPastLandsTomorrowOnlyOnce() {
    Notification notification = new Notification.Builder(context, "daily").build();
    // Midnight has always passed today.
    NotificationEtil.scheduleDailyNotificationPreventingDuplicates(
        context, Publisher.class, "id", "notification", notification, 0, 0);
    // The identical second call must not add a second alarm.
    NotificationEtil.scheduleDailyNotificationPreventingDuplicates(
        context, Publisher.class, "id", "notification", notification, 0, 0);

    List<ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
    assertEquals(1, alarms.size());
    ScheduledAlarm alarm = alarms.get(0);
    assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
    // A repeat interval of one day shows the alarm was scheduled to repeat daily.
    assertEquals(TimeUnit.DAYS.toMillis(1), alarm.getIntervalMs());
    // The expected trigger is tomorrow at 00:00:00.000 local time.
    Calendar tomorrow = Calendar.getInstance();
    tomorrow.add(Calendar.DAY_OF_YEAR, 1);
    tomorrow.set(Calendar.HOUR_OF_DAY, 0);
    tomorrow.set(Calendar.MINUTE, 0);
    tomorrow.set(Calendar.SECOND, 0);
    tomorrow.set(Calendar.MILLISECOND, 0);
    long fromMidnight = alarm.getTriggerAtMs() - tomorrow.getTimeInMillis();
    // The alarm may fall up to one second past midnight, but never before it.
    assertTrue(fromMidnight >= 0 && fromMidnight < 1000);
    // The saved intent of the alarm's PendingIntent is the one the receiver would be given.
    Intent intent = shadowOf(alarm.operation).getSavedIntent();
    assertEquals(0, intent.getIntExtra("id", -1));
    assertSame(notification, intent.getParcelableExtra("notification"));
  }

  @Test
  public void aOneTimeNotificationCarriesItsOwnIdAndMessage() {
    // The time is an hour from now, so it lies ahead of the current time and needs no move to the
    // next day.
    Calendar inAnHour = Calendar.getInstance();
    inAnHour.add(Calendar.HOUR_OF_DAY, 1);
    NotificationEtil.scheduleOneTimeNotificationClobberPrevious(context, Activity.class,
        android.R.drawable.ic_dialog_info, Publisher.class, "id", "notification", "todo", 42,
        "Water the plants", inAnHour.get(Calendar.HOUR_OF_DAY), inAnHour.get(Calendar.MINUTE));

    ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
    // An interval of 0 marks a one-shot alarm rather than a repeating one.
    assertEquals(0, alarm.getIntervalMs());
    Intent intent = shadowOf(alarm.operation).getSavedIntent();
    assertEquals(42, intent.getIntExtra("id", -1));
    Notification notification = intent.getParcelableExtra("notification");
    // The message becomes the text of the built notification carried in the intent.
    assertEquals("Water the plants", notification.extras.getCharSequence(Notification.EXTRA_TEXT));
  }
}
