/*
 * Tests the confirmation notices from the settings dialog through to a tapped notice. The dialog
 * checks the hours, interval and location, then schedules or cancels a repeating alarm. The alarm
 * starts Serv_GetNotifKonfirmasi, which checks the time window, asks the server for pending
 * documents and posts notification 0 when the user may confirm one of them. A boot receiver
 * reschedules the alarm. Services only queue on startService and run through runServices, so each
 * step that starts one needs that call before alarms or notices are checked.
 */
package welneza.android2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import welneza.android2.Konfirmasi.Receiver_Boot;
import welneza.android2.Konfirmasi.Serv_GetNotifKonfirmasi;

/** Confirmation notices (settings dialog, alarm, polling service, boot receiver). */
public class KonfirmasiTest extends AppTest {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static ShadowAlarmManager alarms() {
		// Shadow of the system alarm manager, used to read and fire scheduled alarms.
		return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
	}

	static ShadowNotificationManager notices() {
		// Shadow of the notification manager; notices are looked up by id 0.
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** The confirmation settings as KonfirmasiDialog saves them, with the service on. */
	static void enable(int from, int to) {
		// Setiap 10 gives a 10-minute alarm interval, as the boot test checks.
		app().getSharedPreferences("GFKonfig_Konfirmasi", 0).edit().putBoolean("Service Enable", true)
				.putInt("Dari", from).putInt("Sampai", to).putInt("Setiap", 10).commit();
	}

	/** Runs the polling service as the alarm does, in a process where no screen ran. */
	static void poll() throws Exception {
		// Starting the service directly skips GFMain, as happens when only the alarm wakes the
		// app.
		app().startService(new Intent(app(), Serv_GetNotifKonfirmasi.class));
		runServices();
	}

	/** Runs the services the app started, one after another, as Android does for IntentServices. */
	@SuppressWarnings("unchecked")
	static void runServices() throws Exception {
		Intent i;
		// Asks again on every loop, so services started by the ones run here are drained too.
		while ((i = shadowOf(app()).getNextStartedService()) != null) {
			Class<? extends IntentService> c = (Class<? extends IntentService>) Class.forName(i.getComponent().getClassName());
			// create, handleIntent and destroy run one service's whole life synchronously on the
			// test thread.
			Robolectric.buildIntentService(c, i).create().handleIntent().destroy();
		}
	}

	/** Opens the confirmation settings from the configuration dialog, behind the admin PIN. */
	static Dialog openSettings(GFMain main) {
		shadowOf(main).clickMenuItem(R.id.menu_gfkonfig);
		// The admin PIN dialog is the latest dialog right after the menu click.
		Dialog pin = lastDialog();
		((EditText) pin.findViewById(R.id.pinadmin_et)).setText("1234");
		pin.findViewById(R.id.pinadmin_ok).performClick();
		// Waits until the configuration dialog has replaced the PIN dialog.
		idleUntil(() -> main.dialog != pin && main.dialog.isShowing());
		main.dialog.findViewById(R.id.gfmk_konfirmasi_bt).performClick();
		return lastDialog();
	}

	static void fill(Dialog d, int from, int to, int every) {
		((EditText) d.findViewById(R.id.dlkfknfrm_dari_et)).setText("" + from);
		((EditText) d.findViewById(R.id.dlkfknfrm_sampai_et)).setText("" + to);
		((EditText) d.findViewById(R.id.dlkfknfrm_setiap_et)).setText("" + every);
		// Save either toasts a refusal or stores the values and closes the dialog.
		d.findViewById(R.id.dlkfknfrm_simpan_bt).performClick();
	}

	@Test
	public void settingsAreCheckedSavedAndSetTheAlarm() throws Exception {
		login("admin", "admin123");
		GFMain main = startMain();
		Dialog d = openSettings(main);
		((CheckBox) d.findViewById(R.id.dlkfknfrm_enable_cb)).setChecked(true);
		// The dialog refuses a from hour above the to hour, even though the service itself handles
		// ranges across midnight.
		fill(d, 17, 8, 15);
		assertEquals(main.getString(R.string.m_darihrslbhbsrsmp), ShadowToast.getTextOfLatestToast());
		// With the hours now valid, the interval of 9 is the only refusal.
		fill(d, 8, 17, 9);
		assertEquals(main.getString(R.string.m_minsetiap10mnt), ShadowToast.getTextOfLatestToast());
		// A cleared hour or interval field is refused with the same messages.
		((EditText) d.findViewById(R.id.dlkfknfrm_dari_et)).setText("");
		((EditText) d.findViewById(R.id.dlkfknfrm_setiap_et)).setText("");
		d.findViewById(R.id.dlkfknfrm_simpan_bt).performClick();
		// Both refusals arrive in one toast, joined by a newline.
		assertEquals(main.getString(R.string.m_darihrslbhbsrsmp) + "\n" + main.getString(R.string.m_minsetiap10mnt), ShadowToast.getTextOfLatestToast());
		((Spinner) d.findViewById(R.id.dlkfknfrm_ceklokasi1_sp)).setSelection(1);
		fill(d, 8, 17, 15);
		assertEquals(main.getString(R.string.m_webontdktemu), ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		assertNull(shadowOf(app()).peekNextStartedService());

		((Spinner) d.findViewById(R.id.dlkfknfrm_ceklokasi1_sp)).setSelection(0);
		// Position 0 with valid input saves, closes the dialog and starts the service that
		// schedules the alarm.
		fill(d, 8, 17, 15);
		assertFalse(d.isShowing());
		assertEquals(15, AppSettings.confirmationPrefs.getInt("Setiap", 0));
		runServices();
		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		// 15 minutes is 900000 ms.
		assertEquals(15 * 60000L, alarm.getIntervalMs());
		// The alarm's PendingIntent targets the polling service.
		assertEquals(Serv_GetNotifKonfirmasi.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// Turning the service off stops the alarm.
		d = openSettings(main);
		((CheckBox) d.findViewById(R.id.dlkfknfrm_enable_cb)).setChecked(false);
		// Saving with the box unticked starts a service that cancels the alarm.
		d.findViewById(R.id.dlkfknfrm_simpan_bt).performClick();
		runServices();
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	@Test
	public void alarmFiresThePollAndAPendingDocumentIsNotified() throws Exception {
		// 0 to 24 covers every hour.
		enable(0, 24);
		importAs("admin", "admin123");
		// The import stored the login, and start-up queued the scheduling service because the
		// service is enabled.
		runServices(); // GFMain started the alarm
		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertNull(notices().getNotification(0));
		// Firing sends the PendingIntent, which queues the polling service.
		alarms().fireAlarm(alarm);
		runServices();
		Notification n = notices().getNotification(0);
		// The notice text comes from the notification extras.
		assertEquals(app().getString(R.string.m_konfrmbaru), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void bootSetsTheAlarmAgainWhenTheServiceIsOn() throws Exception {
		enable(8, 17);
		// Android starts the receivers the manifest registers for the boot broadcast.
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		// Looks up the receivers the manifest declares for the boot action, which shows that
		// Receiver_Boot is registered.
		String receiver = app().getPackageManager().queryBroadcastReceivers(boot, 0).get(0).activityInfo.name;
		assertEquals(Receiver_Boot.class.getName(), receiver);
		// Called directly; the receiver queues the service that sets the alarm again.
		new Receiver_Boot().onReceive(app(), boot);
		runServices();
		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		// 10 minutes is 600000 ms, taken from Setiap.
		assertEquals(10 * 60000L, alarm.getIntervalMs());
	}

	@Test
	@Config(shadows = GFMainTest.PostRecordingWebView.class)
	public void tappingTheNoticeOpensTheConfirmationPageWithTheLogin() throws Exception {
		// Grants only the needed right and closes the handle at once.
		GFMainTest.rights("IsUserKonfirmasiSalOrd").close();
		login("admin", "admin123");
		enable(0, 24);
		// The first location (local) does not answer, so the second (web) is asked.
		String web = "127.0.0.1:" + server().port();
		app().getSharedPreferences("GFPref_Lokasi_01", 0).edit().putString("lokasi", "127.0.0.1:9").putString("lokasiweb", web).commit();
		// Turns on the second-location check and picks location 1, the web one.
		app().getSharedPreferences("GFKonfig_Konfirmasi", 0).edit().putBoolean("IS Cek Lokasi Kedua", true).putInt("Cek Lokasi Kedua", 1).commit();
		// The alarm wakes a process where no screen ran: the shared settings are empty.
		AppSettings.loginUser = AppSettings.loginPassword = "";
		poll();
		// Sending the content intent starts GFOnlineAccess, as a tap would.
		notices().getNotification(0).contentIntent.send();
		Intent intent = shadowOf(app()).getNextStartedActivity();
		Robolectric.buildActivity(GFOnlineAccess.class, intent).setup();
		// The page opened is konfirmasi.php on the web location, posted with the saved login.
		assertEquals("http://" + web + "/konfirmasi.php", GFMainTest.PostRecordingWebView.url);
		assertEquals("user=admin&pass=admin123", GFMainTest.PostRecordingWebView.body);
	}

	/** The hour now, plus n, on the clock. */
	static int hour(int n) {
		// Wraps past midnight: at 22 h, hour(3) is 1.
		return (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + n) % 24;
	}

	@Test
	public void pollsOnlyWithinTheHoursElseWaitsForTheOpeningHour() throws Exception {
		GFMainTest.rights("IsUserKonfirmasiSalOrd").close();
		login("admin", "admin123");
		// From-to rising, equal (all day) and across midnight (from now, or from 23 to 1 at midnight).
		int[][] inside = { { 0, 24 }, { 5, 5 }, hour(0) > 0 ? new int[] { hour(0), 0 } : new int[] { 23, 1 } };
		for (int[] hours : inside) {
			enable(hours[0], hours[1]);
			poll();
			assertNotNull(hours[0] + "-" + hours[1], notices().getNotification(0));
			((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		}
		// The window opens two hours from now, so now lies outside it.
		enable(hour(2), hour(3));
		poll();
		assertNull(notices().getNotification(0));
		// Instead of posting a notice, the service sets an alarm for the opening hour.
		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(hour(2), at.get(Calendar.HOUR_OF_DAY));
		// The alarm must be in the future and within a day. At 22 h, hour(2) is 0, so it falls on
		// the next day.
		assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
		assertTrue(alarm.getTriggerAtMs() < System.currentTimeMillis() + 86400000L);
	}

	@Test
	public void onlyPendingTypesTheUserMayConfirmAreNotified() throws Exception {
		// Pending in the stand-in: SALORD, PURREQ, KASKLR. KasTrf counts as KASMSK, PenjEc as PENJUA.
		SQLiteDatabase db = GFMainTest.rights("IsUserKonfirmasiQuotat", "IsUserKonfirmasiKasTrf", "IsUserKonfirmasiPenjEc");
		login("admin", "admin123");
		enable(0, 24);
		poll();
		assertNull(notices().getNotification(0));
		// Granting the right for a pending type produces a notice on the next poll.
		db.execSQL("update T_Kontro set IsUserKonfirmasiKasKlr = 1");
		poll();
		assertNotNull(notices().getNotification(0));
	}
}
