/*
 * Base class for Robolectric tests that drive GFMain end to end. A subclass logs in against a
 * local shop server and starts the activity. It then alternates between UI actions and pumping the
 * main looper until the expected dialog shows. Background tasks run on real threads, so the waits
 * poll with a timeout rather than idling once. The static AppSettings fields are cleared before
 * each test, and the shared server is built lazily and kept for the whole run.
 */
package welneza.android2;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;

import server.ShopServer;

/** Shared steps of the app's tests: start GFMain, let tasks finish, answer dialogs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** The settings are static and outlive one test's application: each test reads them anew. */
	@Before
	public void forgetSettings() {
		AppSettings.locationPrefs = null;
		AppSettings.settingsPrefs = null;
	}

	private static ShopServer server;

	/** The shop server stand-in, started once on a free loopback port. */
	protected static ShopServer server() {
		try {
			// The field is static, so the first test that asks starts the server and every later
			// test in the run reuses it and its data folder.
			if (server == null) server = ShopServer.start(0, new File("stubs/data"));
		} catch (java.io.IOException e) {
			// A start failure turns into a test failure, since this helper declares no checked
			// exception.
			throw new AssertionError(e);
		}
		return server;
	}

	/** Points the app's location at the stand-in and saves a login, as Set Lokasi does. */
	protected static void login(String user, String password) {
		// commit writes synchronously, so the activity started next reads these values.
		RuntimeEnvironment.getApplication().getSharedPreferences("GFPref_Lokasi_01", 0).edit()
				.putString("lokasi", "127.0.0.1:" + server().port())
				.putString("username", user).putString("password", password).commit();
	}

	/** Logs in and imports everything from the stand-in through the export/import dialog. */
	protected static GFMain importAs(String user, String password) {
		login(user, password);
		GFMain main = startMain();
		main.onMenuItemClick(R.string.b_expimp);
		// Proses starts the background import. The message it ends with is left showing for the
		// caller to answer.
		main.dialog.findViewById(R.id.gfmainexpimp_proses).performClick();
		waitForMessage();
		return main;
	}

	protected static GFMain startMain() {
		// setup runs create, start and resume; idle then runs what those callbacks posted.
		GFMain main = Robolectric.buildActivity(GFMain.class).setup().get();
		idle();
		return main;
	}

	/** Runs what is queued on the main thread. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread until the condition holds; tasks finish on background threads. */
	protected static void idleUntil(BooleanSupplier condition) {
		// Allows twenty seconds. Each round first runs queued main-thread work, because background
		// results reach the UI through posts, and then sleeps 10 ms.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the tasks until a message (an alert that is not a progress dialog) is showing. */
	protected static void waitForMessage() {
		// ProgressDialog extends AlertDialog, so without this exclusion the progress shown during
		// a task would end the wait early.
		idleUntil(() -> lastAlert() != null && !(lastAlert() instanceof android.app.ProgressDialog) && lastAlert().isShowing());
	}

	protected static AlertDialog lastAlert() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static Dialog lastDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The message of the latest alert dialog. */
	protected static String alertText() {
		return shadowOf(lastAlert()).getMessage().toString();
	}

	/** Presses a button (AlertDialog.BUTTON_POSITIVE / NEGATIVE) of the latest alert dialog. */
	protected static void answer(int which) {
		lastAlert().getButton(which).performClick();
		// Runs the work the button's listener posted, such as a dismissal or a follow-up dialog.
		idle();
	}

	/** How many cursors opened within the class's code are still open. */
	protected static long openCursorsFrom(Class<?> c) {
		// ShadowCloseGuard keeps the reports of objects that were never closed. A report counts
		// when its message names AbstractCursor.close and one frame of its stack belongs to c.
		return ShadowCloseGuard.getErrors().stream().filter(t -> t.getMessage().contains("AbstractCursor.close")
				&& Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().equals(c.getName()))).count();
	}
}
