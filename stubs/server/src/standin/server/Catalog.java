/*
 * Stand-in server (stands in for the app's remote REST API): products and inventory and
 * categories. Products are kept as the app's Product JSON plus costPrice, serviceItem and the stock
 * batches they came in; every stock movement writes an audit entry.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.Router.Auth;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Catalog {
    private static final Set<String> STOCK_EDITORS = Set.of("ADMIN_KEY", "MANAGER_KEY", "INVENTORY_KEY");
    /** Kept on the stored product, not sent with it. */
    private static final Set<String> INTERNAL = Set.of("batches", "props", "reorderLevel", "supplierId");

    private Catalog() {
    }

    static void register(Router r) {
        r.api("POST", "/products", Auth.SESSION, Catalog::productsPost);
        r.api("POST", "/products/submit", Auth.SESSION, Catalog::productsSubmit);
        r.api("POST", "/products/update", Auth.SESSION, Catalog::productsUpdate);
        r.api("GET", "/products/transfers", Auth.SESSION, Catalog::pendingTransfers);
        r.api("POST", "/products/transfers", Auth.SESSION, Catalog::sendTransfer);
        r.api("POST", "/products/transfers/{transferId}/accept", Auth.SESSION, Catalog::acceptTransfer);
        r.api("GET", "/products/{itemId}/audit", Auth.SESSION, Catalog::productAudit);
        r.api("GET", "/products/{itemId}", Auth.SESSION, Catalog::productDetail);
        r.api("POST", "/inventory/vendor/products", Auth.SESSION, Catalog::vendorInventory);
        r.api("POST", "/inventory/vendors/query", Auth.SESSION, Catalog::listVendors);
        r.api("POST", "/inventory/vendors", Auth.SESSION, Catalog::addVendor);
        r.api("POST", "/inventory/purchases/query", Auth.SESSION, Catalog::listPurchases);
        r.api("POST", "/inventory/deliveries/query", Auth.SESSION, Catalog::listDeliveries);
        r.api("GET", "/categories", Auth.SESSION, Catalog::categories);
    }

    // ---- helpers shared with the sales side ----

    static boolean isService(JsonObject p) {
        return Json.bool(p, "serviceItem");
    }

    /** Changes a product's stock by delta and writes the audit entry. */
    static void moveStock(Db.Shop shop, JsonObject p, double delta, String auditType, String ref, String staff) {
        double qty = Json.dbl(p, "availableQty") + delta;
        p.addProperty("availableQty", qty);
        p.addProperty("inStock", isService(p) || qty > 0);
        audit(shop, Json.str(p, "itemId"), auditType, delta >= 0 ? "IN" : "OUT", ref, Math.abs(delta), qty, staff);
    }

    static void audit(Db.Shop shop, String itemId, String type, String mode, String ref, double qty, double balance, String staff) {
        Date now = new Date();
        JsonObject a = Json.of("auditType", type, "volflowModeume", mode, "transactionRef", ref,
                "qtyFlow", mode.equals("OUT") ? -1.0 : 1.0, "cardinal", qty, "balance", balance,
                "webId", itemId + "-" + (shop.audits.getOrDefault(itemId, List.of()).size() + 1),
                "flowDate", Json.fmt(now), "flowDateValue", String.valueOf(now.getTime()), "staff", staff);
        shop.audits.computeIfAbsent(itemId, k -> new ArrayList<>()).add(a);
    }

    static JsonObject out(JsonObject p, boolean withCost) {
        JsonObject o = p.deepCopy();
        for (String k : INTERNAL) o.remove(k);
        if (!withCost) o.remove("costPrice");
        // A product without carton terms sells its carton (promoprice, maxOrder units) at the unit price.
        if (!o.has("promoprice") || o.get("promoprice").isJsonNull()) o.addProperty("promoprice", Json.lng(p, "price"));
        if (!o.has("maxOrder") || o.get("maxOrder").isJsonNull()) o.addProperty("maxOrder", 1);
        // The app reads taxable of every product: not taxed unless set.
        if (!o.has("taxable")) o.addProperty("taxable", false);
        // The app appends colour and size to a line's name on documents; unset ones are empty.
        for (String k : new String[]{"color", "size"}) if (!o.has(k) || o.get(k).isJsonNull()) o.addProperty(k, "");
        // The app tells a service by its itemForm.
        if (isService(p)) o.addProperty("itemForm", "SERVICE");
        // Variant fields are part of a product's name (OrderItemRequest.getFullNameDetails): empty when none.
        if (!o.has("color")) o.addProperty("color", "");
        if (!o.has("size")) o.addProperty("size", "");
        return o;
    }

    /**
     * Money as the app's product posts send it, in minor units: its cash fields store the text without the sign,
     * commas and decimal point (CashDataFormatter.convertForStorage: "₦250.00" is sent as "25000"), and the unit
     * costs and feed prices it computes are kobo; null if none.
     */
    static Long money(String text) {
        if (Json.blank(text)) return null;
        String clean = text.replaceAll("[^0-9\\-]", "");
        if (clean.isEmpty() || clean.equals("-")) return null;
        try {
            return Long.parseLong(clean);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Double number(String text) {
        if (Json.blank(text)) return null;
        try {
            return Double.parseDouble(text.replaceAll("[^0-9.\\-]", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void requireStockEditor(Req q) {
        Db.Account a = q.account();
        if (a == null || !STOCK_EDITORS.contains(a.role.toUpperCase())) throw new Res.Fail(403, "Your role cannot change the inventory");
    }

    static JsonObject productOf(Req q, Db.Shop shop, String itemId) {
        JsonObject p = itemId == null ? null : shop.products.get(itemId);
        if (p == null) throw Res.notFound("No product " + itemId + " in this store");
        return p;
    }

    // ---- 16 productsPost ----

    static Object productsPost(Req q) {
        Db.Shop shop = q.shop();
        JsonObject aq = q.query();
        String filter = Json.str(aq, "filter", "").trim();
        String f = filter.toLowerCase(Locale.ROOT);
        if (f.equals("delete")) {
            requireStockEditor(q);
            String itemId = Json.str(aq, "xpath");
            JsonObject p = productOf(q, shop, itemId);
            shop.products.remove(itemId);
            audit(shop, itemId, "NULL", "OUT", "DELETE", Json.dbl(p, "availableQty"), 0, q.session.userId);
            q.db.log("store " + shop.id + ": product " + itemId + " deleted");
            return listData(shop, new ArrayList<>(shop.products.values()), aq, true);
        }
        if (f.equals("deleteall")) {
            requireStockEditor(q);
            int n = shop.products.size();
            shop.products.clear();
            q.db.log("store " + shop.id + ": all " + n + " products deleted");
            return listData(shop, List.of(), aq, true);
        }
        return listData(shop, select(q, shop, aq, f, filter), aq, f.equals("summary"));
    }

    private static List<JsonObject> select(Req q, Db.Shop shop, JsonObject aq, String f, String filter) {
        String category = Json.str(aq, "category");
        String xpath = Json.str(aq, "xpath");
        String text = Json.str(aq, "query");
        Date from = Json.date(aq.get("startdate"));
        Date to = Json.date(aq.get("enddate"));
        List<JsonObject> items = new ArrayList<>();
        if (f.equals("purchaseorder")) {
            for (JsonObject p : shop.products.values()) {
                for (JsonElement b : Json.arr(p, "batches")) {
                    if (Json.str(b.getAsJsonObject(), "poId", "").equals(xpath)) {
                        JsonObject o = p.deepCopy();
                        o.addProperty("availableQty", Json.dbl(b.getAsJsonObject(), "qty"));
                        items.add(o);
                    }
                }
            }
            return items;
        }
        if (f.equals("transfers")) {
            for (Db.Shop s : q.db.shops.values()) {
                for (JsonObject t : s.transfers) {
                    boolean ours = shop.id.equals(Json.str(t, "originStoreId")) || shop.id.equals(Json.str(t, "destStoreId"));
                    if (ours && Json.str(t, "transferId", "").equals(text)) {
                        for (JsonElement e : Json.arr(t, "items")) items.add(e.getAsJsonObject().deepCopy());
                    }
                }
            }
            return items;
        }
        for (JsonObject p : shop.products.values()) {
            if ("SERVICE".equalsIgnoreCase(xpath) && !isService(p)) continue;
            if (!Json.blank(category) && !category.equalsIgnoreCase(Json.str(p, "category", ""))) continue;
            if (!Json.blank(text) && !matches(p, text)) continue;
            double qty = Json.dbl(p, "availableQty");
            switch (f) {
                case "":
                case "summary":
                    break;
                case "available":
                    if (!isService(p) && qty <= 0) continue;
                    break;
                case "finished":
                    if (isService(p) || qty > 0) continue;
                    break;
                case "added":
                    if (!inRange(Json.date(p.get("addedDate")), from, to)) continue;
                    break;
                case "orders":
                    if (!restockedIn(shop, Json.str(p, "itemId"), from, to)) continue;
                    break;
                default:
                    if (!matches(p, filter)) continue;
            }
            items.add(p);
        }
        if (f.equals("added")) {
            items.sort(Comparator.comparing((JsonObject p) -> Json.str(p, "addedDate", "")).reversed());
        } else {
            items.sort(Comparator.comparing((JsonObject p) -> Json.str(p, "itemName", "").toLowerCase(Locale.ROOT)));
        }
        if (!Json.blank(text) && f.isEmpty() && items.size() > 10) return new ArrayList<>(items.subList(0, 10));
        return items;
    }

    static boolean matches(JsonObject p, String text) {
        String t = text.trim().toLowerCase(Locale.ROOT);
        for (String k : new String[]{"itemName", "itemBarcode", "itemId", "category", "tags", "manufacturer"}) {
            if (Json.str(p, k, "").toLowerCase(Locale.ROOT).contains(t)) return true;
        }
        return false;
    }

    static boolean inRange(Date d, Date from, Date to) {
        if (d == null) return from == null && to == null;
        if (from != null && d.before(from)) return false;
        return to == null || !d.after(endOfDay(to));
    }

    /** An end date given without a time of day covers that whole day. */
    static Date endOfDay(Date d) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(d);
        if (c.get(java.util.Calendar.HOUR_OF_DAY) == 0 && c.get(java.util.Calendar.MINUTE) == 0 && c.get(java.util.Calendar.SECOND) == 0) {
            c.set(java.util.Calendar.HOUR_OF_DAY, 23);
            c.set(java.util.Calendar.MINUTE, 59);
            c.set(java.util.Calendar.SECOND, 59);
        }
        return c.getTime();
    }

    private static boolean restockedIn(Db.Shop shop, String itemId, Date from, Date to) {
        for (JsonObject a : shop.audits.getOrDefault(itemId, List.of())) {
            if ("IN".equals(Json.str(a, "volflowModeume")) && inRange(Json.date(a.get("flowDate")), from, to)) return true;
        }
        return false;
    }

    /** ProductListData: one page of items, and totals over all that matched. */
    static JsonObject listData(Db.Shop shop, List<JsonObject> matched, JsonObject aq, boolean summaryOnly) {
        int page = Math.max(0, (int) Json.lng(aq, "page"));
        int size = (int) Json.lng(aq, "pagesize");
        if (size <= 0) size = 500;
        double count = 0;
        long cost = 0, worth = 0;
        List<JsonObject> totalsOver = matched;
        String category = Json.str(aq, "category");
        for (JsonObject p : totalsOver) {
            if (isService(p)) continue;
            double qty = Math.max(0, Json.dbl(p, "availableQty"));
            count += qty;
            cost += Math.round(qty * Json.lng(p, "costPrice"));
            worth += Math.round(qty * Json.lng(p, "price"));
        }
        JsonArray items = new JsonArray();
        if (!summaryOnly) {
            for (int i = page * size; i < matched.size() && i < (page + 1) * size; i++) items.add(out(matched.get(i), true));
        }
        return Json.of("items", items, "total", summaryOnly ? totalsOver.size() : matched.size(), "page", page, "pagesize", size,
                "categoryName", category, "totalCount", count, "totalCostWorth", cost, "totalSalesWorth", worth,
                "totalSkuVolume", (long) totalsOver.size(), "expiredStore", Money.expired(shop));
    }

    // ---- 17 productsItemidGet ----

    static Object productDetail(Req q) {
        Db.Shop shop = q.shop();
        JsonObject p = productOf(q, shop, q.p("itemId", "itemid"));
        JsonObject props = Json.obj(p, "props");
        JsonObject d = Json.of("status", "ACTIVE", "slug", Json.str(p, "slug"), "itemName", Json.str(p, "itemName"),
                "tracingId", Json.str(p, "itemId"), "price", Json.lng(p, "price"), "promoprice", p.get("promoprice"),
                "barcode", Json.str(p, "itemBarcode"), "inStock", isService(p) || Json.dbl(p, "availableQty") > 0,
                "serviceItem", isService(p), "expireDate", Json.str(p, "expireDate"), "unitsOfMeasure", Json.str(p, "unitsOfMeasure"),
                "topCategory", Json.str(p, "category"), "subCategory", Json.str(props, "subcategory"), "manufacturer", Json.str(p, "manufacturer"),
                "storeId", shop.id, "availableQty", Json.dbl(p, "availableQty"), "lastUpdatedBy", Json.str(p, "lastUpdatedBy", Json.str(p, "addedBy")),
                "dateRemark", Json.str(p, "addedDate"), "minimumOrder", p.get("minOrder"), "aboutItem", Json.str(p, "aboutItem"),
                "costPrice", Json.lng(p, "costPrice"), "taxable", Json.bool(p, "taxable"), "productWriteUp", Json.str(props, "writeUp"),
                "colorProfile", Json.str(p, "color"), "dimUnit", Json.str(props, "itemdimunit"), "negotiable", false, "addedToWishList", false);
        Json.put(d, "itemHeight", Catalog.number(Json.str(props, "itemht")));
        Json.put(d, "itemLength", Catalog.number(Json.str(props, "itemlt")));
        Json.put(d, "itemWidth", Catalog.number(Json.str(props, "itemwd")));
        Json.put(d, "weightMilligram", Catalog.number(Json.str(props, "itemWeight")));
        return Res.ok("Product detail").data("productDetailResult", d);
    }

    // ---- 18 productsSubmitPost ----

    static Object productsSubmit(Req q) {
        Db.Shop shop = q.shop();
        requireStockEditor(q);
        JsonObject body = q.obj();
        JsonObject props = props(body);
        String sessionNo = Json.str(props, "sessionNo");
        String name = Json.str(body, "productName");
        if (Json.blank(name) && Json.arr(body, "nestedProducts").size() > 0) return uploadQueued(q, shop, body);
        if (Json.blank(name)) return Res.fail("Enter the product name").fields(sessionNo);
        String barcode = Json.str(body, "barcode");
        if (!Json.blank(barcode)) {
            for (JsonObject p : shop.products.values()) {
                if (barcode.trim().equals(Json.str(p, "itemBarcode"))) {
                    if (Json.bool(props, "addAsNewBatch")) {
                        addBatch(q, shop, p, body, props, qtyOf(body, props, "openingQty"), "ADDED_SUPPLIES");
                        return Res.ok("Added a new batch of " + Json.str(p, "itemName")).data("productInfoResult", out(p, true)).fields(sessionNo);
                    }
                    return Res.fail("The barcode " + barcode + " is already used by " + Json.str(p, "itemName")).fields(sessionNo);
                }
            }
        }
        JsonObject p = create(q, shop, body, props, null);
        for (JsonElement e : Json.arr(body, "nestedProducts")) {
            if (!e.isJsonObject()) continue;
            JsonObject nb = e.getAsJsonObject();
            if (Json.blank(Json.str(nb, "productName"))) continue;
            JsonObject np = props(nb);
            if (!np.has("productParentId")) np.addProperty("productParentId", Json.str(p, "itemId"));
            create(q, shop, nb, np, Json.str(p, "itemId"));
        }
        return Res.ok(Json.str(p, "itemName") + " was added").data("productInfoResult", out(p, true)).fields(sessionNo);
    }

    /** A nameless product carrying nestedProducts is the app's queue upload: each nested one is a product of its own. */
    private static Object uploadQueued(Req q, Db.Shop shop, JsonObject body) {
        int added = 0;
        for (JsonElement e : Json.arr(body, "nestedProducts")) {
            if (!e.isJsonObject() || Json.blank(Json.str(e.getAsJsonObject(), "productName"))) continue;
            create(q, shop, e.getAsJsonObject(), props(e.getAsJsonObject()), null);
            added++;
        }
        if (added == 0) return Res.fail("Enter the product name");
        return Res.ok(added + " queued products were added");
    }

    static JsonObject props(JsonObject body) {
        JsonObject props = Json.obj(body, "properties");
        return props == null ? new JsonObject() : props;
    }

    private static Double qtyOf(JsonObject body, JsonObject props, String bodyKey) {
        for (String k : new String[]{"qtyEdited", "quantity", "qty", "openingQty"}) {
            Double d = number(Json.str(props, k));
            if (d != null) return d;
        }
        return number(Json.str(body, bodyKey));
    }

    private static Long costOf(JsonObject body, JsonObject props) {
        Long c = money(Json.str(props, "costPrice"));
        if (c == null && body.has("costPrice") && !body.get("costPrice").isJsonNull()) c = Json.lng(body, "costPrice");
        return c;
    }

    private static JsonObject create(Req q, Db.Shop shop, JsonObject body, JsonObject props, String parentId) {
        String itemId = q.db.id("P");
        boolean service = Json.bool(body, "serviceItem") || "SERVICE".equalsIgnoreCase(Json.str(props, "stockType"));
        String barcode = Json.str(body, "barcode");
        String category = Json.str(body, "category");
        if (Json.blank(category)) category = service ? "Services" : "General";
        JsonObject p = Json.of("itemId", itemId, "slug", Json.str(body, "productName").trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"),
                "itemName", Json.str(body, "productName").trim(), "itemBarcode", Json.blank(barcode) ? itemId : barcode.trim(),
                "category", category.trim(), "unitsOfMeasure", Json.str(body, "unitOfMeasure", Json.str(props, "unitOfMeasure")),
                "manufacturer", Json.str(props, "brand"), "size", Json.str(props, "size"), "color", Json.str(props, "colorprofile"),
                "taxable", Json.bool(props, "taxableItem"), "batchNo", Json.str(body, "batchNo"), "expireDate", blankToNull(Json.str(props, "expireDate")),
                "aboutItem", Json.str(props, "productInfo", Json.str(props, "writeUp")), "addedBy", q.session.userId, "addedDate", Json.now(),
                "serviceItem", service, "availableQty", 0.0, "supplierId", Json.str(body, "supplierId", Json.str(props, "supplier")),
                "reorderLevel", Json.str(props, "reorderLevel"), "tags", parentId == null ? null : "parent:" + parentId);
        Long price = money(Json.str(props, "sellPrice"));
        p.addProperty("price", price == null ? 0L : price);
        Long cost = costOf(body, props);
        p.addProperty("costPrice", cost == null ? 0L : cost);
        Double min = number(Json.str(body, "minimumQtyPerOrder"));
        if (min != null) p.addProperty("minOrder", min);
        bulk(p, Json.str(props, "qtyPerCarton"), Json.str(props, "cartonPrice"));
        p.add("props", props.deepCopy());
        p.add("batches", new JsonArray());
        String pic = storePicture(q, body.get("picture"));
        if (pic != null) p.addProperty("itemPictureId1", pic);
        JsonArray others = Json.arr(body, "otherPictures");
        if (others.size() > 0) {
            String pic2 = storePicture(q, others.get(0));
            if (pic2 != null) p.addProperty("itemPictureId2", pic2);
        }
        shop.products.put(itemId, p);
        audit(shop, itemId, "NEW_STOCK_REMOTE", "PROCESS", "CREATE", 0, 0, q.session.userId);
        Double qty = qtyOf(body, props, "openingQty");
        if (!service && qty != null && qty > 0) addBatch(q, shop, p, body, props, qty, "NEW_STOCK_REMOTE");
        p.addProperty("inStock", service || Json.dbl(p, "availableQty") > 0);
        q.db.log("store " + shop.id + ": product " + itemId + " " + Json.str(p, "itemName") + " created");
        return p;
    }

    private static String blankToNull(String s) {
        return Json.blank(s) ? null : s;
    }

    /** A picture sent as bytes (a JSON array of numbers or a Base64 string): stored like an upload. */
    private static String storePicture(Req q, JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        byte[] bytes;
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            bytes = new byte[a.size()];
            for (int i = 0; i < a.size(); i++) bytes[i] = a.get(i).getAsByte();
        } else {
            try {
                bytes = Base64.getDecoder().decode(e.getAsString().replaceAll("\\s", ""));
            } catch (IllegalArgumentException ex) {
                return null;
            }
        }
        if (bytes.length == 0) return null;
        String id = q.db.code(8);
        q.db.files.put(id, new Db.StoredFile(id, "picture", "image/jpeg", bytes, q.session.storeId));
        return id;
    }

    /** A stock batch: raises stock and keeps its prices (bulk too); with a supplier it is also a purchase order. */
    private static void addBatch(Req q, Db.Shop shop, JsonObject p, JsonObject body, JsonObject props, Double qty, String auditType) {
        if (qty == null || qty <= 0) throw Res.badRequest("Enter the quantity received");
        Long cost = costOf(body, props);
        if (cost != null) p.addProperty("costPrice", cost);
        Long price = money(Json.str(props, "sellPrice", Json.str(props, "shelfPrice")));
        if (price != null && price > 0) p.addProperty("price", price);
        bulk(p, Json.str(props, "qtyPerBulk", Json.str(props, "qtyPerCarton")), Json.str(props, "bulkPrice", Json.str(props, "cartonPrice")));
        String expire = Json.str(props, "expireDate");
        if (!Json.blank(expire)) p.addProperty("expireDate", expire);
        String supplier = Json.str(props, "supplierId", Json.str(body, "supplierId", Json.str(props, "supplier")));
        String batchNo = Json.str(props, "supplyInvoiceNo", Json.str(body, "batchNo"));
        String poId = Json.blank(supplier) ? null : (Json.blank(batchNo) ? q.db.id("PO") : "PO-" + batchNo.trim());
        JsonObject b = Json.of("batchNo", batchNo, "qty", qty, "costPrice", Json.lng(p, "costPrice"), "supplierId", supplier,
                "supplierName", Json.str(props, "supplierName", supplier), "poId", poId, "date", Json.now(), "expireDate", expire);
        if (!p.has("batches")) p.add("batches", new JsonArray());
        p.getAsJsonArray("batches").add(b);
        if (!Json.blank(batchNo)) p.addProperty("batchNo", batchNo);
        moveStock(shop, p, qty, auditType, poId == null ? "BATCH" : poId, q.session.userId);
    }

    // ---- 19 productsUpdatePost ----

    static Object productsUpdate(Req q) {
        Db.Shop shop = q.shop();
        requireStockEditor(q);
        JsonObject p = productOf(q, shop, q.p("itemId", "itemid"));
        JsonObject body = q.obj();
        JsonObject props = props(body);
        String flag = Json.str(props, "edit_flag", "update_info");
        String staff = q.session.userId;
        switch (flag) {
            case "update_picture": {
                String cloudId = Json.str(props, "cloudid");
                if (Json.blank(cloudId)) return Res.fail("No picture was uploaded");
                p.addProperty("itemPictureId1", cloudId.replaceAll(".*/", ""));
                audit(shop, Json.str(p, "itemId"), "UPDATE", "PROCESS", "PICTURE", 0, Json.dbl(p, "availableQty"), staff);
                break;
            }
            case "update_increase_level": {
                Double qty = qtyOf(body, props, "openingQty");
                if (qty == null || qty <= 0) return Res.fail("Enter the quantity to add");
                moveStock(shop, p, qty, Json.str(props, "auditType", "UPDATE_STOCK"), "ADJUST", staff);
                break;
            }
            case "update_decrease_level": {
                Double qty = qtyOf(body, props, "openingQty");
                if (qty == null || qty <= 0) return Res.fail("Enter the quantity to remove");
                if (qty > Json.dbl(p, "availableQty")) return Res.fail("Only " + Sales.fmtQty(Json.dbl(p, "availableQty")) + " in stock");
                moveStock(shop, p, -qty, Json.str(props, "auditType", "STOCK_OUT"), "ADJUST", staff);
                break;
            }
            case "update_add_new_batch":
                addBatch(q, shop, p, body, props, qtyOf(body, props, "openingQty"), "ADDED_SUPPLIES");
                break;
            case "update_info":
                updateInfo(p, body, props);
                audit(shop, Json.str(p, "itemId"), "UPDATE", "PROCESS", "INFO", 0, Json.dbl(p, "availableQty"), staff);
                break;
            default:
                return Res.fail("Unknown edit_flag " + flag);
        }
        p.addProperty("lastUpdatedBy", staff);
        q.db.log("store " + shop.id + ": product " + Json.str(p, "itemId") + " " + flag);
        return Res.ok(Json.str(p, "itemName") + " was updated").data("productInfoResult", out(p, true)).fields(Json.str(p, "itemId"));
    }

    private static void updateInfo(JsonObject p, JsonObject body, JsonObject props) {
        String name = Json.str(props, "productTitle", Json.str(body, "productName"));
        if (!Json.blank(name)) p.addProperty("itemName", name.trim());
        String category = Json.str(props, "category", Json.str(body, "category"));
        if (!Json.blank(category)) p.addProperty("category", category.trim());
        String barcode = Json.str(body, "barcode");
        if (!Json.blank(barcode)) p.addProperty("itemBarcode", barcode.trim());
        Long price = money(Json.str(props, "shelfPrice", Json.str(props, "sellPrice")));
        if (price != null && price > 0) p.addProperty("price", price);
        Long cost = costOf(body, props);
        if (cost != null && cost > 0) p.addProperty("costPrice", cost);
        String unit = Json.str(props, "unitOfMeasure", Json.str(body, "unitOfMeasure"));
        if (!Json.blank(unit)) p.addProperty("unitsOfMeasure", unit);
        String expire = Json.str(props, "expireDate");
        if (!Json.blank(expire)) p.addProperty("expireDate", expire);
        String about = Json.str(props, "productInfo", Json.str(props, "writeUp"));
        if (!Json.blank(about)) p.addProperty("aboutItem", about);
        if (props.has("taxable")) p.addProperty("taxable", Json.bool(props, "taxable"));
        bulk(p, Json.str(props, "qtyPerBulk"), Json.str(props, "bulkPrice"));
        JsonObject stored = Json.obj(p, "props");
        if (stored == null) p.add("props", stored = new JsonObject());
        for (String k : props.keySet()) stored.add(k, props.get(k).deepCopy());
    }

    /** The bulk (carton) quantity and its price, where given. */
    private static void bulk(JsonObject p, String qty, String price) {
        Double q = number(qty);
        if (q != null && q >= 1) p.addProperty("maxOrder", q.intValue());
        Long bp = money(price);
        if (bp != null && bp > 0) p.addProperty("promoprice", bp);
    }

    // ---- 20 getProductAudit ----

    static Object productAudit(Req q) {
        Db.Shop shop = q.shop();
        String itemId = q.need("itemId", "itemId", "itemid");
        JsonArray list = new JsonArray();
        List<JsonObject> entries = new ArrayList<>(shop.audits.getOrDefault(itemId, List.of()));
        if (entries.isEmpty() && !shop.products.containsKey(itemId)) throw Res.notFound("No product " + itemId + " in this store");
        for (int i = entries.size() - 1; i >= 0; i--) list.add(entries.get(i).deepCopy());
        return Res.ok("Stock movements").data("itemAuditLogs", list);
    }

    // ---- 21-22 transfers ----

    static Object pendingTransfers(Req q) {
        Db.Shop shop = q.shop();
        JsonArray list = new JsonArray();
        for (Db.Shop s : q.db.shops.values()) {
            for (JsonObject t : s.transfers) {
                if (shop.id.equals(Json.str(t, "destStoreId")) && "PENDING".equals(Json.str(t, "status"))) {
                    JsonObject o = t.deepCopy();
                    o.remove("items");
                    list.add(o);
                }
            }
        }
        return Res.ok("Pending transfers").data("pendingsTransfers", list);
    }

    /**
     * Sends stock to another store (the app lists and accepts such transfers; this is how one is made here):
     * body {destStoreId, remarks, items:[{itemId, quantity}]}; the stock leaves this store now.
     */
    static Object sendTransfer(Req q) {
        Db.Shop shop = q.shop();
        requireStockEditor(q);
        JsonObject body = q.obj();
        Db.Shop dest = q.db.shopByRef(Json.str(body, "destStoreId"));
        if (dest == null || dest == shop) return Res.fail("Choose another store to transfer to");
        JsonArray lines = Json.arr(body, "items");
        if (lines.size() == 0) return Res.fail("Add the items to transfer");
        String transferId = q.db.id("TR");
        JsonArray items = new JsonArray();
        double volume = 0;
        long price = 0, cost = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = productOf(q, shop, Json.str(line, "itemId"));
            double qty = Json.dbl(line, "quantity");
            if (qty <= 0 || qty > Json.dbl(p, "availableQty")) return Res.fail("Not enough " + Json.str(p, "itemName") + " in stock");
        }
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = shop.products.get(Json.str(line, "itemId"));
            double qty = Json.dbl(line, "quantity");
            moveStock(shop, p, -qty, "DELEGATED", transferId, q.session.userId);
            JsonObject item = out(p, true);
            item.addProperty("availableQty", qty);
            items.add(item);
            volume += qty;
            price += Math.round(qty * Json.lng(p, "price"));
            cost += Math.round(qty * Json.lng(p, "costPrice"));
        }
        JsonObject t = Json.of("transferId", transferId, "webId", transferId, "storeId", shop.id, "originDate", Json.now(),
                "originStoreId", shop.id, "originStoreName", shop.name(), "originStoreAddress", Json.str(shop.info, "address"),
                "destStoreId", dest.id, "destStoreName", dest.name(), "remarks", Json.str(body, "remarks"), "totalSkus", items.size(),
                "totalVolume", volume, "totalPrice", price, "totalCost", cost, "staffId", q.session.userId, "status", "PENDING", "items", items);
        shop.transfers.add(t);
        q.db.log("transfer " + transferId + " from " + shop.id + " to " + dest.id + " (" + items.size() + " items)");
        return Res.ok("Transfer " + transferId + " sent to " + dest.name()).fields(transferId);
    }

    static Object acceptTransfer(Req q) {
        Db.Shop shop = q.shop();
        requireStockEditor(q);
        String transferId = q.need("transferId", "transferId", "id");
        JsonObject t = null;
        for (Db.Shop s : q.db.shops.values()) {
            for (JsonObject x : s.transfers) if (transferId.equals(Json.str(x, "transferId"))) t = x;
        }
        if (t == null || !shop.id.equals(Json.str(t, "destStoreId"))) return Res.fail("No transfer " + transferId + " for this store");
        if (!"PENDING".equals(Json.str(t, "status"))) return Res.fail("Transfer " + transferId + " was already " + Json.str(t, "status").toLowerCase());
        for (JsonElement e : Json.arr(t, "items")) {
            JsonObject item = e.getAsJsonObject();
            double qty = Json.dbl(item, "availableQty");
            JsonObject mine = null;
            for (JsonObject p : shop.products.values()) {
                if (Json.str(item, "itemBarcode", "").equals(Json.str(p, "itemBarcode"))) mine = p;
            }
            if (mine == null) {
                mine = item.deepCopy();
                String itemId = q.db.id("P");
                mine.addProperty("itemId", itemId);
                mine.addProperty("availableQty", 0.0);
                mine.addProperty("addedDate", Json.now());
                mine.addProperty("addedBy", q.session.userId);
                shop.products.put(itemId, mine);
            }
            moveStock(shop, mine, qty, "DELEGATES", transferId, q.session.userId);
        }
        t.addProperty("status", "ACCEPTED");
        q.db.log("transfer " + transferId + " accepted by " + shop.id);
        return Res.ok("Transfer " + transferId + " was received into your stock");
    }

    // ---- 23-27 vendors, purchases, deliveries ----

    static Object vendorInventory(Req q) {
        q.shop();
        JsonObject aq = q.query();
        Db.Shop vendor = q.db.shopByRef(Json.str(aq, "filter"));
        if (vendor == null || vendor.vendors.isEmpty()) throw Res.notFound("No such vendor");
        String text = Json.str(aq, "query");
        String category = Json.str(aq, "category");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : vendor.products.values()) {
            if (!isService(p) && Json.dbl(p, "availableQty") <= 0) continue;
            if (!Json.blank(text) && !matches(p, text)) continue;
            if (!Json.blank(category) && !category.equalsIgnoreCase(Json.str(p, "category", ""))) continue;
            items.add(out(p, false));
        }
        JsonObject data = listData(vendor, items, aq, false);
        for (JsonElement e : data.getAsJsonArray("items")) e.getAsJsonObject().remove("costPrice");
        data.remove("totalCostWorth");
        return data;
    }

    /** The public vendors of every store, then the signed-in store's own suppliers. */
    static Object listVendors(Req q) {
        Db.Shop shop = q.shop();
        JsonArray list = new JsonArray();
        for (Db.Shop s : q.db.shops.values()) for (JsonObject v : s.vendors) list.add(v.deepCopy());
        for (JsonObject v : shop.suppliers) list.add(v.deepCopy());
        return Res.ok("Vendors").data("storeVendorList", list);
    }

    /**
     * A vendor naming a stock store is the app's "Become A Vendor": this store enlists as a public vendor.
     * One without is a supplier the store records (the "Add A Vendor" form).
     */
    static Object addVendor(Req q) {
        Db.Shop shop = q.shop();
        AccountRoutes.requireManager(q);
        JsonObject v = q.obj().deepCopy();
        if (Json.blank(Json.str(v, "stockStoreId"))) {
            if (Json.blank(Json.str(v, "businessName"))) return Res.fail("Enter the vendor's name");
            v.addProperty("webId", q.db.id("V"));
            v.addProperty("registerDate", Json.now());
            shop.suppliers.add(v);
            q.db.log("store " + shop.id + " added supplier " + Json.str(v, "businessName"));
            return Res.ok(Json.str(v, "businessName") + " was added to your suppliers");
        }
        if (Json.blank(Json.str(v, "businessName"))) v.addProperty("businessName", shop.name());
        if (Json.blank(Json.str(v, "salesOrderMobileLine")) && Json.blank(Json.str(v, "salesOrderEmail"))) {
            v.addProperty("salesOrderMobileLine", Json.str(shop.info, "contactPhone"));
            v.addProperty("salesOrderEmail", Json.str(shop.info, "emailAddress"));
        }
        v.addProperty("webId", q.db.id("V"));
        v.addProperty("stockStoreId", shop.id);
        v.addProperty("dataExchangeId", shop.dataExchangeCode);
        v.addProperty("registerDate", Json.now());
        shop.vendors.clear();
        shop.vendors.add(v);
        q.db.log("store " + shop.id + " enlisted as public vendor");
        return Res.ok(Json.str(v, "businessName") + " is enlisted as a public vendor");
    }

    static Object listPurchases(Req q) {
        Db.Shop shop = q.shop();
        JsonObject aq = q.query();
        Date from = Json.date(aq.get("startdate"));
        Date to = Json.date(aq.get("enddate"));
        Map<String, JsonObject> orders = new LinkedHashMap<>();
        for (JsonObject p : shop.products.values()) {
            for (JsonElement e : Json.arr(p, "batches")) {
                JsonObject b = e.getAsJsonObject();
                String poId = Json.str(b, "poId");
                if (poId == null || !inRange(Json.date(b.get("date")), from, to)) continue;
                JsonObject po = orders.computeIfAbsent(poId, k -> Json.of("orderId", k, "supplierName", Json.str(b, "supplierName"),
                        "status", "RECEIVED", "orderVolume", 0.0, "supplyCost", 0L, "dateCreated", Json.str(b, "date")));
                po.addProperty("orderVolume", Json.dbl(po, "orderVolume") + Json.dbl(b, "qty"));
                po.addProperty("supplyCost", Json.lng(po, "supplyCost") + Math.round(Json.dbl(b, "qty") * Json.lng(b, "costPrice")));
            }
        }
        return Res.ok("Purchase orders").data("purchaseOrders", Json.array(orders.values()));
    }

    static Object listDeliveries(Req q) {
        Db.Shop shop = q.shop();
        JsonObject aq = q.query();
        Date from = Json.date(aq.get("startdate"));
        Date to = Json.date(aq.get("enddate"));
        JsonArray list = new JsonArray();
        for (Db.Sale s : shop.sales.values()) {
            JsonObject addr = Json.obj(s.request, "customerAddress");
            if (addr == null || !inRange(s.time, from, to)) continue;
            JsonObject c = shop.customers.get(s.customerId);
            list.add(Json.of("orderId", s.orderId, "customerAddress", Json.str(addr, "fulladdress"),
                    "customerContact", c == null ? Json.str(s.request, "customerMobileNo") : Json.str(c, "mobile"),
                    "shippingStatus", s.status.equals("CANCELLED") ? "CANCELLED" : "PENDING",
                    "storeAddress", Json.str(shop.info, "address"), "dateOrderPlaced", Json.fmt(s.time)));
        }
        return Res.ok("Deliveries").data("shippingRequests", list);
    }

    // ---- 28 categoriesGet ----

    static Object categories(Req q) {
        Db.Shop shop = q.shop();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject p : shop.products.values()) counts.merge(Json.str(p, "category", "General"), 1, Integer::sum);
        JsonArray cats = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            cats.add(Json.of("name", e.getKey(), "totalproducts", e.getValue(), "categoryLevel", 1, "parentPath", "",
                    "categoryId", "CAT-" + e.getKey().toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]+", "-")));
        }
        return Res.ok("Categories").data("categoryListResult", Json.of("categories", cats, "subcategory", new JsonArray(), "manufacturer", new JsonArray()));
    }
}
