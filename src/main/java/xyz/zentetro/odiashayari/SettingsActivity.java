/*
 * Fills the time picker from the saved "userTime" instant, and on save turns the picked hour and
 * minute into the next moment with that time of day. It stores that instant, hands it to AlarmTask
 * and finishes with RESULT_OK.
 */
package xyz.zentetro.odiashayari;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Lets the user choose the time of the daily quote notification, saved as "userTime".
 */
public class SettingsActivity extends AppCompatActivity {
    private TimePicker timePicker;
    private SharedPreferences preferences;

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        timePicker = findViewById(R.id.timePicker);
        // Only the hour and minute of the saved instant are read back, so it does not matter that
        // its date may by now lie in the past.
        if (preferences.contains("userTime")) {
            Calendar saved = Calendar.getInstance();
            saved.setTimeInMillis(preferences.getLong("userTime", 0));
            timePicker.setCurrentHour(saved.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(saved.get(Calendar.MINUTE));
        }
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Saves the next occurrence of the chosen time, today or tomorrow, and schedules the daily
     * alarm from it.
     */
    @SuppressWarnings("deprecation")
    private void save() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
        calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time equal to now also counts as passed, so the stored instant always lies after now.
        // For example, picking 07:30 at 09:00 gives 07:30 tomorrow, while picking it at 06:00
        // gives 07:30 today.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The value is stored as an absolute instant in millis, and onCreate reads it back from
        // there to preset the picker.
        preferences.edit().putLong("userTime", calendar.getTimeInMillis()).apply();
        new AlarmTask(this, calendar).run();
        setResult(RESULT_OK);
        finish();
    }
}
