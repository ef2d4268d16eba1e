/*
 * Stand-in server (stands in for the app's remote REST API): customers, their wallets,
 * the mobile payments gateway (answers unpaid, see Billing) and bulk messages (stored, no SMS
 * is sent).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.Router.Auth;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Customers {
    private static final Set<String> FIXED = Set.of("customerId", "registerDate", "lastVisitDate");

    private Customers() {
    }

    static void register(Router r) {
        r.api("POST", "/customer/add", Auth.SESSION, Customers::add);
        r.api("POST", "/customer/update", Auth.SESSION, Customers::update);
        r.api("GET", "/customer/profile", Auth.SESSION, Customers::profile);
        r.api("GET", "/customers", Auth.SESSION, Customers::list);
        r.api("GET", "/customer/wallet", Auth.SESSION, Customers::wallet);
        r.api("POST", "/customer/mobile/pay", Auth.SESSION, Customers::mobilePay);
        r.api("GET", "/customer/mobile/pay/verify", Auth.SESSION, Customers::mobilePayVerify);
        r.api("POST", "/messages/bulk", Auth.SESSION, Customers::bulkMessage);
    }

    static String name(JsonObject c) {
        return (Json.str(c, "firstname", "") + " " + Json.str(c, "lastname", "")).trim();
    }

    private static JsonObject byMobile(Db.Shop shop, String mobile) {
        if (Json.blank(mobile)) return null;
        String m = mobile.replaceAll("[^0-9]", "");
        for (JsonObject c : shop.customers.values()) {
            if (!m.isEmpty() && m.equals(Json.str(c, "mobile", "").replaceAll("[^0-9]", ""))) return c;
        }
        return null;
    }

    private static JsonObject create(Req q, Db.Shop shop, JsonObject profile) {
        JsonObject c = profile.deepCopy();
        String id = q.db.id("C");
        c.addProperty("customerId", id);
        c.addProperty("registerDate", Json.now());
        c.addProperty("lastVisitDate", Json.now());
        if (!c.has("activated")) c.addProperty("activated", true);
        shop.customers.put(id, c);
        q.db.log("store " + shop.id + ": customer " + id + " " + name(c) + " added");
        return c;
    }

    /** The customer of a posted sale: the given id, one with the same mobile, a new one, or the walk-in customer. */
    static String resolveForSale(Req q, Db.Shop shop, JsonObject order) {
        String id = Json.str(order, "customerId");
        if (!Json.blank(id) && shop.customers.containsKey(id)) {
            shop.customers.get(id).addProperty("lastVisitDate", Json.now());
            return id;
        }
        JsonObject reg = Json.obj(order, "customerRegister");
        String mobile = Json.str(reg, "mobile", Json.str(order, "customerMobileNo"));
        JsonObject c = byMobile(shop, mobile);
        if (c != null) {
            c.addProperty("lastVisitDate", Json.now());
            return Json.str(c, "customerId");
        }
        if (reg != null && (!Json.blank(Json.str(reg, "firstname")) || !Json.blank(mobile))) {
            if (Json.blank(Json.str(reg, "mobile")) && !Json.blank(mobile)) reg.addProperty("mobile", mobile);
            return Json.str(create(q, shop, reg), "customerId");
        }
        if (!Json.blank(mobile)) return Json.str(create(q, shop, Json.of("firstname", Json.str(order, "customerName", "Customer"), "mobile", mobile)), "customerId");
        String walkIn = "C-WALKIN-" + shop.id;
        if (!shop.customers.containsKey(walkIn)) {
            shop.customers.put(walkIn, Json.of("customerId", walkIn, "firstname", "Walk-in", "lastname", "Customer",
                    "registerDate", Json.now(), "activated", true));
        }
        return walkIn;
    }

    // ---- wallet ----

    static long walletBalance(Db.Shop shop, String customerId) {
        JsonObject c = customerId == null ? null : shop.customers.get(customerId);
        return c == null ? 0 : Json.lng(c, "walletBalance");
    }

    static void walletMove(Db.Shop shop, String customerId, long amount, String remark, String ref) {
        JsonObject c = shop.customers.get(customerId);
        if (c == null) throw Res.notFound("No customer " + customerId);
        c.addProperty("walletBalance", Json.lng(c, "walletBalance") + amount);
        if (!c.has("walletMoves")) c.add("walletMoves", new JsonArray());
        c.getAsJsonArray("walletMoves").add(Json.of("credit", amount > 0 ? amount : 0L, "debit", amount < 0 ? -amount : 0L,
                "dateTime", Json.now(), "remark", remark, "id", ref));
    }

    static JsonObject profileOut(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("walletMoves");
        o.remove("walletBalance");
        return o;
    }

    // ---- 42-46 ----

    static Object add(Req q) {
        Db.Shop shop = q.shop();
        JsonObject body = q.obj();
        if (Json.blank(Json.str(body, "firstname")) && Json.blank(Json.str(body, "lastname"))) return Res.fail("Enter the customer's name");
        String mobile = Json.str(body, "mobile");
        if (Json.blank(mobile) && Json.blank(Json.str(body, "email"))) return Res.fail("Enter the customer's mobile number or email");
        if (!Json.blank(mobile) && !mobile.replaceAll("[\\s+-]", "").matches("\\d{7,15}")) return Res.fail("Enter a valid mobile number");
        JsonObject same = byMobile(shop, mobile);
        if (same != null) {
            return Res.fail("A customer with mobile " + mobile + " exists: " + name(same)).data("customerProfileResult", profileOut(same))
                    .data("customerId", Json.str(same, "customerId"));
        }
        for (String k : FIXED) body.remove(k);
        JsonObject c = create(q, shop, body);
        return Res.ok(name(c) + " was added").data("customerProfileResult", profileOut(c)).data("customerId", Json.str(c, "customerId"))
                .fields(Json.str(c, "customerId"));
    }

    static Object update(Req q) {
        Db.Shop shop = q.shop();
        String id = q.need("customerId", "customerId");
        JsonObject c = shop.customers.get(id);
        if (c == null) return Res.fail("No customer " + id);
        JsonObject body = q.obj();
        String mobile = Json.str(body, "mobile");
        JsonObject same = byMobile(shop, mobile);
        if (same != null && same != c) return Res.fail("Another customer uses mobile " + mobile);
        for (String k : body.keySet()) {
            if (FIXED.contains(k) || k.equals("walletBalance") || k.equals("walletMoves") || body.get(k).isJsonNull()) continue;
            c.add(k, body.get(k).deepCopy());
        }
        q.db.log("store " + shop.id + ": customer " + id + " updated");
        return Res.ok(name(c) + " was updated");
    }

    static Object profile(Req q) {
        Db.Shop shop = q.shop();
        String id = q.need("customerId", "customerId");
        JsonObject c = shop.customers.get(id);
        if (c == null) return Res.fail("No customer " + id);
        JsonArray history = new JsonArray(), orders = new JsonArray(), ious = new JsonArray();
        long debt = 0, spent = 0;
        int count = 0;
        for (Db.Sale s : shop.sales.values()) {
            if (!id.equals(s.customerId) || s.status.equals("CANCELLED")) continue;
            count++;
            if (s.status.equals("PENDING")) {
                orders.add(Sales.orderJson(shop, s));
                continue;
            }
            history.add(Sales.historyItem(shop, s));
            spent += Sales.paid(s);
            long bal = Sales.balance(s);
            if (bal > 0) {
                debt += bal;
                ious.add(iou(s, bal));
            }
        }
        JsonArray walletReport = new JsonArray();
        for (JsonElement e : Json.arr(c, "walletMoves")) walletReport.add(e.deepCopy());
        JsonObject customer = Json.of("customerId", id, "webchannelId", Json.str(c, "webchannelid"), "walletBalance", Json.lng(c, "walletBalance"),
                "debtBalance", debt, "loyaltyscore", spent / 10000, "totalOrders", count, "basicProfile", profileOut(c),
                "history", history, "orderlist", orders, "customerIOUs", ious, "walletReport", walletReport,
                "reviews", new JsonArray(), "wishList", new JsonArray());
        return Res.ok(name(c)).data("customerResult", customer);
    }

    static JsonObject iou(Db.Sale s, long balance) {
        return Json.of("amount", balance, "method", "IOU", "methodType", "DEBIT_NOTE", "transactionId", s.orderId,
                "reference", s.receiptNo, "dateOfPayment", Json.fmt(s.time), "customerId", s.customerId, "staffId", s.staffId,
                "confirmed", false, "statusRemark", "Due", "paymentEntryId", s.orderId + "-IOU");
    }

    static Object list(Req q) {
        Db.Shop shop = q.shop();
        int size = q.intp(50, "pagesize");
        if (size <= 0) size = 50;
        int page = Math.max(0, q.intp(0, "page"));
        String text = q.p("query");
        String mode = q.p("mode");
        Map<String, Long> spent = new LinkedHashMap<>();
        Date monthAgo = daysAgo(30);
        Set<String> active = new java.util.HashSet<>();
        for (Db.Sale s : shop.sales.values()) {
            if (s.customerId == null || !Sales.counted(s)) continue;
            spent.merge(s.customerId, Sales.paid(s), Long::sum);
            if (s.time.after(monthAgo)) active.add(s.customerId);
        }
        List<JsonObject> matched = new ArrayList<>();
        long fresh = 0;
        for (JsonObject c : shop.customers.values()) {
            Date reg = Json.date(c.get("registerDate"));
            if (reg != null && reg.after(monthAgo)) fresh++;
            if (!Json.blank(text)) {
                String t = text.trim().toLowerCase(Locale.ROOT);
                boolean hit = false;
                for (String k : new String[]{"firstname", "lastname", "mobile", "email", "customerId"}) {
                    if (Json.str(c, k, "").toLowerCase(Locale.ROOT).contains(t)) hit = true;
                }
                if (!hit) continue;
            }
            matched.add(c);
        }
        JsonObject best = null;
        long bestSpent = -1;
        for (Map.Entry<String, Long> e : spent.entrySet()) {
            if (e.getValue() > bestSpent && shop.customers.containsKey(e.getKey()) && !e.getKey().startsWith("C-WALKIN")) {
                best = shop.customers.get(e.getKey());
                bestSpent = e.getValue();
            }
        }
        JsonArray results = new JsonArray();
        if (!"summary".equalsIgnoreCase(mode)) {
            for (int i = page * size; i < matched.size() && i < (page + 1) * size; i++) results.add(profileOut(matched.get(i)));
        }
        return Json.of("customerResults", results, "bestCustomerName", best == null ? null : profileOut(best),
                "totalCustomers", (long) shop.customers.size(), "totalActiveCustomers", (long) active.size(), "totalNewCustomers", fresh);
    }

    static Date daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTime();
    }

    static Object wallet(Req q) {
        Db.Shop shop = q.shop();
        String id = q.need("customerId", "customerId");
        if (!shop.customers.containsKey(id)) return Res.fail("No customer " + id);
        long bal = walletBalance(shop, id);
        return Res.ok("Wallet balance").fields(bal).data("walletBalance", bal);
    }

    // ---- 59-60 mobile payments (a gateway: answered unpaid) ----

    static Object mobilePay(Req q) {
        Db.Shop shop = q.shop();
        JsonObject p = q.obj();
        String ref = Json.str(p, "txRef", Json.str(p, "orderRef"));
        String amount = Json.str(p, "amount");
        if (Json.blank(ref)) return Res.fail("The payment has no reference");
        if (Catalog.number(amount) == null || Catalog.number(amount) <= 0) return Res.fail("Enter the amount to pay");
        boolean ussd = Json.lng(p, "isUssd") == 1 || "ussd".equalsIgnoreCase(Json.str(p, "paymentType"));
        String account = "99" + q.db.digits(8);
        String code = "*737*000*" + q.db.digits(4) + "#";
        shop.mobilePayments.add(Json.of("reference", ref, "orderRef", Json.str(p, "orderRef"), "amount", amount,
                "type", ussd ? "ussd" : Json.str(p, "paymentType"), "account", account, "code", code, "status", "PENDING", "date", Json.now()));
        q.db.log("store " + shop.id + ": mobile payment " + ref + " of " + amount + " requested (" + (ussd ? "USSD " + code : "account " + account) + ")");
        return Res.ok("Stand-in Bank " + account + "|" + code).fields(ussd ? code : account);
    }

    static Object mobilePayVerify(Req q) {
        Db.Shop shop = q.shop();
        String ref = q.need("reference", "reference", "txRef");
        for (JsonObject m : shop.mobilePayments) {
            if (ref.equals(Json.str(m, "reference")) || ref.equals(Json.str(m, "orderRef"))) {
                if (Billing.paid) {
                    m.addProperty("status", "PAID");
                    return Res.ok("Payment received").fields(Json.str(m, "amount"));
                }
                return Res.fail("Payment not received yet");
            }
        }
        return Res.fail("No payment with reference " + ref);
    }

    // ---- 66 bulk messages ----

    /** The numbers a message goes to: a list, or the app's text of them ("08031112222" or "[0803..., 0805...]"). */
    static JsonArray contacts(JsonObject m) {
        if (m.has("contacts") && m.get("contacts").isJsonArray()) return Json.arr(m, "contacts");
        JsonArray out = new JsonArray();
        for (String n : Json.str(m, "contacts", "").split("[^0-9+]+")) {
            if (n.replace("+", "").length() >= 7) out.add(n);
        }
        return out;
    }

    static Object bulkMessage(Req q) {
        Db.Shop shop = q.shop();
        JsonObject m = q.obj();
        String text = Json.str(m, "message");
        JsonArray contacts = contacts(m);
        if (Json.blank(text)) return Res.fail("Write the message");
        if (contacts.size() == 0) return Res.fail("Choose the contacts");
        int pages = (text.length() + 159) / 160;
        double credits = pages * contacts.size() * Json.dbl(q.db.seed, "smsCreditPerPage");
        Db.Account sender = q.account();
        double units = Json.dbl(sender.profile, "smsBalance");
        if (units < credits) return Res.fail("Not enough SMS units: " + units + " left, " + credits + " needed");
        sender.profile.addProperty("smsBalance", units - credits);
        String id = q.db.id("MSG");
        JsonObject rec = m.deepCopy();
        rec.addProperty("cloudRespId", id);
        rec.addProperty("credit", credits);
        rec.addProperty("status", "SENT");
        rec.addProperty("sendDate", Json.now());
        shop.messages.add(rec);
        q.db.log("store " + shop.id + ": bulk message " + id + " to " + contacts.size() + " contacts, " + credits + " credits (not sent: stand-in), " + (units - credits) + " SMS units left");
        return Res.ok(String.valueOf(credits)).fields(id);
    }
}
