/*
 * Debug screen with six buttons, all routed through one click handler: b1 and the back key close
 * it, b2 prints the rows of T_EceranListGroup1 to standard output, and b5 clears the
 * EceranListCurrent preferences; b3, b4 and b6 do nothing.
 */
package welneza.android2;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

@SuppressLint("CommitPrefEdits")
public class atest extends SalesActivity implements View.OnClickListener {
	
	Button b1, b2, b3, b4, b5, b6;
	TextView t1;
	ListView l1;
	private SharedPreferences prefs;

	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.b1:
			finish();
			break;
		case R.id.b2:
			Cursor cu = database.query("T_EceranListGroup1", null, null, null, null, null, null);
			System.out.println(cu.getCount());
			// moveToFirst is false for an empty result, so then only the count is printed.
			if (cu.moveToFirst()){
				do{
				System.out.println(cu.getString(cu.getColumnIndex("NAMA")));
				} while(cu.moveToNext());
			}
			// Closed after the loop to release the cursor.
			cu.close();
			break;
		case R.id.b3:
			break;
		case R.id.b4:
			break;
		case R.id.b5:
		    SharedPreferences.Editor ed = prefs.edit();
			// clear followed by commit removes every key in this preference file synchronously.
			ed.clear();
			ed.commit();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atest);
		// The retail list choice, the only eceran preference; b5 clears it.
		prefs = getSharedPreferences("EceranListCurrent", MODE_PRIVATE);
		b1 = (Button) findViewById(R.id.b1);
		b2 = (Button) findViewById(R.id.b2);
		b3 = (Button) findViewById(R.id.b3);
		b4 = (Button) findViewById(R.id.b4);
		b5 = (Button) findViewById(R.id.b5);
		b6 = (Button) findViewById(R.id.b6);
		t1 = (TextView) findViewById(R.id.t1);
		l1 = (ListView) findViewById(R.id.l1);
		b1.setOnClickListener(this);
		b2.setOnClickListener(this);
		b3.setOnClickListener(this);
		b4.setOnClickListener(this);
		b5.setOnClickListener(this);
		b6.setOnClickListener(this);
		
		// Labels are set in code; b3 and b4 read "Pilih Meja" and "Get Eceran Pref", but their
		// cases only break.
		b1.setText("back");
		b2.setText("Get Group1 EcrList");
		b3.setText("Pilih Meja");
		b4.setText("Get Eceran Pref");
		b5.setText("cLEAR");
		b6.setText("b6");
		
	}
}
