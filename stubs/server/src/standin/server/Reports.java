/*
 * Stand-in server (stands in for the app's remote REST API): reports, each computed from
 * the stored sales, payments, customers and products over the query's [startdate, enddate].
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.Router.Auth;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Reports {
    private Reports() {
    }

    static void register(Router r) {
        r.api("POST", "/reports/sales", Auth.SESSION, Reports::sales);
        r.api("POST", "/reports/sales/details", Auth.SESSION, Reports::salesDetails);
        r.api("POST", "/reports/payments", Auth.SESSION, Reports::payments);
        r.api("POST", "/reports/payments/staff", Auth.SESSION, Reports::paymentsByStaff);
        r.api("POST", "/reports/customers", Auth.SESSION, Reports::customers);
    }

    private static List<Db.Sale> sold(Db.Shop shop, JsonObject aq) {
        List<Db.Sale> out = new ArrayList<>();
        for (Db.Sale s : Sales.inRange(shop, aq)) if (Sales.counted(s)) out.add(s);
        return out;
    }

    private static double netQty(JsonObject line) {
        return Json.dbl(line, "quantity") - Json.dbl(line, "returnQty");
    }

    private static String staffName(Db db, String userId) {
        Db.Account a = userId == null ? null : db.accounts.get(userId);
        return a == null ? userId : Json.str(a.profile, "fullname", userId);
    }

    static String naira(long minor) {
        return String.format(Locale.ENGLISH, "NGN %,.2f", minor / 100.0);
    }

    // ---- 50 sales feeds and top products ----

    static Object sales(Req q) {
        Db.Shop shop = q.shop();
        JsonObject aq = q.query();
        List<Db.Sale> sales = sold(shop, aq);
        if ("topproducts".equalsIgnoreCase(Json.str(aq, "filter"))) {
            List<JsonObject> top = new ArrayList<>(productTotals(shop, sales).values());
            top.sort(Comparator.comparingLong((JsonObject o) -> Json.lng(o, "totalSellPrice")).reversed());
            return Res.ok("Top products").data("analyticsBean", Json.array(top.subList(0, Math.min(10, top.size()))));
        }
        Date from = Json.date(aq.get("startdate"));
        Date to = Json.date(aq.get("enddate"));
        String period = tag(from) + "_" + tag(to);
        JsonArray feeds = new JsonArray();
        if ("staff".equalsIgnoreCase(Json.str(aq, "category"))) {
            Map<String, List<Db.Sale>> byStaff = new LinkedHashMap<>();
            for (Db.Sale s : sales) byStaff.computeIfAbsent(s.staffId, k -> new ArrayList<>()).add(s);
            for (Map.Entry<String, List<Db.Sale>> e : byStaff.entrySet()) {
                long total = 0;
                for (Db.Sale s : e.getValue()) total += Sales.net(s);
                feeds.add(card("STAFF_" + e.getKey() + "_" + period, "STAFF", "Sales by " + staffName(q.db, e.getKey()),
                        e.getValue().size() + " sales", naira(total), from, to));
            }
            return Res.ok("Staff sales").data("salesReportFeeds", feeds);
        }
        long total = 0, paid = 0, balance = 0, cost = 0, refunds = 0;
        double items = 0;
        for (Db.Sale s : sales) {
            total += Sales.net(s);
            paid += Sales.paid(s);
            balance += Sales.balance(s);
            refunds += Sales.refunded(s);
            for (JsonElement e : Json.arr(s.request, "cartItems")) {
                JsonObject line = e.getAsJsonObject();
                items += netQty(line);
                JsonObject p = shop.products.get(Json.str(line, "itemId"));
                if (p != null) cost += Math.round(Json.lng(p, "costPrice") * netQty(line));
            }
        }
        long expenses = 0;
        for (JsonObject e : shop.expenses) {
            if (Catalog.inRange(Json.date(e.get("expenseDate")), from, to)) expenses += Json.lng(e, "amount");
        }
        feeds.add(card("SALES_TOTAL_" + period, "SALES", "Total sales", sales.size() + " sales", naira(total), from, to));
        feeds.add(card("ITEMS_SOLD_" + period, "SALES", "Items sold", "Quantity sold less returns", Sales.fmtQty(items), from, to));
        feeds.add(card("PAYMENTS_" + period, "PAYMENTS", "Payments received", "Paid, change deducted", naira(paid), from, to));
        feeds.add(card("IOU_" + period, "PAYMENTS", "Outstanding balances", "Owed on sales", naira(balance), from, to));
        feeds.add(card("REFUNDS_" + period, "RETURNS", "Refunds", "Paid back on returns", naira(refunds), from, to));
        feeds.add(card("GROSS_PROFIT_" + period, "PROFIT", "Gross profit", "Sales less cost of goods and refunds", naira(total - cost - refunds), from, to));
        feeds.add(card("EXPENSES_" + period, "EXPENSES", "Expenses", "Recorded expenses", naira(expenses), from, to));
        return Res.ok("Sales report").data("salesReportFeeds", feeds);
    }

    private static String tag(Date d) {
        return d == null ? "ALL" : new SimpleDateFormat("yyyyMMdd").format(d);
    }

    private static JsonObject card(String tag, String type, String title, String summary, String data, Date from, Date to) {
        return Json.of("reportTag", tag, "reportType", type, "reportTitle", title, "reportSummary", summary, "reportData", data,
                "startDate", from, "endDate", to);
    }

    private static Map<String, JsonObject> productTotals(Db.Shop shop, List<Db.Sale> sales) {
        Map<String, JsonObject> byItem = new LinkedHashMap<>();
        for (Db.Sale s : sales) {
            for (JsonElement e : Json.arr(s.request, "cartItems")) {
                JsonObject line = e.getAsJsonObject();
                String id = Json.str(line, "itemId");
                JsonObject t = byItem.computeIfAbsent(id, k -> Json.of("productWebId", k, "productName", Json.str(line, "itemName"),
                        "barcode", Json.str(line, "barcode"), "totalCount", 0L, "totalQty", 0.0, "totalSellPrice", 0L));
                double qty = netQty(line);
                t.addProperty("totalCount", Json.lng(t, "totalCount") + 1);
                t.addProperty("totalQty", Json.dbl(t, "totalQty") + qty);
                t.addProperty("totalSellPrice", Json.lng(t, "totalSellPrice") + Math.round(Json.lng(line, "unitprice") * qty));
            }
        }
        return byItem;
    }

    // ---- 51 sales details per item ----

    static Object salesDetails(Req q) {
        Db.Shop shop = q.shop();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : productTotals(shop, sold(shop, q.query())).values()) {
            double qty = Json.dbl(t, "totalQty");
            long amount = Json.lng(t, "totalSellPrice");
            rows.add(Json.of("itemId", Json.str(t, "productWebId"), "itemName", Json.str(t, "productName"),
                    "unitPrice", qty == 0 ? 0L : Math.round(amount / qty), "totalItemsSold", Json.lng(t, "totalCount"),
                    "totalQtySold", qty, "totalAmountSold", amount));
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> Json.lng(o, "totalAmountSold")).reversed());
        return Res.ok("Sales per item").data("salesReportDetails", Json.array(rows));
    }

    // ---- 52-53 payments ----

    private static List<JsonObject> paymentRows(Db.Shop shop, JsonObject aq) {
        List<JsonObject> rows = new ArrayList<>();
        for (Db.Sale s : sold(shop, aq)) {
            for (JsonObject pm : s.payments) {
                if (Sales.isIou(pm)) continue;
                JsonObject r = Json.of("amount", Sales.isChange(pm) ? -Math.abs(Json.lng(pm, "amount")) : Json.lng(pm, "amount"),
                        "method", Json.str(pm, "method", Json.str(pm, "methodType")), "transactionId", s.orderId,
                        "reference", Json.str(pm, "reference", s.receiptNo), "merchantBank", Json.str(pm, "merchantBank"),
                        "merchantBankAcc", Json.str(pm, "merchantBankAcc"), "dateOfPayment", Json.str(pm, "dateOfPayment", Json.fmt(s.time)),
                        "customerId", s.customerId, "staffId", s.staffId, "confirmed", true, "statusRemark", Json.str(pm, "statusRemark"),
                        "paymentEntryId", Json.str(pm, "paymentEntryId"));
                if (pm.has("methodType") && pm.get("methodType").isJsonPrimitive()) r.add("methodType", pm.get("methodType"));
                rows.add(r);
            }
            for (JsonObject ret : s.returns) {
                rows.add(Json.of("amount", -Json.lng(ret, "refund"), "method", "REFUND " + Json.str(ret, "refundOption"), "transactionId", s.orderId,
                        "reference", Json.str(ret, "returnId"), "dateOfPayment", Json.str(ret, "date"), "customerId", s.customerId,
                        "staffId", Json.str(ret, "staffId"), "confirmed", true, "paymentEntryId", Json.str(ret, "returnId")));
            }
        }
        return rows;
    }

    static Object payments(Req q) {
        Db.Shop shop = q.shop();
        JsonObject aq = q.query();
        String filter = Json.str(aq, "filter", "");
        if (filter.equalsIgnoreCase("due_iou")) {
            JsonArray ious = new JsonArray();
            for (Db.Sale s : shop.sales.values()) {
                long bal = Sales.balance(s);
                if (Sales.counted(s) && bal > 0) ious.add(Customers.iou(s, bal));
            }
            return Res.ok(ious.size() + " balances due").data("orderPaymentReports", ious);
        }
        List<JsonObject> rows = paymentRows(shop, aq);
        if (filter.equalsIgnoreCase("details")) return Res.ok(rows.size() + " payments").data("orderPaymentReports", Json.array(rows));
        if (!filter.isEmpty() && q.db.accounts.containsKey(filter)) {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject r : rows) if (filter.equals(Json.str(r, "staffId"))) mine.add(r);
            return Res.ok(mine.size() + " payments").data("orderPaymentReports", Json.array(mine)).data("paymentGroupReport", group(mine, "method", null));
        }
        if (filter.equalsIgnoreCase("staffsales")) return Res.ok("Payments by staff").data("paymentGroupReport", group(rows, "staffId", q.db));
        return Res.ok("Payments by method").data("paymentGroupReport", group(rows, "method", null));
    }

    private static JsonArray group(List<JsonObject> rows, String key, Db db) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject r : rows) {
            String k = Json.str(r, key, "UNKNOWN");
            JsonObject g = groups.computeIfAbsent(k, x -> Json.of("variableId", x, "variableName", db == null ? x : staffName(db, x),
                    "totalVolume", 0L, "totalValue", 0L));
            g.addProperty("totalVolume", Json.lng(g, "totalVolume") + 1);
            g.addProperty("totalValue", Json.lng(g, "totalValue") + Json.lng(r, "amount"));
        }
        return Json.array(groups.values());
    }

    static Object paymentsByStaff(Req q) {
        Db.Shop shop = q.shop();
        List<JsonObject> rows = paymentRows(shop, q.query());
        rows.sort(Comparator.comparing((JsonObject r) -> Json.str(r, "staffId", "")));
        return Res.ok(rows.size() + " payments").data("orderPaymentReports", Json.array(rows)).data("paymentGroupReport", group(rows, "staffId", q.db));
    }

    // ---- 54 customers and staff ----

    static Object customers(Req q) {
        Db.Shop shop = q.shop();
        JsonObject aq = q.query();
        boolean staff = "staff".equalsIgnoreCase(Json.str(aq, "category"));
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (Db.Sale s : sold(shop, aq)) {
            String k = staff ? s.staffId : s.customerId;
            if (k == null) continue;
            JsonObject g = groups.computeIfAbsent(k, x -> {
                if (staff) return Json.of("staffId", x, "staffName", staffName(q.db, x), "totalSellPrice", 0L, "totalCount", 0L, "totalQty", 0.0);
                JsonObject c = shop.customers.get(x);
                return Json.of("customerId", x, "customerName", c == null ? x : Customers.name(c), "totalSellPrice", 0L, "totalCount", 0L, "totalQty", 0.0);
            });
            double qty = 0;
            for (JsonElement e : Json.arr(s.request, "cartItems")) qty += netQty(e.getAsJsonObject());
            g.addProperty("totalSellPrice", Json.lng(g, "totalSellPrice") + Sales.net(s) - Sales.refunded(s));
            g.addProperty("totalCount", Json.lng(g, "totalCount") + 1);
            g.addProperty("totalQty", Json.dbl(g, "totalQty") + qty);
        }
        List<JsonObject> rows = new ArrayList<>(groups.values());
        rows.sort(Comparator.comparingLong((JsonObject o) -> Json.lng(o, "totalSellPrice")).reversed());
        return Res.ok(rows.size() + (staff ? " staff" : " customers")).data(staff ? "staffSummaryReport" : "customerSummaryReport", Json.array(rows));
    }
}
