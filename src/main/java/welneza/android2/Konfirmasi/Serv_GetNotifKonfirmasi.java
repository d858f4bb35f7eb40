/*
 * Checks a server for pending confirmations and posts a notification when one the user has opted
 * into is waiting. Each run reads the server address and login from GFPref_Lokasi_01 and the
 * schedule from GFKonfig_Konfirmasi. It reads the per-type opt-in flags from the first row of
 * T_Kontro. Inside the configured hour window it posts to the server. Outside the window it
 * restarts Serv_Alarm so checks resume at the opening hour. When the service is switched off, it
 * tells Serv_Alarm to cancel the alarm.
 */
package welneza.android2.Konfirmasi;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import welneza.android2.GFOnlineAccess;
import welneza.android2.R;
import welneza.android2.StockDbHelper;
import welneza.android2.guard.HttpPoster;
import welneza.android2.guard.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint({"NewApi", "SimpleDateFormat"})
public class Serv_GetNotifKonfirmasi extends IntentService {

	public Serv_GetNotifKonfirmasi() {
		super(Serv_GetNotifKonfirmasi.class.getName());
	}
	
	// preference input-----------------------------------------------------------------------------
	private SharedPreferences locPref;
	private SharedPreferences konfigPref;
	private String lokasi;
	private String lokasiWeb;
	private String username;
	private String password;
	private boolean allowRun;
	// 0 selects lokasi and any other value selects lokasiWeb, for the first and second check
	// respectively.
	private int lokasiKe;
	private int lokasiKe2;
	private boolean isLokasi2;
	// bukaJam and tutupJam are hours 0–23. Equal values mean the window is always open, and
	// bukaJam greater than tutupJam means it spans midnight.
	private int bukaJam;
	private int tutupJam;
	private int ulang;
	private boolean adaDalamRentang = false;
	
	//menyimpan pilihan notifikasi-----------------------------------------------------------------
	private int notifPilihDCNPem = 0;
	// Opt-in flags read from T_Kontro: 1 means notify for that type. They stay 0 when the table is
	// empty, so no notification can fire.
	private int notifPilihDCNPen = 0;
	private int notifPilihDepPem = 0;
	private int notifPilihDepPen = 0;
	private int notifPilihInvPen = 0;
	private int notifPilihKasKlr = 0;
	private int notifPilihKasMsk = 0;
	private int notifPilihKl2Stk = 0;
	private int notifPilihKlrStk = 0;
	private int notifPilihLPemMa = 0;
	private int notifPilihLPenMa = 0;
	private int notifPilihPembel = 0;
	private int notifPilihPenjua = 0;
	private int notifPilihPurcOr = 0;
	private int notifPilihPurReq = 0;
	private int notifPilihQuotat = 0;
	private int notifPilihRetPem = 0;
	private int notifPilihRetPen = 0;
	private int notifPilihSalOrd = 0;
	private int notifPilihTagHut = 0;
	private int notifPilihTagPiu = 0;
	private int notifPilihTrmStk = 0;
	private int notifPilihPenjEc = 0;
	private int notifPilihKasTrf = 0;
	
	//database---------------------------------------------------------------------------------------
	private StockDbHelper dbH;
	private SQLiteDatabase db;
	
	//lain-lain-----------------------------------------------------------------------------------
	private boolean adaNotifDibaca = false;
	private int saatSekarang = 0;
	private String json = "";
	
