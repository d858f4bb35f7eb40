/*
 * Creates and migrates a local SQLite database holding T_Kontro, T_Stock with its price, unit and
 * 30 GUDANG_nn columns, T_Pelanggan, lookup and list tables, T_StockOpname documents and sales
 * orders with their lines. SQLiteOpenHelper calls onCreate for a file with no version yet, which
 * builds every table straight in its current shape. It calls onUpgrade when the stored version is
 * below DATABASE_VERSION, which replays numbered steps so an older file ends with the same tables.
 * The public static create* helpers take an open SQLiteDatabase and are called by neither onCreate
 * nor onUpgrade; all but createKontroTable drop their tables first, so whatever those tables held
 * is lost. Most table definitions appear in several places, so a schema change must be kept in
 * step across onCreate, the helpers and a new upgrade step.
 */
package welneza.android2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds no state of its own beyond what SQLiteOpenHelper keeps. The schema lives in static strings
 * and static methods, so the create* helpers work on any SQLiteDatabase handed to them without an
 * instance of this class.
 */
public final class StockDbHelper extends SQLiteOpenHelper {
	/**
	 * File name under the app's database storage. Changing it makes the helper open a different,
	 * empty file and run onCreate there, while the old file stays as it was.
	 */
	private static final String DATABASE_NAME = "GF-Android SO.db";
	/**
	 * Version stored in the database file. Raising it makes SQLiteOpenHelper call onUpgrade with
	 * the stored number as oldVersion and this one as newVersion. Each new number therefore needs
	 * its own branch in the onUpgrade loop, and onCreate must already build the same final tables;
	 * a number with no branch passes through the loop without any change.
	 */
	private static final int DATABASE_VERSION = 14;

	/**
	 * Builds the 30 column definitions GUDANG_01 to GUDANG_30 for the T_Stock create statement.
	 * Every definition ends with a comma and a space, so the result is only valid when more
	 * columns follow it, as they do in CREATE_STOCK_SQL2.
	 */
	private static String gudangColumns() {
		String cols = "";
		for (int i = 1; i <= 30; i++) {
			// %02d pads the number to two digits: i = 3 gives "GUDANG_03 integer, " and i = 30
			// gives "GUDANG_30 integer, ". Step 4 of onUpgrade produces the same names, so new and
			// upgraded files share them.
			cols += String.format("GUDANG_%02d", i) + " integer, ";
		}
		return cols;
    }
    /**
     * First half of the T_Stock create statement. It opens the column list and stops after
     * GROUP3_NAMA with no closing parenthesis, so it is only valid with CREATE_STOCK_SQL2 appended
     * straight after it. No primary key is declared: _ID, KODE_ITEM and NAMA_ITEM are not null,
     * but nothing keeps _ID unique.
     */
    private static final String CREATE_STOCK_SQL = "create table T_Stock(_ID integer not null, JENIS integer, "
            + "KODE_ITEM varchar(20) not null, KODE_ITEM2 varchar(20), KODE_ITEM3 varchar(20), KODE_ITEM4 varchar(20), KODE_ITEM5 varchar(20), KODE2_ITEM varchar(30), NAMA_ITEM varchar(100) not null, NAMAEX1_ITEM varchar(30), NAMAEX2_ITEM varchar(20), EXTRAINFO1 varchar(30), EXTRAINFO2 varchar(30), EXTRAINFO3 varchar(30), "
            + "VENDOR_ID integer, VENDOR_NAMA varchar(80), "
			+ "GROUP1_ID integer, GROUP2_ID integer, GROUP3_ID integer, GROUP1_NAMA varchar(30), GROUP2_NAMA varchar(30), GROUP3_NAMA varchar(30)";
    /**
     * Second half of T_Stock. It begins with a comma to carry on the list from CREATE_STOCK_SQL,
     * places the GUDANG columns between SAT_LIST and TNP_HARGA, and ends with the closing
     * parenthesis. As a static field built from a method call, it is computed once, when the class
     * is first initialised.
     */
    private static final String CREATE_STOCK_SQL2 = ", MU_HARGABELI integer, MU_HARGAJUAL1 integer, MU_HARGAJUAL2 integer, MU_HARGAJUAL3 integer, MU_HARGAJUAL4 integer, MU_HARGAJUAL5 integer, MU_HARGAJUALMIN integer, "
            + "HARGA_BELI varchar(50), HARGA_BELI_SETELAHDISC varchar(50), HARGA_BELI_NILAI double, HARGA_BELI_PER double, HARGA_BELI_SAT integer, DISC_BELI_PERSEN double, HARGA_BELI_EX1_NILAI double, HARGA_BELI_EX2_NILAI double, HARGA_JUALMIN varchar(50), HARGA_JUALMIN_NILAI double, HARGA_JUALMIN_PER double, HARGA_JUALMIN_SAT integer, HARGA_JUALMIN_EX1_NILAI double, HARGA_JUALMIN_EX2_NILAI double, "
            + "HARGA_JUAL varchar(50), HARGA_JUAL_NILAI double, HARGA_JUAL_PER double, HARGA_JUAL1 varchar(50), HARGA_JUAL2 varchar(50), HARGA_JUAL3 varchar(50), HARGA_JUAL4 varchar(50), HARGA_JUAL5 varchar(50)"
            + ", HARGA_JUAL1_NILAI double, HARGA_JUAL2_NILAI double, HARGA_JUAL3_NILAI double, HARGA_JUAL4_NILAI double, HARGA_JUAL5_NILAI double, HARGA_JUAL1_PER double, HARGA_JUAL2_PER double, HARGA_JUAL3_PER double, HARGA_JUAL4_PER double, HARGA_JUAL5_PER double, HARGA_JUAL1_SAT integer, HARGA_JUAL2_SAT integer, HARGA_JUAL3_SAT integer, HARGA_JUAL4_SAT integer, HARGA_JUAL5_SAT integer, HARGA_JUAL1_EX1_NILAI double, HARGA_JUAL2_EX1_NILAI double, HARGA_JUAL3_EX1_NILAI double, HARGA_JUAL4_EX1_NILAI double, HARGA_JUAL5_EX1_NILAI double, HARGA_JUAL1_EX2_NILAI double, HARGA_JUAL2_EX2_NILAI double, HARGA_JUAL3_EX2_NILAI double, HARGA_JUAL4_EX2_NILAI double, HARGA_JUAL5_EX2_NILAI double, "
            + "DISC_JUAL1_PERSEN1 double, DISC_JUAL1_PERSEN2 double, DISC_JUAL1_PERSEN3 double, DISC_JUAL2_PERSEN1 double, DISC_JUAL2_PERSEN2 double, DISC_JUAL2_PERSEN3 double, DISC_JUAL3_PERSEN1 double, DISC_JUAL3_PERSEN2 double, DISC_JUAL3_PERSEN3 double, DISC_JUAL4_PERSEN1 double, DISC_JUAL4_PERSEN2 double, DISC_JUAL4_PERSEN3 double, DISC_JUAL5_PERSEN1 double, DISC_JUAL5_PERSEN2 double, DISC_JUAL5_PERSEN3 double, "
            + "HARGA_BELI_JMLKCL double, HARGA_JUALMIN_JMLKCL double, "
            + "HARGA_JUAL1_JMLKCL double, HARGA_JUAL2_JMLKCL double, HARGA_JUAL3_JMLKCL double, HARGA_JUAL4_JMLKCL double, HARGA_JUAL5_JMLKCL double, "
			+ "DEFAULT_SATUAN integer, SATUAN_ECERAN integer, MINJUAL_JUMLAH double, MINJUAL_SATUAN integer, "
			+ "SATUAN_01 varchar(10), SATUAN_02 varchar(10), SATUAN_03 varchar(10), SATUAN_04 varchar(10), SATUAN_05 varchar(10), SATUAN_06 varchar(10), SATUAN_07 varchar(10), SATUAN_08 varchar(10), SATUAN_09 varchar(10), SATUAN_10 varchar(10), SAT_K_01 double, SAT_K_02 double, SAT_K_03 double, SAT_K_04 double, SAT_K_05 double, SAT_K_06 double, SAT_K_07 double, SAT_K_08 double, SAT_K_09 double, SAT_K_10 double, "
            + "CATATAN varchar(100), PICTURE varchar(200), PIC_EXIST integer, "
            + "SAT_LIST varchar(100), "
            + gudangColumns()

