/*
 * Follows the daily quote path from start to finish. The settings screen stores a time and
 * schedules a repeating alarm, and the alarm's pending intent starts NotifyService. The service's
 * foreground notification opens the quote of the day screen. The tests also cover that screen
 * before any id is saved, and the rebuild of the alarm after a boot broadcast. Each test reads the
 * alarm from Robolectric's shadow AlarmManager and reads preferences from the default
 * SharedPreferences, the same store the app writes to.
 */
package xyz.zentetro.odiashayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DailyQuoteTest extends AppDriver {

    /**
     * Returns the soonest alarm that the shadow AlarmManager holds, or null when none is set.
     */
    private ScheduledAlarm alarm() {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        return shadowOf(alarms).getNextScheduledAlarm();
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Asserts a daily wake-up alarm at the given time that starts NotifyService in the foreground. */
    private static void assertDailyNotifyAlarm(ScheduledAlarm alarm, long at) {
        // RTC_WAKEUP means the trigger is in wall-clock millis and wakes the device. INTERVAL_DAY
        // means the alarm repeats once a day rather than firing once.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(at, alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The pending intent has to be a foreground-service one, which matches NotifyService
        // calling startForeground from Android O on.
        assertTrue(shadowOf(alarm.operation).isForegroundService());
        assertEquals(NotifyService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void settingsSaveTheChosenTimeAndScheduleTheDailyAlarm() {
        MainActivity main = start(launcher());
        tap(main, R.id.nav_manage);
        Intent open = shadowOf(main).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        TimePicker picker = settings.findViewById(R.id.timePicker);
        picker.setCurrentHour(7);
        picker.setCurrentMinute(30);
        settings.findViewById(R.id.btnSave).performClick();

        // If nothing was saved, the default of 0 fails the later check against the current time,
        // so a missing write shows up as a failure rather than a wrong hour.
        long userTime = preferences().getLong("userTime", 0);
        Calendar chosen = Calendar.getInstance();
        chosen.setTimeInMillis(userTime);
        assertEquals(7, chosen.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, chosen.get(Calendar.MINUTE));
        // Together these two checks bound the instant to the next 24 hours. At 09:00, picking
        // 07:30 must give tomorrow's 07:30, never today's.
        assertTrue(userTime > System.currentTimeMillis());
        assertTrue(userTime <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
        assertDailyNotifyAlarm(alarm(), userTime);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());

        // Opened again, the picker shows the saved time.
        picker = Robolectric.buildActivity(SettingsActivity.class, open).setup().get().findViewById(R.id.timePicker);
        assertEquals(7, (int) picker.getCurrentHour());
        assertEquals(30, (int) picker.getCurrentMinute());
    }

    @Test
    public void notificationShowsTheDaysQuoteAndOpensItAsQuoteOfTheDay() {
        start(launcher());
        // An alarm scheduled for now is enough here, because its saved intent is started directly
        // instead of waiting for the alarm to fire.
        new AlarmTask(context, Calendar.getInstance()).run();
        Intent fired = shadowOf(alarm().operation).getSavedIntent();
        // startCommand runs onStartCommand with the same intent the alarm would deliver.
        ServiceController<NotifyService> service = Robolectric.buildService(NotifyService.class, fired)
                .create().startCommand(0, 1);

        // The expected quote is looked up by the id the service saved. The service picks its quote
        // by day of year, so the test passes on any date.
        int id = preferences().getInt("id", 0);
        Quote quote = new DataBaseHandler(context).getQuote(id);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        String text = Html.fromHtml(quote.getQuote()).toString();
        assertEquals("Quote of the Day", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        PendingIntent tap = notification.contentIntent;
        // Starting the activity with the notification's saved intent acts as the tap. The screen
        // must then stop the foreground service, which the last assertion checks.
        MainActivity day = start(shadowOf(tap).getSavedIntent());
        assertEquals("Quote of the Day", title(day));
        assertEquals(quote.getName() + " | " + text, quoteScreen(day));
        assertEquals(NotifyService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void quoteOfTheDayShowsQuote8UntilAnIdIsSaved() {
        MainActivity activity = start(launcher());
        // Back before the consent answer arrives leaves the screen without a crash.
        select(activity, R.id.nav_quote);
        // select does not idle the looper, so the fragment transaction is flushed by hand while
        // the consent callback is still waiting in the looper.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof QuotesFragment);

        // No "id" has been saved in this test, so the screen falls back to its built-in quote.
        tap(activity, R.id.nav_quote);
        assertEquals("Quote of the Day", title(activity));
        assertEquals("Mitali Rath | Today is a letter\nthat tomorrow will read aloud.", quoteScreen(activity));

        // Back from the share screen shows the quote once.
        press(activity, R.id.action_c);
        activity.onBackPressed();
        idle();
        // A count of 1 shows that the pager's quotes were rebuilt, not appended to, when the
        // fragment came back from the back stack.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void bootRebuildsTheAlarmFromTheSavedTime() {
        // One hour ahead keeps the saved time in the future, so the rebuilt alarm is expected at
        // exactly that instant.
        long userTime = System.currentTimeMillis() + 3_600_000;
        // commit writes synchronously, so the value is already stored when the boot broadcast is
        // handled.
        preferences().edit().putLong("userTime", userTime).commit();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertDailyNotifyAlarm(alarm(), userTime);
    }
}
