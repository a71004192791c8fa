package stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

/**
 * The app's smaller servers, from the data file's keys of the same names:
 * <ul>
 * <li>"push" (pushcenter.host, com.netease.pushcenter): /getinfo names this server as the push server,
 * /reg hands out a push id for the app ids asked for, /sub gives a push id the messages of its app ids it hasn't
 * had yet (held open a while when there are none, then 304, as a long poll), /addclient binds alias and token.</li>
 * <li>"abtest" (abtest.host, com.netease.abtest): /caselist, the cases of the app key, each with the flag the
 * user name is given (or the case's own).</li>
 * <li>"feedback" (feedback.host, the feedback plug-in): /feedback/getMessage, the conversation of the userId;
 * /feedback/sendMessage adds the message (and its picture, then at /feedback/image/msgId) to the conversation and
 * answers with the data's auto reply; /feedback/autoReply, that reply and its frequent questions;
 * /feedback/netDiagnosis keeps the log sent.</li>
 * <li>"patch" (patch.server, com.sydator.common): /getPatchInfo, the patch named for the app code and version
 * (none unless the data names one), and the patch file at its address when the data names a file.</li>
 * <li>"livePlayer" (liveplayer.server, com.netease.neliveplayer.proxy): POST /sdk/metadata, the download tactics
 * of the first rule whose url prefix the asked url starts with.</li>
 * </ul>
 */
final class OtherServersPart implements Part {

    /** How long /sub holds a poll open when it has nothing new. */
    private static final long POLL_MS = 30000;

    /** Where a feedback message's picture is fetched, by the message's id. */
    private static final String FEEDBACK_IMAGE = "/feedback/image/";

    private final SecureRandom random = new SecureRandom();

    @Override
    public Answer answer(Request request, Data data) throws Exception {
        if (request.path.startsWith(FEEDBACK_IMAGE)) {
            return feedbackImage(request, data);
        }
        switch (request.path) {
            case "/getinfo":
                return pushServers(request);
            case "/reg":
                return pushRegister(request, data);
            case "/sub":
                return pushMessages(request, data);
            case "/addclient":
                return pushAddClient(request, data);
            case "/caselist":
                return caseList(request, data);
            case "/feedback/getMessage":
                return feedbackMessages(request, data);
            case "/feedback/sendMessage":
                return feedbackSend(request, data);
            case "/feedback/autoReply":
                return feedbackAutoReply(data, null);
            case "/feedback/netDiagnosis":
                return feedbackDiagnosis(request, data);
            case "/getPatchInfo":
                return patchInfo(request, data);
            case "/sdk/metadata":
                return playerTactics(request, data);
            default:
                return patchFile(request, data);
        }
    }

    /** The push server the client then registers and polls at: this one, as the client reached it. */
    private Answer pushServers(Request request) throws Exception {
        String host = request.header("Host");
        if (host == null) {
            host = "127.0.0.1:" + request.exchange.getLocalAddress().getPort();
        }
        ObjectNode answer = Data.newObject();
        answer.putArray("iplist").add(host);
        return Answer.json(answer);
    }

    /** /reg (appid, "a+b" for several): a new push id, hex, for those app ids. */
    private Answer pushRegister(Request request, Data data) {
        String appIds = request.param("appid");
        if (appIds == null) {
            return Answer.status(400, "appid missing");
        }
        byte[] bytes = new byte[8];
        random.nextBytes(bytes);
        StringBuilder id = new StringBuilder();
        for (byte b : bytes) {
            id.append(String.format("%02x", b & 0xff));
        }
        ObjectNode client = data.object("push").with("clients").putObject(id.toString());
        ArrayNode apps = client.putArray("appIds");
        for (String appId : appIds.split("\\+")) {
            apps.add(appId);
        }
        client.putArray("delivered");
        return Answer.text(id.toString());
    }

