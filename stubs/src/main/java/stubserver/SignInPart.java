package stubserver;

import org.codehaus.jackson.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Sign-in (urs.host), a plain stand-in for the sign-in service that com.netease.urs talks to: the accounts are
 * the data file's "accounts" list ({userName, password, nickName, userId}).
 * <p>
 * Its answers are lines, as the client reads them: the code, two message lines and then {@code k=v&...}
 * (one message line for a refusal). initMobApp hands out an app id and its AES key (hex); the client then
 * sends its secrets AES-encrypted with that key under "params" beside the plain id, and takes the result back
 * the same way (AES/ECB/PKCS5, hex, as com.netease.urs.util.AES does it). A sign-in writes the token on the
 * account ("token"), and the app id it came through ("loginId"), by which AccountPart.userName finds the
 * signed-in account from what the app's calls carry.
 */
final class SignInPart implements Part {

    /** The app ids handed out, and their keys. */
    private final Map<String, byte[]> apps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    @Override
    public Answer answer(Request request, Data data) throws Exception {
        switch (request.path) {
            case "/services/initMobApp":
                return init(request);
            case "/services/safeUserLoginForMob":
                return login(request, data, true);
            case "/services/userLoginForMob":
                return login(request, data, false);
            case "/services/removeMobToken":
                return removeToken(request, data);
            case "/outerLogin/oauth2/get_access_token.do":
                return accessToken(request, data);
            case "/outerLogin/oauth2/exchageMobLoginToken.do":
                return exchangeLoginToken(request, data);
            case "/interfaces/mobileapp/exchangeTicketByMobToken.do":
                return ticket(request, data);
            default:
                return null;
        }
    }

    private Answer init(Request request) {
        if (request.param("product") == null) {
            return Answer.text("412\n缺少产品参数");
        }
        String id = hex(bytes(16));
        byte[] key = bytes(16);
        apps.put(id, key);
        return Answer.text("201\n成功\n" + request.param("product") + "\nid=" + id + "&key=" + hex(key));
    }

    /**
     * safeUserLoginForMob: params = AES(key, username=..&password=..[&needmainaccount=1]); userLoginForMob:
     * the same fields in the clear. The password may come as the app sends it (MD5, hex) or as typed.
     */
    private Answer login(Request request, Data data, boolean safe) throws Exception {
        byte[] key = apps.get(request.param("id", ""));
        if (key == null) {
            return Answer.text("401\n应用未初始化");
        }
        Map<String, String> fields = safe ? decrypt(key, request.param("params")) : request.params;
        if (fields == null) {
            return Answer.text("412\n参数错误");
        }
        ObjectNode account = Data.find(data.array("accounts"), "userName", fields.get("username"));
        if (account == null) {
            return Answer.text("420\n帐号不存在");
        }
        String password = fields.get("password");
        String stored = account.path("password").asText();
        if (password == null || !(password.equals(stored) || password.equalsIgnoreCase(md5(stored)))) {
            return Answer.text("460\n帐号或密码错误");
        }
        String token = hex(bytes(16));
        account.put("token", token);
        // the app's trade calls carry only the app id (login_id) readable: the id names this sign-in now
        ObjectNode before = Data.find(data.array("accounts"), "loginId", request.param("id"));
        if (before != null) {
            before.remove("loginId");
        }
        account.put("loginId", request.param("id"));
        String result = "token=" + token + "&username=" + account.path("userName").asText();
        return Answer.text("201\n成功\n" + account.path("nickName").asText() + "\n"
                + (safe ? "result=" + encrypt(key, result) : result));
    }

    /** removeMobToken (token, id): the token stops working. */
    private Answer removeToken(Request request, Data data) {
        if (!apps.containsKey(request.param("id", ""))) {
            return Answer.text("401\n应用未初始化");
        }
        ObjectNode account = Data.find(data.array("accounts"), "token", request.param("token"));
        if (account == null) {
            return Answer.text("401\n登录已失效");
        }
        account.remove("token");
        account.remove("loginId");
        return Answer.text("200\nok");
    }

