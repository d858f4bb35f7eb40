package welneza.android2;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.database.Cursor;

import org.junit.Test;

public class SyncTest extends AppTest {
	@Test
	public void importFillsTheTablesAndTheTiles() {
		GFMain main = importAs("admin", "admin123");
		assertEquals(main.getString(R.string.m_impberhasil), alertText());
		answer(AlertDialog.BUTTON_POSITIVE);
		Cursor c = main.database.rawQuery("select count(*) from T_Stock", null);
		c.moveToFirst();
		assertEquals(6, c.getInt(0));
	}
}