    /**
     * /sub (id, sdkVer): the messages for the client's app ids that it hasn't had, as [{id, appid, msg}] with
     * msg the notice as JSON text. An unknown push id answers 534, which tells the client to register again.
     */
    private Answer pushMessages(Request request, Data data) throws Exception {
        JsonNode client = data.object("push").path("clients").path(request.param("id", ""));
        if (!client.isObject()) {
            return Answer.status(534, "unknown push id");
        }
        long until = System.currentTimeMillis() + POLL_MS;
        while (true) {
            ArrayNode answer = Data.newArray();
            ArrayNode delivered = (ArrayNode) client.path("delivered");
            for (JsonNode message : data.object("push").path("messages")) {
                String id = message.path("id").asText();
                if (contains(client.path("appIds"), message.path("appid").asText()) && !contains(delivered, id)) {
                    ObjectNode entry = answer.addObject();
                    entry.put("id", id);
                    entry.put("appid", message.path("appid").asText());
                    entry.put("msg", Data.MAPPER.writeValueAsString(message.path("notice")));
                    delivered.add(id);
                }
            }
            long left = until - System.currentTimeMillis();
            if (answer.size() > 0 || left <= 0) {
                return answer.size() > 0 ? Answer.json(answer) : Answer.status(304, "");
            }
            // lets the other calls in meanwhile (the server holds the data's lock)
            data.wait(left);
        }
    }

    /** /addclient (id, alias, token): binds the push id to the alias and device token. */
    private Answer pushAddClient(Request request, Data data) {
        JsonNode client = data.object("push").path("clients").path(request.param("id", ""));
        if (!client.isObject()) {
            return Answer.status(534, "unknown push id");
        }
        ((ObjectNode) client).put("alias", request.param("alias", ""));
        ((ObjectNode) client).put("token", request.param("token", ""));
        return Answer.text("ok");
    }

    /** /caselist?appKey&name&channel&network: [{caseId, flag}] of the app key's cases. */
    private Answer caseList(Request request, Data data) throws Exception {
        ArrayNode answer = Data.newArray();
        String name = request.param("name", "");
        for (JsonNode item : data.object("abtest").path("cases")) {
            if (item.path("appKey").asText().equals(request.param("appKey"))) {
                ObjectNode entry = answer.addObject();
                entry.put("caseId", item.path("caseId").asInt());
                JsonNode flag = item.path("flagByName").path(name);
                entry.put("flag", flag.isInt() ? flag.asInt() : item.path("flag").asInt());
            }
        }
        return Answer.json(answer);
    }

    /** /feedback/getMessage (userId, ...): the user's conversation, oldest first. */
    private Answer feedbackMessages(Request request, Data data) throws Exception {
        ObjectNode answer = Data.newObject();
        answer.put("retcode", 200);
        answer.put("retdesc", "ok");
        ArrayNode list = answer.putArray("msgList");
        for (JsonNode message : data.object("feedback").path("messages")) {
            if (message.path("userId").asText().equals(request.param("userId", ""))) {
                ObjectNode entry = list.addObject();
                entry.put("msgId", message.path("msgId").asText());
                entry.put("message", message.path("message").asText());
                entry.put("isUser", message.path("isUser").asBoolean());
                entry.put("createTime", message.path("createTime").asText());
                if (message.has("image")) {
                    entry.put("imageUrl", request.base() + FEEDBACK_IMAGE + message.path("msgId").asText());
                }
            }
        }
        return Answer.json(answer);
    }

