package com.alrenex.eddie_utils.etil;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Holds only static helpers and a log tag, so there is no shared state between calls.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class NotificationEtil {
  public static final String TAG = NotificationEtil.class.getSimpleName();

  public static void scheduleOneTimeNotificationClobberPrevious(Context c,
                                                                Class notificationPublisherClass,
                                                                String intentKeyNotificationId,
                                                                String intentKeyNotification,
                                                                Notification todoNotification,
                                                                int uniqueNotificationId,
                                                                int hourOfDay,
                                                                int minute) {
    Intent todoNotificationIntent = createTodoNotificationIntent(
        c,
        todoNotification,
        notificationPublisherClass,
        intentKeyNotificationId,
        intentKeyNotification,
        uniqueNotificationId);
    // The PendingIntent is created with FLAG_UPDATE_CURRENT, so the extras of an existing match
    // are swapped for this notification before the alarm is set.
    NotificationEtil.scheduleOneTimeNotification(
        c,
        createPendingIntent(c, todoNotificationIntent),
        hourOfDay,
        minute);
  }

  /**
   * scheduleOneTimeNotificationClobberPrevious() may create a new notification.
   *
   * @param notificationOpenTargetActivity The {@link Class} to return to when you press on a notification
   * @param smallIconResId {@link DrawableRes} icon in your drawable resources
   * @param notificationPublisherClass The {@link BroadcastReceiver} class
   * @param intentKeyNotificationId The {@link String} key to pass & access the notification uniqueId in different Classes
   * @param intentKeyNotification The {@link String} key to pass & access the notification in different Classes
   * @param notificationChannelId The {@link String} signifying which channel to send the notification too
   * @param uniqueNotificationId The {@link Integer} unique id needed to cancel notifications or create them without duplication
   */
  public static void scheduleOneTimeNotificationClobberPrevious(Context c,
                                                      Class notificationOpenTargetActivity,
                                                      @DrawableRes int smallIconResId,
                                                      Class notificationPublisherClass,
                                                      String intentKeyNotificationId,
                                                      String intentKeyNotification,
                                                      String notificationChannelId,
                                                      int uniqueNotificationId,
                                                      String notificationMessage,
                                                      int hourOfDay,
                                                      int minute) {
    // Builds a notification that opens notificationOpenTargetActivity when tapped, then follows
    // the same path as the prebuilt-notification overload.
    Notification todoNotification = createTodoNotification(
        c,
        notificationOpenTargetActivity,
        notificationChannelId,
        notificationMessage,
        smallIconResId);
    Intent todoNotificationIntent = createTodoNotificationIntent(
        c,
        todoNotification,
        notificationPublisherClass,
        intentKeyNotificationId,
        intentKeyNotification,
        uniqueNotificationId);
    NotificationEtil.scheduleOneTimeNotification(
        c,
        createPendingIntent(c, todoNotificationIntent),
        hourOfDay,
        minute);
  }

  // Daily schedule that derives its id from the time, so two calls for the same hour and minute
  // map to the same alarm and the second is skipped.
  public static void scheduleDailyNotificationPreventingDuplicates(Context c,
                                                                   Class notificationPublisherClass,
                                                                   String intentKeyNotificationId,
                                                                   String intentKeyNotification,
                                                                   Notification dailyNotification,
                                                                   int hourOfDay,
                                                                   int minute) {
    // For valid input (minute 0 to 59) distinct times give distinct ids, because the minute never
    // reaches the hundreds digit.
    int notificationId = hourOfDay * 100 + minute; // E.g. 17:27 -> 1727, 19:00 -> 1900, 1:06 -> 106
    scheduleDailyNotificationPreventingDuplicates(
        c,
        notificationPublisherClass,
        intentKeyNotificationId,
        intentKeyNotification,
        dailyNotification,
        notificationId,
        hourOfDay,
        minute);
  }

  // Daily schedule with an explicit id. The duplicate check looks only at the id-based action, so
  // a second call with the same id but a different time returns without scheduling anything.
  public static void scheduleDailyNotificationPreventingDuplicates(Context c,
                                                                   Class notificationPublisherClass,
                                                                   String intentKeyNotificationId,
                                                                   String intentKeyNotification,
                                                                   Notification dailyNotification,
                                                                   int notificationId,
                                                                   int hourOfDay,
                                                                   int minute) {
    Intent dailyNotificationIntent = createDailyNotificationIntent(
        c,
        dailyNotification,
        notificationPublisherClass,
        intentKeyNotificationId,
        intentKeyNotification,
        notificationId,
        hourOfDay,
        minute);

    // The check must run on the same Intent shape that is later scheduled. Otherwise the lookup
    // would never match the alarm's PendingIntent and a new repeating alarm would be added on each
    // call.
    if (doesNotificationExist(c, dailyNotificationIntent)) return;

    // Schedule the notification
    scheduleDailyNotification(c, createPendingIntent(c, dailyNotificationIntent), hourOfDay, minute);

  }

  /**
   * scheduleDailyNotificationPreventingDuplicates() will only create a new notification if it
   * hasn't been created previously.
   */
  public static void scheduleDailyNotificationPreventingDuplicates(Context c,
                                                                   Class notificationOpenTargetActivity,
                                                                   @DrawableRes int smallIconResId,
                                                                   Class notificationPublisherClass,
                                                                   String intentKeyNotificationId,
                                                                   String intentKeyNotification,
                                                                   String notificationChannelId,
                                                                   String notificationMessage,
                                                                   int hourOfDay,
                                                                   int minute) {
    // Builds the notification before the duplicate check, so it is built even when the method then
    // returns early.
    Notification dailyNotification = createTodoNotification(
        c,
        notificationOpenTargetActivity,
        notificationChannelId,
        notificationMessage,
        smallIconResId);
    // Same time-to-id rule as the overload above, e.g. 8:05 -> 805.
    int notificationId = hourOfDay * 100 + minute; // E.g. 17:27 -> 1727, 19:00 -> 1900, 1:06 -> 106

    Intent dailyNotificationIntent = createDailyNotificationIntent(
        c,
        dailyNotification,
        notificationPublisherClass,
        intentKeyNotificationId,
        intentKeyNotification,
        notificationId,
        hourOfDay,
        minute);

    // On an early return the existing alarm keeps the notification it was first scheduled with;
    // the newly built one is dropped.
    if (doesNotificationExist(c, dailyNotificationIntent)) return;

    // Schedule the notification
    scheduleDailyNotification(c, createPendingIntent(c, dailyNotificationIntent), hourOfDay, minute);

  }

  // Builds an auto-cancelling notification on the given channel whose tap opens
  // notificationOpenTargetActivity.
  private static Notification createTodoNotification(Context c,
                                                     Class notificationOpenTargetActivity,
                                                     String notificationChannelId,
                                                     String notificationMessage,
                                                     @DrawableRes int smallIconResId) {
    Intent openTargetActivityIntent = new Intent(c, notificationOpenTargetActivity);
    // Request code 0 with an Intent that names only the activity class means that every
    // notification aimed at the same activity shares one PendingIntent.
    PendingIntent pendingIntent = PendingIntent.getActivity(c, 0, openTargetActivityIntent, 0);
    return new NotificationCompat.Builder(c, notificationChannelId)
        .setContentText(notificationMessage)
        .setSmallIcon(smallIconResId)
        .setAutoCancel(true) // The notification disappears after the user selects it
        .setContentIntent(pendingIntent)
        .build();
  }

  // Reports whether a broadcast PendingIntent matching this Intent is already registered.
  private static boolean doesNotificationExist(Context c, Intent notificationIntent) {
    // FLAG_NO_CREATE returns null instead of creating one when there is no match. Matching
    // compares action, data, type, component and categories but not extras, so only the action
    // string (the id) decides the result.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(c, 0, notificationIntent, PendingIntent.FLAG_NO_CREATE);
    return pendingIntent != null;
  }

  // Builds the broadcast Intent for one-time notifications, addressed to
  // notificationPublisherClass.
  private static Intent createTodoNotificationIntent(Context c,
                                                     Notification notification,
                                                     Class notificationPublisherClass,
                                                     String intentKeyNotificationId,
                                                     String intentKeyNotification,
                                                     int notificationId) {
    Intent notificationIntent = new Intent(c, notificationPublisherClass);
    notificationIntent.setAction("todo" + notificationId);
    // The receiver reads the id back under the caller's key, e.g. to post the notification under
    // that id.
    notificationIntent.putExtra(intentKeyNotificationId, notificationId);
    notificationIntent.putExtra(intentKeyNotification, notification);
    return notificationIntent;
  }

  // Builds the broadcast Intent for daily notifications. The action is the plain id, which is what
  // doesNotificationExist and AlarmManager use to match later calls.
  private static Intent createDailyNotificationIntent(Context c,
                                                      Notification notification,
                                                      Class notificationPublisherClass,
                                                      String intentKeyNotificationId,
                                                      String intentKeyNotification,
                                                      int notificationId,
                                                      int hourOfDay,
                                                      int minute) {
    Intent notificationIntent = new Intent(c, notificationPublisherClass);
    notificationIntent.setAction(String.valueOf(notificationId));
    notificationIntent.putExtra(intentKeyNotificationId, notificationId);
    notificationIntent.putExtra(intentKeyNotification, notification);
    return notificationIntent;
  }

  private static PendingIntent createPendingIntent(Context c, Intent notificationIntent) {
    // Request code 0 is the same on every call, so the action alone tells PendingIntents apart.
    // FLAG_UPDATE_CURRENT keeps a matching PendingIntent but replaces its extras with the newest
    // notification.
    return PendingIntent.getBroadcast(c, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  // A failure is only logged; callers get no signal back.
  private static void scheduleOneTimeNotification(Context c, PendingIntent pendingIntent, int hourOfDay, int minute) {
    boolean wasSuccessful = scheduleNotification(c, pendingIntent, hourOfDay, minute, /* isRepeating */ false);
    if (!wasSuccessful) Log.e(TAG, "This is very bad, scheduleOneTimeNotification() failed to schedule");
  }

  private static void scheduleDailyNotification(Context c, PendingIntent pendingIntent, int hourOfDay, int minute) {
    boolean wasSuccessful = scheduleNotification(c, pendingIntent, hourOfDay, minute, /* isRepeating */ true);
    if (!wasSuccessful) Log.e(TAG, "This is very bad, scheduleDailyNotification() failed to schedule");
  }

  // Returns false when no PendingIntent was produced or when the alarm service is unavailable, and
  // true once an alarm has been set.
  private static boolean scheduleNotification(Context c, PendingIntent pendingIntent, int hourOfDay, int minute, boolean isRepeating) {
    if (pendingIntent == null) {
      return false;
    }
    AlarmManager alarm = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
    if (alarm == null) {
      Log.e(TAG, "Alarm manager is null!");
      return false;
    }
    // Starts from the current moment and moves it to today at hourOfDay:minute:00. The millisecond
    // field keeps its current value because it is not reset.
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
    calendar.set(Calendar.MINUTE, minute);
    calendar.set(Calendar.SECOND, 0);
    long notificationMillis = calendar.getTimeInMillis();

    Log.d(TAG, String.format("Scheduling notification for hourOfDay: %s, minute: %s", hourOfDay, minute));

    // Pushes a time already past today to tomorrow. E.g. at 18:00 a request for 17:27 becomes
    // 17:27 the next day, while a request for 19:00 stays today.
    if (notificationMillis < System.currentTimeMillis()) {
      notificationMillis += DateUtils.DAY_IN_MILLIS;
    }

    if (isRepeating) {
      // RTC_WAKEUP fires on wall-clock time and wakes the device. The interval of one day makes
      // the alarm recur at the same time until it is cancelled.
      alarm.setRepeating(
          AlarmManager.RTC_WAKEUP,
          notificationMillis,
          TimeUnit.DAYS.toMillis(1), // repeat every 1 day
          pendingIntent);
    } else {
      // A one-shot alarm. Setting it with a PendingIntent equal to an existing alarm's replaces
      // that alarm rather than adding another.
      alarm.set(AlarmManager.RTC_WAKEUP, notificationMillis, pendingIntent);
    }

    return true;
  }

}