			// field TNP (tanpa)
			+ "TNP_HARGA integer, NON_PAJAK integer, FLX_HARGA integer, TNP_DISCGLOBAL integer, TNP_ADJ01 integer, TNP_ADJ02 integer, TNP_ADJ03 integer, TNP_ADJ04 integer, TNP_ADJ05 integer, TNP_CHARGE integer, BLH_BAWAHHARGABELI integer, TNP_SPESIALDISC integer, NON_BONUS integer, "
			// field lain-lain
			+ "NOT_AVAILABLE integer, SUB_INFO1 varchar(250), SUB_INFO2 varchar(250), SUB_INFO3 varchar(250), SUB_INFO4 varchar(250) );";

	/**
	 * Passes a null cursor factory, so queries return the default cursor type. Nothing is opened
	 * here; SQLiteOpenHelper opens the file, and runs onCreate or onUpgrade if needed, on the
	 * first getReadableDatabase or getWritableDatabase call.
	 */
	public StockDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Builds one ADD COLUMN statement. A blank or all-space defaultValue adds no default clause,
	 * so existing rows read NULL in the new column. Otherwise the value is pasted in: ("T_Stock",
	 * "DEFAULT_SATUAN", "integer", "1") gives "alter table T_Stock add column DEFAULT_SATUAN
	 * integer default 1". A null defaultValue throws NullPointerException at trim().
	 */
	private static String alterTableAddColumn(String tableName,
			String columnName, String dataType, String defaultValue) {
		// Nothing is quoted or checked: table name, column name, type and default are joined as
		// given, so a text default must carry its own quotes to be valid SQL.
		return "alter table "
				+ tableName
				+ " add column "
				+ columnName
				+ " "
				+ dataType
				+ (defaultValue.trim().equals("") ? "" : " default "
						+ defaultValue);
	}

	/**
	 * Creates T_Kontro with the same columns onCreate gives it. Unlike the other create* helpers
	 * it drops nothing first, so the table must not exist yet; SQLite rejects create table for a
	 * name already in use, and execSQL then throws SQLException.
	 */
	public static void createKontroTable(SQLiteDatabase db) {
		db.execSQL("create table T_Kontro(SystemState integer, DataFolder varchar(300), DataID integer, WebFolder varchar(150), UserName varchar(30), UserActive integer, UserLevel integer, IS_UTF8 integer, IsUserValid integer, UserSales integer, UserPelanggan integer, UserEceranList integer, UserEceranListGroup1 integer, UserProtect integer, IsUserSisaStock integer, IsUserStockOpname integer, IsUserTotalJualTanggal integer, IsUserTotalJualTglSales integer, IsUserTotalJualTglPelang integer, IsUserTotalJualBulan integer, IsUserTotalJualBlnSales integer, IsUserTotalJualBlnPelang integer, IsUserTakingOrder integer, IsUserSalesOrder integer, IsUserDaftarHarga integer, IsUserKonfirmasiPurReq integer, IsUserKonfirmasiPurcOr integer, IsUserKonfirmasiTrmStk integer, IsUserKonfirmasiPembel integer, IsUserKonfirmasiRetPem integer, IsUserKonfirmasiDCNPem integer, IsUserKonfirmasiDepPem integer, IsUserKonfirmasiLPemMa integer, IsUserKonfirmasiTagHut integer, IsUserKonfirmasiQuotat integer, IsUserKonfirmasiSalOrd integer, IsUserKonfirmasiKlrStk integer, IsUserKonfirmasiKl2Stk integer, IsUserKonfirmasiPenjEc integer, IsUserKonfirmasiPenjua integer, IsUserKonfirmasiRetPen integer, IsUserKonfirmasiDCNPen integer, IsUserKonfirmasiInvPen integer, IsUserKonfirmasiDepPen integer, IsUserKonfirmasiLPenMa integer, IsUserKonfirmasiTagPiu integer, IsUserKonfirmasiKasMsk integer, IsUserKonfirmasiKasKlr integer, IsUserKonfirmasiKasTrf integer, IsUserBelowHargaBeli integer, IsUserBelowMinHarga integer, IsUserSOTidakBolehGlobalDisc integer, IsUserSOTidakBolehEditHJ integer, IsUserSOTidakBolehEditDisc integer, IsUserSOTidakBolehEditBonus integer, IsHideHargaBeli integer, IsHideHargaJual1 integer, IsHideHargaJual2 integer, IsHideHargaJual3 integer, IsHideHargaJual4 integer, IsHideHargaJual5 integer, IsHideHargaMin integer, CompSing varchar(4), IsOutputEnglish integer, Versi integer, AtasNama varchar(100), DateAktifMulai varchar(10), DateTutupHari varchar(10), DateTutupHari2 varchar(10), DateTutupPoint varchar(10), DateHapusData varchar(10), DateGLTutup varchar(10), IsItemMultiKode integer, IsItemKode2 integer, IsItemNamaEx1 integer, IsItemNamaEx2 integer, IsItemNama2 integer, IsGroupItem integer, IsGroupItem1 integer, IsGroupItem2 integer, IsGroupItem3 integer, IsGroupItemII integer, IsVendorItem integer, IsPelangganKode integer, ItemExtraInfo1 varchar(50), ItemExtraInfo2 varchar(50), ItemExtraInfo3 varchar(50), TakingOrderHideGrp2 integer, TakingOrderHideGrp3 integer, PembelianHargaEx1 varchar(50), PembelianHargaEx2 varchar(50), PenjualanHargaEx1 varchar(50), PenjualanHargaEx2 varchar(50), PembAdjustCaption1 varchar(50), PembAdjustCaption2 varchar(50), PembAdjustCaption3 varchar(50), PembAdjustCaption4 varchar(50), PembAdjustCaption5 varchar(50), PenjAdjustCaption1 varchar(50), PenjAdjustCaption2 varchar(50), PenjAdjustCaption3 varchar(50), PenjAdjustCaption4 varchar(50), PenjAdjustCaption5 varchar(50), PenjualanBarangSama integer, PenjualanBarangSamaWarn integer, PenjualanDiscount2 integer, PenjualanDiscount3 integer, PenjualanDisc23Independ integer, PenjualanDisc23Without1 integer, PenjualanDiscBulat integer, PenjualanDiscPersAfterDiscN integer, Parameter1 integer, Parameter2 integer, TotalGudang integer, Gudang varchar);");
	}

