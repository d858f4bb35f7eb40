// A stand-in for the shop's PHP server (/androidphp/*.php, /_getversion.php, /gambar/...), for running the app and its tests.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers the app's server calls from the TSV files of a data folder (see stubs/README.md) and keeps
 * the sales orders, taking orders and stock opnames it accepts in memory.
 * Standalone: {@code java stubs/server/ShopServer.java <port> [dataDir]}; tests: {@link #start}.
 */
public final class ShopServer {

    /**
     * A document the server accepted. fields are the posted header values (login excluded), lines
     * the posted line values keyed by their name without the line number (e.g. "itemid", "jumlah";
     * "discpers2_" is kept as "discpers2"). date is yyyy-MM-dd, time HH:mm:ss.
     */
    public record Doc(int id, int no, String user, String date, String time,
                      Map<String, String> fields, List<Map<String, String>> lines) {}

    private static final String[] NOTIF_TYPES = ("DCNHUT DCNPIU DEPPEM DEPPEN INVPEN KASKLR KASMSK KL2STK KLRSTK LPEMMA LPENMA"
            + " PEMBEL PENJUA PURCOR PURREQ QUOTAT RETPEM RETPEN SALORD TAGHUT TAGPIU TRMSTK").split(" ");
    private static final String[] INIT_KEYS = ("so_tampil_stock so_simpan_export_cetak so_simpan_offline_cetak so_cetak_harga"
            + " so_cetak_langsung so_keep_temp to_sts_ecrlst to_cetak_mobile to_cetak_harga to_cetak_langsung").split(" ");
    private static final String[] ITEM_TEXT = ("Kode KodeC2 KodeC3 KodeC4 KodeC5 Kode2 Nama NamaEx1 NamaEx2 ExtInfo1 ExtInfo2"
            + " ExtInfo3 Catatan Vendor Picture SubInfo1 SubInfo2 SubInfo3 SubInfo4").split(" ");
    private static final String[] ITEM_ZERO = ("Jenis GrpStkID GrpSt2ID GrpSt3ID VendorID HargaBeliNilai HargaBeliEx1Nilai"
            + " HargaBeliEx2Nilai DiscBeliPer HargaMinNilai HargaMinEx1Nilai HargaMinEx2Nilai SatuanEceran MinJualJumlah"
            + " MinJualSatuan Tnp_Harga Non_Pajak Flx_Harga Tnp_DisGlb Tnp_Adj01 Tnp_Adj02 Tnp_Adj03 Tnp_Adj04 Tnp_Adj05"
            + " Tnp_Charge Blh_BwhHbl Tnp_SpsDsc Non_Bonus NotAvailable").split(" ");
    private static final String[] ITEM_ONE =
            "MUHargaBeli MUHargaMin HargaBeliPer HargaBeliSat HargaMinPer HargaMinSat DefaultSatuan".split(" ");
    private static final String[] SO_LINE =
            "itemid jumlah satuan bonjml bonsat catatan harga discnilai discpers discpers2_ discpers3_".split(" ");
    private static final String[] TO_LINE =
            "itemid jumlah satuan bonus bonussatuan catatan harga discnilai discpers discpers2_ discpers3_".split(" ");
    private static final String[] SOP_LINE = "itemid sisa1 sisa2 satuan1 satuan2 catatan".split(" ");
    private static final String NOT_FOUND = "<html><body><h1>Object not found!</h1>"
            + "<p>The requested URL was not found on this server.</p><p>Error 404</p></body></html>";
    private static final String BAD_LOGIN = "User/password salah";

    private final File dir;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Object> settings, kontro;
    private final Map<String, Map<String, Object>> users;
    private final List<Map<String, Object>> warehouses, divisions, currencies, groups, ecrGroups, ecrLists, items,
            units, prices, customers, stock, konfirmasi, fastKeys;
    private final List<Doc> salesOrders = new ArrayList<>(), takingOrders = new ArrayList<>(), stockOpnames = new ArrayList<>();
    private int nextId = 1;

    private ShopServer(int port, File dir) throws IOException {
        this.dir = dir;
        settings = columns("settings.tsv").get("Value");
        kontro = columns("kontro.tsv").get("Value");
        users = columns("users.tsv");
        warehouses = table("warehouses.tsv");
        divisions = table("divisions.tsv");
        currencies = table("currencies.tsv");
        groups = table("groups.tsv");
        ecrGroups = table("ecrgroups.tsv");
        ecrLists = table("ecrlists.tsv");
        items = table("items.tsv");
        items.sort(Comparator.comparingInt(ShopServer::id));
        units = table("units.tsv");
        prices = table("prices.tsv");
        customers = table("customers.tsv");
        stock = table("stock.tsv");
        konfirmasi = table("konfirmasi.tsv");
        fastKeys = table("fastkeys.tsv");
        for (Map<String, Object> k : konfirmasi)
            if (!Arrays.asList(NOTIF_TYPES).contains(str(k.get("Tipe"))))
                throw new IOException("konfirmasi.tsv: unknown Tipe " + k.get("Tipe"));
        if (users.isEmpty()) throw new IOException("users.tsv: no users");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ShopServer");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    // ---------------------------------------------------------------- public API

    /** Loads the data folder and listens on 127.0.0.1:port (0 = a free port). */
    public static ShopServer start(int port, File dataDir) throws IOException {
        return new ShopServer(port, dataDir);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public synchronized List<Doc> salesOrders() { return copy(salesOrders); }

    public synchronized List<Doc> takingOrders() { return copy(takingOrders); }

    /** Stock opnames; fields.get("pages") counts the pages appended to the document. */
    public synchronized List<Doc> stockOpnames() { return copy(stockOpnames); }

    /**
     * Changes one data value: a key of settings.tsv or kontro.tsv (e.g. "AppVersions", "DataID",
     * "AdminPin", "ServerDate", "WebVersion", "PageSize"), or "user.NAME.FIELD" for a users.tsv value
     * (e.g. "user.sales.Password", "user.admin.IsUserSalesOrder"). Name the key without its '#'.
     */
    public synchronized void set(String key, String value) {
        Map<String, Object> m;
        String k = key;
        if (key.startsWith("user.")) {
            String[] p = key.split("\\.", 3);
            m = users.get(p[1]);
            k = p.length > 2 ? p[2] : "";
        } else {
            m = settings.containsKey(key) ? settings : kontro;
        }
        if (m == null || !m.containsKey(k)) throw new IllegalArgumentException("unknown data key: " + key);
        m.put(k, m.get(k) instanceof BigDecimal ? new BigDecimal(value.trim()) : value);
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 2 || (args.length > 0 && !args[0].matches("\\d+"))) {
            System.err.println("usage: java stubs/server/ShopServer.java <port> [dataDir]");
            System.exit(2);
        }
        File dir = new File(args.length > 1 ? args[1] : "stubs/data");
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, dir);
        System.out.println("ShopServer on http://127.0.0.1:" + s.port() + "/ with data " + dir.getAbsolutePath());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String[] reply;
        try {
            String path = ex.getRequestURI().getRawPath();
            int g = path.indexOf("/gambar/");
            if (g >= 0) {
                image(ex, URLDecoder.decode(path.substring(g + 8), UTF_8));
                return;
            }
            Req r = new Req(ex);
            String[] seg = path.split("/");
            String file = seg.length == 0 ? "" : seg[seg.length - 1];
            String folder = seg.length > 1 ? seg[seg.length - 2] : "";
            String key = (folder.equals("androidphp") || folder.equals("clientphp") ? folder + "/" : "") + file;
            synchronized (this) {
                reply = route(key, r);
            }
            if (reply == null) {
                status = 404;
                reply = html(NOT_FOUND);
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = text("Server error: " + e);
            e.printStackTrace();
        }
        send(ex, status, reply[0], reply[1].getBytes(UTF_8));
    }

    private String[] route(String key, Req r) {
        switch (key) {
            case "_getversion.php": return text(str(settings.get("WebVersion")));
            case "clientphp/getsystemdate.php": return text(today().format(DateTimeFormatter.BASIC_ISO_DATE));
            case "androidphp/checkversion.php":
                return text(List.of(str(settings.get("AppVersions")).split("\\s*,\\s*"))
                        .contains(r.get("android_version").trim()) ? "1" : "0");
            case "androidphp/getadminpin.php": return text(str(settings.get("AdminPin")).equals(r.get("PIN")) ? "1" : "0");
            case "androidphp/getkontro.php": return json(kontro(r));
            case "androidphp/salesorderget.php": return json(obj("rows", rows(salesOrders, r, true)));
            case "androidphp/takingorderget.php": return json(obj("rows", rows(takingOrders, r, false)));
            case "": case "index.php": case "konfirmasi.php": return html(page(key, r));
            default: break;
        }
        String user = login(r.get("login_user"), r.get("login_pass"));
        try {
            switch (key) {
                case "androidphp/salesordersimpan.php": return json(saveSalesOrder(user, r));
                case "androidphp/takingordersimpan.php": return json(saveTakingOrder(user, r));
                case "androidphp/stockopnamesimpan.php": return json(saveStockOpname(user, r));
                case "androidphp/getsisastock.php": return json(sisaStock(user, r));
                case "androidphp/konfirmasinotifget.php": return json(notif(user));
                default: break;
            }
        } catch (Refused e) {
            return json(obj("State", "Ditolak", "Error", e.code, "ErrorAddText", e.getMessage(),
                    "Text", e.getMessage().replace(" ", "&nbsp;")));
        }
        // Scripts named in the Down setting are out of service, as on a server under maintenance.
        if (List.of(str(settings.get("Down")).split("\\s*,\\s*")).contains(key.substring(key.indexOf('/') + 1)))
            return new String[] {"text/html; charset=UTF-8", "<html><body>Service Unavailable</body></html>"};
        Object list = switch (key) {
            case "androidphp/getinit.php" -> init();
            case "androidphp/gettofastkey.php" -> String.join(";", fastKeys.stream().map(f -> str(f.get("Key"))).toList());
            case "androidphp/getlistdivisi.php" -> records(divisions);
            case "androidphp/getlistmauang.php" -> records(currencies);
            case "androidphp/getlistecrlstgroup.php" -> records(ecrGroups(1));
            case "androidphp/getlistecrlstgroup2.php" -> records(ecrGroups(2));
            case "androidphp/getlistecrlst.php" -> records(ecrLists);
            case "androidphp/getlistgrpstk.php" -> records(groups(1, null));
            case "androidphp/getlistgrpst2.php" -> records(groups(2, "GroupStk"));
            case "androidphp/getlistgrpst3.php" -> records(groups(3, "GroupSt2"));
            case "androidphp/getlistitem.php" -> items(r, false);
            case "androidphp/getlistitemtakingorder.php" -> items(r, true);
            case "androidphp/getlistpelang.php" -> records(customers);
            case "androidphp/getlistgambar.php" -> images();
            default -> null;
        };
        if (list == null) return null;
        if (user == null) return text(key.endsWith("gettofastkey.php") ? "" : "Login gagal: " + BAD_LOGIN);
        return list instanceof String s ? text(s) : json(list);
    }

    private void image(HttpExchange ex, String name) throws IOException {
        File f = new File(dir, "gambar/" + name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".") || !f.isFile()) {
            send(ex, 404, "text/html; charset=UTF-8", NOT_FOUND.getBytes(UTF_8));
            return;
        }
        String n = name.toLowerCase(Locale.ROOT);
        send(ex, 200, n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif" : "image/jpeg",
                Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    private static String[] text(String s) { return new String[] {"text/plain; charset=UTF-8", s}; }

    private static String[] html(String s) { return new String[] {"text/html; charset=UTF-8", s}; }

    private static String[] json(Object o) { return new String[] {"application/json; charset=UTF-8", toJson(o)}; }

    /** Query and url-encoded form parameters; for a repeated key the last value wins. */
    private static final class Req {
        final Map<String, String> last = new HashMap<>();
        final List<String[]> pairs = new ArrayList<>();

        Req(HttpExchange ex) throws IOException {
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher m = Pattern.compile("charset=\"?([\\w.:-]+)").matcher(ct == null ? "" : ct);
            Charset cs = m.find() && Charset.isSupported(m.group(1)) ? Charset.forName(m.group(1)) : null;
            add(ex.getRequestURI().getRawQuery(), cs);
            add(new String(ex.getRequestBody().readAllBytes(), ISO_8859_1), cs);
        }

        private void add(String s, Charset cs) {
            if (s == null) return;
            for (String part : s.split("&")) {
                if (part.isEmpty()) continue;
                int e = part.indexOf('=');
                String k = dec(e < 0 ? part : part.substring(0, e), cs), v = e < 0 ? "" : dec(part.substring(e + 1), cs);
                pairs.add(new String[] {k, v});
                last.put(k, v);
            }
        }

        /** Percent-decodes with the given charset, else UTF-8 when the bytes are valid UTF-8, else ISO-8859-1. */
        private static String dec(String s, Charset cs) {
            byte[] b = URLDecoder.decode(s, ISO_8859_1).getBytes(ISO_8859_1);
            if (cs != null) return new String(b, cs);
            try {
                return UTF_8.newDecoder().decode(ByteBuffer.wrap(b)).toString();
            } catch (CharacterCodingException e) {
                return new String(b, ISO_8859_1);
            }
        }

        String get(String k) { return last.getOrDefault(k, ""); }

        /** The first value of k sent before the key stop (a header value a line value may repeat). */
        String before(String k, String stop) {
            for (String[] p : pairs) {
                if (p[0].equals(stop)) break;
                if (p[0].equals(k)) return p[1];
            }
            return "";
        }

        /** Lines i = 1, 2, ... while keys[0]+i was sent; each line maps key (trailing '_' dropped) to value. */
        List<Map<String, String>> lines(String... keys) {
            List<Map<String, String>> out = new ArrayList<>();
            for (int i = 1; last.containsKey(keys[0] + i); i++) {
                Map<String, String> l = new LinkedHashMap<>();
                for (String k : keys) l.put(k.replaceAll("_$", ""), get(k + i));
                out.add(l);
            }
            return out;
        }
    }

    // ---------------------------------------------------------------- login, master data

    /** The login name (as spelled in users.tsv) when user and password match an active user, else null. */
    private String login(String user, String pass) {
        for (Map.Entry<String, Map<String, Object>> e : users.entrySet())
            if (e.getKey().equalsIgnoreCase(user.trim()) && str(e.getValue().get("Password")).equals(pass)
                    && num(e.getValue().get("UserActive")).signum() != 0) return e.getKey();
        return null;
    }

    private boolean right(String user, String field) {
        return num(users.get(user).get(field)).signum() != 0;
    }

    private Map<String, Object> kontro(Req r) {
        String login = login(r.get("login_user"), r.get("login_pass"));
        Map<String, Object> o = new LinkedHashMap<>(kontro);
        o.put("IsUserValid", login == null ? 0 : 1);
        o.put("UserName", login == null ? "" : login);
        for (Map.Entry<String, Object> e : users.values().iterator().next().entrySet())
            if (!e.getKey().equals("Password"))
                o.put(e.getKey(), login != null ? users.get(login).get(e.getKey()) : e.getValue() instanceof BigDecimal ? 0 : "");
        List<Object> g = new ArrayList<>();
        for (Map<String, Object> w : warehouses) g.add(obj("Nilai", w.get("Nilai"), "Nama", w.get("Nama")));
        o.put("TotalGudang", g.size());
        o.put("Gudang", g);
        return o;
    }

    private Map<String, Object> init() {
        Map<String, Object> o = new LinkedHashMap<>();
        for (String k : INIT_KEYS) o.put(k, num(settings.get(k)));
        return o;
    }

    private static Map<String, Object> records(List<?> rows) {
        return obj("TotalRecords", rows.size(), "Records", rows);
    }

    private List<Object> ecrGroups(int level) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : groupsOf(ecrGroups, level))
            out.add(obj("ID", g.get("ID"), "Tipe", g.get("Tipe"), "Nama", g.get("Nama"), "Picture", g.get("Picture"),
                    "PictureExist", pictureExist(g.get("Picture"))));
        return out;
    }

    private List<Object> groups(int level, String parentKey) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : groupsOf(groups, level)) {
            Map<String, Object> o = obj("ID", g.get("ID"), "Nama", g.get("Nama"));
            if (parentKey != null) o.put(parentKey, g.get("Parent"));
            o.putAll(obj("HideJual", g.get("HideJual"), "HideTakingOrder", g.get("HideTakingOrder"),
                    "Picture", g.get("Picture"), "PictureExist", pictureExist(g.get("Picture"))));
            out.add(o);
        }
        return out;
    }

    private static List<Map<String, Object>> groupsOf(List<Map<String, Object>> rows, int level) {
        return rows.stream().filter(g -> num(g.get("Level")).intValue() == level).toList();
    }

    private String groupName(int level, Object id) {
        for (Map<String, Object> g : groupsOf(groups, level)) if (num(g.get("ID")).compareTo(num(id)) == 0) return str(g.get("Nama"));
        return "";
    }

    private List<String> imageNames() {
        String[] names = new File(dir, "gambar").list((d, n) -> new File(d, n).isFile() && !n.startsWith("."));
        List<String> out = new ArrayList<>(names == null ? List.of() : Arrays.asList(names));
        Collections.sort(out);
        return out;
    }

    private Map<String, Object> images() {
        List<String> names = imageNames();
        return obj("total", names.size(), "gambar", names);
    }

    private int pictureExist(Object name) {
        return imageNames().contains(str(name)) ? 1 : 0;
    }

    // ---------------------------------------------------------------- items

    /** page=999999 gives the totals; page k gives the next PageSize items after ID lastrec (or after (k-1) pages when lastrec is 0). */
    private Map<String, Object> items(Req r, boolean takingOrder) {
        int size = Math.max(1, num(settings.get("PageSize")).intValue());
        int pages = (items.size() + size - 1) / size, page = intOf(r.get("page")), last = intOf(r.get("lastrec"));
        if (page == 999999) return obj("TotalRecords", items.size(), "TotalPages", pages, "LastRec", 0, "Records", List.of());
        List<Map<String, Object>> rows = items.stream().filter(i -> last <= 0 || id(i) > last)
                .skip(last <= 0 ? (long) Math.max(page - 1, 0) * size : 0).limit(size).toList();
        List<Object> recs = new ArrayList<>();
        for (Map<String, Object> i : rows) recs.add(item(i, takingOrder));
        return obj("TotalRecords", recs.size(), "TotalPages", pages,
                "LastRec", rows.isEmpty() ? last : id(rows.get(rows.size() - 1)), "Records", recs);
    }

    private Map<String, Object> item(Map<String, Object> i, boolean takingOrder) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (String k : ITEM_TEXT) o.put(k, "");
        for (String k : ITEM_ZERO) o.put(k, 0);
        for (String k : ITEM_ONE) o.put(k, 1);
        i.forEach((k, v) -> { if (!k.equals("Gudang")) o.put(k, v); });
        int id = id(i);
        o.put("GroupStk", groupName(1, i.get("GrpStkID")));
        o.put("GroupSt2", groupName(2, i.get("GrpSt2ID")));
        o.put("GroupSt3", groupName(3, i.get("GrpSt3ID")));
        List<String> unitNames = new ArrayList<>();
        for (int p = 1; p <= 10; p++) {
            Map<String, Object> u = unit(id, p);
            o.put(String.format("Sat_%02d", p), u == null ? "" : u.get("Satuan"));
            o.put(String.format("Sat_K_%02d", p), u == null ? 0 : u.get("Faktor"));
            if (u != null) unitNames.add(str(u.get("Satuan")));
        }
        Map<String, Object> tier = null; // a level missing from prices.tsv repeats the level below it
        for (int n = 1; n <= 5; n++) {
            for (Map<String, Object> p : prices)
                if (num(p.get("ItemID")).intValue() == id && num(p.get("Level")).intValue() == n) tier = p;
            Map<String, Object> t = tier != null ? tier : obj("MU", 1, "Nilai", 0, "Per", 1, "Sat", 1);
            o.put("MUHargaJual" + n, t.get("MU"));
            o.put("HargaJual" + n, priceText(id, t.get("MU"), t.get("Nilai"), t.get("Per"), t.get("Sat")));
            o.put("HargaJual" + n + "Nilai", t.get("Nilai"));
            o.put("HargaJual" + n + "Per", t.get("Per"));
            o.put("HargaJual" + n + "Sat", t.get("Sat"));
            o.put("HargaJual" + n + "Ex1Nilai", 0);
            o.put("HargaJual" + n + "Ex2Nilai", 0);
            for (int d = 1; d <= 3; d++) o.put("DiscJual" + n + "Per" + d, num(t.get("Disc" + d)));
        }
        o.put("HargaBeli", priceText(id, o.get("MUHargaBeli"), o.get("HargaBeliNilai"), o.get("HargaBeliPer"), o.get("HargaBeliSat")));
        o.put("HargaMin", priceText(id, o.get("MUHargaMin"), o.get("HargaMinNilai"), o.get("HargaMinPer"), o.get("HargaMinSat")));
        String wh = "," + str(i.get("Gudang")).replace(" ", "") + ",";
        for (int g = 1; g <= 30; g++) o.put(String.format("Gudang_%02d", g), wh.contains("," + g + ",") ? 1 : 0);
        o.put("PictureExist", pictureExist(i.get("Picture")));
        if (takingOrder) { // the taking-order list has one selling price and no buying/minimum prices
            o.put("HargaJual", o.get("HargaJual1"));
            o.put("HargaJualNilai", o.get("HargaJual1Nilai"));
            o.put("HargaJualPer", o.get("HargaJual1Per"));
            o.put("SatuanList", String.join(";", unitNames));
            o.keySet().removeIf(k -> k.startsWith("MUHarga") || k.startsWith("HargaBeli") || k.startsWith("HargaMin")
                    || k.equals("DiscBeliPer") || k.startsWith("Vendor"));
        }
        return o;
    }

    private Map<String, Object> unit(int itemId, int pos) {
        for (Map<String, Object> u : units)
            if (num(u.get("ItemID")).intValue() == itemId && num(u.get("Pos")).intValue() == pos && num(u.get("Faktor")).signum() > 0) return u;
        return null;
    }

    /** Quantity q of unit position sat in the item's smallest unit (0 for an unknown unit). */
    private BigDecimal small(int itemId, String q, String sat) {
        Map<String, Object> u = unit(itemId, intOf(sat));
        return u == null ? BigDecimal.ZERO : decOr0(q).multiply(num(u.get("Faktor")));
    }

    private String priceText(int itemId, Object mu, Object value, Object per, Object sat) {
        Map<String, Object> c = find(currencies, "ID", str(mu));
        Map<String, Object> u = unit(itemId, num(sat).intValue());
        return (c == null ? "" : c.get("Kode") + " ") + new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US))
                .format(num(value)) + " / " + plain(num(per)) + " " + (u == null ? "" : u.get("Satuan"));
    }

    // ---------------------------------------------------------------- documents

    private static final class Refused extends RuntimeException {
        final String code;

        Refused(String code, String text) {
            super(text);
            this.code = code;
        }
    }

    private static void need(boolean ok, String code, String text) {
        if (!ok) throw new Refused(code, text);
    }

    private void allowed(String user, String right, String what) {
        need(user != null, "1", BAD_LOGIN);
        need(right(user, right), "2", "User " + user + " tidak berhak " + what);
    }

    /** Refuses unknown items, negative or non-numeric quantities and prices, units the item lacks, and (positive) all-zero lines. */
    private void checkLines(List<Map<String, String>> lines, String[][] qtyUnit, boolean positive, int gudang) {
        need(!lines.isEmpty(), "4", "Tidak ada baris item");
        for (int n = 0; n < lines.size(); n++) {
            Map<String, String> l = lines.get(n);
            String at = "Baris " + (n + 1) + ": ";
            Map<String, Object> it = find(items, "ID", l.get("itemid"));
            need(it != null, "5", at + "item " + l.get("itemid") + " tidak dikenal");
            BigDecimal sum = BigDecimal.ZERO;
            for (String[] qu : qtyUnit) {
                BigDecimal q = dec(l.get(qu[0]));
                need(q != null && q.signum() >= 0, "5", at + qu[0] + " '" + l.get(qu[0]) + "' tidak valid");
                need(q.signum() == 0 || unit(id(it), intOf(l.get(qu[1]))) != null, "5",
                        at + "satuan " + l.get(qu[1]) + " tidak ada untuk " + it.get("Kode"));
                sum = sum.add(q);
            }
            need(!positive || sum.signum() > 0, "5", at + "jumlah 0 untuk " + it.get("Kode"));
            for (String k : List.of("harga", "discnilai", "discpers", "discpers2", "discpers3"))
                need(!l.containsKey(k) || dec(l.get(k)) != null, "5", at + k + " '" + l.get(k) + "' tidak valid");
            if (gudang > 0) {
                need(num(it.get("Jenis")).signum() == 0, "5", at + it.get("Kode") + " bukan item stok");
                need(("," + str(it.get("Gudang")).replace(" ", "") + ",").contains("," + gudang + ","), "5",
                        at + it.get("Kode") + " tidak ada di gudang " + gudang);
            }
        }
    }

    private void optional(List<Map<String, Object>> rows, String value, String what) {
        need(intOf(value) <= 0 || find(rows, "ID", value) != null, "3", what + " " + value + " tidak dikenal");
    }

    private Doc keep(List<Doc> list, String user, Map<String, String> fields, List<Map<String, String>> lines) {
        Doc d = new Doc(nextId++, list.size() + 1, user, today().toString(),
                LocalTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_TIME), fields, new ArrayList<>(lines));
        list.add(d);
        return d;
    }

    private static Map<String, Object> saved(String what, Doc d) {
        String t = what + " No. " + d.no() + " (ID " + d.id() + ") tersimpan " + d.date() + " " + d.time();
        return obj("State", "OK", "Error", "0", "ErrorAddText", "", "Text", "&nbsp;" + t.replace(" ", "&nbsp;"),
                "ID", d.id(), "No", d.no(), "Tanggal", d.date(), "Pukul", d.time());
    }

    private static Map<String, String> fields(Req r, String... keys) {
        Map<String, String> f = new LinkedHashMap<>();
        for (String k : keys) f.put(k, r.get(k));
        return f;
    }

    private Map<String, Object> saveSalesOrder(String user, Req r) {
        allowed(user, "IsUserSalesOrder", "Sales Order");
        need(find(currencies, "ID", r.get("mauang")) != null, "3", "Mata uang " + r.get("mauang") + " tidak dikenal");
        optional(customers, r.get("pelangganid"), "Pelanggan");
        optional(divisions, r.get("divisiid"), "Divisi");
        List<Map<String, String>> lines = r.lines(SO_LINE);
        checkLines(lines, new String[][] {{"jumlah", "satuan"}, {"bonjml", "bonsat"}}, true, 0);
        Map<String, String> f = fields(r, "po", "catatan", "mauang", "totalitem", "pelangganid", "divisiid");
        f.put("catatan2", r.before("catatan2", "itemid1")); // "catatan2" is also line 2's note
        return saved("Sales Order", keep(salesOrders, user, f, lines));
    }

    private Map<String, Object> saveTakingOrder(String user, Req r) {
        allowed(user, "IsUserTakingOrder", "Taking Order");
        optional(ecrLists, r.get("eceranlist"), "Eceran list");
        List<Map<String, String>> lines = r.lines(TO_LINE);
        checkLines(lines, new String[][] {{"jumlah", "satuan"}, {"bonus", "bonussatuan"}}, true, 0);
        need(intOf(r.get("totalitem")) == lines.size(), "4", "totalitem " + r.get("totalitem") + " <> " + lines.size() + " baris");
        Doc d = keep(takingOrders, user, fields(r, "catatan", "eceranlist", "totalitem"), lines);
        Map<String, Object> list = intOf(r.get("eceranlist")) > 0 ? find(ecrLists, "ID", r.get("eceranlist")) : null;
        if (list != null) { // the list counts as filled from now on
            list.putAll(obj("FillDate", d.date(), "FillTime", d.time(), "FillSales", num(users.get(user).get("UserSales")),
                    "FillCatatan", r.get("catatan")));
        }
        return saved("Taking Order", d);
    }

    /** id=0 starts a document; id=N appends this page's lines to document N. */
    private Map<String, Object> saveStockOpname(String user, Req r) {
        allowed(user, "IsUserStockOpname", "Stock Opname");
        need(find(warehouses, "Nilai", r.get("gudang")) != null, "3", "Gudang " + r.get("gudang") + " tidak dikenal");
        int id = intOf(r.get("id"));
        Doc doc = null;
        for (Doc d : stockOpnames) if (d.id() == id) doc = d;
        need(id == 0 || doc != null, "6", "Stock opname ID " + r.get("id") + " tidak ada");
        need(doc == null || doc.fields().get("gudang").equals(r.get("gudang")), "3", "Gudang berbeda dengan halaman sebelumnya");
        List<Map<String, String>> lines = r.lines(SOP_LINE);
        checkLines(lines, new String[][] {{"sisa1", "satuan1"}, {"sisa2", "satuan2"}}, false, intOf(r.get("gudang")));
        need(intOf(r.get("totalitem")) == lines.size(), "4", "totalitem " + r.get("totalitem") + " <> " + lines.size() + " baris");
        if (doc == null) {
            Map<String, String> f = fields(r, "penanggung", "catatan", "gudang");
            f.put("pages", "1");
            doc = keep(stockOpnames, user, f, lines);
        } else {
            doc.lines().addAll(lines);
            doc.fields().put("pages", String.valueOf(intOf(doc.fields().get("pages")) + 1));
        }
        return saved("Stock Opname", doc);
    }

    /** Kept documents with an input date in [tanggalinput1, tanggalinput2] (yyyy-MM-dd), of inputby when given. */
    private List<Object> rows(List<Doc> docs, Req r, boolean sales) {
        String from = r.get("tanggalinput1").trim(), to = r.get("tanggalinput2").trim(), by = r.get("inputby").trim();
        List<Object> out = new ArrayList<>();
        for (Doc d : docs) {
            if (d.date().compareTo(from) < 0 || d.date().compareTo(to) > 0 || !(by.isEmpty() || by.equalsIgnoreCase(d.user()))) continue;
            Map<String, String> f = d.fields();
            List<Object> detail = new ArrayList<>();
            for (Map<String, String> l : d.lines()) {
                detail.add(sales
                        ? obj("StockID", intOf(l.get("itemid")), "Jumlah", decOr0(l.get("jumlah")), "Satuan", intOf(l.get("satuan")),
                            "BonJumlah", decOr0(l.get("bonjml")), "BonSatuan", intOf(l.get("bonsat")), "Harga", decOr0(l.get("harga")),
                            "Disc_Pers", decOr0(l.get("discpers")), "Disc_Pers2", decOr0(l.get("discpers2")),
                            "Disc_Pers3", decOr0(l.get("discpers3")), "Disc_Nilai", decOr0(l.get("discnilai")), "Catatan", l.get("catatan"))
                        : obj("StockID", intOf(l.get("itemid")), "Jumlah", decOr0(l.get("jumlah")), "Satuan", intOf(l.get("satuan")),
                            "BonJumlah", decOr0(l.get("bonus")), "BonSatuan", intOf(l.get("bonussatuan")), "Catatan", l.get("catatan"),
                            "Siap", 0, "Antar", 0));
            }
            Map<String, Object> row = sales
                    ? obj("SalesOrderID", d.id(), "MaUang", intOf(f.get("mauang")), "PelangganID", intOf(f.get("pelangganid")), "PO", f.get("po"))
                    : obj("TakingOrderID", d.id(), "EcrLstID", intOf(f.get("eceranlist")));
            row.putAll(obj("Catatan", f.get("catatan"), "InputBy", d.user(), "InputDateTime", d.date() + " " + d.time(), "Detail", detail));
            out.add(row);
        }
        return out;
    }

    /** OH2 = on hand (stock.tsv); AC2 = on hand minus the quantities and bonuses in the kept sales orders; in the smallest unit. */
    private Map<String, Object> sisaStock(String user, Req r) {
        allowed(user, "IsUserSisaStock", "Sisa Stock");
        Map<String, Object> it = find(items, "ID", r.get("stock_id"));
        need(it != null, "3", "Item " + r.get("stock_id") + " tidak dikenal");
        int id = id(it);
        BigDecimal onHand = BigDecimal.ZERO;
        for (Map<String, Object> s : stock) if (num(s.get("ItemID")).intValue() == id) onHand = onHand.add(num(s.get("OnHand")));
        BigDecimal available = onHand;
        for (Doc d : salesOrders)
            for (Map<String, String> l : d.lines())
                if (intOf(l.get("itemid")) == id)
                    available = available.subtract(small(id, l.get("jumlah"), l.get("satuan"))).subtract(small(id, l.get("bonjml"), l.get("bonsat")));
        Map<String, Object> u = unit(id, 1);
        String name = u == null ? "" : " " + u.get("Satuan");
        return obj("Error", 0, "ErrorAddText", "", "AC2", plain(available) + name, "OH2", plain(onHand) + name);
    }

    private Map<String, Object> notif(String user) {
        need(user != null, "1", BAD_LOGIN);
        Map<String, Object> o = new LinkedHashMap<>();
        for (String t : NOTIF_TYPES) o.put(t, konfirmasi.stream().anyMatch(k -> t.equals(k.get("Tipe"))) ? 1 : 0);
        return o;
    }

    /** index.php and konfirmasi.php: the web pages the app opens in a WebView with user/pass posted. */
    private String page(String key, Req r) {
        String user = login(r.get("user"), r.get("pass")), company = esc(str(kontro.get("AtasNama")));
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>")
                .append(company).append(key.equals("konfirmasi.php") ? " - Konfirmasi" : "").append("</title></head><body><h1>")
                .append(company).append("</h1>");
        if (user == null) {
            return b.append("<p id=\"error\">").append(BAD_LOGIN).append(" (user: ").append(esc(r.get("user")))
                    .append(")</p></body></html>").toString();
        }
        b.append("<p id=\"user\">User: ").append(esc(user)).append("</p>");
        if (key.equals("konfirmasi.php")) {
            b.append("<h2>Konfirmasi</h2><table><tr><th>Tipe</th><th>No</th><th>Tanggal</th><th>Keterangan</th></tr>");
            for (Map<String, Object> k : konfirmasi)
                b.append("<tr><td>").append(esc(str(k.get("Tipe")))).append("</td><td>").append(esc(str(k.get("No"))))
                        .append("</td><td>").append(esc(str(k.get("Tanggal")))).append("</td><td>")
                        .append(esc(str(k.get("Keterangan")))).append("</td></tr>");
            b.append("</table>");
        } else {
            b.append("<p>Sales order: ").append(salesOrders.size()).append(", taking order: ").append(takingOrders.size())
                    .append(", stock opname: ").append(stockOpnames.size()).append("</p><p><a href=\"konfirmasi.php\">Konfirmasi (")
                    .append(konfirmasi.size()).append(")</a></p>");
        }
        return b.append("</body></html>").toString();
    }

    // ---------------------------------------------------------------- data files, values, JSON

    /** A TSV file with a header line; a header name ending in '#' holds numbers (blank = 0). */
    private List<Map<String, Object>> table(String name) throws IOException {
        List<String[]> rows = read(name);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int n = 1; n < rows.size(); n++) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (int j = 0; j < rows.get(0).length; j++)
                put(row, rows.get(0)[j], j < rows.get(n).length ? rows.get(n)[j] : "", name, n);
            out.add(row);
        }
        return out;
    }

    /** A TSV file of Key rows and one value column per header name (e.g. "Value", or one per user). */
    private Map<String, Map<String, Object>> columns(String name) throws IOException {
        List<String[]> rows = read(name);
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (int j = 1; j < rows.get(0).length; j++) {
            Map<String, Object> col = new LinkedHashMap<>();
            for (int n = 1; n < rows.size(); n++) put(col, rows.get(n)[0], j < rows.get(n).length ? rows.get(n)[j] : "", name, n);
            out.put(rows.get(0)[j].trim(), col);
        }
        return out;
    }

    private List<String[]> read(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(new File(dir, name).toPath(), UTF_8))
            if (!line.isBlank()) rows.add(line.replace("\r", "").split("\t", -1));
        if (rows.isEmpty()) throw new IOException(name + ": no header line");
        return rows;
    }

    private static void put(Map<String, Object> m, String key, String value, String file, int line) throws IOException {
        key = key.trim();
        if (!key.endsWith("#")) {
            m.put(key, value);
            return;
        }
        BigDecimal v = value.isBlank() ? BigDecimal.ZERO : dec(value);
        if (v == null) throw new IOException(file + " line " + (line + 1) + ": " + key + " is not a number: " + value);
        m.put(key.substring(0, key.length() - 1), v);
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        BigDecimal v = dec(value);
        if (v != null) for (Map<String, Object> row : rows) if (num(row.get(key)).compareTo(v) == 0) return row;
        return null;
    }

    private static List<Doc> copy(List<Doc> docs) {
        List<Doc> out = new ArrayList<>();
        for (Doc d : docs) {
            List<Map<String, String>> lines = new ArrayList<>();
            for (Map<String, String> l : d.lines()) lines.add(Collections.unmodifiableMap(new LinkedHashMap<>(l)));
            out.add(new Doc(d.id(), d.no(), d.user(), d.date(), d.time(),
                    Collections.unmodifiableMap(new LinkedHashMap<>(d.fields())), Collections.unmodifiableList(lines)));
        }
        return Collections.unmodifiableList(out);
    }

    private LocalDate today() {
        String s = str(settings.get("ServerDate")).trim();
        return s.isEmpty() ? LocalDate.now() : LocalDate.parse(s.replace("-", ""), DateTimeFormatter.BASIC_ISO_DATE);
    }

    private static int id(Map<String, Object> row) { return num(row.get("ID")).intValue(); }

    private static String str(Object o) { return o == null ? "" : o.toString(); }

    private static BigDecimal num(Object o) {
        if (o instanceof BigDecimal d) return d;
        BigDecimal d = dec(str(o));
        return d == null ? BigDecimal.ZERO : d;
    }

    /** A decimal number ("" = 0), or null when s is not one. */
    private static BigDecimal dec(String s) {
        if (s == null || s.isBlank()) return BigDecimal.ZERO;
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static BigDecimal decOr0(String s) {
        BigDecimal d = dec(s);
        return d == null ? BigDecimal.ZERO : d;
    }

    private static int intOf(String s) { return decOr0(s).intValue(); }

    private static String plain(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Numbers are written plain (1, 2.5, never 1.0 or 1E+3); null is written as "". No spaces after ':'. */
    private static String toJson(Object o) {
        if (o instanceof Map<?, ?> m) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            m.forEach((k, v) -> j.add(quote(k.toString()) + ":" + toJson(v)));
            return j.toString();
        }
        if (o instanceof Collection<?> c) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            for (Object v : c) j.add(toJson(v));
            return j.toString();
        }
        if (o instanceof Number n) return plain(num(n.toString()));
        return quote(str(o));
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
