/*
 * Stand-in server: stands in for the LAN point-of-sale PC that "sell via PC" and the printer ping reach on port
 * 8087 (/sh/service/ping, /sh/service/postsale, /sh/service/printsale). It records what is posted and answers as
 * the app reads a sale's answer (MobileOrderResponse): status, its own sale number as the order id, a comment and the
 * customer's id (the posted one, or the number it gives a customer registered with the sale).
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.Router.Auth;

final class LanPos {
    private LanPos() {
    }

    static void register(Router r) {
        r.add("GET", "/sh/service/ping", Auth.OPEN, q -> Json.of("status", "ok", "host", "standin-pos",
                "devid", q.p("devid"), "salesReceived", q.db.lanSales.size(), "time", Json.now()));
        r.add("GET", "/sh/service/postsale", Auth.OPEN, q -> receive(q, "SALE"));
        r.add("GET", "/sh/service/printsale", Auth.OPEN, q -> receive(q, "PRINT"));
    }

    private static Object receive(Req q, String kind) {
        String sales = q.p("sales", "sale", "data");
        if (Json.blank(sales) && q.body.length > 0) sales = new String(q.body, java.nio.charset.StandardCharsets.UTF_8);
        if (Json.blank(sales)) return Json.of("status", false, "comment", "No sale was sent");
        JsonElement parsed;
        try {
            parsed = Json.parse(sales);
        } catch (RuntimeException e) {
            return Json.of("status", false, "comment", "The sale is not JSON");
        }
        String no = q.db.id("LAN");
        String customer = parsed.isJsonObject() ? Json.str(parsed.getAsJsonObject(), "customerId") : null;
        if (Json.blank(customer)) customer = q.db.id("LANC");
        JsonObject rec = Json.of("saleNo", no, "kind", kind, "devid", q.p("devid"), "received", Json.now(),
                "customerId", customer, "sale", parsed);
        q.db.lanSales.add(rec);
        q.db.log("LAN point of sale received " + kind + " " + no + " from device " + q.p("devid"));
        return Json.of("status", true, "orderId", no, "comment", kind + " " + no + " received", "customerId", customer);
    }
}
