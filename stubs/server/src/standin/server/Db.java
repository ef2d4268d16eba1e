/*
 * Stand-in server (stands in for the app's remote REST API): the in-memory state, seeded from seed.json.
 * Stores with their products, sales, customers and books; accounts (users) and sessions; stored files.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

final class Db {

    /** A signed-in user's session: the id the app sends back as its token, valid for SESSION_HOURS. */
    static final class Session {
        static final int SESSION_HOURS = 24;
        final String id;
        final String userId;
        final String storeId;
        final Date expires;

        Session(String id, String userId, String storeId) {
            this.id = id;
            this.userId = userId;
            this.storeId = storeId;
            this.expires = new Date(System.currentTimeMillis() + SESSION_HOURS * 3600_000L);
        }

        boolean expired() {
            return new Date().after(expires);
        }
    }

    /** A user of one store: profile fields as the app's User model names them, plus password and state. */
    static final class Account {
        final String userId;
        final String storeId;
        String password;
        String role;
        boolean active = true;
        final JsonObject profile;

        Account(String userId, String storeId, String password, String role, JsonObject profile) {
            this.userId = userId;
            this.storeId = storeId;
            this.password = password;
            this.role = role;
            this.profile = profile;
        }

        String email() {
            return Json.str(profile, "email", "");
        }

        String mobile() {
            return Json.str(profile, "mobile", "");
        }
    }

    /** One store and everything it owns. */
    static final class Shop {
        final String id;
        final String dataExchangeCode;
        final JsonObject info;
        boolean active = true;
        long walletBalance;
        final List<JsonObject> walletMoves = new ArrayList<>();
        final Map<String, JsonObject> products = new LinkedHashMap<>();
        final Map<String, List<JsonObject>> audits = new LinkedHashMap<>();
        final Map<String, JsonObject> customers = new LinkedHashMap<>();
        final Map<String, Sale> sales = new LinkedHashMap<>();
        final List<JsonObject> referrals = new ArrayList<>();
        final List<JsonObject> vendors = new ArrayList<>();
        final List<JsonObject> suppliers = new ArrayList<>();
        final List<JsonObject> transfers = new ArrayList<>();
        final List<JsonObject> expenses = new ArrayList<>();
        final List<JsonObject> expenseAccounts = new ArrayList<>();
        final List<JsonObject> bankAccounts = new ArrayList<>();
        final List<JsonObject> bankAlerts = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
        final List<JsonObject> mobilePayments = new ArrayList<>();

        Shop(String id, String dataExchangeCode, JsonObject info) {
            this.id = id;
            this.dataExchangeCode = dataExchangeCode;
            this.info = info;
        }

        String name() {
            return Json.str(info, "businessname", id);
        }
    }

    /** A sale or order as posted (MobileOrderRequest JSON) with what the server recorded about it. */
    static final class Sale {
        final String orderId;
        final String receiptNo;
        final String payCode;
        final JsonObject request;
        final Date time = new Date();
        final String staffId;
        String customerId;
        String status; // PAID, BALANCE, PENDING, CANCELLED
        boolean stockTaken;
        final List<JsonObject> payments = new ArrayList<>();
        final List<JsonObject> returns = new ArrayList<>();

        Sale(String orderId, String receiptNo, String payCode, JsonObject request, String staffId) {
            this.orderId = orderId;
            this.receiptNo = receiptNo;
            this.payCode = payCode;
            this.request = request;
            this.staffId = staffId;
        }

        String clientSessionId() {
            return Json.str(request, "clientSessionId");
        }
    }

    static final class StoredFile {
        final String id;
        final String name;
        final String contentType;
        final byte[] bytes;
        final String owner;

        StoredFile(String id, String name, String contentType, byte[] bytes, String owner) {
            this.id = id;
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
            this.owner = owner;
        }
    }

    final String apiKey;
    final JsonObject seed;
    final Map<String, Shop> shops = new LinkedHashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    /** Verification code -> userId of a registration waiting for it. */
    final Map<String, String> pendingCodes = new LinkedHashMap<>();
    final Map<String, String> resetTokens = new LinkedHashMap<>();
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    final List<JsonObject> complaints = new ArrayList<>();
    final List<JsonObject> lanSales = new ArrayList<>();
    final List<String> logLines = Collections.synchronizedList(new ArrayList<>());
    private final AtomicLong seq = new AtomicLong(5000);
    private final SecureRandom random = new SecureRandom();

    Db(JsonObject seed) {
        this.seed = seed;
        this.apiKey = Json.str(seed, "apiKey", "YOUR_API_KEY");
        for (JsonElement e : Json.arr(seed, "stores")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            String id = Json.str(s, "id");
            Shop shop = new Shop(id, Json.str(s, "dataExchangeCode", "DX" + id), s);
            s.remove("dataExchangeCode");
            shop.walletBalance = Json.lng(s, "walletBalance");
            s.remove("walletBalance");
            for (JsonElement a : Json.arr(seed, "expenseAccounts")) shop.expenseAccounts.add(a.getAsJsonObject().deepCopy());
            shops.put(id, shop);
        }
        for (JsonElement e : Json.arr(seed, "users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            String userId = Json.str(u, "userId");
            Account a = new Account(userId, Json.str(u, "storeId"), Json.str(u, "password"), Json.str(u, "role"), u);
            u.remove("password");
            u.remove("storeId");
            u.remove("role");
            accounts.put(userId, a);
        }
        for (JsonElement e : Json.arr(seed, "products")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            Shop shop = shops.get(Json.str(p, "storeId"));
            p.remove("storeId");
            if (!p.has("addedDate")) p.addProperty("addedDate", Json.now());
            shop.products.put(Json.str(p, "itemId"), p);
            if (Json.dbl(p, "availableQty") > 0) {
                Catalog.audit(shop, Json.str(p, "itemId"), "NEW_STOCK_REMOTE", "IN", "SEED", Json.dbl(p, "availableQty"), Json.dbl(p, "availableQty"), "seed");
            }
        }
    }

    synchronized String id(String prefix) {
        return prefix + seq.incrementAndGet();
    }

    String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String code(int n) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return sb.toString();
    }

    void log(String line) {
        String l = "[stand-in " + Json.now() + "] " + line;
        logLines.add(l);
        System.out.println(l);
    }

    /** A store by its id or its data-exchange code. */
    Shop shopByRef(String ref) {
        if (ref == null) return null;
        Shop s = shops.get(ref);
        if (s != null) return s;
        for (Shop x : shops.values()) if (ref.equalsIgnoreCase(x.dataExchangeCode)) return x;
        return null;
    }

    /** The same person's account in another store (matched by email or mobile), or null. */
    Account accountIn(Account who, String storeId) {
        if (who == null) return null;
        if (who.storeId.equals(storeId)) return who;
        for (Account a : accounts.values()) {
            if (a.storeId.equals(storeId) && a.active && samePerson(a, who)) return a;
        }
        return null;
    }

    static boolean samePerson(Account a, Account b) {
        return (!a.email().isEmpty() && a.email().equalsIgnoreCase(b.email()))
                || (!a.mobile().isEmpty() && a.mobile().equals(b.mobile()));
    }

    List<Account> storeUsers(String storeId) {
        List<Account> out = new ArrayList<>();
        for (Account a : accounts.values()) if (a.storeId.equals(storeId) && a.active) out.add(a);
        return out;
    }

    Session newSession(Account a) {
        Session s = new Session(token(), a.userId, a.storeId);
        sessions.put(s.id, s);
        return s;
    }

    /** The app's Store model for a store. */
    JsonObject storeJson(Shop shop) {
        JsonObject s = shop.info.deepCopy();
        s.addProperty("id", shop.id);
        s.addProperty("success", true);
        JsonArray banks = new JsonArray();
        for (JsonObject b : shop.bankAccounts) banks.add(b.deepCopy());
        s.add("bankAccounts", banks);
        if (!s.has("ads")) s.add("ads", Json.arr(seed, "ads").deepCopy());
        if (!s.has("banners")) s.add("banners", new JsonArray());
        if (!s.has("address")) s.addProperty("address", "");
        if (!s.has("storePolicy")) s.addProperty("storePolicy", "");
        return s;
    }

    /** The app's StoreInfo model (a store a user may switch to). */
    JsonObject storeInfo(Shop shop, Account a) {
        return Json.of("storeId", shop.id, "shopName", shop.name(), "shopAddress", Json.str(shop.info, "address"),
                "contactNo", Json.str(shop.info, "contactPhone"), "contactEmail", Json.str(shop.info, "emailAddress"),
                "dataExchangeCode", shop.dataExchangeCode, "storeRole", a == null ? null : a.role,
                "logoId", Json.str(shop.info, "logoPath"), "storeClass", Json.str(shop.info, "category"),
                "expireDate", Json.str(shop.info, "expireDate"));
    }

    /** The app's User model: without the password; with session and store when given. */
    JsonObject userJson(Account a, Session s) {
        JsonObject u = a.profile.deepCopy();
        u.addProperty("userId", a.userId);
        u.addProperty("role", a.role);
        u.addProperty("storeStaffId", a.userId);
        Shop shop = shops.get(a.storeId);
        if (s != null) {
            u.addProperty("sessionId", s.id);
            u.addProperty("sessionExpireDate", Json.fmt(s.expires));
            u.add("defStore", storeJson(shop));
            JsonArray groups = new JsonArray();
            for (Shop other : shops.values()) {
                if (accountIn(a, other.id) != null) groups.add(storeJson(other));
            }
            u.add("storeGroups", groups);
            u.addProperty("walletBalance", shop.walletBalance);
        }
        return u;
    }

    JsonArray userGroups(String storeId) {
        JsonArray out = new JsonArray();
        for (Account a : storeUsers(storeId)) out.add(userJson(a, null));
        return out;
    }
}