    /**
     * get_access_token.do (token, id, username): a signed-in account's access token, three lines:
     * {@code 201\n..\nresult=<AES(key, access_token=..&uid=<userId>)>}.
     */
    private Answer accessToken(Request request, Data data) throws Exception {
        byte[] key = apps.get(request.param("id", ""));
        if (key == null) {
            return Answer.text("401\n应用未初始化");
        }
        ObjectNode account = Data.find(data.array("accounts"), "token", request.param("token"));
        if (account == null) {
            return Answer.text("401\n登录已失效");
        }
        String accessToken = hex(bytes(16));
        account.put("accessToken", accessToken);
        return Answer.text("201\n成功\nresult="
                + encrypt(key, "access_token=" + accessToken + "&uid=" + account.path("userId").asText()));
    }

    /**
     * exchageMobLoginToken.do: params = AES(key, target=..&access_token=..[&refresh_token=..][&openid=..]); an
     * access token this server gave signs its account in again: {retCode:200, result:AES(key, {username, token})}.
     */
    private Answer exchangeLoginToken(Request request, Data data) throws Exception {
        ObjectNode answer = Data.newObject();
        byte[] key = apps.get(request.param("id", ""));
        Map<String, String> fields = key == null ? null : decrypt(key, request.param("params"));
        ObjectNode account = fields == null ? null
                : Data.find(data.array("accounts"), "accessToken", fields.get("access_token"));
        if (key == null) {
            answer.put("retCode", 401);
            answer.put("retDesc", "应用未初始化");
        } else if (account == null) {
            answer.put("retCode", 460);
            answer.put("retDesc", "授权无效");
        } else {
            String token = hex(bytes(16));
            account.put("token", token);
            ObjectNode result = Data.newObject();
            result.put("username", account.path("userName").asText());
            result.put("token", token);
            answer.put("retCode", 200);
            answer.put("result", encrypt(key, Data.MAPPER.writeValueAsString(result)));
        }
        return Answer.json(answer);
    }

    /**
     * exchangeTicketByMobToken.do: params = AES(key, username=..&password=..[&token=..]); the ticket comes back
     * AES-encrypted under "ticket", which is where the client reads it: {retCode:200, ticket:..}.
     */
    private Answer ticket(Request request, Data data) throws Exception {
        ObjectNode answer = Data.newObject();
        byte[] key = apps.get(request.param("id", ""));
        Map<String, String> fields = key == null ? null : decrypt(key, request.param("params"));
        ObjectNode account = fields == null ? null
                : Data.find(data.array("accounts"), "userName", fields.get("username"));
        if (key == null || fields == null) {
            answer.put("retCode", 401);
            answer.put("retDesc", "应用未初始化");
        } else if (account == null || !(account.path("token").asText().equals(fields.get("token"))
                || String.valueOf(fields.get("password")).equalsIgnoreCase(md5(account.path("password").asText())))) {
            answer.put("retCode", 460);
            answer.put("retDesc", "帐号或密码错误");
        } else {
            answer.put("retCode", 200);
            answer.put("ticket", encrypt(key, hex(bytes(16))));
        }
        return Answer.json(answer);
    }

    /** The k=v pairs in the AES text, or null when it doesn't decrypt. */
    private static Map<String, String> decrypt(byte[] key, String hex) {
        String text = open(key, hex);
        if (text == null) {
            return null;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return fields;
    }

    /** The text that the AES text (hex) holds, opened with the key, or null when it doesn't open. */
    static String open(byte[] key, String hex) {
        if (hex == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(unhex(hex)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String encrypt(byte[] key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return hex(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String md5(String text) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private byte[] bytes(int count) {
        byte[] bytes = new byte[count];
        random.nextBytes(bytes);
        return bytes;
    }

    /** Upper-case hex, as the client writes it. */
    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    static byte[] unhex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
