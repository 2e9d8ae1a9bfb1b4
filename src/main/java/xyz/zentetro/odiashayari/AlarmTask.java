/*
 * Schedules a wake-up alarm that starts NotifyService every day, with the first run at the
 * calendar time given to the constructor. run() does the registration, so it can be called
 * directly or handed to a thread or executor.
 */
package xyz.zentetro.odiashayari;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class AlarmTask implements Runnable {

    private final Context context;
    private final AlarmManager am;
    private final Calendar date;

    public AlarmTask(Context context, Calendar date) {
        this.context = context;
        this.am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.date = date;
    }

    @Override
    public void run() {
        Intent i = new Intent(context, NotifyService.class);
        i.putExtra("com.zentetro.thequotesgardenpro.INTENT_NOTIFY",true);
        PendingIntent pendingIntent;
        // From Android O (API 26) the foreground-service form of PendingIntent is used. Older
        // versions get a plain service PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pendingIntent = PendingIntent.getForegroundService(context, 1, i, 0);
        } else {
            pendingIntent = PendingIntent.getService(context, 1, i, 0);
        }
        // RTC_WAKEUP fires at wall-clock time and wakes the device. The PendingIntent matches on
        // request code 1 and the same target, so a second call to run() replaces the earlier alarm
        // instead of adding another one.
        am.setRepeating(AlarmManager.RTC_WAKEUP,
                date.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
