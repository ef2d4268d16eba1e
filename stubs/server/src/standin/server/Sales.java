/*
 * Stand-in server (stands in for the app's remote REST API): sales, orders and returns.
 * A sale lowers the stock of its STOCK items, records its payments and its customer; an order stays pending
 * until paid; a return raises stock and records the refund; cancelling gives back taken stock. An order's pay
 * link opens a page of this server showing what is owed; paying there is billing, so the order stays unpaid.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.Router.Auth;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class Sales {
    private Sales() {
    }

    static void register(Router r) {
        r.api("POST", "/sales/direct", Auth.SESSION, Sales::placeDirectOrder);
        r.api("POST", "/sales/direct/bulk", Auth.SESSION, Sales::bulkDirectOrder);
        r.api("POST", "/sales/history", Auth.SESSION, Sales::history);
        r.api("POST", "/orders/{transactionId}/payments", Auth.SESSION, q -> addPayments(q, true));
        r.api("POST", "/sales/{transactionId}/payments", Auth.SESSION, q -> addPayments(q, false));
        r.api("POST", "/sales/{invoiceId}/returns", Auth.SESSION, Sales::returnItems);
        r.api("GET", "/sales/{receiptNo}/items", Auth.SESSION, q -> Res.ok("Items").data("orderCartItems", sale(q).request.get("cartItems").deepCopy()));
        r.api("GET", "/sales/{receiptNo}/payments", Auth.SESSION, q -> Res.ok("Payments").data("orderPaymentMethods", payments(sale(q))));
        r.api("GET", "/sales/{receiptNo}/customer", Auth.SESSION, Sales::customerForOrder);
        r.api("GET", "/order/load", Auth.SESSION, Sales::orderLoad);
        r.api("GET", "/order/history", Auth.SESSION, Sales::orderHistory);
        r.api("POST", "/order/update", Auth.SESSION, Sales::orderUpdate);
        r.api("GET", "/order/cancel", Auth.SESSION, Sales::orderCancel);
        r.add("GET", "/pay/{ref}", Auth.OPEN, Sales::payPage);
    }

    // ---- lookups and sums ----

    static Db.Sale find(Db.Shop shop, String ref) {
        if (Json.blank(ref)) return null;
        for (Db.Sale s : shop.sales.values()) {
            if (ref.equals(s.orderId) || ref.equals(s.receiptNo) || ref.equals(s.clientSessionId()) || ref.equalsIgnoreCase(s.payCode)) return s;
        }
        return null;
    }

    private static Db.Sale sale(Req q) {
        String ref = q.need("receiptNo", "receiptNo", "transactionId", "invoiceId", "orderRef", "orderId");
        Db.Sale s = find(q.shop(), ref);
        if (s == null) throw Res.notFound("No sale " + ref + " in this store");
        return s;
    }

    static boolean isChange(JsonObject pm) {
        return "CHANGE".equalsIgnoreCase(Json.str(pm, "method")) || "CHANGE".equalsIgnoreCase(Json.str(pm, "methodType"));
    }

    static boolean isIou(JsonObject pm) {
        String m = Json.str(pm, "method", "") + "|" + Json.str(pm, "methodType", "");
        return m.toUpperCase(Locale.ROOT).contains("IOU") || m.toUpperCase(Locale.ROOT).contains("DEBIT_NOTE");
    }

    static boolean isWallet(JsonObject pm) {
        return "CREDIT".equalsIgnoreCase(Json.str(pm, "method")) || "CREDIT".equalsIgnoreCase(Json.str(pm, "methodType"));
    }

    /** Net total the customer owes: unit price (after discount) times quantity. */
    static long net(Db.Sale s) {
        // A ticket has no lines: it is worth what was paid for it.
        if (Json.bool(s.request, "generateTicketOnly")) return tendered(s);
        long t = 0;
        for (JsonElement e : Json.arr(s.request, "cartItems")) {
            JsonObject i = e.getAsJsonObject();
            t += Math.round(Json.lng(i, "unitprice") * Json.dbl(i, "quantity"));
        }
        return t;
    }

    static long lineSum(Db.Sale s, String unitKey) {
        long t = 0;
        for (JsonElement e : Json.arr(s.request, "cartItems")) {
            JsonObject i = e.getAsJsonObject();
            long unit = i.has(unitKey) && !i.get(unitKey).isJsonNull() ? Json.lng(i, unitKey)
                    : unitKey.equals("shelfprice") ? Json.lng(i, "unitprice") + Json.lng(i, "unitdiscount") : 0;
            t += Math.round(unit * Json.dbl(i, "quantity"));
        }
        return t;
    }

    static long tendered(Db.Sale s) {
        long t = 0;
        for (JsonObject pm : s.payments) if (!isChange(pm) && !isIou(pm)) t += Json.lng(pm, "amount");
        return t;
    }

    static long change(Db.Sale s) {
        long c = 0;
        for (JsonObject pm : s.payments) if (isChange(pm)) c += Math.abs(Json.lng(pm, "amount"));
        long over = tendered(s) - c - net(s);
        return over > 0 ? c + over : c;
    }

    static long paid(Db.Sale s) {
        return tendered(s) - change(s);
    }

    static long balance(Db.Sale s) {
        return s.status.equals("CANCELLED") ? 0 : Math.max(0, net(s) - paid(s));
    }

    static long refunded(Db.Sale s) {
        long r = 0;
        for (JsonObject ret : s.returns) r += Json.lng(ret, "refund");
        return r;
    }

    static JsonArray payments(Db.Sale s) {
        JsonArray a = new JsonArray();
        for (JsonObject pm : s.payments) a.add(pm.deepCopy());
        return a;
    }

    static boolean counted(Db.Sale s) {
        return s.status.equals("PAID") || s.status.equals("BALANCE");
    }

    /** The stored request as the app's MobileOrderRequest, with what the server decided. */
    static JsonObject orderJson(Db.Shop shop, Db.Sale s) {
        JsonObject o = s.request.deepCopy();
        o.add("paymentMethods", payments(s));
        o.addProperty("storeId", shop.id);
        o.addProperty("status", s.status);
        o.addProperty("paymentStatus", s.status.equals("PAID") ? "PAID" : s.status.equals("BALANCE") ? "PARTIAL" : s.status);
        o.addProperty("totalPrice", net(s));
        o.addProperty("totalDiscount", lineSum(s, "unitdiscount"));
        o.addProperty("totalVat", lineSum(s, "unitVat"));
        if (s.customerId != null) {
            o.addProperty("customerId", s.customerId);
            JsonObject c = shop.customers.get(s.customerId);
            if (c != null) {
                o.add("customerRegister", Customers.profileOut(c));
                o.addProperty("customerName", (Json.str(c, "firstname", "") + " " + Json.str(c, "lastname", "")).trim());
                if (!o.has("customerMobileNo")) Json.put(o, "customerMobileNo", Json.str(c, "mobile"));
            }
        }
        o.addProperty("orderId", s.orderId);
        o.addProperty("receiptNo", s.receiptNo);
        o.addProperty("paymentCode", s.payCode);
        return o;
    }

    /** The app's OrderHistoryItem for a sale. */
    static JsonObject historyItem(Db.Shop shop, Db.Sale s) {
        long net = net(s), vat = lineSum(s, "unitVat");
        JsonObject c = s.customerId == null ? null : shop.customers.get(s.customerId);
        long cost = 0;
        for (JsonElement e : Json.arr(s.request, "cartItems")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject p = shop.products.get(Json.str(i, "itemId"));
            if (p != null) cost += Math.round(Json.lng(p, "costPrice") * Json.dbl(i, "quantity"));
        }
        return Json.of("webId", s.orderId, "invoiceId", s.orderId, "receiptNo", s.receiptNo, "salesTime", Json.fmt(s.time),
                "salesOriginTime", Json.str(s.request, "dateTime", Json.fmt(s.time)), "lastUpdatedTime", Json.fmt(s.time),
                "customerId", s.customerId, "customerCloudId", s.customerId,
                "customerInfo", c == null ? null : (Json.str(c, "firstname", "") + " " + Json.str(c, "lastname", "") + " " + Json.str(c, "mobile", "")).trim(),
                "noOfItems", Json.arr(s.request, "cartItems").size(), "totalAggregate", lineSum(s, "shelfprice"),
                "totalDiscount", lineSum(s, "unitdiscount"), "totalPaid", paid(s), "totalSubTotalAmount", net,
                "totalBalance", balance(s), "totalChange", change(s), "totalPriceWithVat", net, "totalPriceWithoutVat", net - vat,
                "totalCostsofGoods", cost, "currencyCode", Json.str(s.request, "currency", "NGN"), "totalPaidPlusChange", tendered(s),
                "storeId", shop.id, "staffId", s.staffId, "attendantStaffId", Json.str(s.request, "salesStaffId", s.staffId),
                "totalVat", vat, "salesRemarks", s.returns.isEmpty() ? null : "Refunded " + refunded(s),
                "channel", Json.str(s.request, "terminalType", "app"), "paymentStatus", s.status,
                "paymentMethods", payments(s), "printData", orderJson(shop, s));
    }

    // ---- 29-30 direct sales ----

    static Object placeDirectOrder(Req q) {
        return place(q, q.shop(), q.obj());
    }

    static Object bulkDirectOrder(Req q) {
        Db.Shop shop = q.shop();
        JsonArray out = new JsonArray();
        for (JsonElement e : q.arr()) {
            try {
                out.add(place(q, shop, e.getAsJsonObject()));
            } catch (Res.Fail f) {
                out.add(Json.of("status", false, "comment", f.getMessage(), "errorCode", f.status,
                        "clientSessionId", Json.str(e.getAsJsonObject(), "clientSessionId")));
            }
        }
        return out;
    }

    private static JsonObject response(Db.Shop shop, Db.Sale s, String comment) {
        return Json.of("status", true, "orderId", s.orderId, "customerId", s.customerId, "comment", comment,
                "clientSessionId", s.clientSessionId(), "order", orderJson(shop, s));
    }

    static JsonObject refused(String comment, int code) {
        return Json.of("status", false, "comment", comment, "errorCode", code);
    }

    static JsonObject place(Req q, Db.Shop shop, JsonObject body) {
        String csid = Json.str(body, "clientSessionId");
        Db.Sale seen = Json.blank(csid) ? null : find(shop, csid);
        if (seen != null) return response(shop, seen, "Already recorded as " + seen.orderId);
        JsonArray lines = Json.arr(body, "cartItems");
        // A ticket (generateTicketOnly) takes payments without products.
        if (lines.size() == 0 && !Json.bool(body, "generateTicketOnly")) return refused("The cart is empty", 400);
        JsonObject req = body.deepCopy();
        for (JsonElement e : req.getAsJsonArray("cartItems")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = shop.products.get(Json.str(line, "itemId"));
            if (p == null) p = byBarcode(shop, Json.str(line, "barcode"));
            if (p == null) return refused("Unknown item " + Json.str(line, "itemName", Json.str(line, "itemId")), 404);
            if (Json.dbl(line, "quantity") <= 0) return refused("Enter the quantity of " + Json.str(p, "itemName"), 400);
            line.addProperty("itemId", Json.str(p, "itemId"));
            line.addProperty("barcode", Json.str(p, "itemBarcode"));
            if (!line.has("unitprice") || line.get("unitprice").isJsonNull()) line.addProperty("unitprice", Json.lng(p, "price"));
            if (!line.has("itemName")) line.addProperty("itemName", Json.str(p, "itemName"));
            if (Catalog.isService(p)) line.addProperty("type", "SERVICE");
            else if (!line.has("type")) line.addProperty("type", "STOCK");
        }
        boolean orderOnly = Json.bool(body, "generateAsOrderOnly") || "ORDER".equalsIgnoreCase(Json.str(body, "orderType"));
        // The app tracks an order by an id of 9 to 15 characters.
        String orderId = q.db.id("OR0000");
        Db.Sale s = new Db.Sale(orderId, "RC" + orderId.substring(2), q.db.code(6), req, q.session.userId);
        s.status = "PENDING";
        req.remove("paymentMethods");
        List<JsonObject> pays = paymentsOf(Json.arr(body, "paymentMethods"), orderId);
        req.addProperty("orderType", orderOnly ? "ORDER" : Json.str(body, "orderType", "SALE"));
        req.addProperty("paymentGatewayLink", "http://" + q.header("Host") + "/pay/" + shop.id + "_" + orderId);
        String stock = orderOnly ? null : takeStock(q, shop, s, true);
        if (stock != null) return refused(stock, 409);
        s.customerId = Customers.resolveForSale(q, shop, body);
        if (!orderOnly) {
            String wallet = settle(shop, s, pays);
            if (wallet != null) return refused(wallet, 402);
            takeStock(q, shop, s, false);
        } else {
            s.payments.addAll(pays);
        }
        for (JsonElement e : req.getAsJsonArray("cartItems")) e.getAsJsonObject().addProperty("transactionId", orderId);
        shop.sales.put(orderId, s);
        q.db.log("store " + shop.id + ": " + (orderOnly ? "order " : "sale ") + orderId + " " + s.status + ", total " + net(s)
                + ", paid " + paid(s) + ", customer " + s.customerId + ", payment code " + s.payCode);
        return response(shop, s, orderOnly ? "Order " + orderId + " is pending payment" : "Sale " + orderId + " recorded");
    }

    private static JsonObject byBarcode(Db.Shop shop, String barcode) {
        if (Json.blank(barcode)) return null;
        for (JsonObject p : shop.products.values()) if (barcode.equals(Json.str(p, "itemBarcode"))) return p;
        return null;
    }

    static List<JsonObject> paymentsOf(JsonArray arr, String orderId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr) {
            if (!e.isJsonObject()) continue;
            JsonObject pm = e.getAsJsonObject().deepCopy();
            pm.addProperty("transactionId", orderId);
            if (Json.blank(Json.str(pm, "paymentEntryId"))) pm.addProperty("paymentEntryId", orderId + "-" + (out.size() + 1));
            if (!pm.has("dateOfPayment")) pm.addProperty("dateOfPayment", Json.now());
            out.add(pm);
        }
        return out;
    }

    /**
     * Checks (dryRun) or takes the stock of the sale's STOCK items; answers why not, or null.
     */
    private static String takeStock(Req q, Db.Shop shop, Db.Sale s, boolean dryRun) {
        for (JsonElement e : Json.arr(s.request, "cartItems")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = shop.products.get(Json.str(line, "itemId"));
            if (p == null || Catalog.isService(p) || !"STOCK".equalsIgnoreCase(Json.str(line, "type", "STOCK"))) continue;
            double qty = Json.dbl(line, "quantity");
            if (dryRun) {
                if (qty > Json.dbl(p, "availableQty")) return "Only " + fmtQty(Json.dbl(p, "availableQty")) + " " + Json.str(p, "itemName") + " left in stock";
            } else {
                Catalog.moveStock(shop, p, -qty, "SOLD", s.orderId, q.session.userId);
            }
        }
        if (!dryRun) s.stockTaken = true;
        return null;
    }

    static String fmtQty(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** Adds payments (wallet payments debit the customer's wallet); sets PAID or BALANCE; null or why not. */
    private static String settle(Db.Shop shop, Db.Sale s, List<JsonObject> pays) {
        long fromWallet = 0;
        for (JsonObject pm : pays) if (isWallet(pm)) fromWallet += Json.lng(pm, "amount");
        if (fromWallet > 0) {
            long bal = Customers.walletBalance(shop, s.customerId);
            if (s.customerId == null || bal < fromWallet) return "The customer's wallet holds only " + bal;
            Customers.walletMove(shop, s.customerId, -fromWallet, "Payment for " + s.orderId, s.orderId);
        }
        s.payments.addAll(pays);
        s.status = balance(s) > 0 ? "BALANCE" : "PAID";
        if (Json.bool(s.request, "postChangeToWallet") && s.customerId != null) {
            long change = change(s);
            if (change > 0) {
                s.payments.add(Json.of("method", "WALLET DEPOSIT", "amount", change, "transactionId", s.orderId,
                        "paymentEntryId", s.orderId + "-W", "dateOfPayment", Json.now(), "statusRemark", "Change kept in wallet"));
                Customers.walletMove(shop, s.customerId, change, "Change from " + s.orderId, s.orderId);
            }
        }
        return null;
    }

    // ---- 31-32 payments on orders and balances ----

    static Object addPayments(Req q, boolean order) {
        Db.Shop shop = q.shop();
        String ref = q.need("transactionId", "transactionId");
        Db.Sale s = find(shop, ref);
        if (s == null) return refused("No " + (order ? "order " : "sale ") + ref + " in this store", 404);
        List<JsonObject> pays = paymentsOf(q.arr(), s.orderId);
        if (pays.isEmpty()) return refused("No payment was sent", 400);
        if (order) {
            if (!s.status.equals("PENDING")) return refused("Order " + s.orderId + " is already " + s.status.toLowerCase(Locale.ROOT), 409);
            String stock = s.stockTaken ? null : takeStock(q, shop, s, true);
            if (stock != null) return refused(stock, 409);
            List<JsonObject> earlier = new ArrayList<>(s.payments);
            s.payments.clear();
            pays.addAll(0, earlier);
            String wallet = settle(shop, s, pays);
            if (wallet != null) {
                s.payments.addAll(earlier);
                return refused(wallet, 402);
            }
            if (!s.stockTaken) takeStock(q, shop, s, false);
        } else {
            if (!s.status.equals("BALANCE")) return refused("Sale " + s.orderId + " has no balance to pay", 409);
            String wallet = settle(shop, s, pays);
            if (wallet != null) return refused(wallet, 402);
        }
        q.db.log("store " + shop.id + ": payment on " + s.orderId + ", now " + s.status + ", balance " + balance(s));
        return response(shop, s, s.status.equals("PAID") ? "Paid in full" : "Balance left: " + balance(s));
    }

    // ---- 33 returns ----

    static Object returnItems(Req q) {
        Db.Shop shop = q.shop();
        String ref = q.need("invoiceId", "invoiceId");
        Db.Sale s = find(shop, ref);
        if (s == null) return refused("No sale " + ref + " in this store", 404);
        if (!counted(s)) return refused("Sale " + s.orderId + " is " + s.status.toLowerCase(Locale.ROOT) + ": nothing to return", 409);
        JsonObject body = q.obj();
        JsonArray list = Json.arr(body, "returnList");
        if (list.size() == 0) return refused("Choose the items to return", 400);
        long refund = 0;
        List<Object[]> moves = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject();
            double qty = Json.dbl(r, "quantity");
            if (qty == 0) continue; // the app sends every line of the sale, untouched ones at 0
            JsonObject line = null;
            for (JsonElement c : Json.arr(s.request, "cartItems")) {
                JsonObject ci = c.getAsJsonObject();
                if (Json.str(ci, "itemId", "").equals(Json.str(r, "itemId")) || (!Json.blank(Json.str(r, "barcode")) && Json.str(r, "barcode").equals(Json.str(ci, "barcode")))) line = ci;
            }
            if (line == null) return refused(Json.str(r, "itemName", Json.str(r, "itemId")) + " is not on sale " + s.orderId, 400);
            double left = Json.dbl(line, "quantity") - Json.dbl(line, "returnQty");
            if (qty <= 0 || qty > left) return refused("At most " + fmtQty(left) + " " + Json.str(line, "itemName") + " can be returned", 400);
            long price = r.has("soldPrice") && !r.get("soldPrice").isJsonNull() ? Json.lng(r, "soldPrice") : Json.lng(line, "unitprice");
            refund += Math.round(price * qty);
            moves.add(new Object[]{line, qty});
        }
        if (moves.isEmpty()) return refused("Choose the items to return", 400);
        String option = Json.str(body, "refundOption", "CASH").toUpperCase(Locale.ROOT);
        if (option.equals("WALLET") && s.customerId == null) return refused("A wallet refund needs a customer", 400);
        for (Object[] m : moves) {
            JsonObject line = (JsonObject) m[0];
            double qty = (Double) m[1];
            line.addProperty("returnQty", Json.dbl(line, "returnQty") + qty);
            JsonObject p = shop.products.get(Json.str(line, "itemId"));
            if (p != null && !Catalog.isService(p) && s.stockTaken) Catalog.moveStock(shop, p, qty, "RETURN_ITEMS", s.orderId, q.session.userId);
        }
        if (option.equals("WALLET")) Customers.walletMove(shop, s.customerId, refund, "Refund on " + s.orderId, s.orderId);
        JsonObject ret = Json.of("returnId", q.db.id("RT"), "refund", refund, "refundOption", option, "remarks", Json.str(body, "remarks"),
                "date", Json.now(), "staffId", q.session.userId, "items", list.deepCopy());
        s.returns.add(ret);
        q.db.log("store " + shop.id + ": return on " + s.orderId + ", refund " + refund + " by " + option);
        return response(shop, s, "Refund of " + refund + " by " + option);
    }

    // ---- 34 sales history ----

    static List<Db.Sale> inRange(Db.Shop shop, JsonObject aq) {
        Date from = Json.date(aq.get("startdate"));
        Date to = Json.date(aq.get("enddate"));
        List<Db.Sale> out = new ArrayList<>();
        for (Db.Sale s : shop.sales.values()) if (Catalog.inRange(s.time, from, to)) out.add(s);
        return out;
    }

    static Object history(Req q) {
        Db.Shop shop = q.shop();
        JsonObject aq = q.query();
        String staff = Json.str(aq, "filter");
        List<Db.Sale> matched = new ArrayList<>();
        for (Db.Sale s : inRange(shop, aq)) {
            if (!counted(s)) continue;
            if (!Json.blank(staff) && q.db.accounts.containsKey(staff) && !staff.equals(s.staffId)) continue;
            matched.add(s);
        }
        matched.sort((a, b) -> b.time.compareTo(a.time));
        int page = Math.max(0, (int) Json.lng(aq, "page"));
        int size = (int) Json.lng(aq, "pagesize");
        if (size <= 0) size = 50;
        JsonArray items = new JsonArray();
        long agg = 0, paid = 0, disc = 0, bal = 0, vat = 0, change = 0, sub = 0;
        for (int i = 0; i < matched.size(); i++) {
            Db.Sale s = matched.get(i);
            agg += lineSum(s, "shelfprice");
            paid += paid(s);
            disc += lineSum(s, "unitdiscount");
            bal += balance(s);
            vat += lineSum(s, "unitVat");
            change += change(s);
            sub += net(s);
            if (i >= page * size && i < (page + 1) * size) items.add(historyItem(shop, s));
        }
        return Json.of("items", items, "total", matched.size(), "page", page, "pagesize", size, "totalAggregate", agg,
                "totalPaid", paid, "totalDiscount", disc, "totalBalance", bal, "totalVat", vat, "totalChange", change,
                "totalSubTotalAmount", sub);
    }

    // ---- 37-41 ----

    static Object customerForOrder(Req q) {
        Db.Shop shop = q.shop();
        Db.Sale s = sale(q);
        JsonObject c = s.customerId == null ? null : shop.customers.get(s.customerId);
        if (c == null) return Res.fail("Sale " + s.orderId + " has no customer");
        return Res.ok("Customer").data("customerProfileResult", Customers.profileOut(c));
    }

    static Object orderLoad(Req q) {
        Db.Shop shop = q.shop();
        String ref = q.need("orderRef", "orderRef", "orderId", "receiptNo", "ref");
        Db.Sale s = find(shop, ref.trim());
        String customerId = q.p("customerId");
        if (s == null || (!Json.blank(customerId) && s.customerId != null && !customerId.equals(s.customerId))) {
            return Res.fail("No order " + ref);
        }
        return Res.ok("Order " + s.orderId).data("orderResult", orderJson(shop, s)).fields(s.orderId);
    }

    static Object orderHistory(Req q) {
        Db.Shop shop = q.shop();
        JsonObject aq = q.query();
        String customerId = Json.str(aq, "customerId");
        boolean staff = "staff".equalsIgnoreCase(Json.str(aq, "filter"));
        String status = Json.str(aq, "category");
        JsonArray list = new JsonArray();
        List<Db.Sale> matched = inRange(shop, aq);
        matched.sort((a, b) -> b.time.compareTo(a.time));
        for (Db.Sale s : matched) {
            if (!Json.blank(customerId)) {
                if (!customerId.equals(s.customerId)) continue;
            } else if (staff) {
                if (!q.session.userId.equals(s.staffId)) continue;
                if (!Json.blank(status) && !status.equalsIgnoreCase(s.status)) continue;
            } else if (!"ORDER".equalsIgnoreCase(Json.str(s.request, "orderType"))) {
                continue;
            }
            list.add(orderJson(shop, s));
        }
        return Res.ok(list.size() + " orders").data("pendingOrderRequests", list);
    }

    /** The page an order's pay link opens (paymentGatewayLink): the order and what is left to pay. */
    static Object payPage(Req q) {
        String ref = q.vars.get("ref");
        int cut = ref.indexOf('_');
        Db.Shop shop = cut < 0 ? null : q.db.shopByRef(ref.substring(0, cut));
        Db.Sale s = shop == null ? null : find(shop, ref.substring(cut + 1));
        if (s == null) throw Res.notFound("No order " + ref);
        String html = "<html><body><h1>" + shop.name() + "</h1><p>Order " + s.orderId + ": " + Json.str(s.request, "currency", "NGN") + " "
                + String.format(Locale.ROOT, "%,.2f", balance(s) / 100.0) + " to pay (" + s.status + ").</p>"
                + (balance(s) > 0 ? "<p>Card payments are not taken here: the order stays unpaid.</p>" : "") + "</body></html>";
        return new Res.Raw(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static Object orderUpdate(Req q) {
        Db.Shop shop = q.shop();
        JsonObject body = q.obj();
        Db.Sale s = find(shop, Json.str(body, "orderId"));
        if (s == null) return Res.fail("No order " + Json.str(body, "orderId"));
        JsonObject addr = Json.obj(body, "customerAddress");
        if (addr == null || Json.blank(Json.str(addr, "fulladdress"))) return Res.fail("Enter the delivery address");
        s.request.add("customerAddress", addr.deepCopy());
        if (addr.has("deliveryPrice") && !addr.get("deliveryPrice").isJsonNull()) s.request.addProperty("totalShipping", Json.lng(addr, "deliveryPrice"));
        if (s.customerId != null && shop.customers.containsKey(s.customerId)) {
            shop.customers.get(s.customerId).addProperty("deliveryAddress", Json.str(addr, "fulladdress"));
        }
        q.db.log("store " + shop.id + ": delivery address of " + s.orderId + " set");
        return Res.ok("Delivery address saved").data("orderResult", orderJson(shop, s));
    }

    static Object orderCancel(Req q) {
        Db.Shop shop = q.shop();
        String ref = q.need("orderId", "orderId");
        Db.Sale s = find(shop, ref);
        if (s == null) return Res.fail("No order " + ref);
        if (s.status.equals("CANCELLED")) return Res.fail("Order " + s.orderId + " is already cancelled");
        if (s.status.equals("PAID")) return Res.fail("Order " + s.orderId + " is paid: record a return instead");
        if (s.stockTaken) {
            for (JsonElement e : Json.arr(s.request, "cartItems")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject p = shop.products.get(Json.str(line, "itemId"));
                double back = Json.dbl(line, "quantity") - Json.dbl(line, "returnQty");
                if (p != null && !Catalog.isService(p) && back > 0) Catalog.moveStock(shop, p, back, "REVERTED_ITEMS", s.orderId, q.session.userId);
            }
            s.stockTaken = false;
        }
        s.status = "CANCELLED";
        q.db.log("store " + shop.id + ": order " + s.orderId + " cancelled");
        return Res.ok("Order " + s.orderId + " cancelled");
    }
}
