package welneza.android2;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the app's tests: start GFMain, let tasks finish, answer dialogs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** The settings are static and outlive one test's application: each test reads them anew. */
	@Before
	public void forgetSettings() {
		AppSettings.locationPrefs = null;
		AppSettings.settingsPrefs = null;
	}

	protected static GFMain startMain() {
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
		idle();
	}
}
