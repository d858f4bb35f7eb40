package welneza.android2;

import static org.junit.Assert.*;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GFMainTest {
	@Test
	public void startsWithMenuGrid() {
		GFMain main = Robolectric.buildActivity(GFMain.class).setup().get();
		GridView grid = main.findViewById(R.id.main_Grid);
		assertEquals(3, grid.getAdapter().getCount());
	}
}
