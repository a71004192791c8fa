/*
 * Answers the home, news and common calls from the loaded data, and gives null for any path it
 * does not handle. Each JSON answer is rebuilt by withImageAddresses, so texts starting with
 * /stubimg/ get the request's base put in front. Items are copied before their minutesAgo, day or
 * time fields are turned into absolute times taken from the current clock.
 */
package stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.codehaus.jackson.node.TextNode;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The home feed, the news and the app's common settings: banners, topics (each kind the home page shows),
 * profit ranks, activities and pop-ups, flash news and articles (paged by lastId and direction), the
 * calendar of economic events by date, the version record and the extend-ini settings.
 * <p>
 * Times in the data file are relative, so the feed stays current: news carry "minutesAgo", calendar
 * events a "day" offset from today and a "time". Pictures named "/stubimg/NAME[-WxH].png" in the data are
 * answered as full addresses on this server, which draws each as one plain colour.
 */
final class HomePart implements Part {

    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter UGC_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String IMAGES = "/stubimg/";
    private static final int DEFAULT_PAGE = 20;

    @Override
    public Answer answer(Request request, Data data) throws Exception {
        if (request.path.startsWith(IMAGES)) {
            return image(request.path.substring(IMAGES.length()));
        }
        ObjectNode answer;
        if (request.is("homeInfo/getAdBanners.do")) {
            answer = banners(request, data);
        } else if (request.is("homeInfo/getTopicInfoNew.do")) {
            answer = topics(request, data);
        } else if (request.is("homeInfo/profitRankDetail.do")) {
            answer = MarketPart.ok();
            answer.put("ret", data.array("profitRanks"));
        } else if (request.is("homeInfo/getCalendarNews.do")) {
            answer = MarketPart.ok();
            answer.put("ret", calendar(data, request.param("date", LocalDate.now().format(DAY))));
        } else if (request.is("homeInfo/getCommonActivity.do")) {
            answer = commonActivity(data);
        } else if (request.is("homeInfo/getNewUserActivity.do")) {
            answer = newUserActivity(request, data);
        } else if (request.is("homeInfo/getNewerActivity.do")) {
            answer = MarketPart.ok();
            answer.put("ret", data.object("activities").path("newer"));
        } else if (request.is("homeInfo/queryPopupImgForAppTg.do")) {
            answer = startPictures(request, data);
        } else if (request.is("homeInfo/flashNewsList.do")) {
            answer = MarketPart.ok();
            answer.put("ret", page(request, data.array("flashNews"), true));
        } else if (request.is("homeInfo/newsList.do")) {
            answer = newsList(request, data);
        } else if (request.is("common/checkVersion.do")) {
            answer = version(request, data);
        } else if (request.is("common/getBatchExtendIni.do")) {
            answer = extendIni(request, data);
        } else if (request.is("common/getPopUpText.do")) {
            answer = MarketPart.ok();
            answer.put("ret", data.object("popUpText"));
        } else {
            return null;
        }
        return Answer.json(withImageAddresses(answer, request.base()));
    }

    // ---- home page

    private ObjectNode banners(Request request, Data data) {
        String channel = request.param("channelId", "");
        ArrayNode list = Data.newArray();
        for (JsonNode banner : data.array("banners")) {
            if (forChannel(banner, channel)) {
                list.add(banner);
            }
        }
        ObjectNode answer = MarketPart.ok();
        answer.put("ret", list);
        return answer;
    }

