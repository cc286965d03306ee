// Stub server (not app code): the legacy WINK web services (UserService.svc/..., WcfService/...), i.e.
// every path of the app's WebServices, LegacyWinkApi and WINKGateService Retrofit interfaces, doing the
// real work on the in-memory Store. Request and response keys are those of smrt.media.wink.models.*.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.Http.Req;
import stubs.Http.Resp;
import stubs.Store.Account;
import stubs.Store.Card;
import stubs.Store.History;
import stubs.Store.Nets;
import stubs.Store.News;
import stubs.Store.Staff;
import stubs.Store.Voucher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubs.Http.arr;
import static stubs.Http.bool;
import static stubs.Http.num;
import static stubs.Http.obj;
import static stubs.Http.ok;
import static stubs.Http.str;

final class LegacyApi {
    static final String US = "UserService.svc/";
    static final String MS = "WcfService/MerchantService.svc/";
    static final String CS = "WcfService/CampaginService.svc/";
    static final String SS = "WcfService/SupportService.svc/";
    static final String INVALID_TOKEN = "Your session has expired. Please sign in again.";
    static final String LOCKED = "Your account has been locked. Please contact us.";

    private final Store s;

    LegacyApi(Store s) { this.s = s; }

    void register(WinkStubServer.Router r) {
        // sign-in, sign-up, profile
        r.post(US + "final_wink_imob_signin_v004", this::signIn);
        r.post(US + "biometric_login", this::biometricSignIn);
        r.post(US + "final_winkimob_register_with_canid_syn_withphone", this::signUp);
        r.post(US + "User_Profile_Ver104", this::profile);
        r.post(US + "User_Profile_Ver105", this::profile);
        r.post(US + "update_user_appv104", this::updateProfile);
        r.post(US + "winkwink_sent_resetpassword_email", this::resetPassword);
        r.post(US + "request_account_deletion", this::requestDeletion);
        r.post(US + "customer_sign_out_by_device_token", this::signOut);
        r.post(US + "insert_push_device_token_with_customer_id_106", this::deviceToken);
        r.get(US + "get_message_imob_customers", q -> ok(obj("response_message",
                s.settingStr("signup_warning", "Please use a valid email address; it is your WINK+ ID."), "success", true)));
        r.post(SS + "get_WINK_customer_status", this::accountStatus);
        // balances
        r.post(US + "UserAccountBalance2", this::balance);
        r.post(US + "GetUserWinkPoints", this::userPoints);
        r.get(CS + "rate_conversion", q -> ok(obj("points_per_wink", ppw(), "cents_per_wink", cpw(),
                "points_per_tab", s.setting("points_per_tab", 50))));
        // points -> WINKs at an advertiser
        r.get(MS + "GetMerchantIndustryList", q -> ok(s.seedArr("industries")));
        r.post(MS + "GetMerchantListByIndustry", this::merchantsByIndustry);
        r.post(MS + "GetOutletListByMerchantID", this::outlets);
        r.post(CS + "Get_WINK_Rdp_Large_banner", this::rdpBanners);
        r.post(CS + "Get_WINK_Rdp_Industries", this::rdpIndustries);
        r.post(CS + "Get_WINK_Rdp_Advertisers", this::rdpAdvertisers);
        r.post(CS + "GetWINKsBalByCampaignId", this::advertiserBalance);
        r.post(CS + "auth_covert_points_To_WINKs", q -> pointsToWinks(q, false));
        r.post(US + "convert_points_to_winks_app003", q -> pointsToWinks(q, true));
        r.post(MS + "getpointsredemption", this::pointsHistory);
        // WINKs -> eVoucher, eVoucher use, staff
        r.post(US + "auth_convert_WINKs_to_eVoucher", this::verifyWinksToVoucher);
        r.post(US + "convert_winks_to_evouchers_checkToken", this::winksToVoucher);
        r.post(US + "customer_avaiable_eVouchers_list", this::availableVouchers);
        r.post(US + "customer_used_eVouchers_list_with_duration", this::usedVouchers);
        r.post(US + "evoucher_redemption_checkToken", this::startRedemption);
        r.post(US + "confirm_evoucher_transaction_by_branchcode", this::confirmByBranchCode);
        r.post(US + "staffsignin", this::staffSignIn);
        r.post(US + "get_verification_detail_by_staff_verification_code", this::staffVerify);
        r.post(US + "confirm_evoucher_transaction_by_staff", this::staffConfirm);
        r.post(US + "get_usedeVouchers_byStaff", this::staffUsedVouchers);
        r.post(SS + "staff_forgetpassword", this::staffForgotPassword);
        r.post(SS + "staff_sending_redemption_list", this::staffSendList);
        r.get(MS + "active_eVoucherConvertion_partners_image_name", q -> ok(s.seedArr("rdp_modes")));
        // NETS
        r.post(US + "GetCanIdByAuth", this::cards);
        r.post(US + "create_new_canid", this::addCard);
        r.post(US + "Edit_Card_By_TokenId", this::editCard);
        r.post(US + "delete_canid", this::removeCard);
        r.post(US + "get_nets_CANID_by_auth", this::netsQuote);
        r.post(US + "redeem_WINKs_to_Nets_TopUp", this::netsTopUp);
        r.post(US + "get_nets_redemptionlist_by_auth", this::netsHistory);
        // QR, WINK Go, WINK Gates
        r.post(CS + "GetPointByQRScan_App105", this::qrScan);
        r.post(CS + "Get_Motoring_By_Auth", this::winkGoList);
        r.post(CS + "Get_Motoring_By_Auth_v1", this::winkGoList);
        r.post(CS + "Earned_Points_By_Motoring_v1", this::winkGoRedeem);
        r.post(CS + "GetWINKGateAssetsInfo", this::gates);
        r.post(CS + "GetWINKGateActiveCampaigns", this::gates);
        r.post(CS + "GetWINKGateCount", this::gateCount);
        r.post(CS + "VerifyWINKGateHit", this::gateHit);
        r.post("_stub/gates", q -> { // {"active": false}: the gate campaign has ended (until {"active": true} or a reseed)
            synchronized (s) { s.gatesActive = bool(q.obj(), true, "active"); return ok(obj("active", s.gatesActive)); }
        });
        // partners, banners, ads, web pages
        r.post(MS + "AuthWINKPlay", q -> partnerAuth(q, "play"));
        r.post(MS + "AuthWINKTreats", q -> partnerAuth(q, "treats"));
        r.post(MS + "GetWINKCampaignsCount", this::campaignCount);
        r.post(MS + "AuthWINKCampaigns", this::campaignCount);
        r.post(MS + "getwebviewurl", this::webviewUrl);
        r.post(MS + "getactivepromobanners", q -> ok(s.seedArr("banners")));
        r.post(MS + "getfullpagebycategory", q -> ad(q, "fullpage"));
        r.post(MS + "getfooteradsbycategory", q -> ad(q, "catfish"));
        r.post(US + "track_fullpage_catfish_ads", this::trackAd);
        r.get(SS + "getmaintenancestatus", q -> {
            String code = s.maintenance ? "1" : "0";
            return ok(obj("Response_code", code, "response_code", code));
        });
        // support and news
        r.post(SS + "contactus", q -> contact(q, true));
        r.post(SS + "contactus_withoutlogin", q -> contact(q, false));
        r.get(SS + "getavatalist", q -> ok(s.seedArr("avatars")));
        r.post(SS + "getwinknewslist_by_auth", q -> newsList(q, false));
        r.post(SS + "GetUnreadNewsCount", q -> newsList(q, true));
        r.post(SS + "delete_WINKs_news", this::deleteNews);
        r.post(SS + "update_reading_status", this::readNews);
    }