	// cek notifikasi di server; bila gagal dan lokasi kedua aktif, coba lokasi kedua
	private void fungsiNotif(int pilih){
		// Reset per call, so a second attempt on the second location does not inherit the first
		// result.
		adaNotifDibaca = false;
		HttpPoster httpPoster = new HttpPoster();
		List<NameValuePair> dataPost = new ArrayList<NameValuePair>(2);
        dataPost.add(new BasicNameValuePair("login_user", username));
        dataPost.add(new BasicNameValuePair("login_pass", password));
        String lok;
		if(pilih==1){
        	lok = lokasiKe==0?lokasi:lokasiWeb;
        } else{
        	lok = lokasiKe2==0?lokasi:lokasiWeb;
        }
        // A blank address ends the check at once and does not try the second location.
        if(lok.trim().equals("")){
        	return;
        }
        json = httpPoster.post("http://"+lok+"/androidphp/konfirmasinotifget.php", dataPost);
		JsonObject dataJson = new JsonObject(json);
		// An unparseable or failed reply counts as invalid, and only that case triggers the
		// second-location retry below.
		if(dataJson.isValid()){
			// The else-if chain stops at the first opted-in type the server flags with 1. One
			// match is enough, since every type leads to the same notification.
			if(notifPilihDCNPem==1 && dataJson.getInt("DCNHUT")==1){
				adaNotifDibaca = true;
			}else if(notifPilihDCNPen==1 && dataJson.getInt("DCNPIU")==1){
				adaNotifDibaca = true;
			}else if(notifPilihDepPem==1 && dataJson.getInt("DEPPEM")==1){
				adaNotifDibaca = true;
			}else if(notifPilihDepPen==1 && dataJson.getInt("DEPPEN")==1){
				adaNotifDibaca = true;
			}else if(notifPilihInvPen==1 && dataJson.getInt("INVPEN")==1){
				adaNotifDibaca = true;
			}else if(notifPilihKasKlr==1 && dataJson.getInt("KASKLR")==1){
				adaNotifDibaca = true;
			}else if((notifPilihKasMsk==1|notifPilihKasTrf==1) && dataJson.getInt("KASMSK")==1){
				adaNotifDibaca = true;
			}else if(notifPilihKl2Stk==1 && dataJson.getInt("KL2STK")==1){
				adaNotifDibaca = true;
			}else if(notifPilihKlrStk==1 && dataJson.getInt("KLRSTK")==1){
				adaNotifDibaca = true;
			}else if(notifPilihLPemMa==1 && dataJson.getInt("LPEMMA")==1){
				adaNotifDibaca = true;
			}else if(notifPilihLPenMa==1 && dataJson.getInt("LPENMA")==1){
				adaNotifDibaca = true;
			}else if(notifPilihPembel==1 && dataJson.getInt("PEMBEL")==1){
				adaNotifDibaca = true;
			}else if((notifPilihPenjua==1|notifPilihPenjEc==1) && dataJson.getInt("PENJUA")==1){
				adaNotifDibaca = true;
			}else if(notifPilihPurcOr==1 && dataJson.getInt("PURCOR")==1){
				adaNotifDibaca = true;
			}else if(notifPilihPurReq==1 && dataJson.getInt("PURREQ")==1){
				adaNotifDibaca = true;
			}else if(notifPilihQuotat==1 && dataJson.getInt("QUOTAT")==1){
				adaNotifDibaca = true;
			}else if(notifPilihRetPem==1 && dataJson.getInt("RETPEM")==1){
				adaNotifDibaca = true;
			}else if(notifPilihRetPen==1 && dataJson.getInt("RETPEN")==1){
				adaNotifDibaca = true;
			}else if(notifPilihSalOrd==1 && dataJson.getInt("SALORD")==1){
				adaNotifDibaca = true;
			}else if(notifPilihTagHut==1 && dataJson.getInt("TAGHUT")==1){
				adaNotifDibaca = true;
			}else if(notifPilihTagPiu==1 && dataJson.getInt("TAGPIU")==1){
				adaNotifDibaca = true;
			}else if(notifPilihTrmStk==1 && dataJson.getInt("TRMSTK")==1){
				adaNotifDibaca = true;
			}
			if(adaNotifDibaca){
				// The tap opens GFOnlineAccess on the address that answered, with path
				// /konfirmasi.php.
				Intent intent = new Intent(this, GFOnlineAccess.class);
				intent.putExtra("lokasi", lok);
				intent.putExtra("path", "/konfirmasi.php");
				PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				Uri bunyi = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				Notification notif = new Notification.Builder(this)
						.setContentTitle(getResources().getString(R.string.app_name))
						.setContentText(getResources().getString(R.string.m_konfrmbaru))
						.setSmallIcon(R.drawable.ic_launcher).setSound(bunyi)
						.setContentIntent(pIntent).build();
				notif.defaults |= Notification.DEFAULT_VIBRATE;
				notif.flags |= Notification.FLAG_AUTO_CANCEL;
				NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// Notification id 0 is reused, so a new alert replaces any earlier one instead of
				// stacking.
				nm.notify(0, notif);
			}
		}else{
			// The retry uses pilih 2, which never recurses again, so at most two requests are made
			// per run.
			if(pilih==1 && isLokasi2){
				fungsiNotif(2);
			}
		}
	}

