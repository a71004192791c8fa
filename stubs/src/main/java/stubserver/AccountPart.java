package stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * The user's side of evvilix.server: session cookie, device, profile and avatar, red notices, notices,
 * switches and push settings; the partner (trade) accounts with their funds, deals, financing and overdue
 * funds; resetting a forgotten trade password; opening and upgrading an account; the photo uploads.
 * <p>
 * Data: "accountDetails" keyed by user name (partner accounts, funds, deals, financing, overdue funds,
 * trade password), "banks", "cities", "notices", "redNotices" (by user name), "switches", "pushConfig",
 * "partnerMaintenance", "openAccountTabs". What the users change is kept under "accountState".
 * <p>
 * The user is the one whose sign-in the login_token names, as the sign-in part records it ({@link #userName}).
 * At regAppDevice the app sends the trade key it made, RSA-sealed with the public key that the setting
 * {@link StubServer#KEY_SETTING} names (this part's own, made at the start); the key is kept on the sign-in.
 * A trade call (mobapp/trade/...) then sends its fields AES-sealed with that key in "params" beside the
 * readable login_id, which names the sign-in whose key opens them; the call is answered from the opened fields.
 */
final class AccountPart implements Part {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** The avatars uploaded, by user name (served back at AVATAR_PATH). */
    private final Map<String, byte[]> avatars = new HashMap<>();
    private static final String AVATAR_PATH = "/interfaces/user/avatar/";
    /** The key pair whose public half the app seals its trade key with. */
    private final KeyPair keyPair;

    AccountPart() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keyPair = generator.generateKeyPair();
    }

    /** The public key as the app reads it (X.509, Base64). */
    String publicKey() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    @Override
    public Answer answer(Request request, Data data) throws Exception {
        String path = request.path;
        if (path.startsWith(AVATAR_PATH)) {
            byte[] image = avatars.get(path.substring(AVATAR_PATH.length()).replaceAll("\\.png$", ""));
            return image == null ? Answer.status(404, "no avatar") : new Answer(200, "image/png", image);
        }
        if (path.contains("/mobapp/trade/") && request.param("params") != null) {
            ObjectNode signIn = Data.find(data.array("accounts"), "loginId", request.param("login_id"));
            String form = signIn == null ? null : openSealed(signIn.path("tradeKey").asText(), request.param("params"));
            if (form == null) {
                return retCode(401, "登录状态失效，请重新登录");
            }
            request.unseal("params", form);
        }
        String user = userName(request, data);
        if (request.is("user/fetchCookie.do")) {
            if (user == null) {
                return retCode(401, "请先登录");
            }
            String cookie = "NTES_SESS=" + UUID.randomUUID().toString().replace("-", "");
            state(data, "cookies").put(cookie, user);
            ObjectNode answer = ok();
            answer.put("cookie", cookie);
            return Answer.json(answer).header("Set-Cookie", cookie + "; Path=/");
        }
        if (request.is("common/regAppDevice.do")) {
            String device = request.param("uniqueId", "");
            ObjectNode record = state(data, "devices").putObject(device);
            record.put("userName", user);
            record.put("pushType", request.param("pushType", ""));
            record.put("product", request.param("product", ""));
            record.put("systemName", request.param("systemName", ""));
            ObjectNode signIn = Data.find(data.array("accounts"), "userName", user);
            if (signIn != null && request.param("params") != null) {
                String form = openTradeKey(request.param("params"));
                if (form == null || !form.startsWith("key=")) {
                    return retCode(400, "交易密钥无法读取");
                }
                signIn.put("tradeKey", form.substring(4));
            }
            ObjectNode answer = ok();
            answer.put("ret", device);
            return Answer.json(answer);
        }
        if (request.is("push/fetchUserInfo.do")) {
            ObjectNode answer = ok();
            ObjectNode ret = answer.putObject("ret");
            ret.put("jobId", request.param("jobId", ""));
            ret.put("userName", user);
            return Answer.json(answer);
        }
        if (path.contains("/user/") || path.contains("/liveroom/getPushConfig.do") || path.contains("/liveroom/setPushConfig.do")
                || path.contains("/circle/getPushConfig.do") || path.contains("/circle/setPushConfig.do")) {
            return userCall(request, data, user);
        }
        if (path.contains("/openAccount/") && !path.contains("/mobapp/")) {
            return openAccountInfo(request, data);
        }
        if (path.contains("/mobapp/img/integration/")) {
            return upload(request, data, user);
        }
        if (path.contains("/mobapp/trade/")) {
            return trade(request, data, user);
        }
        return null;
    }

    // ---- the user centre

    private Answer userCall(Request request, Data data, String user) throws Exception {
        if (request.is("user/queryUserInfo.do")) {
            if (user == null) {
                return result("201", "请先登录");
            }
            return Answer.json(profile(request, data, user));
        }
        if (request.is("user/modifyUserInfo.do")) {
            if (user == null) {
                return result("201", "请先登录");
            }
            ObjectNode details = details(data, user);
            String type = request.header("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                byte[] image = filePart(request.body, type, "avatar");
                if (image == null) {
                    return retCode(400, "没有收到头像图片");
                }
                avatars.put(user, image);
                details.put("avatarUrl", request.base() + AVATAR_PATH + user + ".png");
                System.out.println("stubserver: avatar of " + user + " (" + image.length + " bytes)");
            }
            String nickName = request.param("nickName");
            if (nickName != null) {
                details.put("nickName", nickName);
            }
            return Answer.json(profile(request, data, user));
        }
        if (request.is("user/getRedNotice.do")) {
            ObjectNode answer = ok();
            answer.put("ret", user == null ? Data.newArray() : data.object("redNotices").path(user));
            return Answer.json(answer);
        }
        if (request.is("user/removeRedNotice.do")) {
            if (user == null) {
                return retCode(401, "请先登录");
            }
            JsonNode removed = Data.MAPPER.readTree(request.param("notices", "[]"));
            for (JsonNode notice : data.object("redNotices").path(user)) {
                for (JsonNode remove : removed) {
                    if (notice.path("type").asInt() == remove.path("type").asInt()) {
                        ((ObjectNode) notice).put("count", 0);
                    }
                }
            }
            return Answer.json(ok());
        }
        if (request.is("user/getSystemRedNotice.do")) {
            long lastId = Long.parseLong(request.param("lastId", "-1").trim());
            int count = request.intParam("count", 10);
            int unread = 0;
            long newest = lastId;
            for (JsonNode notice : data.object("notices").path("system")) {
                long id = notice.path("id").asLong();
                if (id > lastId) {
                    unread++;
                }
                newest = Math.max(newest, id);
            }
            ObjectNode answer = ok();
            ObjectNode red = answer.putArray("ret").addObject();
            red.put("type", 10);
            red.put("count", Math.min(unread, count));
            red.put("data", String.valueOf(newest));
            return Answer.json(answer);
        }
        if (request.is("user/getRiskNotification.do")) {
            ObjectNode answer = ok();
            answer.put("ret", data.object("notices").path("risk"));
            return Answer.json(answer);
        }
        if (request.is("user/getAccountNotification.do")) {
            ObjectNode answer = ok();
            ArrayNode list = answer.putArray("ret");
            for (JsonNode notice : data.object("notices").path("account")) {
                if (user != null && user.equals(notice.path("userName").asText())) {
                    list.add(notice);
                }
            }
            return Answer.json(answer);
        }
        if (request.is("user/getSystemSwitchStatus.do")) {
            ObjectNode answer = ok();
            answer.put("ret", switches(data, user));
            return Answer.json(answer);
        }
        if (request.is("user/updateSystemSwitchStatus.do")) {
            ArrayNode mine = switches(data, user);
            for (JsonNode change : Data.MAPPER.readTree(request.param("status", "[]"))) {
                ObjectNode setting = Data.find(mine, "type", change.path("type").asText());
                if (setting == null) {
                    return retCode(400, "没有这项设置");
                }
                setting.put("status", change.path("status").asInt());
            }
            return Answer.json(ok());
        }
        if (request.is("liveroom/getPushConfig.do") || request.is("circle/getPushConfig.do")) {
            boolean live = request.is("liveroom/getPushConfig.do");
            ObjectNode config = pushConfig(data, user, live ? "liveroom" : "circle");
            ObjectNode answer = ok();
            answer.put("result", "100");
            if (live) {
                answer.put("status", config.path("status").asInt());
                answer.put("desc", config.path("desc").asText());
            } else {
                answer.put("pushReply", config.path("status").asText());
            }
            return Answer.json(answer);
        }
        if (request.is("liveroom/setPushConfig.do") || request.is("circle/setPushConfig.do")) {
            boolean live = request.is("liveroom/setPushConfig.do");
            String status = request.param("status");
            if (status == null) {
                return result("400", "缺少status");
            }
            ObjectNode config = pushConfig(data, user, live ? "liveroom" : "circle");
            if (live) {
                // the app sends 1 for on and 2 for off, and reads 0 as off
                config.put("status", Integer.parseInt(status.trim()) == 1 ? 1 : 0);
            } else {
                config.put("status", status.trim());
            }
            ObjectNode answer = ok();
            answer.put("result", "100");
            return Answer.json(answer);
        }
        return null;
    }

    private static ObjectNode profile(Request request, Data data, String user) {
        ObjectNode details = details(data, user);
        ObjectNode answer = ok();
        answer.put("result", "100");
        answer.put("resultDesc", "成功");
        answer.put("userId", details.path("userId").asText());
        answer.put("nickName", nickName(user, data));
        answer.put("avatarUrl", details.path("avatarUrl").asText());
        answer.put("imageMaxSize", "1024");
        answer.put("imageZipRate", "80");
        return answer;
    }

    private static ArrayNode switches(Data data, String user) {
        ObjectNode byUser = state(data, "switches");
        String key = key(user);
        if (!(byUser.get(key) instanceof ArrayNode)) {
            byUser.put(key, AccountPart.copy(data.array("switches")));
        }
        return (ArrayNode) byUser.get(key);
    }

    private static ObjectNode pushConfig(Data data, String user, String kind) {
        ObjectNode byUser = state(data, "pushConfig");
        String key = key(user) + "/" + kind;
        if (!(byUser.get(key) instanceof ObjectNode)) {
            JsonNode defaults = data.object("pushConfig").path(kind);
            byUser.put(key, defaults instanceof ObjectNode ? AccountPart.copy(defaults) : Data.newObject());
        }
        return (ObjectNode) byUser.get(key);
    }

    // ---- opening an account: what the app shows before it

    private Answer openAccountInfo(Request request, Data data) throws Exception {
        if (request.is("openAccount/queryPartnerBanks.do")) {
            ObjectNode answer = ok();
            answer.put("ret", HomePart.withImageAddresses(data.array("banks"), request.base()));
            return Answer.json(answer);
        }
        if (request.is("openAccount/queryCityInfo.do")) {
            ObjectNode answer = ok();
            answer.put("ret", data.array("cities"));
            return Answer.json(answer);
        }
        if (request.is("openAccount/queryPartnerMaintaince.do")) {
            ObjectNode answer = ok();
            answer.put("ret", data.object("partnerMaintenance").path(request.param("partnerId", "")).asInt(0));
            return Answer.json(answer);
        }
        if (request.is("openAccount/queryOpenAccountTabInfo.do")) {
            JsonNode tab = data.object("openAccountTabs").get(request.param("partnerId", ""));
            ObjectNode answer = ok();
            if (tab != null) {
                answer.put("ret", tab);
            }
            return Answer.json(answer);
        }
        return null;
    }

    // ---- the trade calls

    private Answer trade(Request request, Data data, String user) throws Exception {
        if (request.path.contains("/mobapp/trade/password/")) {
            return passwordStep(request, data, user);
        }
        if (user == null) {
            return retCode(401, "登录状态失效，请重新登录");
        }
        ObjectNode details = details(data, user);
        ArrayNode accounts = accounts(details);
        String partnerId = request.param("partnerId");
        if (request.is("mobapp/trade/account/queryAccountInfo.do")) {
            ObjectNode ret = Data.newObject();
            ArrayNode list = ret.putArray("accountList");
            for (JsonNode account : accounts) {
                ObjectNode one = (ObjectNode) account;
                int status = one.path("status").asInt();
                // an account being opened moves on one step each time the app asks (the partner's work)
                if (status >= 1 && status < 4) {
                    one.put("status", status + 1);
                }
                if (partnerId == null || partnerId.equals(one.path("partnerId").asText())) {
                    ObjectNode item = AccountPart.copy(one);
                    item.put("realname", details.path("realname").asText());
                    item.put("mobile", details.path("mobile").asText());
                    item.put("certNo", details.path("certNo").asText());
                    item.put("errorMsg", text(one.path("errorMsg"), ""));
                    list.add(item);
                }
            }
            for (String field : new String[]{"auditStatus", "realname", "certNo", "uploadStatus", "sgePaymentOn"}) {
                ret.put(field, details.path(field));
            }
            ret.put("uploadStatus2", details.path("uploadStatus").asInt());
            ret.put("realUploadStatus", details.path("uploadStatus").asInt());
            ObjectNode answer = ok();
            answer.put("ret", ret);
            return Answer.json(answer);
        }
        ObjectNode account = partnerId == null ? null : Data.find(accounts, "partnerId", partnerId);
        if (request.is("mobapp/trade/openAccount/sendSMSMob.do") || request.is("mobapp/trade/openAccount/verifySMSMob.do")
                || request.is("mobapp/trade/openAccount/openAccount.do") || request.is("mobapp/trade/openAccount/legacyBindCard.do")) {
            return openAccount(request, data, user, details, accounts);
        }
        if (account == null || account.path("status").asInt() < 1) {
            return retCode(479, "您尚未开通该交易所账户");
        }
        if (request.is("mobapp/trade/fund/queryFundInfo.do")) {
            ObjectNode answer = ok();
            answer.put("ret", details.path("funds").path(partnerId));
            return Answer.json(answer);
        }
        if (request.is("mobapp/trade/deal/queryTodayDeal.do")) {
            int count = 0;
            double value = 0;
            double fee = 0;
            for (JsonNode deal : details.path("deals").path(partnerId)) {
                count++;
                value += Double.parseDouble(AccountPart.text(deal.path("value"), "0"));
                fee += Double.parseDouble(AccountPart.text(deal.path("fee"), "0"));
            }
            double overdue = 0;
            for (JsonNode item : details.path("overdueFunds").path(partnerId)) {
                overdue += Double.parseDouble(AccountPart.text(item.path("overDueFindFund"), "0"));
            }
            ObjectNode ret = Data.newObject();
            ret.put("dealCount", String.valueOf(count));
            ret.put("dealTotalValue", money(value));
            ret.put("dealFee", money(fee));
            ret.put("overdueFindFund", money(overdue));
            ObjectNode answer = ok();
            answer.put("ret", ret);
            return Answer.json(answer);
        }
        if (request.is("mobapp/trade/fund/financingDetail.do") || request.is("mobapp/trade/fund/overDueFund.do")) {
            boolean financing = request.is("financingDetail.do");
            String type = request.param("type", "1");
            String start = request.param("startDate", "00000000");
            String end = request.param("endDate", "99999999");
            ArrayNode list = Data.newArray();
            double sum = 0;
            for (JsonNode item : details.path(financing ? "financing" : "overdueFunds").path(partnerId)) {
                if (financing && !type.equals(AccountPart.text(item.path("type"), "1"))) {
                    continue;
                }
                String date = date(item);
                if (date.compareTo(start) >= 0 && date.compareTo(end) <= 0) {
                    ObjectNode copy = AccountPart.copy(item);
                    copy.remove("daysAgo");
                    copy.put("date", date);
                    list.add(copy);
                    sum += Double.parseDouble(text(item.path(financing ? "fee" : "overDueFindFund"), "0"));
                }
            }
            ObjectNode ret = Data.newObject();
            ret.put(financing ? "financingSum" : "fundSum", money(sum));
            ret.put(financing ? "detail" : "list", list);
            ObjectNode answer = ok();
            answer.put("ret", ret);
            return Answer.json(answer);
        }
        if (request.is("mobapp/trade/account/retryPay.do")) {
            // the payment is tried again: an account waiting on its payment goes on to normal
            if (account.path("status").asInt() == 3) {
                account.put("status", 4);
            }
            account.put("retryPays", account.path("retryPays").asInt() + 1);
            return Answer.json(ok());
        }
        if (request.is("mobapp/trade/account/integration/promoteAccount.do")) {
            // the account is upgraded on the identity photos the user has sent (upload.do)
            if (details.path("uploadStatus").asInt() < 1) {
                return retCode(480, "请先上传身份证照片");
            }
            account.put("promoted", true);
            return Answer.json(ok());
        }
        return null;
    }

    /**
     * The forgotten trade (or fund) password: sendSms (a code "sent": logged, and a SID session made),
     * verifySms (the code checked), verifyIdentityNumber (the name and id number checked), resetPassword
     * (the stored password changed).
     */
    private Answer passwordStep(Request request, Data data, String user) throws Exception {
        String kind = request.path.contains("/password/fund/") ? "fund" : "trading";
        ObjectNode sessions = state(data, "passwordSessions");
        if (request.is("sendSms.do")) {
            if (user == null) {
                return retCode(401, "登录状态失效，请重新登录");
            }
            String sid = UUID.randomUUID().toString().replace("-", "");
            String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
            ObjectNode session = sessions.putObject(sid);
            session.put("userName", user);
            session.put("kind", kind);
            session.put("partnerId", request.param("partnerId", ""));
            session.put("code", code);
            session.put("signValue", UUID.randomUUID().toString().replace("-", ""));
            session.put("step", "sent");
            // Here the code is only printed to standard output for whoever runs the stub, and
            // nothing reaches a phone, whereas a real SMS step delivers the code to the user's
            // phone.
            System.out.println("stubserver: SMS code for " + user + " (" + kind + " password): " + code);
            ObjectNode ret = Data.newObject();
            ret.put("fromEpay", 0);
            ret.put("signValue", session.path("signValue").asText());
            ret.put("expiredTime", "120000");
            ObjectNode answer = ok();
            answer.put("ret", ret);
            return Answer.json(answer).header("Set-Cookie", "SID=" + sid + "; Path=/; HttpOnly");
        }
        JsonNode found = sessions.get(String.valueOf(request.cookie("SID")));
        if (!(found instanceof ObjectNode) || !kind.equals(found.path("kind").asText())
                || user != null && !user.equals(found.path("userName").asText())) {
            return retCode(-100, "验证已失效，请重新获取验证码");
        }
        ObjectNode session = (ObjectNode) found;
        String step = session.path("step").asText();
        ObjectNode details = details(data, session.path("userName").asText());
        if (request.is("verifySms.do")) {
            String code = request.param("checkCode");
            if (!session.path("code").asText().equals(code)
                    || !session.path("signValue").asText().equals(request.param("signValue", session.path("signValue").asText()))) {
                return retCode(460, "验证码错误");
            }
            session.put("step", "sms");
        } else if (request.is("verifyIdentityNumber.do")) {
            if (!"sms".equals(step)) {
                return retCode(-100, "请先验证短信验证码");
            }
            String name = request.param("realName");
            String number = request.param("idCardNo");
            if (!details.path("realname").asText().equals(name)
                    || !details.path("certNo").asText().equalsIgnoreCase(String.valueOf(number))) {
                return retCode(461, "姓名或身份证号不正确");
            }
            session.put("step", "identity");
        } else if (request.is("resetPassword.do")) {
            if (!"identity".equals(step)) {
                return retCode(-100, "请先验证身份信息");
            }
            String password1 = request.param("password1");
            String password2 = request.param("password2");
            if (password1 == null || !password1.equals(password2)) {
                return retCode(462, "两次输入的密码不一致");
            } else {
                details.put(kind.equals("fund") ? "fundPassword" : "tradePassword", password1);
                System.out.println("stubserver: " + kind + " password of " + session.path("userName").asText() + " reset");
            }
            sessions.remove(request.cookie("SID"));
        } else {
            return null;
        }
        return Answer.json(ok());
    }

    /**
     * Opening an account: sendSMSMob (a code "sent", the application recorded, the account made at
     * status 0), verifySMSMob (the code checked), openAccount (each partner's account to status 1, which
     * the partner moves on as the app polls queryAccountInfo), legacyBindCard (an account's card bound).
     */
    private Answer openAccount(Request request, Data data, String user, ObjectNode details, ArrayNode accounts)
            throws Exception {
        ObjectNode applications = state(data, "openAccount");
        if (request.is("sendSMSMob.do")) {
            String partnerId = request.param("partnerId");
            if (partnerId == null) {
                return retCode(400, "缺少交易所");
            }
            String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
            ObjectNode application = applications.putObject(user);
            application.put("code", code);
            application.put("signValue", UUID.randomUUID().toString().replace("-", ""));
            application.put("verified", false);
            for (String field : new String[]{"partnerId", "mobile", "realname", "certNo", "bankId", "bankCardNo", "bankCityId"}) {
                if (request.param(field) != null) {
                    application.put(field, request.param(field));
                }
            }
            if (Data.find(accounts, "partnerId", partnerId) == null) {
                ObjectNode account = accounts.addObject();
                account.put("partnerId", partnerId);
                account.put("partnerName", partnerName(partnerId));
                account.put("status", 0);
            }
            // As with the password reset, the code only goes to standard output here, instead of
            // arriving by SMS on the applicant's phone.
            System.out.println("stubserver: SMS code for " + user + " (opening an account): " + code);
            ObjectNode ret = Data.newObject();
            ret.put("fromEpay", 0);
            ret.put("signValue", application.path("signValue").asText());
            ret.put("expiredTime", "120000");
            ObjectNode answer = ok();
            answer.put("ret", ret);
            return Answer.json(answer);
        }
        JsonNode found = applications.get(user);
        if (!(found instanceof ObjectNode)) {
            return retCode(-100, "请先获取短信验证码");
        }
        ObjectNode application = (ObjectNode) found;
        if (request.is("verifySMSMob.do")) {
            String code = request.param("smsCode");
            if (!application.path("code").asText().equals(code)) {
                return retCode(460, "验证码错误");
            }
            application.put("verified", true);
            return Answer.json(ok());
        }
        if (!application.path("verified").asBoolean()) {
            return retCode(-100, "请先验证短信验证码");
        }
        if (request.is("openAccount.do") || request.is("legacyBindCard.do")) {
            boolean open = request.is("openAccount.do");
            String ids = request.param(open ? "partnerIds" : "partnerId", AccountPart.text(application.path("partnerId"), ""));
            ArrayNode opened = Data.newArray();
            for (String partnerId : ids.split(",")) {
                if (partnerId.trim().isEmpty()) {
                    continue;
                }
                ObjectNode account = Data.find(accounts, "partnerId", partnerId.trim());
                if (account == null) {
                    account = accounts.addObject();
                    account.put("partnerId", partnerId.trim());
                    account.put("partnerName", partnerName(partnerId.trim()));
                    account.put("status", 0);
                }
                for (String field : new String[]{"bankId", "bankCardNo", "mobile"}) {
                    String value = request.param(field, text(application.path(field), ""));
                    if (!value.isEmpty()) {
                        account.put(field, value);
                    }
                }
                String city = request.param("bankCityId", AccountPart.text(application.path("bankCityId"), ""));
                if (!city.isEmpty()) {
                    account.put("bankCityId", Integer.parseInt(city.trim()));
                }
                ObjectNode bank = Data.find(data.array("banks"), "bankId", account.path("bankId").asText());
                if (bank != null) {
                    account.put("bankName", bank.path("bankName").asText());
                    account.put("bankLogoUrl", bank.path("logoUrl").asText());
                }
                if (open && account.path("status").asInt() < 1) {
                    account.put("status", 1);
                    account.put("firmId", partnerId.trim().toUpperCase(Locale.US) + details.path("userId").asText());
                } else if (!open && account.path("status").asInt() < 2) {
                    account.put("status", 2);
                }
                for (String field : new String[]{"realname", "certNo"}) {
                    String value = request.param(field, text(application.path(field), ""));
                    if (!value.isEmpty() && !details.has(field)) {
                        details.put(field, value);
                    }
                }
                ObjectNode item = AccountPart.copy(account);
                item.put("realname", details.path("realname").asText());
                opened.add(item);
            }
            ObjectNode answer = ok();
            answer.put("ret", open ? opened : opened.size() > 0 ? opened.get(0) : Data.newObject());
            return Answer.json(answer);
        }
        return null;
    }

    /** The identity photo uploads (mobapp/img/integration/upload.do, reUpload.do): recorded. */
    private Answer upload(Request request, Data data, String user) throws Exception {
        if (!request.is("upload.do") && !request.is("reUpload.do")) {
            return null;
        }
        if (user == null) {
            return retCode(401, "登录状态失效，请重新登录");
        }
        ObjectNode details = details(data, user);
        ArrayNode uploads = details.path("uploads") instanceof ArrayNode ? (ArrayNode) details.get("uploads") : details.putArray("uploads");
        ObjectNode upload = uploads.addObject();
        upload.put("path", request.path);
        upload.put("partnerId", request.param("partnerId", ""));
        upload.put("bytes", request.body.length);
        details.put("uploadStatus", 1);
        System.out.println("stubserver: photo upload of " + user + " (" + request.body.length + " bytes)");
        ObjectNode ret = Data.newObject();
        ret.put("realName", details.path("realname").asText());
        ret.put("certNo", details.path("certNo").asText());
        ObjectNode answer = ok();
        answer.put("ret", ret);
        return Answer.json(answer);
    }

    // ---- who is asking

    /**
     * The user name of the sign-in that the request's login_token (or userToken) names, as the sign-in part
     * writes it on the account ("token"), or the cookie from user/fetchCookie.do names; null when none does.
     */
    static String userName(Request request, Data data) {
        String cookie = request.cookie("NTES_SESS");
        if (cookie != null) {
            JsonNode user = state(data, "cookies").get("NTES_SESS=" + cookie);
            if (user != null) {
                return user.asText();
            }
        }
        for (String name : new String[]{"login_token", "userToken"}) {
            String value = request.param(name);
            ObjectNode account = value == null ? null : Data.find(data.array("accounts"), "token", value);
            if (account != null) {
                return account.path("userName").asText();
            }
        }
        return null;
    }

    /** The key of a user's settings: the user name, or "" for no sign-in. */
    static String key(String user) {
        return user == null ? "" : user;
    }

    /** The nickname: as changed here, else the sign-in's account record's. */
    static String nickName(String user, Data data) {
        if (user == null) {
            return "";
        }
        JsonNode changed = data.object("accountDetails").path(user).get("nickName");
        if (changed != null) {
            return changed.asText();
        }
        ObjectNode account = Data.find(data.array("accounts"), "userName", user);
        return account == null ? user : AccountPart.text(account.path("nickName"), user);
    }

    // ---- helpers

    private static ObjectNode details(Data data, String user) {
        ObjectNode all = data.object("accountDetails");
        return all.get(user) instanceof ObjectNode ? (ObjectNode) all.get(user) : all.putObject(user);
    }

    private static ArrayNode accounts(ObjectNode details) {
        return details.get("partnerAccounts") instanceof ArrayNode ? (ArrayNode) details.get("partnerAccounts")
                : details.putArray("partnerAccounts");
    }

    private static String partnerName(String partnerId) {
        switch (partnerId) {
            case "sge":
                return "上海黄金交易所";
            case "pmec":
                return "广东贵金属交易中心";
            default:
                return partnerId;
        }
    }

    /** The form the app sealed with its trade key (AES, hex), opened with the key (hex); null when it doesn't open. */
    private static String openSealed(String key, String sealed) {
        try {
            return SignInPart.open(SignInPart.unhex(key), sealed);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The text the app sealed with this part's public key (RSA, PKCS#1, block by block, Base64); null when it doesn't open. */
    private String openTradeKey(String sealed) {
        try {
            byte[] bytes = Base64.getDecoder().decode(sealed);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            int block = (((RSAPublicKey) keyPair.getPublic()).getModulus().bitLength() + 7) / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int at = 0; at < bytes.length; at += block) {
                out.writeBytes(cipher.doFinal(bytes, at, Math.min(block, bytes.length - at)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The runtime state under "accountState" (what the users changed). */
    private static ObjectNode state(Data data, String key) {
        ObjectNode state = data.object("accountState");
        return state.get(key) instanceof ObjectNode ? (ObjectNode) state.get(key) : state.putObject(key);
    }

    /** A data item's date as yyyyMMdd: its "date", or "daysAgo" counted back from today. */
    private static String date(JsonNode item) {
        if (item.has("daysAgo")) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -item.path("daysAgo").asInt());
            return new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
        }
        return item.path("date").asText().replace("-", "");
    }

    /** A deep copy (Jackson 1.9 has no deepCopy). */
    @SuppressWarnings("unchecked")
    static <T extends JsonNode> T copy(JsonNode node) {
        try {
            return (T) Data.MAPPER.readTree(Data.MAPPER.writeValueAsBytes(node));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The node's text, or the default when it is missing or null. */
    static String text(JsonNode node, String otherwise) {
        return node.isMissingNode() || node.isNull() ? otherwise : node.asText();
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** The bytes of the multipart body's file part of the given name, or null. */
    private static byte[] filePart(byte[] body, String type, String name) {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"" + name + "\"");
        if (part < 0) {
            return null;
        }
        int start = text.indexOf("\r\n\r\n", part);
        int end = text.indexOf("\r\n" + boundary, start);
        if (start < 0 || end < 0) {
            return null;
        }
        return text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static ObjectNode ok() {
        ObjectNode answer = Data.newObject();
        answer.put("retCode", 200);
        answer.put("retDesc", "成功");
        return answer;
    }

    private static Answer retCode(int code, String desc) throws Exception {
        ObjectNode answer = Data.newObject();
        answer.put("retCode", code);
        answer.put("retDesc", desc);
        return Answer.json(answer);
    }

    /** A user-centre failure: the calls that read "result" (with retCode 200, the call itself went through). */
    private static Answer result(String result, String desc) throws Exception {
        ObjectNode answer = ok();
        answer.put("result", result);
        answer.put("resultDesc", desc);
        return Answer.json(answer);
    }
}