	public static void createEceranListTable(SQLiteDatabase db) {
		// IF EXISTS lets this run whether or not the table is present.
		db.execSQL("drop table IF EXISTS T_EceranList");
		// Same definition onCreate uses. FILL_DATE, FILL_TIME, FILL_PELNAMA, FILL_CATATAN and
		// ECERANLIST are not null with no default, so every insert must supply them.
		db.execSQL("create table T_EceranList(_ID integer , ECERANLIST varchar(50) not null, GROUP1_ID integer , GROUP2_ID integer , HIDE integer , FILL_DATE varchar(10) not null, FILL_TIME varchar(10) not null, FILL_SALES integer default 0, FILL_PELANG integer default 0, FILL_PELNAMA varchar(50) not null, FILL_CATATAN varchar(100) not null, TO_STATUS integer default 0);");
	}

	/**
	 * Empties T_Tempd by dropping it and creating it again with the layout onCreate uses.
	 */
	public static void createTempdTable(SQLiteDatabase db) {
		db.execSQL("drop table IF EXISTS T_Tempd");
		db.execSQL("create table T_Tempd(_ID integer primary key autoincrement, ID_ITEM integer not null, KODE_ITEM varchar(20) not null, NAMA_ITEM varchar(50) not null, JUMLAH double, SAT_POSISI integer, SATUAN varchar(10), BONUS double, BON_SAT_POSISI integer, BON_SATUAN varchar(10), HARGA double, DISC_PERS double, DISC_PERS2 double, DISC_PERS3 double, DISC_NILAI double, TOTAL_HARGA double, CATATAN_ITEM varchar(50));");
	}

	/**
	 * Rebuilds both sales order tables empty, with all current columns. Lines link to their header
	 * only by T_SalesOrderD._IDSO holding a T_SalesOrder._ID; no foreign key is declared, so
	 * nothing removes or checks lines when headers change.
	 */
	public static void createSalesOrderTables(SQLiteDatabase db) {
		db.execSQL("drop table IF EXISTS T_SalesOrder");
		db.execSQL("create table T_SalesOrder(_ID integer primary key autoincrement, SERVER_ID integer, SERVER_NOMOR varchar(10), SERVER_TANGGAL varchar(10), SERVER_PUKUL varchar(10), ID_DIVISI integer, ID_MU integer, ID_PELANG integer, NAMA_DIVISI varchar(50), NAMA_PELANG varchar(50) not null, PO varchar(30), CATATAN varchar(100), CATATAN2 varchar(100), TOTAL_ITEM double, TOTAL_HARGA double, INPUT_DATETIME DATETIME, CETAK_KE integer default 0);");
		// This drop has no IF EXISTS, so T_SalesOrderD must already exist, otherwise execSQL
		// throws SQLException.
		db.execSQL("drop table T_SalesOrderD");
		db.execSQL("create table T_SalesOrderD(_ID integer primary key autoincrement, _IDSO integer not null, ID_ITEM integer not null, KODE_ITEM varchar(20) not null, NAMA_ITEM varchar(50) not null, JUMLAH double, SAT_POSISI integer, SATUAN varchar(20), BONUS double, BON_SAT_POSISI integer, BON_SATUAN varchar(20), HARGA double, DISC_PERS double, DISC_PERS2 double, DISC_PERS3 double, DISC_NILAI double, TOTAL_HARGA double, INPUT_DATETIME DATETIME, CATATAN_ITEM varchar(50));");
	}

	/**
	 * Rebuilds T_StockOpname and T_StockOpnameD empty; detail rows point at their header through
	 * _IDSTOOP.
	 */
	public static void createStockOpnameTables(SQLiteDatabase db) {
		db.execSQL("drop table IF EXISTS T_StockOpname");
		db.execSQL("create table T_StockOpname(_ID integer primary key autoincrement, ID_GUDANG integer, PENANGGUNG_JAWAB varchar(30), CATATAN varchar(50), TOTAL_ITEM double );");
		// No IF EXISTS here either, so T_StockOpnameD must already exist or execSQL throws
		// SQLException.
		db.execSQL("drop table T_StockOpnameD");
		db.execSQL("create table T_StockOpnameD(_ID integer primary key autoincrement, _IDSTOOP integer, ID_ITEM integer, KODE_ITEM varchar(20), NAMA_ITEM varchar(50), JUMLAH1 double, SAT_POSISI1 integer, SATUAN1 varchar(20), JUMLAH2 double, SAT_POSISI2 integer, SATUAN2 varchar(20), CATATAN_ITEM varchar(50) );");
	}

	/**
	 * Drops eight tables and then creates the same eight empty, with the definitions onCreate
	 * uses. All drops run before any create, so the creates never meet a name already in use.
	 */
	public static void createMasterAndTempTables(SQLiteDatabase db) {
		db.execSQL("drop table IF EXISTS T_Gudang");
		db.execSQL("drop table IF EXISTS T_Divisi");
		db.execSQL("drop table IF EXISTS T_MataUang");
		db.execSQL("drop table IF EXISTS T_EceranListGroup1");
		db.execSQL("drop table IF EXISTS T_EceranListGroup2");
		db.execSQL("drop table IF EXISTS T_EceranList");
		db.execSQL("drop table IF EXISTS T_Tempd");
		db.execSQL("drop table IF EXISTS T_Tempd_ExpandList");
		db.execSQL("create table T_Gudang(_ID integer, NAMA_GUDANG varchar(30) );");
		db.execSQL("create table T_Divisi(_ID integer, NAMA_DIVISI varchar(30) );");
		// KURS_TANGGAL is the only not null column in T_MataUang, so each insert must supply it.
		db.execSQL("create table T_MataUang(_ID integer , KODE_MU varchar(3) , NAMA_MU varchar(40) , DECIMAL integer , MU_KALI integer , KURS_BELI double , KURS_JUAL double , KURS_JUAL2 double , KURS_JUAL3 double , KURS_JUAL4 double , KURS_JUAL5 double , KURS_BUKU double , KURS_TANGGAL varchar(10) not null);");
		db.execSQL("create table T_EceranListGroup1(_ID integer, TIPE integer, NAMA varchar(50), PICTURE varchar(200), PICTURE_EXIST integer );");
		db.execSQL("create table T_EceranListGroup2(_ID integer, TIPE integer, NAMA varchar(50), PICTURE varchar(200), PICTURE_EXIST integer );");
		db.execSQL("create table T_EceranList(_ID integer , ECERANLIST varchar(50) not null, GROUP1_ID integer , GROUP2_ID integer , HIDE integer , FILL_DATE varchar(10) not null, FILL_TIME varchar(10) not null, FILL_SALES integer default 0, FILL_PELANG integer default 0, FILL_PELNAMA varchar(50) not null, FILL_CATATAN varchar(100) not null, TO_STATUS integer default 0);");
		// T_Tempd and T_Tempd_ExpandList share one column layout.
		db.execSQL("create table T_Tempd(_ID integer primary key autoincrement, ID_ITEM integer not null, KODE_ITEM varchar(20) not null, NAMA_ITEM varchar(50) not null, JUMLAH double, SAT_POSISI integer, SATUAN varchar(10), BONUS double, BON_SAT_POSISI integer, BON_SATUAN varchar(10), HARGA double, DISC_PERS double, DISC_PERS2 double, DISC_PERS3 double, DISC_NILAI double, TOTAL_HARGA double, CATATAN_ITEM varchar(50));");
		db.execSQL("create table T_Tempd_ExpandList(_ID integer primary key autoincrement, ID_ITEM integer not null, KODE_ITEM varchar(20) not null, NAMA_ITEM varchar(50) not null, JUMLAH double, SAT_POSISI integer, SATUAN varchar(10), BONUS double, BON_SAT_POSISI integer, BON_SATUAN varchar(10), HARGA double, DISC_PERS double, DISC_PERS2 double, DISC_PERS3 double, DISC_NILAI double, TOTAL_HARGA double, CATATAN_ITEM varchar(50));");
	}

