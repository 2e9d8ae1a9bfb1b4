/*
 * Responds to a broadcast by rebuilding the saved user time from default preferences, then runs
 * AlarmTask with it directly on the receiving thread.
 */
package xyz.zentetro.odiashayari;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class QtdReceiver extends BroadcastReceiver {

	SharedPreferences preferences;

	@Override
	public void onReceive(Context context, Intent intent) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Calendar calendar = Calendar.getInstance();
		// Falls back to the current time when no userTime has been stored.
		calendar.setTimeInMillis(preferences.getLong("userTime", System.currentTimeMillis()));
		new AlarmTask(context, calendar).run();
	}
}
