/*
 * Stand-in server (stands in for the app's remote REST API): expenses, the store and
 * staff wallets, card payments (billing: declined, see Billing) and bank accounts and alerts.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.Router.Auth;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Money {
    private static final Pattern AMOUNT = Pattern.compile("(?i)(?:NGN|N|₦|amt:?\\s*(?:NGN)?)\\s*([0-9][0-9,]*(?:\\.[0-9]{1,2})?)");
    private static final Pattern ACCOUNT = Pattern.compile("(?i)(?:acct|a/c|account)[^0-9*x]*([0-9*xX]{4,})");
    private static final Pattern DESC = Pattern.compile("(?i)desc(?:ription)?\\s*:?\\s*([^\\n]+?)(?:\\s+(?:avail|bal|date)\\b|$)");

    private Money() {
    }

    static void register(Router r) {
        r.api("POST", "/expenses/query", Auth.SESSION, Money::listExpenses);
        r.api("GET", "/expenses/accounts", Auth.SESSION, q -> Res.ok("Expense accounts").data("expenseAccounts", accounts(q.shop())));
        r.api("POST", "/expenses", Auth.SESSION, Money::addExpense);
        r.api("GET", "/wallet/store", Auth.SESSION, Money::storeWallet);
        r.api("GET", "/wallet/user", Auth.SESSION, Money::userWallet);
        r.api("POST", "/wallet/fund", Auth.SESSION, Money::fundWallet);
        r.api("POST", "/payments/card/verify", Auth.SESSION, Money::verifyCardPayment);
        r.api("GET", "/bank/accounts", Auth.SESSION, q -> Res.ok("Bank accounts").data("bankAccounts", banks(q.shop())));
        r.api("POST", "/bank/accounts", Auth.SESSION, Money::addBankAccount);
        r.api("POST", "/bank/accounts/{accNo}/disable", Auth.SESSION, q -> bankState(q, false));
        r.api("POST", "/bank/accounts/{accNo}/settle", Auth.SESSION, q -> bankState(q, true));
        r.api("POST", "/bank/alerts", Auth.SESSION, Money::bankAlerts);
    }

    /** Whether the store's licence has run out (the expiry is the server's; nothing the app sends moves it). */
    static boolean expired(Db.Shop shop) {
        Date exp = Json.date(shop.info.get("expireDate"));
        return exp != null && exp.before(new Date());
    }

    // ---- expenses ----

    static JsonArray accounts(Db.Shop shop) {
        return accounts(shop, shop.expenses);
    }

    /** The store's expense accounts, each with the total of those expenses posted to it. */
    static JsonArray accounts(Db.Shop shop, List<JsonObject> expenses) {
        JsonArray out = new JsonArray();
        for (JsonObject a : shop.expenseAccounts) {
            JsonObject o = a.deepCopy();
            long total = 0;
            for (JsonObject e : expenses) {
                if (Json.str(a, "accountId", "").equals(Json.str(e, "accountCode")) || Json.str(a, "acccountTitle", "").equalsIgnoreCase(Json.str(e, "accountTitle"))) {
                    total += Json.lng(e, "amount");
                }
            }
            o.addProperty("totalAmount", total);
            out.add(o);
        }
        return out;
    }

    static Object listExpenses(Req q) {
        Db.Shop shop = q.shop();
        JsonObject aq = q.query();
        Date from = Json.date(aq.get("startdate"));
        Date to = Json.date(aq.get("enddate"));
        String category = Json.str(aq, "category");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : shop.expenses) {
            if (!Catalog.inRange(Json.date(e.get("expenseDate")), from, to)) continue;
            // The query's category is the way the expense was paid (the app asks for "DIRECT").
            String mode = Json.str(e, "expenseMode");
            if (!Json.blank(category) && !Json.blank(mode) && !category.equalsIgnoreCase(mode)) continue;
            list.add(e);
        }
        JsonArray found = new JsonArray();
        for (JsonObject e : list) found.add(e.deepCopy());
        return Res.ok(list.size() + " expenses").data("expenseList", found).data("expenseAccounts", accounts(shop, list));
    }

    static Object addExpense(Req q) {
        Db.Shop shop = q.shop();
        JsonObject e = q.obj().deepCopy();
        if (Json.lng(e, "amount") <= 0) return Res.fail("Enter the amount spent");
        String title = Json.str(e, "accountTitle");
        String code = Json.str(e, "accountCode");
        if (Json.blank(title) && Json.blank(code)) return Res.fail("Choose the expense account");
        JsonObject account = null;
        for (JsonObject a : shop.expenseAccounts) {
            if (Json.str(a, "accountId", "").equals(code) || Json.str(a, "acccountTitle", "").equalsIgnoreCase(title)) account = a;
        }
        if (account == null) {
            account = Json.of("accountId", Json.blank(code) ? q.db.id("EXP") : code, "acccountTitle", Json.blank(title) ? code : title,
                    "accountDesc", Json.str(e, "description"));
            shop.expenseAccounts.add(account);
        }
        e.addProperty("accountCode", Json.str(account, "accountId"));
        e.addProperty("accountTitle", Json.str(account, "acccountTitle"));
        e.addProperty("webId", q.db.id("EX"));
        e.addProperty("storeId", shop.id);
        e.addProperty("staffWebId", q.session.userId);
        e.addProperty("postedTime", Json.now());
        if (Json.date(e.get("expenseDate")) == null) e.addProperty("expenseDate", Json.now());
        else e.addProperty("expenseDate", Json.fmt(Json.date(e.get("expenseDate"))));
        shop.expenses.add(e);
        q.db.log("store " + shop.id + ": expense " + Json.str(e, "webId") + " " + Json.lng(e, "amount") + " on " + Json.str(account, "acccountTitle"));
        return Res.ok("Expense recorded").fields(Json.str(e, "webId"));
    }

    // ---- wallets and card payments ----

    private static JsonArray report(Db.Shop shop, String userId) {
        JsonArray out = new JsonArray();
        for (int i = shop.walletMoves.size() - 1; i >= 0; i--) {
            JsonObject m = shop.walletMoves.get(i);
            if (userId == null || userId.equals(Json.str(m, "userId"))) {
                JsonObject o = m.deepCopy();
                o.remove("userId");
                out.add(o);
            }
        }
        return out;
    }

    static Object storeWallet(Req q) {
        Db.Shop shop = q.shop();
        return Res.ok("Store wallet").data("walletBalance", shop.walletBalance).data("walletReport", report(shop, null)).fields(shop.walletBalance);
    }

    static Object userWallet(Req q) {
        Db.Shop shop = q.shop();
        Db.Account a = q.account();
        long bal = Json.lng(a.profile, "walletBalance");
        return Res.ok("Your wallet").data("walletBalance", bal).data("walletReport", report(shop, a.userId)).fields(bal);
    }

    /** Wallet funding by card: billing, so declined unless a test has set Billing.paid. */
    static Object fundWallet(Req q) {
        Db.Shop shop = q.shop();
        JsonObject c = q.obj();
        long amount = Json.lng(c, "cardChargeAmount");
        if (amount <= 0) return Res.fail("Enter the amount to fund");
        if (Json.blank(Json.str(c, "chargeToken")) && Json.blank(Json.str(c, "transactionNo"))) return Res.fail("The card payment has no reference");
        if (!Billing.paid) {
            q.db.log("store " + shop.id + ": wallet funding of " + amount + " declined (billing stand-in)");
            return Res.fail("Card payment declined");
        }
        Db.Account a = q.account();
        a.profile.addProperty("walletBalance", Json.lng(a.profile, "walletBalance") + amount);
        shop.walletBalance += amount;
        shop.walletMoves.add(Json.of("rt", Json.now(), "cv", amount, "dv", 0L, "rem", "Card funding", "tRef", Json.str(c, "transactionNo"), "userId", a.userId));
        return Res.ok("Wallet funded with " + amount);
    }

    /** Subscription renewal by card: billing, so not confirmed unless a test has set Billing.paid. */
    static Object verifyCardPayment(Req q) {
        Db.Shop shop = q.shop();
        JsonObject c = q.obj();
        if (Json.blank(Json.str(c, "chargeToken")) && Json.blank(Json.str(c, "transactionNo"))) return Res.fail("The card payment has no reference");
        if (!Billing.paid) {
            q.db.log("store " + shop.id + ": card payment " + Json.str(c, "transactionNo") + " not confirmed (billing stand-in)");
            return Res.fail("Payment not confirmed").data("storeResult", q.db.storeJson(shop));
        }
        Date exp = Json.date(shop.info.get("expireDate"));
        Calendar cal = Calendar.getInstance();
        if (exp != null && exp.after(cal.getTime())) cal.setTime(exp);
        cal.add(Calendar.MONTH, 1);
        shop.info.addProperty("expireDate", Json.fmt(cal.getTime()));
        return Res.ok("Subscription renewed").data("storeResult", q.db.storeJson(shop));
    }

    // ---- bank accounts and alerts ----

    static JsonArray banks(Db.Shop shop) {
        JsonArray out = new JsonArray();
        for (JsonObject b : shop.bankAccounts) out.add(b.deepCopy());
        return out;
    }

    static Object addBankAccount(Req q) {
        Db.Shop shop = q.shop();
        JsonObject b = q.obj().deepCopy();
        String accNo = Json.str(b, "userBankAccNo");
        if (Json.blank(accNo) || !accNo.trim().matches("\\d{10}")) return Res.fail("Enter the 10-digit account number");
        if (Json.blank(Json.str(b, "bankFullName")) && Json.blank(Json.str(b, "bankCode")) && Json.blank(Json.str(b, "bankShortName"))) {
            return Res.fail("Choose the bank");
        }
        for (JsonObject x : shop.bankAccounts) {
            if (accNo.trim().equals(Json.str(x, "userBankAccNo"))) return Res.fail("Account " + accNo + " is already added");
        }
        b.addProperty("userBankAccNo", accNo.trim());
        b.addProperty("webId", q.db.id("BA"));
        b.addProperty("storeId", shop.id);
        b.addProperty("activated", true);
        b.addProperty("accountType", "true".equalsIgnoreCase(q.p("isPersonal")) ? "PERSONAL" : "BUSINESS");
        if (!b.has("bankOpenDate")) b.addProperty("bankOpenDate", Json.now());
        shop.bankAccounts.add(b);
        q.db.log("store " + shop.id + ": bank account " + accNo + " added");
        return Res.ok("Bank account added").data("bankAccounts", banks(shop));
    }

    static Object bankState(Req q, boolean settle) {
        Db.Shop shop = q.shop();
        String accNo = q.need("accNo", "accNo", "bankAccNo");
        JsonObject acc = null;
        for (JsonObject x : shop.bankAccounts) {
            if (accNo.equals(Json.str(x, "userBankAccNo")) || accNo.equals(Json.str(x, "webId"))) acc = x;
        }
        if (acc == null) return Res.fail("No bank account " + accNo);
        if (settle) {
            if (!Json.bool(acc, "activated")) return Res.fail("Account " + accNo + " is disabled");
            for (JsonObject x : shop.bankAccounts) x.addProperty("paymentTerminalType", x == acc ? "SETTLEMENT" : "");
        } else {
            acc.addProperty("activated", false);
            acc.addProperty("paymentTerminalType", "");
        }
        q.db.log("store " + shop.id + ": bank account " + accNo + (settle ? " is the settlement account" : " disabled"));
        return Res.ok(settle ? "Settlement account set" : "Account disabled").data("bankAccounts", banks(shop));
    }

    /** Parses posted bank SMS texts into credits and debits; a text already seen (same hashId) is not counted twice. */
    static Object bankAlerts(Req q) {
        Db.Shop shop = q.shop();
        JsonArray out = new JsonArray();
        for (JsonElement e : q.arr()) {
            JsonObject sms = e.getAsJsonObject();
            String body = Json.str(sms, "body", "");
            String hash = Json.str(sms, "hashId");
            if (Json.blank(hash)) hash = Integer.toHexString((Json.str(sms, "fromAddress", "") + body).hashCode());
            JsonObject seen = null;
            for (JsonObject a : shop.bankAlerts) if (hash.equals(Json.str(a, "hashId"))) seen = a;
            if (seen != null) {
                out.add(seen.deepCopy());
                continue;
            }
            String lower = body.toLowerCase(Locale.ROOT);
            String type = Json.str(sms, "type");
            if (Json.blank(type)) {
                type = lower.matches("(?s).*\\b(cr|credit|credited)\\b.*") ? "CREDIT"
                        : lower.matches("(?s).*\\b(dr|debit|debited)\\b.*") ? "DEBIT" : "UNKNOWN";
            }
            Long value = sms.has("value1") && !sms.get("value1").isJsonNull() ? Json.lng(sms, "value1") : null;
            Matcher m = AMOUNT.matcher(body);
            if (value == null && m.find()) value = Math.round(Catalog.number(m.group(1)) * 100);
            Matcher acc = ACCOUNT.matcher(body);
            Matcher desc = DESC.matcher(body);
            JsonObject p = Json.of("id", q.db.id("BT"), "type", type, "curr", Json.str(sms, "curr", "NGN"), "value1", value == null ? 0L : value,
                    "accNo", acc.find() ? acc.group(1) : Json.str(sms, "bankAccId"), "rem", desc.find() ? desc.group(1).trim() : body,
                    "dateRecorded", Json.now(), "dateReceived", Json.str(sms, "dateReceived", Json.now()), "hashId", hash,
                    "fromSender", Json.str(sms, "fromAddress"));
            shop.bankAlerts.add(p);
            out.add(p.deepCopy());
        }
        q.db.log("store " + shop.id + ": " + out.size() + " bank alerts processed");
        return Res.ok(out.size() + " alerts processed").data("processSMSAlerts", out);
    }
}