	/**
	 * Drops the three T_GroupStk tables and T_Stock together and recreates them all empty, so item
	 * rows and group rows are cleared in one call.
	 */
	public static void createGroupStockTables(SQLiteDatabase db) {
		db.execSQL("drop table IF EXISTS T_GroupStk1");
		db.execSQL("drop table IF EXISTS T_GroupStk2");
		db.execSQL("drop table IF EXISTS T_GroupStk3");
		db.execSQL("drop table IF EXISTS T_Stock");
		db.execSQL("create table T_GroupStk1(_ID integer, NAMA_GROUP1 varchar(50), HIDE_JUAL integer, HIDE_TAKING_ORDER integer, PICTURE varchar(200), PICTURE_EXIST integer );");
		db.execSQL("create table T_GroupStk2(_ID integer, NAMA_GROUP2 varchar(50), GROUPSTK1_ID integer, HIDE_JUAL integer, HIDE_TAKING_ORDER integer, PICTURE varchar(200), PICTURE_EXIST integer );");
		db.execSQL("create table T_GroupStk3(_ID integer, NAMA_GROUP3 varchar(50), GROUPSTK2_ID integer, HIDE_JUAL integer, HIDE_TAKING_ORDER integer, PICTURE varchar(200), PICTURE_EXIST integer );");
		// The two halves must be joined in this order to form one valid create statement.
		db.execSQL(StockDbHelper.CREATE_STOCK_SQL + StockDbHelper.CREATE_STOCK_SQL2);
	}

	/**
	 * Rebuilds T_Pelanggan empty. Here HARGA_JUAL has no default, while step 9 of onUpgrade adds
	 * it with default 0.
	 */
	public static void createPelangganTable(SQLiteDatabase db) {
		db.execSQL("drop table IF EXISTS T_Pelanggan");
		db.execSQL("create table T_Pelanggan(_ID integer, KODE_PELANG varchar(20), NAMA_PELANG varchar(50) not null, ALAMAT_PELANG varchar(250), HARGA_JUAL integer);");
	}

