/*
 * Answers the live-room calls from the rooms in the data file, so the posts, strategies, tops and
 * answers a room shows change only when that file does, not as a live server's hosts post them.
 * The only changes made here are the user's joins, questions and call-back requests, and they are
 * kept in memory.
 */
package stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The live rooms (evvilix.server's liveroom/...): the room list as the user may see it, the programs,
 * joining a room, and in a room the posts, strategies and Q&A after or before the item the app names.
 * The data is the "rooms" list; each room's "lives" (oldest first, contentId rising), "qa" and "programs".
 * "members" and "tasters" name the users let into a room that is not "open". Pictures named "/stubimg/..." are
 * answered as full addresses on this server, as the home part answers them.
 */
final class LiveRoomPart implements Part {

    private static final int OK = 100;
    /** The app's page sizes: a live page of 20, a Q&A page of 20 (fewer means the last page). */
    private static final int PAGE = 20;

    @Override
    public Answer answer(Request request, Data data) throws Exception {
        Answer answer = roomAnswer(request, data);
        return answer == null ? null
                : Answer.json(HomePart.withImageAddresses(Data.MAPPER.readTree(answer.body), request.base()));
    }

    private Answer roomAnswer(Request request, Data data) throws Exception {
        if (!request.path.contains("/liveroom/")) {
            return null;
        }
        String user = AccountPart.userName(request, data);
        if (request.is("liveroom/roomList.do")) {
            return roomList(user, data);
        }
        if (request.is("liveroom/programList.do")) {
            return programList(request, data);
        }
        if (request.is("liveroom/applyRoom.do") || request.is("liveroom/chooseRoom.do")) {
            return join(request, data, user, "members");
        }
        if (request.is("liveroom/applyTasteRoom.do")) {
            return join(request, data, user, "tasters");
        }
        String[] roomCalls = {"getLiveNum.do", "getLiveList.do", "getStrategyList.do", "getHistoryQa.do",
                "getNewQa.do", "queryNewAnswer.do", "getTop.do", "askQuestion.do", "applyCallMeBack.do"};
        for (String call : roomCalls) {
            if (request.is("liveroom/" + call)) {
                ObjectNode room = Data.find(data.array("rooms"), "roomId", request.param("roomId"));
                if (room == null) {
                    return result(404, "直播间不存在");
                }
                if (!allowed(room, user)) {
                    return result(403, "您没有进入该直播间的权限");
                }
                return inRoom(call, request, room, user, data);
            }
        }
        // liveroom/getPushConfig.do and setPushConfig.do are the user's settings (AccountPart)
        return null;
    }

    private Answer inRoom(String call, Request request, ObjectNode room, String user, Data data) throws Exception {
        ArrayNode lives = (ArrayNode) room.path("lives");
        switch (call) {
            case "getLiveNum.do": {
                int lastId = request.intParam("lastId", 0);
                int newer = 0;
                for (JsonNode live : lives) {
                    if (live.path("contentId").asInt() > lastId) {
                        newer++;
                    }
                }
                ObjectNode answer = ok();
                answer.put("ret", newer);
                answer.put("liveStatus", room.path("liveStatus").asInt());
                answer.put("videoStatus", room.path("videoStatus").asInt());
                // the app sends the createTime of the top it shows: the top is news only when it is another one
                JsonNode top = top(room);
                answer.put("topContent", top != null
                        && !top.path("createTime").asText().equals(request.param("topCreateTime", "")) ? 1 : 0);
                ArrayNode notice = answer.putArray("notice");
                StringBuilder closed = new StringBuilder();
                for (JsonNode live : lives) {
                    if (live.path("liveType").asInt() == 2 && live.path("strategyVo").path("status").asInt() == 2) {
                        closed.append(closed.length() == 0 ? "" : ",").append(live.path("contentId").asInt());
                    }
                }
                if (closed.length() > 0) {
                    ObjectNode closedNotice = notice.addObject();
                    closedNotice.put("type", 1);
                    closedNotice.put("content", closed.toString());
                }
                return Answer.json(answer);
            }
            case "getLiveList.do": {
                int lastId = request.intParam("lastId", 0);
                int lastContentId = request.intParam("lastContentId", 0);
                int count = request.intParam("count", 0);
                boolean strategies = request.intParam("isStrategy", 1) == 1;
                List<JsonNode> page = new ArrayList<>();
                for (int i = lives.size() - 1; i >= 0 && page.size() < (count > 0 ? count : PAGE); i--) {
                    JsonNode live = lives.get(i);
                    int id = live.path("contentId").asInt();
                    if (!strategies && live.path("liveType").asInt() == 2) {
                        continue;
                    }
                    // lastId: the page older than it (load more); else the items newer than lastContentId
                    if (lastId > 0 ? id < lastId : id > lastContentId) {
                        page.add(live);
                    }
                }
                ObjectNode answer = ok();
                ArrayNode list = answer.putArray("roomLiveList");
                for (JsonNode live : page) {
                    list.add(live);
                }
                return Answer.json(answer);
            }
            case "getStrategyList.do": {
                ObjectNode answer = ok();
                ArrayNode list = answer.putArray("ret");
                for (int i = lives.size() - 1; i >= 0; i--) {
                    if (lives.get(i).path("liveType").asInt() == 2) {
                        list.add(lives.get(i));
                    }
                }
                return Answer.json(answer);
            }
            case "getTop.do": {
                ObjectNode answer = ok();
                JsonNode top = top(room);
                if (top != null) {
                    answer.put("ret", top);
                }
                return Answer.json(answer);
            }
            case "getHistoryQa.do":
            case "getNewQa.do": {
                boolean newer = call.equals("getNewQa.do");
                long updateTime = Long.parseLong(request.param("updateTime", "0").trim());
                ArrayNode qas = qa(room);
                List<JsonNode> sorted = new ArrayList<>();
                qas.forEach(sorted::add);
                sorted.sort((a, b) -> Long.compare(b.path("updateTime").asLong(), a.path("updateTime").asLong()));
                ObjectNode answer = ok();
                ArrayNode list = answer.putArray("qaList");
                for (JsonNode qa : sorted) {
                    long time = qa.path("updateTime").asLong();
                    boolean wanted = newer ? time > updateTime : updateTime == 0 || time < updateTime;
                    if (wanted && (newer || list.size() < PAGE)) {
                        ObjectNode item = AccountPart.copy(qa);
                        item.put("roomId", room.path("roomId").asInt());
                        list.add(item);
                    }
                }
                long newest = sorted.isEmpty() ? 0 : sorted.get(0).path("updateTime").asLong();
                read(room).put(AccountPart.key(user), Math.max(newest, read(room).path(AccountPart.key(user)).asLong()));
                return Answer.json(answer);
            }
            case "queryNewAnswer.do": {
                long seen = read(room).path(AccountPart.key(user)).asLong();
                int fresh = 0;
                for (JsonNode qa : qa(room)) {
                    if (qa.path("status").asInt() == 1 && qa.path("updateTime").asLong() > seen) {
                        fresh = 1;
                    }
                }
                ObjectNode answer = ok();
                answer.put("ret", fresh);
                return Answer.json(answer);
            }
            // A new question stays at status 0, because nothing here answers questions, so
            // queryNewAnswer reports only answers already in the data file.
            case "askQuestion.do": {
                String content = request.param("content", "").trim();
                if (user == null) {
                    return result(204, "登录状态失效，请重新登录");
                }
                if (content.isEmpty()) {
                    return result(400, "问题内容不能为空");
                }
                ArrayNode qas = qa(room);
                int qaId = 0;
                long updateTime = System.currentTimeMillis();
                for (JsonNode qa : qas) {
                    qaId = Math.max(qaId, qa.path("qaId").asInt());
                    updateTime = Math.max(updateTime, qa.path("updateTime").asLong() + 1);
                }
                ObjectNode qa = qas.addObject();
                qa.put("qaId", qaId + 1);
                qa.put("questionUserName", AccountPart.nickName(user, data));
                qa.put("question", content);
                qa.put("questionTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(updateTime)));
                qa.put("status", 0);
                qa.put("updateTime", updateTime);
                System.out.println("stubserver: question " + (qaId + 1) + " in room " + room.path("roomId").asInt()
                        + " from " + user + ": " + content);
                return Answer.json(ok());
            }
            // The call-back request is only recorded in the room's callBacks list; no one is
            // contacted.
            case "applyCallMeBack.do": {
                if (user == null) {
                    return result(204, "登录状态失效，请重新登录");
                }
                ArrayNode calls = room.has("callBacks") ? (ArrayNode) room.get("callBacks") : room.putArray("callBacks");
                calls.add(user);
                return Answer.json(ok());
            }
            default:
                return null;
        }
    }

    private Answer roomList(String user, Data data) throws Exception {
        ObjectNode answer = ok();
        ArrayNode rooms = answer.putArray("rooms");
        for (JsonNode room : data.array("rooms")) {
            rooms.add(roomInfo((ObjectNode) room, user));
        }
        answer.put("showTips", "0");
        return Answer.json(answer);
    }

    /** A room as RoomInfo reads it, for this user. */
    private static ObjectNode roomInfo(ObjectNode room, String user) {
        ObjectNode info = Data.newObject();
        for (String field : new String[]{"roomId", "roomName", "roomIconUrl", "roomAboutUrl", "feature", "liveStatus",
                "videoStatus", "videoUrl", "showGoodsList"}) {
            if (room.has(field)) {
                info.put(field, room.get(field));
            }
        }
        boolean member = user != null && (contains(room.path("members"), user) || contains(room.path("tasters"), user));
        boolean allowed = allowed(room, user);
        info.put("allowed", allowed ? 1 : 2);
        info.put("roomUserStatus", member ? 2 : allowed ? 1 : 0);
        if (!allowed && room.has("refuseTips")) {
            info.put("tips", room.get("refuseTips"));
        }
        return info;
    }

    private Answer programList(Request request, Data data) throws Exception {
        ObjectNode answer = ok();
        ArrayNode programs = answer.putArray("programs");
        for (String id : request.param("roomIds", "").split(",")) {
            ObjectNode room = Data.find(data.array("rooms"), "roomId", id.trim());
            if (room != null) {
                ObjectNode program = programs.addObject();
                program.put("roomName", room.path("roomName").asText());
                program.put("forecastList", room.has("programs") ? room.get("programs") : Data.newArray());
            }
        }
        return Answer.json(answer);
    }

    /** applyRoom / chooseRoom (joins as a member), applyTasteRoom (joins for a trial). */
    private Answer join(Request request, Data data, String user, String list) throws Exception {
        ObjectNode room = Data.find(data.array("rooms"), "roomId", request.param("roomId"));
        if (room == null) {
            return result(404, "直播间不存在");
        }
        if (user == null) {
            return result(204, "登录状态失效，请重新登录");
        }
        ArrayNode names = room.path(list) instanceof ArrayNode ? (ArrayNode) room.get(list) : room.putArray(list);
        if (!contains(names, user)) {
            names.add(user);
        }
        return Answer.json(ok());
    }

    static boolean allowed(JsonNode room, String user) {
        return room.path("open").asBoolean(false)
                || user != null && (contains(room.path("members"), user) || contains(room.path("tasters"), user));
    }

    private static JsonNode top(ObjectNode room) {
        if (!room.has("top")) {
            return null;
        }
        return Data.find(room.path("lives"), "contentId", room.get("top").asText());
    }

    private static ArrayNode qa(ObjectNode room) {
        return room.path("qa") instanceof ArrayNode ? (ArrayNode) room.get("qa") : room.putArray("qa");
    }

    /** Per user, the newest Q&A update time sent (the basis of queryNewAnswer). */
    private static ObjectNode read(ObjectNode room) {
        return room.path("qaRead") instanceof ObjectNode ? (ObjectNode) room.get("qaRead") : room.putObject("qaRead");
    }

    private static boolean contains(JsonNode list, String value) {
        for (JsonNode item : list) {
            if (item.asText().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static ObjectNode ok() {
        ObjectNode answer = Data.newObject();
        answer.put("result", OK);
        answer.put("resultDesc", "成功");
        return answer;
    }

    private static Answer result(int code, String desc) throws Exception {
        ObjectNode answer = Data.newObject();
        answer.put("result", code);
        answer.put("resultDesc", desc);
        return Answer.json(answer);
    }
}
