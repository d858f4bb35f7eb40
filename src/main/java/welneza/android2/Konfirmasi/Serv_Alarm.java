/*
 * Schedules or cancels the repeating alarm that runs Serv_GetNotifKonfirmasi. Each intent carries
 * its settings as extras. It says whether to enable the alarm, whether to move a past start to
 * tomorrow, the start time and the repeat interval. The PendingIntent is kept in a static field so
 * later calls reuse it.
 */
package welneza.android2.Konfirmasi;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
public class Serv_Alarm extends IntentService {

	public Serv_Alarm() {
		super(Serv_Alarm.class.getName());
	}

	// ***PERSIAPAN ALARM***------------------------------------------------------------------------
	private static PendingIntent alarmIntent=null;
	
	private boolean alarmEnabled=false;
	private boolean nextDay=false;
	private int hour=0;
	private int minute=0;
	private int second=0;
	private float repeatMinutes=10;

	@Override
	protected void onHandleIntent(Intent intent){
		// Missing extras fall back to defaults: enabled, same day, and the current hour, minute
		// and second. So an empty intent starts repeating from now.
		alarmEnabled=intent.getBooleanExtra("alarm", true);
		nextDay=intent.getBooleanExtra("alarmbesok", false);
		hour=intent.getIntExtra("mulaijam", Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
		minute=intent.getIntExtra("mulaimenit", Integer.parseInt(new SimpleDateFormat("mm").format(Calendar.getInstance().getTime())));
		second=intent.getIntExtra("mulaidetik", Integer.parseInt(new SimpleDateFormat("ss").format(Calendar.getInstance().getTime())));
		// If "repeat" is absent, the "Setiap" value from the GFKonfig_Konfirmasi preferences is
		// used, defaulting to 10 minutes.
		repeatMinutes=intent.getFloatExtra("repeat", getSharedPreferences("GFKonfig_Konfirmasi", Context.MODE_PRIVATE).getInt("Setiap", 10));
		
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		// Only when nextDay is set is a start time that has already passed moved forward one day.
		// Otherwise a past time is handed to AlarmManager as is.
		if(nextDay){
			// jam mulai sudah lewat: geser ke besok
			if(calendar.before(Calendar.getInstance())){
				calendar.add(Calendar.DATE, 1);
			}
		}
		
		// Get the AlarmManager service
		AlarmManager am = (AlarmManager) this
				.getSystemService(ALARM_SERVICE);
		// PendingIntent.getService with the same request code and target matches an existing one,
		// so cancel() also works after the static field was reset by a new process.
		if (alarmIntent == null) {
			Intent i = new Intent(this, Serv_GetNotifKonfirmasi.class);
			alarmIntent = PendingIntent.getService(this, 0, i,
					PendingIntent.FLAG_UPDATE_CURRENT);
		}
		if (alarmEnabled) {
			// The interval is in milliseconds. For example, 10 minutes becomes 10*60*1000 = 600000
			// ms. The RTC type does not wake a sleeping device, and setInexactRepeating lets the
			// system batch deliveries.
			am.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
					(long)(repeatMinutes * 60f * 1000f), alarmIntent);
			//detik/menit, miliseconds/detik
		} else {
			am.cancel(alarmIntent);
		}
	}
}
