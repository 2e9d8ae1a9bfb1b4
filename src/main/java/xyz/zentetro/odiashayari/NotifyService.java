package xyz.zentetro.odiashayari;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import java.util.Calendar;
import java.util.List;

/**
 * Started daily by AlarmTask's alarm: picks the day's quote, saves its id as "id" for the quote of
 * the day screen, and shows it in a notification that opens that screen. From Android O on it
 * runs in the foreground until that screen stops it, which takes the notification away.
 */
public class NotifyService extends Service {
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "qtd";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // getAllQuotes("") is also what the all-quotes list shows, so the day's quote is drawn
        // from every stored quote.
        List<Quote> quotes = new DataBaseHandler(this).getAllQuotes("");
        // With no quotes, stop without a notification; the modulo below would otherwise divide by
        // zero.
        if (quotes.isEmpty()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // DAY_OF_YEAR runs from 1 to 366, so the pick changes daily and cycles. Example: on day 40
        // with 12 quotes, 40 % 12 = 4 gives the fifth quote.
        Quote qte = quotes.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % quotes.size());
        // apply() writes in the background. The quote of the day screen reads this "id".
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("id", qte.getID()).apply();

        Intent open = new Intent(this, MainActivity.class);
        open.putExtra("screenMode", "qteDay");
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and FLAG_UPDATE_CURRENT reuse one PendingIntent and refresh its extras
        // each day.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT);
        String text = Html.fromHtml(qte.getQuote()).toString();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_favorite_white)
                .setContentTitle(getString(R.string.qtd))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels are required from O on. Creating an existing channel again with the same values
        // changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.qtd), NotificationManager.IMPORTANCE_DEFAULT));
            // Started as a foreground service by the alarm, it must call startForeground, which
            // also shows the notification.
            startForeground(NOTIFICATION_ID, builder.build());
        } else {
            manager.notify(NOTIFICATION_ID, builder.build());
        }
        // Not restarted if killed; the next daily alarm starts it again.
        return START_NOT_STICKY;
    }
}
