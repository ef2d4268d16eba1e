/*
 * Stand-in server (stands in for the app's remote REST API): sign-in and store account
 * and staff users.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.server.Router.Auth;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;

final class AccountRoutes {
    /** Store fields the app may not set: the licence (expiry, fees, class) stays the server's. */
    private static final Set<String> PROTECTED = Set.of("id", "success", "expireDate", "monthlyFees", "userClass",
            "storeRole", "cloudOnlyStore", "insuranceTrackId", "bankAccounts");
    private static final Set<String> MANAGERS = Set.of("ADMIN_KEY", "MANAGER_KEY");

    private AccountRoutes() {
    }

    static void register(Router r) {
        r.api("POST", "/store/login", Auth.OPEN, AccountRoutes::login);
        r.api("POST", "/store/register", Auth.KEY, AccountRoutes::registerStore);
        r.api("POST", "/store/verify", Auth.KEY, AccountRoutes::verifyStore);
        r.api("POST", "/store/password/reset", Auth.KEY, AccountRoutes::resetPassword);
        r.api("GET", "/store/accounts", Auth.SESSION, AccountRoutes::myStoreAccounts);
        r.api("GET", "/store/info", Auth.SESSION, q -> Res.ok("Store information").data("storeResult", q.db.storeJson(q.shop())));
        r.api("POST", "/store/update", Auth.SESSION, AccountRoutes::updateAccount);
        r.api("POST", "/store/insurance", Auth.SESSION, AccountRoutes::createInsureAccount);
        r.api("POST", "/store/referrals", Auth.SESSION, AccountRoutes::createReferral);
        r.api("GET", "/store/referrals", Auth.SESSION, AccountRoutes::listReferredAccounts);
        r.api("GET", "/store/ads", Auth.SESSION, AccountRoutes::listAds);
        r.api("GET", "/store/users", Auth.SESSION, q -> Res.ok("Store users").data("userGroups", q.db.userGroups(q.shop().id)));
        r.api("POST", "/store/users", Auth.SESSION, AccountRoutes::addStoreUser);
        r.api("DELETE", "/store/users/{userId}", Auth.SESSION, AccountRoutes::removeStoreUser);
        r.api("POST", "/store/users/{userId}/role", Auth.SESSION, AccountRoutes::switchUserRole);
    }

    /** The adverts, their pictures on this server's own address (the one the app reached it on). */
    static Object listAds(Req q) {
        JsonArray ads = Json.arr(q.db.seed, "ads").deepCopy();
        for (JsonElement ad : ads) {
            JsonObject a = ad.getAsJsonObject();
            a.addProperty("bannerImageUrl", "http://" + q.header("Host") + Json.str(a, "bannerImageUrl"));
        }
        return Res.ok("Adverts").data("ads", ads);
    }

    /** Sign-in, and store switching when the credentials are a live session id. */
    static Object login(Req q) {
        Db db = q.db;
        JsonObject key = q.obj();
        String apiKey = Json.str(key, "api_key");
        if (!Json.blank(apiKey) && !apiKey.equals(db.apiKey)) return Res.fail("This app version is not allowed to sign in");
        String user = Json.str(key, "userToken", q.basicUser);
        String pass = Json.str(key, "passToken", q.basicPass);
        String storeRef = q.p("storeId");
        if (Json.blank(storeRef)) storeRef = Json.str(key, "storeId");
        if (Json.blank(user) || Json.blank(pass)) return Res.fail("Enter your user name and password");

        Db.Session current = db.sessions.get(pass);
        Db.Account account;
        if (current != null && !current.expired() && pass.equals(user)) {
            Db.Shop target = Json.blank(storeRef) ? db.shops.get(current.storeId) : db.shopByRef(storeRef);
            if (target == null) return Res.fail("Unknown store " + storeRef);
            account = db.accountIn(db.accounts.get(current.userId), target.id);
            if (account == null) return Res.fail("You have no account in " + target.name());
        } else {
            account = null;
            Db.Account anyMatch = null;
            for (Db.Account a : db.accounts.values()) {
                boolean named = user.equalsIgnoreCase(a.email()) || user.equals(a.mobile()) || user.equals(a.userId);
                if (!named || !pass.equals(a.password)) continue;
                if (anyMatch == null) anyMatch = a;
                Db.Shop s = db.shopByRef(storeRef);
                if (s != null && s.id.equals(a.storeId)) account = a;
            }
            if (account == null) account = anyMatch;
            if (account == null) return Res.fail("Invalid user name or password");
            if (!account.active) return Res.fail("This account is not verified yet");
        }
        Db.Session s = db.newSession(account);
        db.log("signed in " + account.userId + " (" + account.role + ") to store " + account.storeId);
        return signedIn(db, account, s, "Welcome " + Json.str(account.profile, "fullname", ""));
    }

    private static Res signedIn(Db db, Db.Account account, Db.Session s, String message) {
        return Res.ok(message).user(db.userJson(account, s)).data("userGroups", db.userGroups(account.storeId))
                .data("storeId", account.storeId);
    }

    static Object registerStore(Req q) {
        Db db = q.db;
        String name = q.p("name", "businessName", "businessname");
        String email = q.p("email");
        String mobile = q.p("mobile", "phone");
        String password = q.p("password", "pass");
        if (Json.blank(name)) return Res.fail("Enter the business name");
        if (Json.blank(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Res.fail("Enter a valid email address");
        if (Json.blank(mobile) || !mobile.replaceAll("[\\s+-]", "").matches("\\d{7,15}")) return Res.fail("Enter a valid mobile number");
        if (Json.blank(password) || password.length() < 4) return Res.fail("The password must have at least 4 characters");
        for (Db.Account a : db.accounts.values()) {
            if (a.email().equalsIgnoreCase(email.trim()) && a.active) return Res.fail("An account with this email already exists");
        }
        String storeId = db.id("ST");
        Calendar trial = Calendar.getInstance();
        trial.add(Calendar.DAY_OF_MONTH, 30);
        JsonObject info = Json.of("businessname", name.trim(), "emailAddress", email.trim(), "contactPhone", mobile.trim(),
                "category", Json.blank(q.p("category")) ? "merchant" : q.p("category"), "currency", "NGN",
                "expireDate", Json.fmt(trial.getTime()), "taxRate", 5.0, "taxType", "inclusive");
        String gps = q.p("gps");
        if (!Json.blank(gps) && gps.contains(",")) {
            try {
                info.addProperty("storeGpsLatitude", Double.parseDouble(gps.split(",")[0].trim()));
                info.addProperty("storeGpsLongitude", Double.parseDouble(gps.split(",")[1].trim()));
            } catch (NumberFormatException ignored) {
                // not "lat,lng": the store keeps no position
            }
        }
        Db.Shop shop = new Db.Shop(storeId, "DX" + storeId.substring(2), info);
        shop.active = false;
        for (JsonElement a : Json.arr(db.seed, "expenseAccounts")) shop.expenseAccounts.add(a.getAsJsonObject().deepCopy());
        db.shops.put(storeId, shop);
        Db.Account admin = new Db.Account(db.id("U"), storeId, password, "ADMIN_KEY",
                Json.of("fullname", name.trim(), "email", email.trim(), "mobile", mobile.trim(), "pictureId", "5tA0K",
                        "smsBalance", Json.dbl(db.seed, "smsBalanceOnRegister")));
        admin.profile.addProperty("deviceId", q.p("deviceName", "device"));
        admin.active = false;
        db.accounts.put(admin.userId, admin);
        String code = db.digits(6);
        while (db.pendingCodes.containsKey(code)) code = db.digits(6);
        db.pendingCodes.put(code, admin.userId);
        String referral = q.p("referral");
        if (!Json.blank(referral)) {
            for (Db.Shop s : db.shops.values()) {
                for (JsonObject ref : s.referrals) {
                    if (referral.trim().equalsIgnoreCase(Json.str(ref, "referralCode"))) {
                        ref.addProperty("merchantStoreId", storeId);
                        ref.addProperty("merchantName", name.trim());
                        ref.addProperty("merchantContact", mobile.trim());
                        ref.addProperty("userState", "REGISTERED");
                    }
                }
            }
        }
        db.log("registration of store " + storeId + " for " + email.trim() + ": verification code " + code);
        return Res.ok("Your store is registered. Enter the verification code sent to " + email.trim());
    }

    static Object verifyStore(Req q) {
        Db db = q.db;
        String code = q.need("code", "code", "verificationCode", "email");
        String userId = db.pendingCodes.remove(code);
        if (userId == null) return Res.fail("Invalid or expired verification code");
        Db.Account a = db.accounts.get(userId);
        a.active = true;
        Db.Shop shop = db.shops.get(a.storeId);
        shop.active = true;
        for (Db.Shop s : db.shops.values()) {
            for (JsonObject ref : s.referrals) {
                if (shop.id.equals(Json.str(ref, "merchantStoreId")) && !Json.bool(ref, "activated")) {
                    ref.addProperty("activated", true);
                    ref.addProperty("activatedDate", Json.now());
                    ref.addProperty("userState", "ACTIVE");
                }
            }
        }
        Db.Session s = db.newSession(a);
        db.log("verified store " + shop.id + " for " + a.email());
        return signedIn(db, a, s, "Your store is verified");
    }

    static Object resetPassword(Req q) {
        Db db = q.db;
        String email = q.need("email", "email");
        for (Db.Account a : db.accounts.values()) {
            if (a.email().equalsIgnoreCase(email) || a.mobile().equals(email)) {
                String token = db.token();
                db.resetTokens.put(token, a.userId);
                db.log("password reset for " + a.email() + ": reset token " + token);
                return Res.ok("A password reset link has been sent to " + a.email());
            }
        }
        return Res.fail("No account uses " + email);
    }

    static Object myStoreAccounts(Req q) {
        Db.Account me = q.account();
        JsonArray list = new JsonArray();
        for (Db.Shop s : q.db.shops.values()) {
            Db.Account a = q.db.accountIn(me, s.id);
            if (a != null && s.active) list.add(q.db.storeInfo(s, a));
        }
        return Res.ok("Store accounts").data("distributors", list);
    }

    static Object updateAccount(Req q) {
        Db.Shop shop = q.shop();
        requireManager(q);
        JsonObject body = q.obj();
        for (String k : body.keySet()) {
            if (PROTECTED.contains(k) || body.get(k).isJsonNull()) continue;
            shop.info.add(k, body.get(k).deepCopy());
        }
        q.db.log("store " + shop.id + " profile updated: " + body.keySet());
        return Res.ok("Store profile updated").data("storeResult", q.db.storeJson(shop));
    }

    static Object createInsureAccount(Req q) {
        Db.Shop shop = q.shop();
        String track = Json.str(shop.info, "insuranceTrackId");
        if (!Json.blank(track)) return Res.ok("Your store is already enrolled for insurance").fields(track);
        track = "INS-" + shop.id + "-" + q.db.code(6);
        shop.info.addProperty("insuranceTrackId", track);
        q.db.log("insurance account for store " + shop.id + ": " + track);
        return Res.ok("Insurance request received. Track it with " + track).fields(track);
    }

    static Object createReferral(Req q) {
        Db.Shop shop = q.shop();
        String name = q.p("name");
        String email = q.p("email");
        String mobile = q.p("mobile");
        if (Json.blank(name)) return Res.fail("Enter the name of the person you refer");
        if (Json.blank(email) && Json.blank(mobile)) return Res.fail("Enter an email or a mobile number");
        String code = "REF" + q.db.code(6);
        JsonObject ref = Json.of("userName", name.trim(), "userEmail", email, "userMobile", mobile, "referralCode", code,
                "activated", false, "startingBonus", Json.lng(q.db.seed, "referralBonus"), "commission", 0.0,
                "userState", "INVITED", "lastActive", Json.now(), "merchantAccountId", q.session.userId);
        shop.referrals.add(ref);
        q.db.log("referral " + code + " created by store " + shop.id + " for " + name.trim());
        return Res.ok("Referral code created").fields(code);
    }

    static Object listReferredAccounts(Req q) {
        Db.Shop shop = q.shop();
        JsonArray list = new JsonArray();
        long balance = 0;
        int active = 0;
        for (JsonObject ref : shop.referrals) {
            list.add(ref.deepCopy());
            if (Json.bool(ref, "activated")) {
                balance += Json.lng(ref, "startingBonus");
                active++;
            }
        }
        return Res.ok("Referrals").data("referrals", list).data("referralBalance", balance)
                .fields(shop.referrals.size() + " referred, " + active + " active");
    }

    static void requireManager(Req q) {
        Db.Account me = q.account();
        if (me == null || !MANAGERS.contains(me.role.toUpperCase())) throw new Res.Fail(403, "Only an administrator can do this");
    }

    static String roleKey(String role) {
        String r = role.trim().toUpperCase();
        return r.endsWith("_KEY") ? r : r + "_KEY";
    }

    static Object addStoreUser(Req q) {
        Db.Shop shop = q.shop();
        requireManager(q);
        JsonObject a = q.obj();
        String name = Json.str(a, "name");
        String email = Json.str(a, "email");
        String mobile = Json.str(a, "mobile");
        String pass = Json.str(a, "pass");
        String role = Json.str(a, "role");
        if (Json.blank(name)) return Res.fail("Enter the user's name");
        if (Json.blank(email) && Json.blank(mobile)) return Res.fail("Enter the user's email or mobile number");
        if (Json.blank(pass) || pass.length() < 4) return Res.fail("The password must have at least 4 characters");
        if (Json.blank(role)) return Res.fail("Choose the user's role");
        for (Db.Account u : q.db.storeUsers(shop.id)) {
            if ((!Json.blank(email) && email.trim().equalsIgnoreCase(u.email())) || (!Json.blank(mobile) && mobile.trim().equals(u.mobile()))) {
                return Res.fail("This store already has a user with that email or mobile number");
            }
        }
        JsonObject profile = Json.of("fullname", name.trim(), "email", Json.blank(email) ? null : email.trim(),
                "mobile", Json.blank(mobile) ? null : mobile.trim(), "deviceId", Json.str(a, "deviceId"),
                "allowAdminOverride", Json.bool(a, "enableOverride"), "commissions", Json.dbl(a, "commissions"), "pictureId", "5tA0K",
                "smsBalance", Json.dbl(q.db.seed, "smsBalanceOnRegister"));
        Db.Account u = new Db.Account(q.db.id("U"), shop.id, pass, roleKey(role), profile);
        q.db.accounts.put(u.userId, u);
        q.db.log("store " + shop.id + ": user " + u.userId + " added as " + u.role);
        return Res.ok(name.trim() + " was added as " + u.role).fields(u.userId).data("userGroups", q.db.userGroups(shop.id));
    }

    static Object removeStoreUser(Req q) {
        Db.Shop shop = q.shop();
        requireManager(q);
        String userId = q.need("userId", "userId");
        Db.Account u = q.db.accounts.get(userId);
        if (u == null || !u.storeId.equals(shop.id)) return Res.fail("No such user in this store");
        if (u.userId.equals(q.session.userId)) return Res.fail("You cannot remove yourself");
        q.db.accounts.remove(userId);
        q.db.sessions.values().removeIf(s -> s.userId.equals(userId));
        q.db.log("store " + shop.id + ": user " + userId + " removed");
        return Res.ok("User removed").data("userGroups", q.db.userGroups(shop.id));
    }

    static Object switchUserRole(Req q) {
        Db.Shop shop = q.shop();
        requireManager(q);
        String userId = q.need("userId", "userId");
        String role = q.need("role", "role");
        Db.Account u = q.db.accounts.get(userId);
        if (u == null || !u.storeId.equals(shop.id)) return Res.fail("No such user in this store");
        if (u.userId.equals(q.session.userId)) return Res.fail("You cannot change your own role");
        u.role = roleKey(role);
        q.db.log("store " + shop.id + ": user " + userId + " is now " + u.role);
        return Res.ok("Role changed to " + u.role);
    }

    static Date plusDays(Date d, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }
}