	/**
	 * Runs only when the file has no version yet and builds every table directly in its current
	 * shape, so no onUpgrade step ever runs on a new install. SQLiteOpenHelper wraps this call in
	 * a transaction and stores DATABASE_VERSION once it returns; if any statement throws, nothing
	 * is kept and the next open tries again.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Same T_Kontro definition as createKontroTable.
		db.execSQL("create table T_Kontro(SystemState integer, DataFolder varchar(300), DataID integer, WebFolder varchar(150), UserName varchar(30), UserActive integer, UserLevel integer, IS_UTF8 integer, IsUserValid integer, UserSales integer, UserPelanggan integer, UserEceranList integer, UserEceranListGroup1 integer, UserProtect integer, IsUserSisaStock integer, IsUserStockOpname integer, IsUserTotalJualTanggal integer, IsUserTotalJualTglSales integer, IsUserTotalJualTglPelang integer, IsUserTotalJualBulan integer, IsUserTotalJualBlnSales integer, IsUserTotalJualBlnPelang integer, IsUserTakingOrder integer, IsUserSalesOrder integer, IsUserDaftarHarga integer, IsUserKonfirmasiPurReq integer, IsUserKonfirmasiPurcOr integer, IsUserKonfirmasiTrmStk integer, IsUserKonfirmasiPembel integer, IsUserKonfirmasiRetPem integer, IsUserKonfirmasiDCNPem integer, IsUserKonfirmasiDepPem integer, IsUserKonfirmasiLPemMa integer, IsUserKonfirmasiTagHut integer, IsUserKonfirmasiQuotat integer, IsUserKonfirmasiSalOrd integer, IsUserKonfirmasiKlrStk integer, IsUserKonfirmasiKl2Stk integer, IsUserKonfirmasiPenjEc integer, IsUserKonfirmasiPenjua integer, IsUserKonfirmasiRetPen integer, IsUserKonfirmasiDCNPen integer, IsUserKonfirmasiInvPen integer, IsUserKonfirmasiDepPen integer, IsUserKonfirmasiLPenMa integer, IsUserKonfirmasiTagPiu integer, IsUserKonfirmasiKasMsk integer, IsUserKonfirmasiKasKlr integer, IsUserKonfirmasiKasTrf integer, IsUserBelowHargaBeli integer, IsUserBelowMinHarga integer, IsUserSOTidakBolehGlobalDisc integer, IsUserSOTidakBolehEditHJ integer, IsUserSOTidakBolehEditDisc integer, IsUserSOTidakBolehEditBonus integer, IsHideHargaBeli integer, IsHideHargaJual1 integer, IsHideHargaJual2 integer, IsHideHargaJual3 integer, IsHideHargaJual4 integer, IsHideHargaJual5 integer, IsHideHargaMin integer, CompSing varchar(4), IsOutputEnglish integer, Versi integer, AtasNama varchar(100), DateAktifMulai varchar(10), DateTutupHari varchar(10), DateTutupHari2 varchar(10), DateTutupPoint varchar(10), DateHapusData varchar(10), DateGLTutup varchar(10), IsItemMultiKode integer, IsItemKode2 integer, IsItemNamaEx1 integer, IsItemNamaEx2 integer, IsItemNama2 integer, IsGroupItem integer, IsGroupItem1 integer, IsGroupItem2 integer, IsGroupItem3 integer, IsGroupItemII integer, IsVendorItem integer, IsPelangganKode integer, ItemExtraInfo1 varchar(50), ItemExtraInfo2 varchar(50), ItemExtraInfo3 varchar(50), TakingOrderHideGrp2 integer, TakingOrderHideGrp3 integer, PembelianHargaEx1 varchar(50), PembelianHargaEx2 varchar(50), PenjualanHargaEx1 varchar(50), PenjualanHargaEx2 varchar(50), PembAdjustCaption1 varchar(50), PembAdjustCaption2 varchar(50), PembAdjustCaption3 varchar(50), PembAdjustCaption4 varchar(50), PembAdjustCaption5 varchar(50), PenjAdjustCaption1 varchar(50), PenjAdjustCaption2 varchar(50), PenjAdjustCaption3 varchar(50), PenjAdjustCaption4 varchar(50), PenjAdjustCaption5 varchar(50), PenjualanBarangSama integer, PenjualanBarangSamaWarn integer, PenjualanDiscount2 integer, PenjualanDiscount3 integer, PenjualanDisc23Independ integer, PenjualanDisc23Without1 integer, PenjualanDiscBulat integer, PenjualanDiscPersAfterDiscN integer, Parameter1 integer, Parameter2 integer, TotalGudang integer, Gudang varchar);");
		db.execSQL("create table T_Gudang(_ID integer, NAMA_GUDANG varchar(30) );");
		db.execSQL("create table T_MataUang(_ID integer , KODE_MU varchar(3) , NAMA_MU varchar(40) , DECIMAL integer , MU_KALI integer , KURS_BELI double , KURS_JUAL double , KURS_JUAL2 double , KURS_JUAL3 double , KURS_JUAL4 double , KURS_JUAL5 double , KURS_BUKU double , KURS_TANGGAL varchar(10) not null);");
		db.execSQL("create table T_Divisi(_ID integer, NAMA_DIVISI varchar(30) );");
		db.execSQL("create table T_EceranListGroup1(_ID integer, TIPE integer, NAMA varchar(50), PICTURE varchar(200), PICTURE_EXIST integer );");
		db.execSQL("create table T_EceranListGroup2(_ID integer, TIPE integer, NAMA varchar(50), PICTURE varchar(200), PICTURE_EXIST integer );");
		db.execSQL("create table T_EceranList(_ID integer , ECERANLIST varchar(50) not null, GROUP1_ID integer , GROUP2_ID integer , HIDE integer , FILL_DATE varchar(10) not null, FILL_TIME varchar(10) not null, FILL_SALES integer default 0, FILL_PELANG integer default 0, FILL_PELNAMA varchar(50) not null, FILL_CATATAN varchar(100) not null, TO_STATUS integer default 0);");
		db.execSQL("create table T_GroupStk1(_ID integer, NAMA_GROUP1 varchar(50), HIDE_JUAL integer, HIDE_TAKING_ORDER integer, PICTURE varchar(200), PICTURE_EXIST integer );");
		db.execSQL("create table T_GroupStk2(_ID integer, NAMA_GROUP2 varchar(50), GROUPSTK1_ID integer, HIDE_JUAL integer, HIDE_TAKING_ORDER integer, PICTURE varchar(200), PICTURE_EXIST integer );");
		db.execSQL("create table T_GroupStk3(_ID integer, NAMA_GROUP3 varchar(50), GROUPSTK2_ID integer, HIDE_JUAL integer, HIDE_TAKING_ORDER integer, PICTURE varchar(200), PICTURE_EXIST integer );");
		db.execSQL("create table T_Pelanggan(_ID integer, KODE_PELANG varchar(20), NAMA_PELANG varchar(50) not null, ALAMAT_PELANG varchar(250), HARGA_JUAL integer);");
		// Same joined statement createGroupStockTables runs.
		db.execSQL(CREATE_STOCK_SQL + CREATE_STOCK_SQL2);
		db.execSQL("create table T_StockOpname(_ID integer primary key autoincrement, ID_GUDANG integer, PENANGGUNG_JAWAB varchar(30), CATATAN varchar(50), TOTAL_ITEM double );");
		db.execSQL("create table T_StockOpnameD(_ID integer primary key autoincrement, _IDSTOOP integer, ID_ITEM integer, KODE_ITEM varchar(20), NAMA_ITEM varchar(50), JUMLAH1 double, SAT_POSISI1 integer, SATUAN1 varchar(20), JUMLAH2 double, SAT_POSISI2 integer, SATUAN2 varchar(20), CATATAN_ITEM varchar(50) );");
		
		// Carries every header column, including SERVER_ID, SERVER_NOMOR, SERVER_TANGGAL,
		// SERVER_PUKUL, CATATAN2, INPUT_DATETIME, CETAK_KE, ID_DIVISI and NAMA_DIVISI, which
		// upgraded files only get through steps 12 and 14.
		db.execSQL("create table T_SalesOrder(_ID integer primary key autoincrement, SERVER_ID integer, SERVER_NOMOR varchar(10), SERVER_TANGGAL varchar(10), SERVER_PUKUL varchar(10), ID_DIVISI integer, ID_MU integer, ID_PELANG integer, NAMA_DIVISI varchar(50), NAMA_PELANG varchar(50) not null, PO varchar(30), CATATAN varchar(100), CATATAN2 varchar(100), TOTAL_ITEM double, TOTAL_HARGA double, INPUT_DATETIME DATETIME, CETAK_KE integer default 0);");
		db.execSQL("create table T_SalesOrderD(_ID integer primary key autoincrement, _IDSO integer not null, ID_ITEM integer not null, KODE_ITEM varchar(20) not null, NAMA_ITEM varchar(50) not null, JUMLAH double, SAT_POSISI integer, SATUAN varchar(20), BONUS double, BON_SAT_POSISI integer, BON_SATUAN varchar(20), HARGA double, DISC_PERS double, DISC_PERS2 double, DISC_PERS3 double, DISC_NILAI double, TOTAL_HARGA double, INPUT_DATETIME DATETIME, CATATAN_ITEM varchar(50));");
		
		// T_TempSalesOrder and T_TempSalesOrderD repeat the T_SalesOrder and T_SalesOrderD layouts
		// column for column.
		db.execSQL("create table T_TempSalesOrder(_ID integer primary key autoincrement, SERVER_ID integer, SERVER_NOMOR varchar(10), SERVER_TANGGAL varchar(10), SERVER_PUKUL varchar(10), ID_DIVISI integer, ID_MU integer, ID_PELANG integer, NAMA_DIVISI varchar(50), NAMA_PELANG varchar(50) not null, PO varchar(30), CATATAN varchar(100), CATATAN2 varchar(100), TOTAL_ITEM double, TOTAL_HARGA double, INPUT_DATETIME DATETIME, CETAK_KE integer default 0);");
		db.execSQL("create table T_TempSalesOrderD(_ID integer primary key autoincrement, _IDSO integer not null, ID_ITEM integer not null, KODE_ITEM varchar(20) not null, NAMA_ITEM varchar(50) not null, JUMLAH double, SAT_POSISI integer, SATUAN varchar(20), BONUS double, BON_SAT_POSISI integer, BON_SATUAN varchar(20), HARGA double, DISC_PERS double, DISC_PERS2 double, DISC_PERS3 double, DISC_NILAI double, TOTAL_HARGA double, INPUT_DATETIME DATETIME, CATATAN_ITEM varchar(50));");
		
		// T_Tempd and T_Tempd_ExpandList share one layout; it differs from T_SalesOrderD in having
		// no _IDSO or INPUT_DATETIME and in declaring SATUAN and BON_SATUAN as varchar(10).
		db.execSQL("create table T_Tempd(_ID integer primary key autoincrement, ID_ITEM integer not null, KODE_ITEM varchar(20) not null, NAMA_ITEM varchar(50) not null, JUMLAH double, SAT_POSISI integer, SATUAN varchar(10), BONUS double, BON_SAT_POSISI integer, BON_SATUAN varchar(10), HARGA double, DISC_PERS double, DISC_PERS2 double, DISC_PERS3 double, DISC_NILAI double, TOTAL_HARGA double, CATATAN_ITEM varchar(50));");
		db.execSQL("create table T_Tempd_ExpandList(_ID integer primary key autoincrement, ID_ITEM integer not null, KODE_ITEM varchar(20) not null, NAMA_ITEM varchar(50) not null, JUMLAH double, SAT_POSISI integer, SATUAN varchar(10), BONUS double, BON_SAT_POSISI integer, BON_SATUAN varchar(10), HARGA double, DISC_PERS double, DISC_PERS2 double, DISC_PERS3 double, DISC_NILAI double, TOTAL_HARGA double, CATATAN_ITEM varchar(50));");
	}

	/**
	 * Called by SQLiteOpenHelper when the stored version is lower than DATABASE_VERSION, inside
	 * the same kind of transaction as onCreate. A statement that throws therefore rolls back every
	 * step of this call and leaves the old version number in place. Each pass of the loop applies
	 * one version's changes on top of the previous pass.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Steps run in rising order from the one after oldVersion: a file at 11 opened with
		// newVersion 14 gets steps 12, 13 and 14, and a file at 1 gets all thirteen steps 2 to 14.
		// Later steps need earlier ones: step 14 alters T_TempSalesOrder, which step 12 creates.
		for (int i = oldVersion + 1; i <= newVersion; i++) { // gabungin juga kalo loncat-loncat
			// Scratch name suffix for this pass: in step 2 it is "_Temp_2", giving
			// T_SalesOrder_Temp_2 and T_SalesOrderD_Temp_2.
			String s = "_Temp_" + i; // sukuffix

			// Step 2 adds columns in place to T_Kontro and T_Stock, then rebuilds the sales order
			// tables by renaming them aside, creating new ones, copying rows across and dropping
			// the renamed copies.
			if (i == 2) {
				// Added without a default, so every existing T_Kontro row reads NULL in each of
				// these columns until it is written.
				db.execSQL("alter table T_Kontro add column IsUserStockOpname integer");
				db.execSQL("alter table T_Kontro add column IsUserBelowHargaBeli integer");
				db.execSQL("alter table T_Kontro add column IsUserBelowMinHarga integer");
				db.execSQL("alter table T_Kontro add column IsHideHargaBeli integer");
				db.execSQL("alter table T_Kontro add column IsHideHargaJual1 integer");
				db.execSQL("alter table T_Kontro add column IsHideHargaJual2 integer");
				db.execSQL("alter table T_Kontro add column IsHideHargaJual3 integer");
				db.execSQL("alter table T_Kontro add column IsHideHargaJual4 integer");
				db.execSQL("alter table T_Kontro add column IsHideHargaJual5 integer");
				db.execSQL("alter table T_Kontro add column IsHideHargaMin integer");
				db.execSQL("alter table T_Kontro add column PenjualanBarangSama integer");
				db.execSQL("alter table T_Kontro add column PenjualanBarangSamaWarn integer");
				db.execSQL("alter table T_Kontro add column PenjualanDiscount2 integer");
				db.execSQL("alter table T_Kontro add column PenjualanDiscount3 integer");
				db.execSQL("alter table T_Kontro add column PenjualanDisc23Independ integer");
				db.execSQL("alter table T_Kontro add column PenjualanDisc23Without1 integer");
				db.execSQL("alter table T_Kontro add column PenjualanDiscBulat integer");
				db.execSQL("alter table T_Kontro add column PenjualanDiscPersAfterDiscN integer");

				// ADD COLUMN puts new columns at the end of T_Stock, so on an upgraded file the
				// column order differs from a new one; only lookups by column name give the same
				// result on both.
				db.execSQL("alter table T_Stock add column JENIS integer");
				db.execSQL("alter table T_Stock add column MU_HARGABELI integer");
				db.execSQL("alter table T_Stock add column MU_HARGAJUAL1 integer");
				db.execSQL("alter table T_Stock add column MU_HARGAJUAL2 integer");
				db.execSQL("alter table T_Stock add column MU_HARGAJUAL3 integer");
				db.execSQL("alter table T_Stock add column MU_HARGAJUAL4 integer");
				db.execSQL("alter table T_Stock add column MU_HARGAJUAL5 integer");
				db.execSQL("alter table T_Stock add column MU_HARGAJUALMIN integer");
				db.execSQL("alter table T_Stock add column HARGA_BELI_NILAI double");
				db.execSQL("alter table T_Stock add column HARGA_BELI_PER double");
				db.execSQL("alter table T_Stock add column HARGA_BELI_SAT integer");
				db.execSQL("alter table T_Stock add column HARGA_JUALMIN varchar(50)");
				db.execSQL("alter table T_Stock add column HARGA_JUALMIN_NILAI double");
				db.execSQL("alter table T_Stock add column HARGA_JUALMIN_PER double");
				db.execSQL("alter table T_Stock add column HARGA_JUALMIN_SAT integer");
				db.execSQL("alter table T_Stock add column HARGA_BELI_JMLKCL double");
				db.execSQL("alter table T_Stock add column HARGA_JUALMIN_JMLKCL double");

				// Clears any scratch tables already under the target names, because SQLite refuses
				// to rename a table to a name that is in use.
				db.execSQL("drop table IF EXISTS T_SalesOrder" + s);
				db.execSQL("drop table IF EXISTS T_SalesOrderD" + s);
				// Renaming keeps the old rows and frees the original names for the new tables.
				db.execSQL("alter table T_SalesOrder Rename to T_SalesOrder" + s);
				db.execSQL("alter table T_SalesOrderD Rename to T_SalesOrderD" + s);
				// The version 2 tables: the columns that steps 12 and 14 add come later.
				db.execSQL("create table T_SalesOrder(_ID integer primary key autoincrement, ID_MU integer, ID_PELANG integer, NAMA_PELANG varchar(50) not null, PO varchar(30), CATATAN varchar(100), TOTAL_ITEM double, TOTAL_HARGA double);");
				// _IDSO, ID_ITEM, KODE_ITEM and NAMA_ITEM are not null here, so the copy below
				// throws if any old line holds NULL in one of them; the same holds for NAMA_PELANG
				// in the header copy.
				db.execSQL("create table T_SalesOrderD(_ID integer primary key autoincrement, _IDSO integer not null, ID_ITEM integer not null, KODE_ITEM varchar(20) not null, NAMA_ITEM varchar(50) not null, JUMLAH double, SAT_POSISI integer, SATUAN varchar(20), BONUS double, BON_SAT_POSISI integer, BON_SATUAN varchar(20), HARGA double, DISC_PERS double, DISC_PERS2 double, DISC_PERS3 double, DISC_NILAI double, TOTAL_HARGA double, CATATAN_ITEM varchar(50));");
				// _ID is copied unchanged, so detail rows keep matching their header through
				// _IDSO. TOTAL_HARGA is filled with 0, not copied. Columns left out of the list,
				// such as ID_MU, get NULL.
				db.execSQL("INSERT INTO T_SalesOrder(_ID, ID_PELANG, NAMA_PELANG, PO, CATATAN, TOTAL_ITEM, TOTAL_HARGA) SELECT _ID, ID_PELANG, NAMA_PELANG, PO, CATATAN, TOTAL_ITEM, 0 FROM T_SalesOrder"
						+ s);
				// Every name in the SELECT must exist in the renamed old table or the statement
				// throws. BONUS, BON_SAT_POSISI, BON_SATUAN, DISC_PERS2 and DISC_PERS3 are not
				// copied, so every moved line gets NULL in them.
				db.execSQL("INSERT INTO T_SalesOrderD(_ID, _IDSO, ID_ITEM, KODE_ITEM, NAMA_ITEM, JUMLAH, SAT_POSISI, SATUAN, HARGA, DISC_PERS, DISC_NILAI, TOTAL_HARGA, CATATAN_ITEM) SELECT _ID, _IDSO, ID_ITEM, KODE_ITEM, NAMA_ITEM, JUMLAH, SAT_POSISI, SATUAN, HARGA, DISC_PERS, DISC_NILAI, TOTAL_HARGA, CATATAN_ITEM FROM T_SalesOrderD"
						+ s);
				
				// Reached only after both copies succeed; dropping the renamed tables frees the
				// _Temp_2 names.
				db.execSQL("drop table IF EXISTS T_SalesOrder" + s);
				db.execSQL("drop table IF EXISTS T_SalesOrderD" + s);
				
				// T_Tempd is rebuilt rather than altered, so whatever rows it held are discarded.
				db.execSQL("drop table IF EXISTS T_Tempd");
				db.execSQL("create table T_Tempd(_ID integer primary key autoincrement, ID_ITEM integer not null, KODE_ITEM varchar(20) not null, NAMA_ITEM varchar(50) not null, JUMLAH double, SAT_POSISI integer, SATUAN varchar(10), BONUS double, BON_SAT_POSISI integer, BON_SATUAN varchar(10), HARGA double, DISC_PERS double, DISC_PERS2 double, DISC_PERS3 double, DISC_NILAI double, TOTAL_HARGA double, CATATAN_ITEM varchar(50));");
			}
			else if (i == 3) {
				// Step 3 drops and recreates T_Gudang, T_StockOpname and T_StockOpnameD, so
				// whatever they held is gone; IF EXISTS lets this work whether or not they were
				// there.
				db.execSQL("drop table IF EXISTS T_Gudang");
				db.execSQL("create table T_Gudang(_ID integer, NAMA_GUDANG varchar(30) );");
				db.execSQL("drop table IF EXISTS T_StockOpname");
				db.execSQL("drop table IF EXISTS T_StockOpnameD");
				db.execSQL("create table T_StockOpname(_ID integer primary key autoincrement, ID_GUDANG integer, PENANGGUNG_JAWAB varchar(30), CATATAN varchar(50), TOTAL_ITEM double );");
				db.execSQL("create table T_StockOpnameD(_ID integer primary key autoincrement, _IDSTOOP integer, ID_ITEM integer, KODE_ITEM varchar(20), NAMA_ITEM varchar(50), JUMLAH1 double, SAT_POSISI1 integer, SATUAN1 varchar(20), JUMLAH2 double, SAT_POSISI2 integer, SATUAN2 varchar(20), CATATAN_ITEM varchar(50) );");
				// These columns get no default, so existing rows read NULL in them.
				db.execSQL(alterTableAddColumn("T_Kontro", "UserProtect", "integer", ""));
				db.execSQL(alterTableAddColumn("T_Stock", "KODE_ITEM2", "varchar(20)", ""));
				db.execSQL(alterTableAddColumn("T_Stock", "KODE_ITEM3", "varchar(20)", ""));
				db.execSQL(alterTableAddColumn("T_Stock", "KODE_ITEM4", "varchar(20)", ""));
				db.execSQL(alterTableAddColumn("T_Stock", "KODE_ITEM5", "varchar(20)", ""));
				db.execSQL(alterTableAddColumn("T_Pelanggan", "ALAMAT_PELANG", "varchar(250)", ""));
			}
			else if (i == 4) {
				// Step 4 adds IsItemMultiKode, the 30 GUDANG columns and the TNP_ group of flags,
				// all without a default, so existing rows read NULL.
				db.execSQL(alterTableAddColumn("T_Kontro", "IsItemMultiKode", "integer", ""));
				// j runs from 1 to 30 with two-digit padding, so the names match what
				// gudangColumns gives a new table: j = 9 adds GUDANG_09.
				for (int j = 1; j <= 30; j++) {
					db.execSQL(alterTableAddColumn("T_Stock", "GUDANG_"
							+ String.format("%02d", j), "integer", ""));

				}
				// TNP_
				db.execSQL(alterTableAddColumn("T_Stock", "TNP_HARGA", "integer", ""));
				db.execSQL(alterTableAddColumn("T_Stock", "NON_PAJAK", "integer", ""));
				db.execSQL(alterTableAddColumn("T_Stock", "FLX_HARGA", "integer", ""));
				db.execSQL(alterTableAddColumn("T_Stock", "TNP_DISCGLOBAL", "integer", ""));
				db.execSQL(alterTableAddColumn("T_Stock", "TNP_ADJ01", "integer", ""));
				db.execSQL(alterTableAddColumn("T_Stock", "TNP_ADJ02", "integer", ""));
				db.execSQL(alterTableAddColumn("T_Stock", "TNP_ADJ03", "integer", ""));
				db.execSQL(alterTableAddColumn("T_Stock", "TNP_ADJ04", "integer", ""));
				db.execSQL(alterTableAddColumn("T_Stock", "TNP_ADJ05", "integer", ""));
				db.execSQL(alterTableAddColumn("T_Stock", "TNP_CHARGE", "integer", ""));
				db.execSQL(alterTableAddColumn("T_Stock", "BLH_BAWAHHARGABELI", "integer", ""));
				db.execSQL(alterTableAddColumn("T_Stock", "TNP_SPESIALDISC", "integer", ""));
				db.execSQL(alterTableAddColumn("T_Stock", "NON_BONUS", "integer", ""));
			}
			else if (i == 5) {
				// Step 5: with default 1, SQLite fills the new column with 1 in every existing
				// T_Stock row, and later inserts that leave it out also get 1.
				db.execSQL(alterTableAddColumn("T_Stock", "DEFAULT_SATUAN", "integer", "1"));
				db.execSQL(alterTableAddColumn("T_Stock", "SATUAN_ECERAN", "integer", "1"));
			}
			else if (i == 6) {
				// Step 6: IS_UTF8 comes in as 1 on existing rows, while the T_Kontro SO flags and
				// the T_Stock price and discount columns below come in as 0; existing rows read
				// the default, not NULL.
				db.execSQL(alterTableAddColumn("T_Kontro", "IS_UTF8", "integer", "1")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserSOTidakBolehGlobalDisc", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserSOTidakBolehEditHJ", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserSOTidakBolehEditDisc", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserSOTidakBolehEditBonus", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "HARGA_BELI_EX1_NILAI", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "HARGA_BELI_EX2_NILAI", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "HARGA_JUALMIN_EX1_NILAI", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "HARGA_JUALMIN_EX2_NILAI", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "HARGA_JUAL1_EX1_NILAI", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "HARGA_JUAL2_EX1_NILAI", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "HARGA_JUAL3_EX1_NILAI", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "HARGA_JUAL4_EX1_NILAI", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "HARGA_JUAL5_EX1_NILAI", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "HARGA_JUAL1_EX2_NILAI", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "HARGA_JUAL2_EX2_NILAI", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "HARGA_JUAL3_EX2_NILAI", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "HARGA_JUAL4_EX2_NILAI", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "HARGA_JUAL5_EX2_NILAI", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "DISC_BELI_PERSEN", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "DISC_JUAL1_PERSEN1", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "DISC_JUAL1_PERSEN2", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "DISC_JUAL1_PERSEN3", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "DISC_JUAL2_PERSEN1", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "DISC_JUAL2_PERSEN2", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "DISC_JUAL2_PERSEN3", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "DISC_JUAL3_PERSEN1", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "DISC_JUAL3_PERSEN2", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "DISC_JUAL3_PERSEN3", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "DISC_JUAL4_PERSEN1", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "DISC_JUAL4_PERSEN2", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "DISC_JUAL4_PERSEN3", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "DISC_JUAL5_PERSEN1", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "DISC_JUAL5_PERSEN2", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "DISC_JUAL5_PERSEN3", "double", "0")); // default
				// The SUB_INFO columns get no default, so unlike the columns above, existing rows
				// read NULL here.
				db.execSQL(alterTableAddColumn("T_Stock", "SUB_INFO1", "varchar(250)", ""));
				db.execSQL(alterTableAddColumn("T_Stock", "SUB_INFO2", "varchar(250)", ""));
				db.execSQL(alterTableAddColumn("T_Stock", "SUB_INFO3", "varchar(250)", ""));
				db.execSQL(alterTableAddColumn("T_Stock", "SUB_INFO4", "varchar(250)", ""));
			}
			else if (i == 7) {
				// Step 7: existing items get MINJUAL_JUMLAH 0 and MINJUAL_SATUAN 1, while the
				// EXTRAINFO columns have no default and read NULL.
				db.execSQL(alterTableAddColumn("T_Kontro", "TakingOrderHideGrp2", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "TakingOrderHideGrp3", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "UserEceranListGroup1", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "MINJUAL_JUMLAH", "double", "0")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "MINJUAL_SATUAN", "integer", "1")); // default
				db.execSQL(alterTableAddColumn("T_Stock", "EXTRAINFO1", "varchar(30)", ""));
				db.execSQL(alterTableAddColumn("T_Stock", "EXTRAINFO2", "varchar(30)", ""));
				db.execSQL(alterTableAddColumn("T_Stock", "EXTRAINFO3", "varchar(30)", ""));
				// Adds GROUP1_ID, GROUP2_ID and HIDE to the existing T_EceranList, each 0 on rows
				// already there.
				db.execSQL(alterTableAddColumn("T_EceranList", "GROUP1_ID", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_EceranList", "GROUP2_ID", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_EceranList", "HIDE", "integer", "0")); // default
			}
			else if (i == 8) {
				// Step 8 adds the IsUserKonfirmasi flags to T_Kontro, each reading 0 on existing
				// rows.
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiPurReq", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiPurcOr", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiTrmStk", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiPembel", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiRetPem", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiDCNPem", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiDepPem", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiLPemMa", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiTagHut", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiQuotat", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiSalOrd", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiKlrStk", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiKl2Stk", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiPenjEc", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiPenjua", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiRetPen", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiDCNPen", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiInvPen", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiDepPen", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiLPenMa", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiTagPiu", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiKasMsk", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiKasKlr", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_Kontro", "IsUserKonfirmasiKasTrf", "integer", "0")); // default
			}
			else if (i == 9) {
				// Step 9: existing T_Pelanggan rows get HARGA_JUAL 0; a table built by onCreate or
				// createPelangganTable declares no default on this column.
				db.execSQL(alterTableAddColumn("T_Pelanggan", "HARGA_JUAL", "integer", "0")); // default
			}
			else if (i == 10) {
				// Step 10: TO_STATUS defaults to 0, the same default a new T_EceranList declares.
				db.execSQL(alterTableAddColumn("T_EceranList", "TO_STATUS", "integer", "0")); // default
			}
			else if (i == 11) {
				// Step 11 adds a text column with no default, so existing items read NULL.
				db.execSQL(alterTableAddColumn("T_Stock", "HARGA_BELI_SETELAHDISC", "varchar(50)", ""));
			}
			else if (i == 12) {
				// Step 12 adds columns to the T_SalesOrder and T_SalesOrderD built in step 2.
				// CETAK_KE gets no default here, so existing headers and later inserts that leave
				// it out hold NULL, whereas onCreate declares it default 0.
				db.execSQL(alterTableAddColumn("T_SalesOrder", "SERVER_ID", "integer", ""));
				db.execSQL(alterTableAddColumn("T_SalesOrder", "SERVER_NOMOR", "varchar(10)", ""));
				db.execSQL(alterTableAddColumn("T_SalesOrder", "SERVER_TANGGAL", "varchar(10)", ""));
				// SQLite does not enforce varchar lengths, so varchar(5) here and varchar(10) in
				// onCreate hold the same values.
				db.execSQL(alterTableAddColumn("T_SalesOrder", "SERVER_PUKUL", "varchar(5)", ""));
				db.execSQL(alterTableAddColumn("T_SalesOrder", "CATATAN2", "varchar(100)", ""));
				db.execSQL(alterTableAddColumn("T_SalesOrder", "INPUT_DATETIME", "DATETIME", ""));
				db.execSQL(alterTableAddColumn("T_SalesOrder", "CETAK_KE", "integer", ""));
				db.execSQL(alterTableAddColumn("T_SalesOrderD", "INPUT_DATETIME", "DATETIME", ""));
				
				// Plain create table, so these names must not be in use yet. The new tables lack
				// ID_DIVISI and NAMA_DIVISI, which step 14 adds to T_TempSalesOrder.
				db.execSQL("create table T_TempSalesOrder(_ID integer primary key autoincrement, SERVER_ID integer, SERVER_NOMOR varchar(10), SERVER_TANGGAL varchar(10), SERVER_PUKUL varchar(10), ID_MU integer, ID_PELANG integer, NAMA_PELANG varchar(50) not null, PO varchar(30), CATATAN varchar(100), CATATAN2 varchar(100), TOTAL_ITEM double, TOTAL_HARGA double, INPUT_DATETIME DATETIME, CETAK_KE integer default 0);");
				db.execSQL("create table T_TempSalesOrderD(_ID integer primary key autoincrement, _IDSO integer not null, ID_ITEM integer not null, KODE_ITEM varchar(20) not null, NAMA_ITEM varchar(50) not null, JUMLAH double, SAT_POSISI integer, SATUAN varchar(20), BONUS double, BON_SAT_POSISI integer, BON_SATUAN varchar(20), HARGA double, DISC_PERS double, DISC_PERS2 double, DISC_PERS3 double, DISC_NILAI double, TOTAL_HARGA double, INPUT_DATETIME DATETIME, CATATAN_ITEM varchar(50));");
				
			}
			else if (i == 13) {
				// Step 13 adds the FILL_ columns as nullable: existing rows read NULL in
				// FILL_DATE, FILL_TIME, FILL_PELNAMA and FILL_CATATAN, while a T_EceranList built
				// by onCreate declares them not null. FILL_SALES and FILL_PELANG come in as 0.
				db.execSQL(alterTableAddColumn("T_EceranList", "FILL_DATE", "varchar(10)", ""));
				db.execSQL(alterTableAddColumn("T_EceranList", "FILL_TIME", "varchar(10)", ""));
				db.execSQL(alterTableAddColumn("T_EceranList", "FILL_SALES", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_EceranList", "FILL_PELANG", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_EceranList", "FILL_PELNAMA", "varchar(50)", ""));
				db.execSQL(alterTableAddColumn("T_EceranList", "FILL_CATATAN", "varchar(100)", ""));
			}
			else if (i == 14) {
				// Step 14 creates T_Divisi with no drop first, so it must not exist yet. It then
				// adds ID_DIVISI, 0 on existing rows, and NAMA_DIVISI, NULL on existing rows, to
				// both header tables.
				db.execSQL("create table T_Divisi(_ID integer, NAMA_DIVISI varchar(30) );");
				db.execSQL(alterTableAddColumn("T_SalesOrder", "ID_DIVISI", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_SalesOrder", "NAMA_DIVISI", "varchar(50)", ""));
				// T_TempSalesOrder must already exist here, which holds once step 12 has run in
				// this or an earlier upgrade.
				db.execSQL(alterTableAddColumn("T_TempSalesOrder", "ID_DIVISI", "integer", "0")); // default
				db.execSQL(alterTableAddColumn("T_TempSalesOrder", "NAMA_DIVISI", "varchar(50)", ""));
			}
		}
	}
}
