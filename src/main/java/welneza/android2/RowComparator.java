/*
 * Sorts Double[] rows by element 4, largest first, because row2 is compared to row1; a row with
 * 5.0 sorts before one with 2.0.
 */
package welneza.android2;

import java.util.Comparator;

final class RowComparator implements Comparator {

		@Override
	public final int compare(final Object object1, final Object object2) {
		
		final int minQtyIndex = 4;
		
		final Double[] row1 = (Double[]) object1;
		final Double[] row2 = (Double[]) object2;
		
		return row2[minQtyIndex].compareTo(row1[minQtyIndex]);
	}
}