	@Override
	protected void onHandleIntent(Intent intent){
		locPref = getSharedPreferences("GFPref_Lokasi_01", Context.MODE_PRIVATE);
		konfigPref = getSharedPreferences("GFKonfig_Konfirmasi", Context.MODE_PRIVATE);
		// ambil input dari preference untuk informasi server---------------------------
		lokasi = locPref.getString("lokasi", "");
		lokasiWeb = locPref.getString("lokasiweb", "");
		username = locPref.getString("username", "");
		password = locPref.getString("password", "");
		// ---	preference input konfigurasi service-------------------------------------------------------
		allowRun = konfigPref.getBoolean("Service Enable", false);
		lokasiKe = konfigPref.getInt("Cek Lokasi Pertama", 0);
		lokasiKe2 = konfigPref.getInt("Cek Lokasi Kedua", 0);
		isLokasi2 = konfigPref.getBoolean("IS Cek Lokasi Kedua", false);
		bukaJam = konfigPref.getInt("Dari", 8);
		tutupJam = konfigPref.getInt("Sampai", 17);
		ulang = konfigPref.getInt("Setiap", 10);//menit
		// ---	dbh ini untuk mengambil data kontrol------------------------------------------
		dbH = new StockDbHelper(this);
		db = dbH.getWritableDatabase();
		// Only the first row of T_Kontro is read. Missing columns make getColumnIndex return -1.
		Cursor cek = db.query("T_Kontro", null, null, null, null, null, null);
		if(cek.getCount()!=0){
			cek.moveToFirst();
			notifPilihDCNPem = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiDCNPem"));
			notifPilihDCNPen = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiDCNPen"));
			notifPilihDepPem = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiDepPem"));
			notifPilihDepPen = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiDepPen"));
			notifPilihInvPen = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiInvPen"));
			notifPilihKasKlr = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiKasKlr"));
			notifPilihKasMsk = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiKasMsk"));
			notifPilihKl2Stk = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiKl2Stk"));
			notifPilihKlrStk = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiKlrStk"));
			notifPilihLPemMa = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiLPemMa"));
			notifPilihLPenMa = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiLPenMa"));
			notifPilihPembel = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiPembel"));
			notifPilihPenjua = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiPenjua"));
			notifPilihPurcOr = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiPurcOr"));
			notifPilihPurReq = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiPurReq"));
			notifPilihQuotat = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiQuotat"));
			notifPilihRetPem = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiRetPem"));
			notifPilihRetPen = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiRetPen"));
			notifPilihSalOrd = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiSalOrd"));
			notifPilihTagHut = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiTagHut"));
			notifPilihTagPiu = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiTagPiu"));
			notifPilihTrmStk = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiTrmStk"));
			notifPilihPenjEc = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiPenjEc"));
			notifPilihKasTrf = cek.getInt(cek.getColumnIndex("IsUserKonfirmasiKasTrf"));
		}
		cek.close();
		// The database helper is closed before any network work, so the request runs without an
		// open database.
		dbH.close();
		// ---	fungsi ini untuk mengaktifkan-mematikan alarm-----------------------------------
		if(!allowRun){
			// ***NONAKTIFKAN ALARM***------------------------------------------------------------------------
			Intent i = new Intent(this, Serv_Alarm.class);
			// Without the other extras Serv_Alarm only cancels, so the remaining defaults it
			// computes do not matter.
			i.putExtra("alarm", false);
			startService(i);
		}else{
			// cek koneksi
			ConnectivityManager conMen = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = conMen.getActiveNetworkInfo();
			// Offline runs do nothing: no check, and the alarm is left as it was.
			boolean online = (netInfo!=null && netInfo.isConnected())?true:false;
			if(online){
				adaDalamRentang=false;
				// nextDay true lets Serv_Alarm move a start time that has already passed today to
				// tomorrow. It is cleared when the opening hour is still ahead today.
				boolean nextDay=true;
				saatSekarang = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
				if(bukaJam==tutupJam){
					adaDalamRentang=true;
				} else if(bukaJam<tutupJam){
					// Example with 8 to 17: at 10 the check runs. At 18, nextDay stays true. At 6,
					// nextDay becomes false and the alarm starts at 8 today.
					if(bukaJam<=saatSekarang&&saatSekarang<tutupJam){
						adaDalamRentang=true;
					}else if(saatSekarang<bukaJam){
						nextDay=false;
					}
				} else{//kebalikan
					// Example with 22 to 6: both 23 and 3 are inside the window. At 12 it is
					// outside, and the alarm starts at 22 the same day.
					if((bukaJam<=saatSekarang && saatSekarang<24)||(saatSekarang<tutupJam)){
						adaDalamRentang=true;
					}
					nextDay=false;
				}
				if(adaDalamRentang){
					// Inside the window the current alarm keeps its schedule. Only the check runs.
					fungsiNotif(1);
				}else{
					//aktifkan alarm
					// ***AKTIFKAN ALARM***------------------------------------------------------------------------
					Intent i = new Intent(this, Serv_Alarm.class);
					i.putExtra("alarm", true);
					i.putExtra("alarmbesok", nextDay);
					// Only the hour is passed, so Serv_Alarm takes the current minute and second.
					// For example, run at 18:42:10 with an 8 to 17 window, the next start is
					// 08:42:10 tomorrow.
					i.putExtra("mulaijam", bukaJam);
					i.putExtra("repeat", ulang);
					startService(i);
				}
			}
		}
	}

}