    /**
     * /feedback/sendMessage (userId, message, referer, image: a picture's bytes in Base64): adds the message to the
     * user's conversation with the next message id, and answers with the auto reply; a message with neither text
     * nor picture, or a picture that isn't Base64, is refused.
     */
    private Answer feedbackSend(Request request, Data data) throws Exception {
        String text = request.param("message", "").trim();
        String image = request.param("image", "");
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            picture = null;
        }
        if (picture == null || (text.isEmpty() && picture.length == 0)) {
            ObjectNode answer = Data.newObject();
            answer.put("retcode", 400);
            answer.put("retdesc", picture == null ? "图片无法读取" : "反馈内容不能为空");
            return Answer.json(answer);
        }
        JsonNode list = data.object("feedback").path("messages");
        ArrayNode messages = list.isArray() ? (ArrayNode) list : data.object("feedback").putArray("messages");
        long msgId = 1;
        for (JsonNode message : messages) {
            msgId = Math.max(msgId, message.path("msgId").asLong() + 1);
        }
        ObjectNode entry = messages.addObject();
        entry.put("userId", request.param("userId", ""));
        entry.put("msgId", String.valueOf(msgId));
        entry.put("isUser", true);
        entry.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        entry.put("message", text);
        entry.put("referer", request.param("referer", ""));
        if (picture.length > 0) {
            entry.put("image", image);
        }
        return feedbackAutoReply(data, String.valueOf(msgId));
    }

    /** The data's auto reply with its frequent questions, as {retcode, retdesc, autoReplyInfo}; for a sent message, with its id. */
    private Answer feedbackAutoReply(Data data, String msgId) throws Exception {
        ObjectNode answer = Data.newObject();
        answer.put("retcode", 200);
        answer.put("retdesc", "ok");
        ObjectNode info = answer.putObject("autoReplyInfo");
        JsonNode reply = data.object("feedback").path("autoReply");
        if (msgId != null) {
            info.put("msgId", msgId);
        }
        info.put("message", reply.path("message").asText());
        info.put("questions", reply.path("questions"));
        return Answer.json(answer);
    }

    /** /feedback/image/msgId: the picture sent with that message. */
    private Answer feedbackImage(Request request, Data data) {
        ObjectNode message = Data.find(data.object("feedback").path("messages"), "msgId", request.path.substring(FEEDBACK_IMAGE.length()));
        if (message == null || !message.has("image")) {
            return Answer.status(404, "no such picture");
        }
        return new Answer(200, "image/jpeg", Base64.getMimeDecoder().decode(message.path("image").asText()));
    }

    /** /feedback/netDiagnosis (log, userId, ...): keeps the log. */
    private Answer feedbackDiagnosis(Request request, Data data) throws Exception {
        ObjectNode answer = Data.newObject();
        String log = request.param("log");
        if (log == null) {
            answer.put("retcode", 400);
            answer.put("retdesc", "缺少诊断日志");
        } else {
            ObjectNode entry = data.object("feedback").with("diagnoses").putObject(String.valueOf(System.currentTimeMillis()));
            entry.put("userId", request.param("userId", ""));
            entry.put("deviceId", request.param("deviceId", ""));
            entry.put("log", log);
            answer.put("retcode", 200);
            answer.put("retdesc", "ok");
        }
        return Answer.json(answer);
    }

    /**
     * /getPatchInfo?appCode&curAppVersion: {"items":[{patchZipMD5, patchZipUrl}]}, empty when none is named; an
     * address given by path is made one on this server (the data can't know the port).
     */
    private Answer patchInfo(Request request, Data data) throws Exception {
        ObjectNode answer = Data.newObject();
        ArrayNode items = answer.putArray("items");
        for (JsonNode patch : data.object("patch").path("patches")) {
            if (patch.path("appCode").asText().equals(request.param("appCode"))
                    && patch.path("appVersion").asText().equals(request.param("curAppVersion"))) {
                ObjectNode item = items.addObject();
                item.put("patchZipMD5", patch.path("patchZipMD5").asText());
                String url = patch.path("patchZipUrl").asText();
                item.put("patchZipUrl", url.startsWith("/") ? request.base() + url : url);
            }
        }
        return Answer.json(answer);
    }

    /** The patch file at the path of a named patch's address, when the data names a file for it. */
    private Answer patchFile(Request request, Data data) throws Exception {
        for (JsonNode patch : data.object("patch").path("patches")) {
            String file = patch.path("file").asText();
            if (!file.isEmpty() && request.path.equals(pathOf(patch.path("patchZipUrl").asText()))) {
                return new Answer(200, "application/zip", Files.readAllBytes(new File(file).toPath()));
            }
        }
        return null;
    }

    /** POST /sdk/metadata ({url, packageName, platform, ...}): {code, ret:{tactics}} of the url's rule. */
    private Answer playerTactics(Request request, Data data) throws Exception {
        ObjectNode answer = Data.newObject();
        JsonNode asked = request.body.length == 0 ? Data.newObject() : Data.MAPPER.readTree(request.text());
        String url = asked.path("url").asText();
        if (url.isEmpty()) {
            answer.put("code", 400);
            return Answer.json(answer);
        }
        for (JsonNode rule : data.object("livePlayer").path("rules")) {
            if (url.startsWith(rule.path("urlPrefix").asText())) {
                answer.put("code", 200);
                answer.put("ret", rule.path("ret"));
                return Answer.json(answer);
            }
        }
        answer.put("code", 404);
        return Answer.json(answer);
    }

    private static String pathOf(String url) {
        if (url.startsWith("/")) {
            return url;
        }
        try {
            return new URL(url).getPath();
        } catch (java.net.MalformedURLException e) {
            return null;
        }
    }

    private static boolean contains(JsonNode list, String value) {
        for (JsonNode item : list) {
            if (item.asText().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