    private static boolean forChannel(JsonNode item, String channel) {
        JsonNode channels = item.path("channels");
        if (channels.size() == 0) {
            return true;
        }
        for (JsonNode c : channels) {
            if (c.asText().equals(channel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The topics for the login status asked (a topic may name the one status it is for), only the kind
     * asked when "type" names one. Each answers with its id before its data (the app types the data by the
     * id). The profit rank takes its data from the profit ranks, the price report from the calendar event
     * it names.
     */
    private ObjectNode topics(Request request, Data data) {
        String loginStatus = request.param("loginStatus", "0");
        String type = request.param("type", "");
        ArrayNode list = Data.newArray();
        for (JsonNode topic : data.array("topics")) {
            if (topic.has("loginStatus") && !topic.path("loginStatus").asText().equals(loginStatus)) {
                continue;
            }
            String id = topic.path("id").asText();
            if (!type.isEmpty() && !type.equals(id)) {
                continue;
            }
            ObjectNode item = list.addObject();
            item.put("id", id);
            for (String field : new String[]{"topicName", "type", "moreLink", "moreFlag"}) {
                if (topic.has(field)) {
                    item.put(field, topic.get(field));
                }
            }
            JsonNode items = topic.path("data");
            if ("profitRank".equals(id) && items.size() == 0) {
                ArrayNode ranks = Data.newArray();
                for (JsonNode rank : data.array("profitRanks")) {
                    if (ranks.size() < topic.path("size").asInt(3)) {
                        ranks.add(rank);
                    }
                }
                items = ranks;
            } else if ("priceInfo".equals(id)) {
                items = priceReports(data, items);
            } else if ("ugc".equals(id) || "analyst_ugc".equals(id)) {
                items = posts(items);
            }
            item.put("data", items);
        }
        ObjectNode answer = MarketPart.ok();
        answer.put("ret", list);
        return answer;
    }

    /** Each report with the figures of today's calendar event it names: seconds to go, or "0" once out. */
    private ArrayNode priceReports(Data data, JsonNode reports) {
        LocalDateTime now = LocalDateTime.now();
        ArrayNode list = Data.newArray();
        for (JsonNode report : reports) {
            ObjectNode item = ((ObjectNode) report).objectNode();
            item.putAll((ObjectNode) report);
            item.remove("calendarId");
            ObjectNode event = Data.find(data.array("calendar"), "id", report.path("calendarId").asText());
            if (event != null) {
                LocalDateTime at = eventTime(event);
                boolean out = !at.isAfter(now);
                // An event timed exactly now already counts as out.
                item.put("publishTime", out ? "0" : String.valueOf(ChronoUnit.SECONDS.between(now, at)));
                item.put("effect", out ? event.path("effect").asInt(0) : 0);
                item.put("prev", MarketPart.text(event.path("prev"), ""));
                item.put("expect", MarketPart.text(event.path("expect"), ""));
                item.put("real", out ? MarketPart.text(event.path("real"), "") : "");
                item.put("weight", MarketPart.text(event.path("weight"), ""));
            }
            list.add(item);
        }
        return list;
    }

    /** Posts with their time from "minutesAgo". */
    private static ArrayNode posts(JsonNode posts) {
        ArrayNode list = Data.newArray();
        for (JsonNode post : posts) {
            ObjectNode item = ((ObjectNode) post).objectNode();
            item.putAll((ObjectNode) post);
            if (post.has("minutesAgo")) {
                item.remove("minutesAgo");
                // Unlike dated, this keeps the current nanoseconds, and it uses the dashed
                // yyyy-MM-dd HH:mm:ss form.
                item.put("createTime", LocalDateTime.now().minusMinutes(post.path("minutesAgo").asLong()).format(UGC_TIME));
            }
            list.add(item);
        }
        return list;
    }

    private ObjectNode commonActivity(Data data) {
        JsonNode common = data.object("activities").path("common");
        ObjectNode answer = MarketPart.ok();
        if (common.has("popupImg")) {
            answer.put("popupImg", common.path("popupImg"));
            answer.put("activityEnName", MarketPart.text(common.path("popupImg").path("activityEnName"), ""));
        }
        return answer;
    }

    /** Whether the caller is logged in is read from the login the app sends with every call. */
    private ObjectNode newUserActivity(Request request, Data data) {
        JsonNode newUser = data.object("activities").path("newUser");
        boolean login = request.param("login_id") != null && request.param("login_token") != null;
        ObjectNode answer = MarketPart.ok();
        answer.put("hasLogin", login);
        answer.put("hasOpenAccount", false);
        boolean joined = false;
        for (JsonNode user : newUser.path("participants")) {
            // A caller counts as joined only when logged in and their login_id is listed among the
            // participants.
            joined |= login && user.asText().equals(request.param("login_id"));
        }
        answer.put("hasParticipatedActivity", joined);
        if (newUser.has("popupImg")) {
            answer.put("popupImg", newUser.path("popupImg"));
        }
        return answer;
    }

    /** The start pictures whose days (from "fromDays" to "toDays" around today) include now. */
    private ObjectNode startPictures(Request request, Data data) {
        String channel = request.param("channel", request.param("channelId", ""));
        LocalDate today = LocalDate.now();
        long now = System.currentTimeMillis();
        ArrayNode list = Data.newArray();
        for (JsonNode picture : data.array("popupImgs")) {
            if (!forChannel(picture, channel)) {
                continue;
            }
            ObjectNode item = ((ObjectNode) picture).objectNode();
            item.putAll((ObjectNode) picture);
            item.remove("fromDays");
            item.remove("toDays");
            item.remove("channels");
            // With neither field set, a picture runs from the start of today to the start of
            // tomorrow.
            LocalDate from = today.plusDays(picture.path("fromDays").asLong(0));
            LocalDate to = today.plusDays(picture.path("toDays").asLong(1));
            long fromMillis = millis(from.atStartOfDay());
            long toMillis = millis(to.atStartOfDay());
            item.put("fromDate", fromMillis);
            item.put("toDate", toMillis);
            item.put("fromDateStr", from.toString());
            item.put("toDateStr", to.toString());
            item.put("outDate", toMillis < now);
            if (fromMillis <= now && now < toMillis) {
                list.add(item);
            }
        }
        ObjectNode answer = MarketPart.ok();
        answer.put("imgList", list);
        return answer;
    }

    private static long millis(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // ---- news

    private ObjectNode newsList(Request request, Data data) {
        JsonNode articles = data.object("articles");
        ObjectNode ret = Data.newObject();
        ret.put("news", page(request, articles.path("news"), false));
        // the banner goes with the first page
        if (request.param("lastId") == null || "1".equals(request.param("banner"))) {
            ret.put("banner", dated(articles.path("banner"), false));
        } else {
            ret.putArray("banner");
        }
        ObjectNode answer = MarketPart.ok();
        answer.put("ret", ret);
        return answer;
    }

    /**
     * One page of a list kept newest first: the newest without lastId; with it, those after it in the list
     * (older) for direct 1, those before it (newer) otherwise. count items, 20 when not given.
     */
    private ArrayNode page(Request request, JsonNode items, boolean flash) {
        List<JsonNode> all = new ArrayList<>();
        for (JsonNode item : dated(items, flash)) {
            all.add(item);
        }
        // Items are sorted newest first by comparing createTime as text. This works because dated
        // writes the fixed-width yyyyMMddHHmmss form; items without minutesAgo keep whatever
        // createTime the data holds.
        all.sort((a, b) -> b.path("createTime").asText().compareTo(a.path("createTime").asText()));
        int count = request.intParam("count", DEFAULT_PAGE);
        // A zero or negative count also falls back to 20.
        count = count <= 0 ? DEFAULT_PAGE : count;
        String lastId = request.param("lastId");
        int from = 0;
        int to = Math.min(all.size(), count);
        if (lastId != null) {
            int at = -1;
            // The loop never breaks, so with duplicate ids the last match wins.
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).path("id").asText().equals(lastId)) {
                    at = i;
                }
            }
            if ("1".equals(request.param("direct", "1"))) {
                // older than the last one shown; when it is gone, older than its time
                if (at < 0) {
                    String time = request.param("timestamp", "");
                    // Walks up from the oldest end while items are older than the timestamp. For
                    // example, with times "30","20","10" and timestamp "25", at ends at 0, so the
                    // page starts with "20".
                    at = all.size() - 1;
                    for (int i = all.size() - 1; i >= 0; i--) {
                        if (all.get(i).path("createTime").asText().compareTo(time) >= 0) {
                            break;
                        }
                        at = i - 1;
                    }
                }
                from = at + 1;
                to = Math.min(all.size(), from + count);
            } else {
                // A page of newer items ends just before lastId and holds up to count items; for
                // example, at=5 and count=3 give indexes 2 to 4. An unknown lastId gives the first
                // page.
                to = at < 0 ? Math.min(all.size(), count) : at;
                from = Math.max(0, to - count);
            }
        }
        ArrayNode page = Data.newArray();
        for (int i = from; i < to; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** Items with their times from "minutesAgo" (create and update time). */
    private static ArrayNode dated(JsonNode items, boolean flash) {
        ArrayNode list = Data.newArray();
        LocalDateTime now = LocalDateTime.now().withNano(0);
        for (JsonNode item : items) {
            ObjectNode copy = ((ObjectNode) item).objectNode();
            copy.putAll((ObjectNode) item);
            if (item.has("minutesAgo")) {
                copy.remove("minutesAgo");
                String time = now.minusMinutes(item.path("minutesAgo").asLong()).format(SECOND);
                copy.put("createTime", time);
                copy.put("updateTime", time);
            }
            list.add(copy);
        }
        return list;
    }

    // ---- calendar

    /** The events of the date asked ("yyyyMMdd"), in time order; an event's figure only once it is out. */
    private ArrayNode calendar(Data data, String date) {
        LocalDateTime now = LocalDateTime.now();
        List<JsonNode> events = new ArrayList<>();
        for (JsonNode event : data.array("calendar")) {
            if (eventTime(event).toLocalDate().format(DAY).equals(date)) {
                events.add(event);
            }
        }
        events.sort((a, b) -> eventTime(a).compareTo(eventTime(b)));
        ArrayNode list = Data.newArray();
        for (JsonNode event : events) {
            LocalDateTime at = eventTime(event);
            ObjectNode item = ((ObjectNode) event).objectNode();
            item.putAll((ObjectNode) event);
            item.remove("day");
            item.remove("time");
            item.put("publishTime", at.format(SECOND));
            if (at.isAfter(now)) {
                item.put("real", "");
                item.put("effect", 0);
            }
            list.add(item);
        }
        return list;
    }

    private static LocalDateTime eventTime(JsonNode event) {
        // The day offset counts from today's date, so day 1 with time 09:30 is tomorrow at 09:30;
        // a missing time means midnight.
        return LocalDate.now().plusDays(event.path("day").asLong(0))
                .atTime(LocalTime.parse(MarketPart.text(event.path("time"), "00:00")));
    }

    // ---- common

    /** The version record of the platform asked. */
    private ObjectNode version(Request request, Data data) {
        // The platform is upper-cased before the lookup, so "android" finds ANDROID.
        JsonNode record = data.object("version").path(request.param("platform", "ANDROID").toUpperCase());
        if (record.isMissingNode()) {
            ObjectNode answer = MarketPart.ok();
            answer.put("retCode", 404);
            answer.put("retDesc", "没有这个平台的版本");
            answer.put("success", false);
            return answer;
        }
        ObjectNode answer = MarketPart.ok();
        answer.putAll((ObjectNode) record);
        return answer;
    }

    /** The settings named (comma separated), each under its name as asked. */
    private ObjectNode extendIni(Request request, Data data) {
        ObjectNode settings = data.object("extendIni");
        ObjectNode ret = Data.newObject();
        for (String name : request.param("names", "").split(",")) {
            name = name.trim();
            if (!name.isEmpty() && settings.has(name)) {
                ret.put(name, settings.get(name));
            }
        }
        ObjectNode answer = MarketPart.ok();
        answer.put("ret", ret);
        return answer;
    }

    // ---- pictures

    /** The texts naming a picture of this server, made full addresses (the data can't know the port). */
    static JsonNode withImageAddresses(JsonNode node, String base) {
        if (node.isObject()) {
            ObjectNode copy = Data.newObject();
            for (Iterator<String> it = node.getFieldNames(); it.hasNext(); ) {
                String name = it.next();
                copy.put(name, withImageAddresses(node.get(name), base));
            }
            return copy;
        } else if (node.isArray()) {
            ArrayNode copy = Data.newArray();
            for (JsonNode item : node) {
                copy.add(withImageAddresses(item, base));
            }
            return copy;
        } else if (node.isTextual() && node.asText().startsWith(IMAGES)) {
            return TextNode.valueOf(base + node.asText());
        }
        return node;
    }

    /** A picture of one plain colour, "NAME" or "NAME-WxH" (.png), its colour taken from the name. */
    private static Answer image(String file) throws Exception {
        if (!file.endsWith(".png")) {
            return null;
        }
        String name = file.substring(0, file.length() - 4);
        int width = 600;
        int height = 240;
        int dash = name.lastIndexOf('-');
        // The dash > 0 test stops a name that starts with a dash from being read as a size. Sizes
        // of up to four digits are taken, and 0 becomes 1.
        if (dash > 0 && name.substring(dash + 1).matches("\\d{1,4}x\\d{1,4}")) {
            String[] size = name.substring(dash + 1).split("x");
            width = Math.max(1, Integer.parseInt(size[0]));
            height = Math.max(1, Integer.parseInt(size[1]));
        }
        // The hue comes from the low 16 bits of the name's hash, so a given file name, size suffix
        // included, always draws the same colour.
        float hue = (name.hashCode() & 0xffff) / 65536f;
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(hue, 0.45f, 0.85f);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                picture.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return new Answer(200, "image/png", out.toByteArray());
    }
}
