/*
 * Writes the date picked in a DatePickerDialog into the given TextView as year-month-day text.
 */
package welneza.android2;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

final class DatePickedListener implements DatePickerDialog.OnDateSetListener {
		
		private final TextView dateView;
		
		DatePickedListener(final TextView target){
			
			dateView = target;
		}
		
		@SuppressLint("SimpleDateFormat")
		@Override
		public final void onDateSet(final DatePicker view, final int year, final int month, final int day) {
			
			final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	        // The Date constructor counts years from 1900 and months from zero, as the picker
	        // does, so month passes through unchanged and month 0 prints as 01.
	        final String strDateFrom = formatter.format(new Date(year - 1900, month, day));
	        
	        dateView.setText(strDateFrom);
		}
	}