    // ---- helpers --------------------------------------------------------------------------------

    int ppw() { return Math.max(1, s.setting("points_per_wink", 10)); }
    int cpw() { return Math.max(1, s.setting("cents_per_wink", 5)); }

    static final String[] TOKEN_KEYS = {"token_id", "auth_token", "authToken", "authentication_token", "customer_token_id",
            "user_auth_token", "userToken", "auth_id", "token"};

    /** The account whose valid customer token the body carries (in a token key or any string field). */
    Account acct(JsonObject b) {
        for (String k : TOKEN_KEYS) {
            Account a = s.customer(str(b, k));
            if (a != null) return a;
        }
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                Account a = s.customer(e.getValue().getAsString());
                if (a != null) return a;
            }
        }
        return null;
    }

    Staff staffOf(JsonObject b) {
        for (String k : TOKEN_KEYS) {
            Staff st = s.staff(str(b, k));
            if (st != null) return st;
        }
        return null;
    }

    static String money(int cents) { return String.format("$%d.%02d", cents / 100, cents % 100); }

    /** An eVoucher's "value": the dollars without the sign, which the app puts before it (evoucher_redemption_dollar_sign). */
    static String dollars(int cents) { return String.format("%d.%02d", cents / 100, cents % 100); }

    JsonObject merchant(String id) {
        for (JsonElement e : s.seedArr("merchants")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** [merchant, outlet] of a branch code, or null. */
    JsonObject[] branch(int code) {
        for (JsonElement e : s.seedArr("merchants")) {
            for (JsonElement o : Http.array(e.getAsJsonObject(), "outlets")) {
                if (num(o.getAsJsonObject(), -1, "branch_code") == code) return new JsonObject[]{e.getAsJsonObject(), o.getAsJsonObject()};
            }
        }
        return null;
    }

    JsonObject advertiser(int id) {
        for (JsonElement e : s.seedArr("advertisers")) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, -1, "campaign_id") == id || num(o, -1, "merchant_id") == id) return o;
        }
        return null;
    }

    long days(String duration) {
        if ("30".equals(duration)) return 30;
        if ("3".equals(duration)) return 92;
        return 36500;
    }

    // ---- response shapes ------------------------------------------------------------------------

    static JsonObject userAction(boolean ok, String uid, String token, String msg, String status, String skin, boolean locked) {
        return obj("success", ok, "user_id", uid, "auth_token", token, "response_message", msg, "auth_token_status", status,
                "skin_name", skin, "account_locked", locked);
    }

    static JsonObject loginAction(boolean ok, Account a, String token, String msg, int bio) {
        return obj("success", ok, "user_id", a == null ? "" : String.valueOf(a.id), "auth_token", token == null ? "" : token,
                "phone", ok, "block_ip", false, "response_message", msg, "skin_name", a == null ? "" : a.skin,
                "email", a == null ? "" : a.email, "phone_no", a == null ? "" : a.phone, "biometric", bio);
    }

    static JsonObject promo(int success, String status, boolean locked, String msg) {
        return obj("authToken", "", "period", 0, "event_id", 0, "event_name", 0, "points", 0, "success", success,
                "total_redeem_qty", 0, "token_id", "", "redeemed_points", "", "customer_balanced_points", "",
                "required_points", "", "auth_token_status", status, "account_locked", locked, "used_on", "",
                "response_message", msg, "duration", 0);
    }

    static JsonObject contactResp(boolean ok, String msg) { return obj("success", ok, "response_message", msg, "phone_no", ""); }

    static JsonObject qrResp(int success, String status, boolean locked, String err, int points, String msg, String img, String url, String timer) {
        return obj("account_locked", locked, "auth_token_status", status, "error_message", err, "points", points,
                "response_message", msg, "small_image", img, "small_website_url", url, "success", success, "timer_interval", timer);
    }

    JsonObject convertResp(Account a, int winksBal, int success, int added, int used, String err, String status, boolean locked) {
        return obj("wink_account", obj("balance", winksBal), "point_account", obj("balance", a == null ? "0" : String.valueOf(a.points)),
                "success", success, "current_transaction", obj("wink_added", added, "point_used", used),
                "error_message", err, "response_message", err, "auth_token_status", status, "locked_account", locked);
    }

    JsonObject voucherJson(Voucher v) {
        return obj("exire_after", Store.date(v.expiresAt), "expiry_date", Store.date(v.expiresAt), "updated_at", Store.dateTime(v.used ? v.usedAt : v.createdAt),
                "cent", v.cent, "id", v.id, "used", v.used ? 1 : 0, "uuid", v.uuid, "value", dollars(v.cent));
    }

    static JsonObject voucherListItem(Voucher v) {
        return obj("cent", v.cent, "id", v.id, "expiry_date", Store.date(v.expiresAt), "uuid", v.uuid, "value", dollars(v.cent),
                "redemptionDate", v.used ? Store.dateTime(v.usedAt) : "", "used_date", v.used ? Store.dateTime(v.usedAt) : "");
    }

    JsonObject redemptionResp(Voucher v, int success, String err, String status, boolean locked) {
        JsonObject[] mb = v == null || v.verification == null ? null : branch(v.verification.branchCode);
        JsonObject m = mb == null ? null : mb[0];
        JsonObject o = mb == null ? null : mb[1];
        return obj("branch", obj("name", o == null ? "" : str(o, "name"), "branch_code", o == null ? 0 : num(o, 0, "branch_code")),
                "success", success, "error_message", err,
                "merchant", obj("name", m == null ? "" : str(m, "name"), "id", m == null ? 0 : num(m, 0, "id"), "no_device", 0),
                "voucher", v == null ? obj("exire_after", "", "expiry_date", "", "updated_at", "", "cent", 0, "id", 0, "used", 0, "uuid", "", "value", "") : voucherJson(v),
                "voucher_verification", obj("locked_before", v == null || v.verification == null ? "" : Store.dateTime(v.verification.lockedBefore),
                        "id", v == null || v.verification == null ? 0 : v.verification.id,
                        "uuid", v == null || v.verification == null ? "" : v.verification.code),
                "auth_token_status", status, "account_locked", locked);
    }

    static JsonObject confirmResp(int success, int cents, String err, String code, String status, boolean locked) {
        return obj("remark", err, "success", success, "cent_value", cents, "error_message", err, "verification_code", code,
                "auth_token_status", status, "account_locked", locked);
    }

    JsonArray cardList(Account a) {
        List<JsonObject> l = new ArrayList<>();
        for (Card c : a.cards) l.add(obj("customer_canid", c.canId, "card_tag", c.tag, "id", c.id));
        return arr(l);
    }

    JsonObject cardsResp(Account a, int success, String msg) {
        return obj("cards", a == null ? new JsonArray() : cardList(a), "success", success, "response_message", msg);
    }

    JsonObject netsResp(Account a, boolean ok, String msg, int cents, boolean locked) {
        return obj("success", ok, "response_message", msg, "canid_list", a == null ? new JsonArray() : cardList(a),
                "netstopup_ads_list", s.seedArr("nets_ads"), "topup_value", money(cents).substring(1), "account_locked", locked); // the app's text puts the "$"
    }

    // ---- sign-in, sign-up, profile --------------------------------------------------------------

    Resp signIn(Req q) {
        JsonObject b = q.obj();
        String email = str(b, "email", "userEmail");
        String pwd = str(b, "password", "pwd");
        Account a = s.byEmail(email);
        if (a == null || !a.password.equals(pwd)) return ok(loginAction(false, null, "", "Invalid email or password.", 0));
        if (a.locked) return ok(loginAction(false, a, "", a.statusMessage.isEmpty() ? LOCKED : a.statusMessage, 0));
        return ok(loginAction(true, a, s.issueCustomerToken(a), "Login successful", 0));
    }

    Resp biometricSignIn(Req q) {
        JsonObject b = q.obj();
        Account a = acct(b);
        if (a == null) a = s.signedOut(str(b, "token")); // the token stored at the biometric setup outlives a sign-out
        if (a == null || (!str(b, "email").isEmpty() && !a.email.equalsIgnoreCase(str(b, "email"))))
            return ok(loginAction(false, null, "", INVALID_TOKEN, 1));
        if (a.locked) return ok(loginAction(false, a, "", LOCKED, 1));
        return ok(loginAction(true, a, s.issueCustomerToken(a), "Login successful", 1));
    }

    Resp signUp(Req q) {
        JsonObject b = q.obj();
        String email = str(b, "email").trim();
        String pwd = str(b, "password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return ok(userAction(false, "", "", "Please enter a valid email address.", "1", "", false));
        if (pwd.length() < 6) return ok(userAction(false, "", "", "Password must be at least 6 characters.", "1", "", false));
        if (s.byEmail(email) != null) return ok(userAction(false, "", "", "This email has already been registered.", "1", "", false));
        Account a;
        synchronized (s) {
            a = s.createAccount(email, pwd, str(b, "first_name"), str(b, "last_name"), str(b, "phone_no"));
            a.gender = str(b, "gender");
            a.dob = str(b, "date_of_birth");
            a.nick = str(b, "nick");
            a.referral = str(b, "referral_code");
            a.subscribe = bool(b, false, "subscribe_status");
            for (String k : new String[]{"can_id1", "can_id2", "can_id3"}) {
                String c = str(b, k).replace(" ", "");
                if (!c.isEmpty()) s.addCard(a, c, "");
            }
            Account ref = null;
            for (Account x : s.accounts.values()) if (!a.referral.isEmpty() && x.wid.equalsIgnoreCase(a.referral)) ref = x;
            int bonus = s.setting("referral_bonus_points", 0);
            if (ref != null && bonus > 0) {
                ref.points += bonus;
                s.addHistory(ref, "points_earned", bonus, 0, 0, "Referral bonus for " + a.email);
            }
        }
        return ok(userAction(true, String.valueOf(a.id), s.issueCustomerToken(a), "Your account has been created.", "1", a.skin, false));
    }

    JsonObject profileJson(Account a, String status, String msg) {
        List<JsonObject> teams = new ArrayList<>();
        for (JsonElement t : s.seedArr("teams")) teams.add(obj("team", t.getAsString()));
        return obj("user_id", a == null ? "" : String.valueOf(a.id), "wid", a == null ? "" : a.wid,
                "first_name", a == null ? "" : a.firstName, "last_name", a == null ? "" : a.lastName, "name", a == null ? "" : a.name(),
                "email", a == null ? "" : a.email, "gender", a == null ? "" : a.gender, "date_of_birth", a == null ? "" : a.dob,
                "dob", a == null ? "" : a.dob, "phone_no", a == null ? "" : a.phone, "nick", a == null ? "" : a.nick,
                "avatar_id", a == null ? "" : a.avatarId, "avatar_image", a == null ? "" : a.avatarImage,
                "skin_name", a == null ? "" : a.skin, "team_name", a == null ? "" : a.team, "teams", teams,
                "subscribe_status", a != null && a.subscribe, "can_id1", a != null && a.cards.size() > 0 ? a.cards.get(0).canId : "",
                "created_at", a == null ? "" : Store.date(a.createdAt), "auth_token_status", status,
                "account_locked", a != null && a.locked, "response_message", msg);
    }

    Resp profile(Req q) {
        Account a = acct(q.obj());
        if (a == null) return ok(profileJson(null, "0", INVALID_TOKEN));
        return ok(profileJson(a, "1", a.locked ? LOCKED : ""));
    }

    Resp updateProfile(Req q) {
        JsonObject b = q.obj();
        Account a = acct(b);
        if (a == null) return ok(userAction(false, "", "", INVALID_TOKEN, "0", "", false));
        if (a.locked) return ok(userAction(false, "", "", LOCKED, "1", a.skin, true));
        String newEmail = str(b, "email").trim();
        if (!newEmail.isEmpty() && !newEmail.equalsIgnoreCase(a.email) && s.byEmail(newEmail) != null)
            return ok(userAction(false, String.valueOf(a.id), "", "This email has already been registered.", "1", a.skin, false));
        synchronized (s) {
            if (!newEmail.isEmpty()) a.email = newEmail.toLowerCase();
            if (!str(b, "first_name").isEmpty()) a.firstName = str(b, "first_name");
            if (b.has("last_name")) a.lastName = str(b, "last_name");
            if (!str(b, "password").isEmpty()) a.password = str(b, "password");
            if (a.gender.isEmpty()) a.gender = str(b, "gender");
            if (a.dob.isEmpty()) a.dob = str(b, "date_of_birth");
            if (b.has("phone_no")) a.phone = str(b, "phone_no");
            if (!str(b, "avatar_id").isEmpty()) a.avatarId = str(b, "avatar_id");
            if (!str(b, "avatar_image").isEmpty()) a.avatarImage = str(b, "avatar_image");
            if (!str(b, "skin_name").isEmpty()) a.skin = str(b, "skin_name");
            if (b.has("team_name")) a.team = str(b, "team_name");
            if (b.has("nick")) a.nick = str(b, "nick");
            if (b.has("subscribe_status")) a.subscribe = bool(b, a.subscribe, "subscribe_status");
        }
        return ok(userAction(true, String.valueOf(a.id), "", "Your profile has been updated.", "1", a.skin, false));
    }

    Resp resetPassword(Req q) {
        Account a = s.byEmail(str(q.obj(), "email"));
        if (a == null) return ok(userAction(false, "", "", "No account was found for this email.", "1", "", false));
        mail(a.email, "Reset your WINK+ password", "Use this code to reset your password: " + s.randomCode(8));
        return ok(userAction(true, String.valueOf(a.id), "", "A password reset email has been sent to " + a.email + ".", "1", a.skin, false));
    }

    void mail(String to, String subject, String text) {
        Store.Mail m = new Store.Mail();
        m.to = to; m.subject = subject; m.text = text; m.at = s.now();
        synchronized (s) { s.outbox.add(m); }
    }

    Resp requestDeletion(Req q) {
        Account a = acct(q.obj());
        if (a == null) return ok(userAction(false, "", "", INVALID_TOKEN, "0", "", false));
        synchronized (s) {
            a.deletionRequested = true;
            s.revokeAll(a);
            s.accounts.remove(a.id);
        }
        return ok(userAction(true, String.valueOf(a.id), "", "Your account deletion request has been received.", "1", a.skin, false));
    }

    Resp signOut(Req q) {
        JsonObject b = q.obj();
        String token = str(b, "token_id");
        Account a = s.customer(token);
        if (a == null) return ok(obj("token_id", token, "response_message", INVALID_TOKEN, "success", false, "account_locked", false));
        synchronized (s) {
            s.signedOutTokens.put(token, s.customerTokens.remove(token));
            a.deviceTokens.remove(str(b, "device_token"));
        }
        return ok(obj("token_id", token, "response_message", "You have signed out.", "success", true, "account_locked", a.locked));
    }

    Resp deviceToken(Req q) {
        JsonObject b = q.obj();
        Account a = acct(b);
        if (a == null) return Http.empty(200);
        synchronized (s) {
            String dt = str(b, "device_token");
            if (str(b, "customer_action").toLowerCase().contains("out")) a.deviceTokens.remove(dt);
            else if (!dt.isEmpty()) a.deviceTokens.add(dt);
        }
        return Http.empty(200);
    }

    Resp accountStatus(Req q) {
        String email = str(q.obj(), "email");
        Account a = s.byEmail(email);
        if (a == null) return ok(obj("response_message", "No account was found for " + email + ".", "success", false));
        if (a.locked) return ok(obj("response_message", a.statusMessage.isEmpty() ? LOCKED : a.statusMessage, "success", false));
        return ok(obj("response_message", a.statusMessage.isEmpty() ? "Your account is active." : a.statusMessage, "success", true));
    }

    // ---- balances -------------------------------------------------------------------------------

    int[] voucherStats(Account a) {
        int avail = 0, used = 0, redeemedCents = 0;
        for (Voucher v : s.vouchers.values()) {
            if (v.accountId != a.id) continue;
            if (v.used) { used++; redeemedCents += v.cent; } else if (v.expiresAt >= s.now()) avail++;
        }
        for (Nets n : a.nets) if (n.ok) redeemedCents += n.cents;
        return new int[]{avail, used, redeemedCents};
    }

    Resp balance(Req q) {
        Account a = acct(q.obj());
        if (a == null) return ok(obj("point_account", obj("balance", "0"), "success", "false", "total_eVouchers", 0,
                "total_usedeVouchers", 0, "wink_account", obj("balance", 0), "total_redeemed_amt", 0.0,
                "auth_token_status", "0", "response_message", INVALID_TOKEN));
        synchronized (s) {
            int[] st = voucherStats(a);
            return ok(obj("point_account", obj("balance", String.valueOf(a.points)), "success", "true", "total_eVouchers", st[0],
                    "total_usedeVouchers", st[1], "wink_account", obj("balance", a.winks), "total_redeemed_amt", st[2] / 100.0,
                    "auth_token_status", "1", "account_locked", a.locked));
        }
    }

    Resp userPoints(Req q) {
        Account a = acct(q.obj());
        return ok(obj("point_account", obj("balance", a == null ? "0" : String.valueOf(a.points)), "success", a == null ? "0" : "1"));
    }

    // ---- merchants and advertisers ----------------------------------------------------------------

    static JsonObject merchantContract(JsonObject m, JsonObject outlet) {
        return obj("id", str(m, "id"), "name", outlet == null ? str(m, "name") : str(outlet, "name"),
                "address_without_phone", outlet == null ? str(m, "address_without_phone") : str(outlet, "address"),
                "logo", str(m, "logo"),
                "phone_with_area_code", outlet == null ? str(m, "phone_with_area_code") : "+65 " + str(outlet, "phone"),
                "link_to_website_status", str(m, "link_to_website_status"), "website_url", str(m, "website_url"),
                "description", str(m, "description"), "phone", outlet == null ? str(m, "phone") : str(outlet, "phone"));
    }

    Resp merchantsByIndustry(Req q) {
        String id = str(q.obj(), "id");
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : s.seedArr("merchants")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "industry_id").equals(id)) l.add(merchantContract(m, null));
        }
        return ok(l);
    }

    Resp outlets(Req q) {
        JsonObject m = merchant(str(q.obj(), "id"));
        List<JsonObject> l = new ArrayList<>();
        if (m != null) for (JsonElement o : Http.array(m, "outlets")) l.add(merchantContract(m, o.getAsJsonObject()));
        return ok(l);
    }

    JsonObject advJson(JsonObject o) {
        int id = num(o, 0, "campaign_id");
        return obj("merchant_id", num(o, 0, "merchant_id"), "campaign_id", id, "merchant_name", str(o, "merchant_name"),
                "banner_url", str(o, "banner_url"), "small_image", str(o, "small_image"), "large_image", str(o, "large_image"),
                "total_winks_balance", s.advertiserWinks(id), "account", obj("id", id, "total_winks_balance", s.advertiserWinks(id)));
    }

    JsonObject industryJson(JsonObject ind) {
        int id = num(ind, 0, "industry_id");
        List<JsonObject> top = new ArrayList<>(), all = new ArrayList<>();
        int total = 0;
        for (JsonElement e : s.seedArr("advertisers")) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, -1, "industry_id") != id) continue;
            int bal = s.advertiserWinks(num(o, 0, "campaign_id"));
            total += bal;
            all.add(advJson(o));
            if (bool(o, false, "top")) top.add(obj("merchant_id", num(o, 0, "merchant_id"), "merchant_name", str(o, "merchant_name"),
                    "all_time_total_winks", num(o, 0, "total_winks_balance"), "balance_total_winks", bal,
                    "banner_url", str(o, "banner_url"), "small_image", str(o, "small_image"), "large_image", str(o, "large_image")));
        }
        return obj("industry_id", id, "industry_name", str(ind, "industry_name"), "total_industry_winks", total,
                "icon_url", str(ind, "icon_url"), "topMerchantsByIndustry", top, "allMerchantsByIndustry", all);
    }

    Resp rdpBanners(Req q) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : s.seedArr("advertisers")) {
            JsonObject o = e.getAsJsonObject();
            if (bool(o, false, "top")) l.add(obj("merchant_id", num(o, 0, "merchant_id"), "merchant_name", str(o, "merchant_name"),
                    "banner_url", str(o, "banner_url"), "large_image", str(o, "large_image")));
        }
        return ok(l);
    }

    Resp rdpIndustries(Req q) {
        List<JsonObject> l = new ArrayList<>();
        synchronized (s) { for (JsonElement e : s.seedArr("rdp_industries")) l.add(industryJson(e.getAsJsonObject())); }
        return ok(obj("GetMobileIndustryListsResult", l));
    }

    Resp rdpAdvertisers(Req q) {
        int id = num(q.obj(), -1, "id");
        List<JsonObject> l = new ArrayList<>();
        synchronized (s) {
            for (JsonElement e : s.seedArr("rdp_industries"))
                if (num(e.getAsJsonObject(), 0, "industry_id") == id) l.add(industryJson(e.getAsJsonObject()));
        }
        return ok(l);
    }

    int advId(JsonObject b) {
        int c = num(b, 0, "campaign_id");
        return c != 0 ? c : num(b, 0, "merchant_id");
    }

    Resp advertiserBalance(Req q) {
        JsonObject b = q.obj();
        Account a = acct(b);
        if (a == null) return ok(convertResp(null, 0, 0, 0, 0, INVALID_TOKEN, "0", false));
        JsonObject adv = advertiser(advId(b));
        if (adv == null) return ok(convertResp(a, 0, 0, 0, 0, "This advertiser was not found.", "1", a.locked));
        return ok(convertResp(a, s.advertiserWinks(num(adv, 0, "campaign_id")), 1, 0, 0, "", "1", a.locked));
    }

    /** Points of the user become WINKs earned at an advertiser; verify only checks, convert does it. */
    Resp pointsToWinks(Req q, boolean doIt) {
        JsonObject b = q.obj();
        Account a = acct(b);
        if (a == null) return ok(convertResp(null, 0, 0, 0, 0, INVALID_TOKEN, "0", false));
        if (a.locked) return ok(convertResp(a, a.winks, 0, 0, 0, LOCKED, "1", true));
        synchronized (s) {
            JsonObject adv = advertiser(advId(b));
            if (adv == null) return ok(convertResp(a, a.winks, 0, 0, 0, "This advertiser was not found.", "1", false));
            int cid = num(adv, 0, "campaign_id");
            int pts = num(b, -1, "redeemed_points");
            int winks = pts / ppw();
            if (pts <= 0 || winks <= 0)
                return ok(convertResp(a, a.winks, 0, 0, 0, "Please enter at least " + ppw() + " points.", "1", false));
            if (pts > a.points) return ok(convertResp(a, a.winks, 0, 0, 0, "You do not have enough points.", "1", false));
            if (winks > s.advertiserWinks(cid))
                return ok(convertResp(a, a.winks, 0, 0, 0, "This advertiser has only " + s.advertiserWinks(cid) + " WINKs left.", "1", false));
            int used = winks * ppw();
            if (!doIt) return ok(convertResp(a, a.winks, 1, winks, used, "Convert " + used + " points to " + winks + " WINKs?", "1", false));
            a.points -= used;
            a.winks += winks;
            s.advertiserWinks.put(cid, s.advertiserWinks(cid) - winks);
            s.addHistory(a, "points_to_winks", used, winks, 0, str(adv, "merchant_name"));
            return ok(convertResp(a, a.winks, 1, winks, used, "You have converted " + used + " points to " + winks + " WINKs.", "1", false));
        }
    }

    Resp pointsHistory(Req q) {
        JsonObject b = q.obj();
        Account a = acct(b);
        if (a == null) return ok(List.of(promo(0, "0", false, INVALID_TOKEN)));
        long from = s.now() - days(str(b, "duration", "period")) * 86400000L;
        List<JsonObject> l = new ArrayList<>();
        synchronized (s) {
            for (int i = a.history.size() - 1; i >= 0; i--) {
                History h = a.history.get(i);
                if (!h.type.equals("points_to_winks") || h.at < from) continue;
                JsonObject o = promo(1, "1", false, h.text);
                o.addProperty("points", h.points);
                o.addProperty("redeemed_points", String.valueOf(h.points));
                o.addProperty("used_on", Store.dateTime(h.at));
                l.add(o);
            }
        }
        return ok(l);
    }

    // ---- eVouchers ------------------------------------------------------------------------------

    Resp verifyWinksToVoucher(Req q) {
        JsonObject b = q.obj();
        String token = str(b, "token_id", "authToken");
        Account a = acct(b);
        if (a == null) return ok(obj("token_id", token, "response_message", INVALID_TOKEN, "success", false, "account_locked", false, "auth_token_status", "0"));
        int n = num(b, 0, "wink_total_to_redeem");
        String err = a.locked ? LOCKED : n <= 0 ? "Please enter the number of WINKs." : n > a.winks ? "You do not have enough WINKs." : "";
        return ok(obj("token_id", token, "response_message", err.isEmpty() ? "You can convert " + n + " WINKs to a " + money(n * cpw()) + " eVoucher." : err,
                "success", err.isEmpty(), "account_locked", a.locked, "auth_token_status", "1"));
    }

    JsonObject voucherConvertResp(int success, String err, String status, Account a, int used, Voucher v) {
        JsonObject empty = obj("exire_after", "", "expiry_date", "", "updated_at", "", "cent", 0, "id", 0, "used", 0, "uuid", "", "value", "");
        return obj("success", success, "error_message", err, "auth_token_status", status,
                "current_transaction", obj("actual_rate", cpw() / 100.0, "wink_account", a == null ? 0 : a.winks, "wink_used", used),
                "rate", obj("id", 1, "is_current", 1, "method", "wink_to_evoucher", "name", "WINK to eVoucher", "rate", cpw(), "remark", cpw() + " cents per WINK"),
                "voucher", v == null ? empty : voucherJson(v));
    }

    Resp winksToVoucher(Req q) {
        JsonObject b = q.obj();
        Account a = acct(b);
        if (a == null) return ok(voucherConvertResp(0, INVALID_TOKEN, "0", null, 0, null));
        if (a.locked) return ok(voucherConvertResp(0, LOCKED, "1", a, 0, null));
        int n = num(b, 0, "wink_total_to_redeem");
        synchronized (s) {
            if (n <= 0) return ok(voucherConvertResp(0, "Please enter the number of WINKs.", "1", a, 0, null));
            if (n > a.winks) return ok(voucherConvertResp(0, "You do not have enough WINKs.", "1", a, 0, null));
            Voucher v = new Voucher();
            v.id = ++s.nextId;
            v.accountId = a.id;
            v.cent = n * cpw();
            v.uuid = s.randomCode(10);
            v.createdAt = s.now();
            v.expiresAt = v.createdAt + s.setting("evoucher_valid_days", 30) * 86400000L;
            s.vouchers.put(v.id, v);
            a.winks -= n;
            s.addHistory(a, "winks_to_evoucher", 0, n, v.cent, "eVoucher " + v.uuid);
            return ok(voucherConvertResp(1, "", "1", a, n, v));
        }
    }

    Resp availableVouchers(Req q) {
        Account a = acct(q.obj());
        List<JsonObject> l = new ArrayList<>();
        if (a != null) synchronized (s) {
            for (Voucher v : s.vouchers.values()) if (v.accountId == a.id && !v.used && v.expiresAt >= s.now()) l.add(voucherListItem(v));
        }
        return ok(l);
    }

    Resp usedVouchers(Req q) {
        JsonObject b = q.obj();
        Account a = acct(b);
        List<JsonObject> l = new ArrayList<>();
        long from = s.now() - days(str(b, "duration", "period")) * 86400000L;
        if (a != null) synchronized (s) {
            for (Voucher v : s.vouchers.values()) if (v.accountId == a.id && v.used && v.usedAt >= from) l.add(voucherListItem(v));
        }
        return ok(l);
    }

    /** The customer picks a branch (code typed or scanned): the voucher gets a verification code for staff. */
    Resp startRedemption(Req q) {
        JsonObject b = q.obj();
        Account a = acct(b);
        if (a == null) return ok(redemptionResp(null, 0, INVALID_TOKEN, "0", false));
        if (a.locked) return ok(redemptionResp(null, 0, LOCKED, "1", true));
        synchronized (s) {
            Voucher v = s.vouchers.get(num(b, -1, "voucher_id"));
            if (v == null || v.accountId != a.id) return ok(redemptionResp(null, 0, "This eVoucher was not found.", "1", false));
            if (v.used) return ok(redemptionResp(null, 0, "This eVoucher has already been used.", "1", false));
            if (v.expiresAt < s.now()) return ok(redemptionResp(null, 0, "This eVoucher has expired.", "1", false));
            int code = num(b, -1, "branch_id");
            if (branch(code) == null) return ok(redemptionResp(null, 0, "Invalid branch code.", "1", false));
            // a voucher checked again while its verification is pending keeps that verification and its code
            Store.Verification pending = v.verification;
            if (pending != null && pending.branchCode == code && pending.lockedBefore >= s.now())
                return ok(redemptionResp(v, 1, "", "1", false));
            Store.Verification ver = new Store.Verification();
            ver.id = ++s.nextId;
            ver.code = String.valueOf(100000 + (ver.id * 7919) % 900000);
            ver.branchCode = code;
            ver.lockedBefore = s.now() + 15 * 60000L;
            v.verification = ver;
            return ok(redemptionResp(v, 1, "", "1", false));
        }
    }

    Voucher byVerification(int id, String code) {
        for (Voucher v : s.vouchers.values()) {
            if (v.verification == null) continue;
            if ((id > 0 && v.verification.id == id) || (code != null && !code.isEmpty() && v.verification.code.equalsIgnoreCase(code.trim()))) return v;
        }
        return null;
    }

    /** Marks the voucher used; returns an error text or "" on success. */
    String use(Voucher v, String staffEmail) {
        if (v == null) return "Invalid verification code.";
        if (v.used) return "This eVoucher has already been used.";
        if (v.expiresAt < s.now()) return "This eVoucher has expired.";
        if (v.verification.lockedBefore < s.now()) return "The verification code has expired. Please try again.";
        v.used = true;
        v.usedAt = s.now();
        v.branchCode = v.verification.branchCode;
        JsonObject[] mb = branch(v.branchCode);
        v.merchantId = mb == null ? 0 : num(mb[0], 0, "id");
        v.staffEmail = staffEmail == null ? "" : staffEmail;
        Account a = s.accounts.get(v.accountId);
        if (a != null) s.addHistory(a, "evoucher_used", 0, 0, v.cent, "eVoucher " + v.uuid + (mb == null ? "" : " at " + str(mb[1], "name")));
        return "";
    }

    Resp confirmByBranchCode(Req q) {
        JsonObject b = q.obj();
        Account a = acct(b);
        if (a == null) return ok(confirmResp(0, 0, INVALID_TOKEN, "", "0", false));
        synchronized (s) {
            Voucher v = byVerification(0, str(b, "verification_code"));
            if (v == null || v.accountId != a.id) return ok(confirmResp(0, 0, "Invalid verification code.", "", "1", false));
            JsonObject[] mb = branch(v.verification.branchCode);
            if (mb == null || !str(mb[0], "app_auth_key").equals(str(b, "app_auth_key").trim()))
                return ok(confirmResp(0, 0, "Invalid merchant code.", v.verification.code, "1", false));
            String err = use(v, "");
            return ok(confirmResp(err.isEmpty() ? 1 : 0, v.cent, err, v.verification.code, "1", false));
        }
    }

    Resp staffSignIn(Req q) {
        JsonObject b = q.obj();
        Staff st;
        synchronized (s) { st = s.staff.get(str(b, "email", "userEmail").trim().toLowerCase()); }
        if (st == null || !st.password.equals(str(b, "password", "pwd")))
            return ok(userAction(false, "", "", "Invalid email or password.", "1", "", false));
        // The app stores response_message as the associate's name.
        return ok(userAction(true, st.email, s.issueStaffToken(st), st.name, "1", "", false));
    }

    Resp staffVerify(Req q) {
        JsonObject b = q.obj();
        Staff st = staffOf(b);
        if (st == null) return ok(redemptionResp(null, 0, INVALID_TOKEN, "0", false));
        synchronized (s) {
            Voucher v = byVerification(num(b, 0, "verification_id"), str(b, "verification_code"));
            if (v == null) return ok(redemptionResp(null, 0, "Invalid verification code.", "1", false));
            JsonObject[] mb = branch(v.verification.branchCode);
            if (mb == null || num(mb[0], -1, "id") != st.merchantId)
                return ok(redemptionResp(null, 0, "This eVoucher is for another merchant.", "1", false));
            if (v.used) return ok(redemptionResp(v, 0, "This eVoucher has already been used.", "1", false));
            return ok(redemptionResp(v, 1, "", "1", false));
        }
    }

    Resp staffConfirm(Req q) {
        JsonObject b = q.obj();
        Staff st = staffOf(b);
        if (st == null) return ok(confirmResp(0, 0, INVALID_TOKEN, "", "0", false));
        synchronized (s) {
            Voucher v = byVerification(num(b, 0, "evoucher_verification_id"), null);
            JsonObject[] mb = v == null ? null : branch(v.verification.branchCode);
            if (v == null || mb == null || num(mb[0], -1, "id") != st.merchantId)
                return ok(confirmResp(0, 0, "Invalid verification.", "", "1", false));
            String err = use(v, st.email);
            return ok(confirmResp(err.isEmpty() ? 1 : 0, v.cent, err.isEmpty() ? "Redeemed" : err, v.verification.code, "1", false));
        }
    }

    List<Voucher> staffVouchers(Staff st, long from) {
        List<Voucher> l = new ArrayList<>();
        for (Voucher v : s.vouchers.values()) if (v.used && v.merchantId == st.merchantId && v.usedAt >= from) l.add(v);
        return l;
    }

    long staffFrom(String duration) {
        if ("0".equals(duration) || duration.isEmpty()) return Store.startOfDay(s.now());
        return s.now() - days(duration) * 86400000L;
    }

    Resp staffUsedVouchers(Req q) {
        JsonObject b = q.obj();
        Staff st = staffOf(b);
        List<JsonObject> l = new ArrayList<>();
        if (st != null) synchronized (s) { for (Voucher v : staffVouchers(st, staffFrom(str(b, "duration")))) l.add(voucherListItem(v)); }
        return ok(l);
    }

    Resp staffForgotPassword(Req q) {
        String email = str(q.obj(), "email").trim().toLowerCase();
        Staff st;
        synchronized (s) { st = s.staff.get(email); }
        if (st == null) return ok(contactResp(false, "No associate account was found for this email."));
        mail(st.email, "Reset your WINK+ associate password", "Use this code to reset your password: " + s.randomCode(8));
        return ok(contactResp(true, "A password reset email has been sent to " + st.email + "."));
    }

    Resp staffSendList(Req q) {
        JsonObject b = q.obj();
        Staff st = staffOf(b);
        if (st == null) return ok(contactResp(false, INVALID_TOKEN));
        String to = str(b, "email").trim();
        if (to.isEmpty()) to = st.email;
        StringBuilder text = new StringBuilder();
        synchronized (s) {
            for (Voucher v : staffVouchers(st, Store.startOfDay(s.now())))
                text.append(v.uuid).append(' ').append(money(v.cent)).append(' ').append(Store.dateTime(v.usedAt)).append('\n');
        }
        mail(to, "WINK+ redemption list " + Store.date(s.now()), text.toString());
        return ok(contactResp(true, "The redemption list has been sent to " + to + "."));
    }

    // ---- NETS -----------------------------------------------------------------------------------

    Resp cards(Req q) {
        Account a = acct(q.obj());
        if (a == null) return ok(new JsonArray());
        synchronized (s) { return ok(cardList(a)); }
    }

    Card card(Account a, JsonObject b) {
        int id = num(b, 0, "id");
        String can = str(b, "CANID").replace(" ", "");
        for (Card c : a.cards) if ((id != 0 && c.id == id) || (id == 0 && c.canId.equals(can)) || String.valueOf(c.id).equals(can)) return c;
        return null;
    }

    Resp addCard(Req q) {
        JsonObject b = q.obj();
        Account a = acct(b);
        if (a == null) return ok(cardsResp(null, 0, INVALID_TOKEN));
        String can = str(b, "CANID").replace(" ", "");
        synchronized (s) {
            if (!can.matches("\\d{16}")) return ok(cardsResp(a, 0, "A CAN ID has 16 digits."));
            for (Card c : a.cards) if (c.canId.equals(can)) return ok(cardsResp(a, 0, "This card has already been added."));
            if (a.cards.size() >= s.setting("max_cards", 5)) return ok(cardsResp(a, 0, "You can add up to " + s.setting("max_cards", 5) + " cards."));
            s.addCard(a, can, str(b, "cardTag"));
            return ok(cardsResp(a, 1, "Your card has been added."));
        }
    }

    Resp editCard(Req q) {
        JsonObject b = q.obj();
        Account a = acct(b);
        if (a == null) return ok(cardsResp(null, 0, INVALID_TOKEN));
        synchronized (s) {
            Card c = card(a, b);
            if (c == null) return ok(cardsResp(a, 0, "This card was not found."));
            String can = str(b, "CANID").replace(" ", "");
            if (can.matches("\\d{16}")) c.canId = can;
            if (!str(b, "cardTag").isBlank()) c.tag = str(b, "cardTag");
            return ok(cardsResp(a, 1, "Your card has been updated."));
        }
    }

    Resp removeCard(Req q) {
        JsonObject b = q.obj();
        Account a = acct(b);
        if (a == null) return ok(cardsResp(null, 0, INVALID_TOKEN));
        synchronized (s) {
            Card c = card(a, b);
            if (c == null) return ok(cardsResp(a, 0, "This card was not found."));
            a.cards.remove(c);
            return ok(cardsResp(a, 1, "Your card has been removed."));
        }
    }

    Resp netsQuote(Req q) {
        JsonObject b = q.obj();
        Account a = acct(b);
        if (a == null) return ok(netsResp(null, false, INVALID_TOKEN, 0, false));
        int n = num(b, 0, "wink_total_to_redeem");
        synchronized (s) {
            if (a.locked) return ok(netsResp(a, false, LOCKED, 0, true));
            if (n <= 0) return ok(netsResp(a, false, "Please enter the number of WINKs.", 0, false));
            if (n > a.winks) return ok(netsResp(a, false, "You do not have enough WINKs.", 0, false));
            if (a.cards.isEmpty()) return ok(netsResp(a, false, "Please add a NETS card first.", n * cpw(), false));
            return ok(netsResp(a, true, "Redeem " + n + " WINKs for a " + money(n * cpw()) + " NETS top-up?", n * cpw(), false));
        }
    }

    Resp netsTopUp(Req q) {
        JsonObject b = q.obj();
        Account a = acct(b);
        if (a == null) return ok(netsResp(null, false, INVALID_TOKEN, 0, false));
        synchronized (s) {
            if (a.locked) return ok(netsResp(a, false, LOCKED, 0, true));
            Card c = card(a, b);
            int n = num(b, 0, "total_winks");
            if (c == null) return ok(netsResp(a, false, "Please choose one of your cards.", 0, false));
            if (n <= 0 || n > a.winks) return ok(netsResp(a, false, "You do not have enough WINKs.", 0, false));
            // the app first asks (confirm_to_redeem false), then tops up once the customer says yes
            if (!bool(b, false, "confirm_to_redeem"))
                return ok(netsResp(a, true, "Top up " + money(n * cpw()) + " to card " + c.canId + " for " + n + " WINKs?", n * cpw(), false));
            Nets t = new Nets();
            t.canId = c.canId; t.cents = n * cpw(); t.ok = true; t.status = "Top-up pending: tap your card at a NETS terminal"; t.at = s.now();
            a.nets.add(t);
            a.winks -= n;
            s.addHistory(a, "nets_topup", 0, n, t.cents, "NETS top-up to " + c.canId);
            return ok(netsResp(a, true, "Your NETS top-up of " + money(t.cents) + " to card " + c.canId + " has been submitted.", t.cents, false));
        }
    }

    Resp netsHistory(Req q) {
        Account a = acct(q.obj());
        if (a == null) return ok(obj("success", "0", "response_message", INVALID_TOKEN, "net_redemptionlist", new JsonArray()));
        List<JsonObject> l = new ArrayList<>();
        synchronized (s) {
            for (int i = a.nets.size() - 1; i >= 0; i--) {
                Nets t = a.nets.get(i);
                l.add(obj("can_id", t.canId, "amount_topup", money(t.cents), "redemption_status", t.ok,
                        "redemption_status_content", t.status, "created_at", Store.dateTime(t.at)));
            }
        }
        return ok(obj("success", "1", "response_message", l.isEmpty() ? "No NETS top-up yet." : "", "net_redemptionlist", l));
    }

    // ---- QR, WINK Go, gates ---------------------------------------------------------------------

    Resp qrScan(Req q) {
        JsonObject b = q.obj();
        Account a = acct(b);
        if (a == null) return ok(qrResp(0, "0", false, INVALID_TOKEN, 0, INVALID_TOKEN, "", "", "0"));
        if (a.locked) return ok(qrResp(0, "1", true, LOCKED, 0, LOCKED, "", "", "0"));
        String code = str(b, "qr_code").trim();
        JsonObject qr = null;
        for (JsonElement e : s.seedArr("qr_codes")) if (str(e.getAsJsonObject(), "qr_code").equals(code)) qr = e.getAsJsonObject();
        if (qr == null) return ok(qrResp(0, "1", false, "This QR code is not a WINK+ code.", 0, "This QR code is not a WINK+ code.", "", "", "0"));
        int interval = num(qr, 60, "timer_interval");
        synchronized (s) {
            Long last = a.qrScans.get(code);
            if (last != null && s.now() - last < interval * 60000L) {
                long left = (interval * 60000L - (s.now() - last) + 59999) / 60000;
                String m = "You have already scanned this code. Try again in " + left + " min.";
                return ok(qrResp(0, "1", false, m, 0, m, str(qr, "small_image"), str(qr, "small_website_url"), String.valueOf(interval)));
            }
            int pts = num(qr, 0, "points");
            a.qrScans.put(code, s.now());
            a.points += pts;
            s.addHistory(a, "points_earned", pts, 0, 0, "QR scan: " + str(qr, "name"));
            String m = "You have earned " + pts + " points!";
            return ok(qrResp(1, "1", false, "", pts, m, str(qr, "small_image"), str(qr, "small_website_url"), String.valueOf(interval)));
        }
    }

    Resp winkGoList(Req q) {
        Account a = acct(q.obj());
        if (a == null) return ok(obj("success", false, "response_message", INVALID_TOKEN, "total_points_to_earn", "0", "main_title", "",
                "sub_title", "", "account_locked", false, "motoring_lst", new JsonArray()));
        List<JsonObject> l = new ArrayList<>();
        int total = 0;
        synchronized (s) {
            for (JsonElement e : s.seedArr("winkgo")) {
                JsonObject o = e.getAsJsonObject();
                if (a.winkGoDone.contains(num(o, 0, "id"))) continue;
                total += num(o, 0, "points");
                l.add(obj("id", str(o, "id"), "campaign_name", str(o, "campaign_name"), "points", str(o, "points"),
                        "small_image", str(o, "small_image"), "qr_code", str(o, "qr_code"), "winkgo_image_id", num(o, 0, "winkgo_image_id")));
            }
        }
        return ok(obj("success", true, "response_message", "", "total_points_to_earn", String.valueOf(total),
                "main_title", "WINK+ Go", "sub_title", "Earn points on the move", "account_locked", a.locked, "motoring_lst", l));
    }

    Resp winkGoRedeem(Req q) {
        JsonObject b = q.obj();
        Account a = acct(b);
        if (a == null) return ok(qrResp(0, "0", false, INVALID_TOKEN, 0, INVALID_TOKEN, "", "", "0"));
        if (a.locked) return ok(qrResp(0, "1", true, LOCKED, 0, LOCKED, "", "", "0"));
        int id = num(b, -1, "id");
        synchronized (s) {
            JsonObject item = null;
            for (JsonElement e : s.seedArr("winkgo")) if (num(e.getAsJsonObject(), 0, "id") == id) item = e.getAsJsonObject();
            if (item == null) return ok(qrResp(0, "1", false, "This offer was not found.", 0, "This offer was not found.", "", "", "0"));
            if (a.winkGoDone.contains(id)) return ok(qrResp(0, "1", false, "You have already earned these points.", 0, "You have already earned these points.", "", "", "0"));
            int pts = num(item, 0, "points");
            a.winkGoDone.add(id);
            a.points += pts;
            s.addHistory(a, "points_earned", pts, 0, 0, "WINK+ Go: " + str(item, "campaign_name"));
            return ok(qrResp(1, "1", false, "", pts, "You have earned " + pts + " points!", str(item, "small_image"), str(item, "website_url"), "5"));
        }
    }

    Resp gates(Req q) {
        List<JsonObject> l = new ArrayList<>();
        if (s.gatesActive) for (JsonElement e : s.seedArr("gates")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.remove("points");
            l.add(o);
        }
        return ok(obj("gates", l));
    }

    Resp gateCount(Req q) {
        Account a = acct(q.obj());
        if (a == null) return ok(obj("success", 0, "responseMsg", INVALID_TOKEN));
        int n = s.gatesActive ? s.seedArr("gates").size() : 0;
        return ok(obj("success", n, "responseMsg", String.valueOf(n)));
    }

    Resp gateHit(Req q) {
        JsonObject b = q.obj();
        Account a = acct(b);
        if (a == null) return ok(obj("success", 0, "responseMsg", INVALID_TOKEN));
        int id = num(b, -1, "assetId");
        synchronized (s) {
            JsonObject g = null;
            for (JsonElement e : s.seedArr("gates")) if (num(e.getAsJsonObject(), 0, "assetId") == id) g = e.getAsJsonObject();
            if (g == null) return ok(obj("success", 0, "responseMsg", "Unknown WINK+ Gate."));
            Long last = a.gateHits.get(id);
            if (last != null && s.now() - last < num(g, 60, "interval") * 60000L)
                return ok(obj("success", 0, "responseMsg", "You have already earned points at this gate."));
            int pts = num(g, 0, "points");
            a.gateHits.put(id, s.now());
            a.points += pts;
            s.addHistory(a, "points_earned", pts, 0, 0, "WINK+ Gate: " + str(g, "pinDesc"));
            return ok(obj("success", 1, "responseMsg", "You have earned " + pts + " points at " + str(g, "pinDesc") + "!"));
        }
    }

    // ---- partners, ads --------------------------------------------------------------------------

    Resp partnerAuth(Req q, String which) {
        Account a = acct(q.obj());
        if (a == null) return ok(promo(0, "0", false, INVALID_TOKEN));
        if (a.locked) return ok(promo(0, "1", true, a.statusMessage.isEmpty() ? LOCKED : a.statusMessage));
        JsonObject o = promo(1, "1", false, "");
        o.addProperty("customer_balanced_points", String.valueOf(a.points));
        return ok(o);
    }

    Resp campaignCount(Req q) {
        Account a = acct(q.obj());
        if (a == null) return ok(promo(0, "0", false, INVALID_TOKEN));
        JsonObject counts = s.seedObj("partner_counts");
        JsonObject o = promo(1, "1", a.locked, num(counts, 0, "play") + "," + num(counts, 0, "treats"));
        o.addProperty("points", num(counts, 0, "play"));
        o.addProperty("total_redeem_qty", num(counts, 0, "treats"));
        o.addProperty("customer_balanced_points", String.valueOf(a.points));
        return ok(o);
    }

    Resp webviewUrl(Req q) {
        String name = str(q.obj(), "partner_name");
        JsonObject w = s.seedObj("webviews");
        String url = str(w, name);
        return ok(obj("partner_name", name, "logo", "", "url", url));
    }

    Resp ad(Req q, String placement) {
        String category = str(q.obj(), "category");
        for (JsonElement e : s.seedArr("ads")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "placement").equals(placement) && (category.isEmpty() || str(o, "category").equals(category)))
                return ok(obj("id", num(o, 0, "id"), "iphone4", str(o, "iphone4"), "android", str(o, "android"), "url", str(o, "url"),
                        "response_code", "1", "redirect_to_winktag", num(o, 0, "redirect_to_winktag"),
                        "redirect_to_winktreats", num(o, 0, "redirect_to_winktreats")));
        }
        return ok(obj("id", 0, "iphone4", "", "android", "", "url", "", "response_code", "0", "redirect_to_winktag", 0, "redirect_to_winktreats", 0));
    }

    Resp trackAd(Req q) {
        JsonObject b = q.obj().deepCopy();
        Account a = acct(b);
        b.addProperty("account", a == null ? "" : a.email);
        b.addProperty("at", Store.iso(s.now()));
        synchronized (s) { s.adEvents.add(b); }
        return Http.empty(200);
    }

    // ---- support and news -----------------------------------------------------------------------

    Resp contact(Req q, boolean signedIn) {
        JsonObject b = q.obj();
        Account a = acct(b);
        if (signedIn && a == null) return ok(contactResp(false, INVALID_TOKEN));
        String text = str(b, "message").trim();
        String email = str(b, "email").trim();
        if (text.isEmpty()) return ok(contactResp(false, "Please enter your message."));
        if (!signedIn && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return ok(contactResp(false, "Please enter a valid email address."));
        Store.Message m = new Store.Message();
        m.path = signedIn ? "contactus" : "contactus_withoutlogin";
        m.tokenOrEmail = a == null ? email : a.email;
        m.email = email.isEmpty() && a != null ? a.email : email;
        m.phone = str(b, "phone_no");
        m.subject = str(b, "subject");
        m.text = text;
        m.appVersion = str(b, "app_version");
        m.wid = a == null ? str(b, "wid") : a.wid;
        m.at = s.now();
        synchronized (s) { s.messages.add(m); }
        return ok(obj("success", true, "response_message", "Thank you. We have received your message and will reply to " + m.email + ".",
                "phone_no", s.settingStr("support_phone", "")));
    }

    Resp newsList(Req q, boolean unreadOnly) {
        Account a = acct(q.obj());
        List<JsonObject> l = new ArrayList<>();
        if (a != null) synchronized (s) {
            for (int i = a.news.size() - 1; i >= 0; i--) {
                News n = a.news.get(i);
                if (unreadOnly && n.read) continue;
                l.add(obj("news", n.text, "id", n.id, "updated_at", Store.dateTime(n.at), "news_title", n.title,
                        "news_status", n.status, "readingStatus", n.read ? "1" : "0"));
            }
        }
        return ok(l);
    }

    List<Integer> ids(JsonObject b) {
        List<Integer> l = new ArrayList<>();
        for (JsonElement e : Http.array(b, "delete_news_lst")) if (e.isJsonObject()) l.add(num(e.getAsJsonObject(), -1, "id"));
        return l;
    }

    Resp deleteNews(Req q) {
        JsonObject b = q.obj();
        Account a = acct(b);
        if (a == null) return ok(contactResp(false, INVALID_TOKEN));
        List<Integer> ids = ids(b);
        int n;
        synchronized (s) {
            int before = a.news.size();
            if (ids.isEmpty()) a.news.clear(); else a.news.removeIf(x -> ids.contains(x.id));
            n = before - a.news.size();
        }
        return ok(contactResp(n > 0, n > 0 ? n + " news deleted." : "No news was deleted."));
    }

    Resp readNews(Req q) {
        JsonObject b = q.obj();
        Account a = acct(b);
        if (a == null) return ok(contactResp(false, INVALID_TOKEN));
        List<Integer> ids = ids(b);
        int n = 0;
        synchronized (s) { for (News x : a.news) if (ids.contains(x.id) && !x.read) { x.read = true; n++; } }
        return ok(contactResp(true, n + " news marked as read."));
    }
}
