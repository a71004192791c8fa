/*
 * Serves quotes, charts and chart events from the data file rather than from a market feed. Each
 * price, volume and order-book figure comes from the noise function and the series settings, so
 * the answers follow no real trading.
 */
package stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The market: partners and their goods ("partners"), real-time quotes, minute charts, K-line bars and the
 * events marked on the chart ("landmines").
 * <p>
 * Prices come from "series": for each good a seed price (the close before the current session), a daily
 * volatility, a volume and the number of decimals. A deterministic walk gives each session's close, and a
 * bridge between the previous close and that close gives its minutes, so every answer (quote, minutes of
 * today or five days, bars of any period) is built from the same minutes. Sessions run Monday to Friday,
 * from the partner's openTime to its closeTime ("HHmm", past midnight when the close is not later).
 */
final class MarketPart implements Part {

    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private static final int DEFAULT_BARS = 200;
    private static final int MAX_BARS = 1000;

    /** Minute paths by good and session date (the last ones used). */
    private final Map<String, double[]> paths = new LinkedHashMap<String, double[]>(256, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, double[]> eldest) {
            return size() > 3000;
        }
    };
    /** Session closes by good and current session: the close of each session back from the current one. */
    private final Map<String, Map<LocalDate, Double>> closes = new HashMap<>();

    @Override
    public Answer answer(Request request, Data data) throws Exception {
        if (request.is("priceinfo/getRealTimePriceList.do")) {
            return priceList(request, data);
        } else if (request.is("priceinfo/getRealTimePrice.do")) {
            return price(request, data);
        } else if (request.is("partner/queryPartnerAndGoodsInfo.do")) {
            return partners(data);
        } else if (request.is("chart/minTime.do")) {
            return minTime(request, data);
        } else if (request.is("chart/kline.do")) {
            return kline(request, data);
        } else if (request.is("chart/landmine.do")) {
            return landmines(request, data);
        }
        return null;
    }

    static ObjectNode ok() {
        ObjectNode node = Data.newObject();
        node.put("retCode", 200);
        node.put("retDesc", "");
        node.put("success", true);
        return node;
    }

    static Answer failed(int code, String desc) throws Exception {
        ObjectNode node = Data.newObject();
        node.put("retCode", code);
        node.put("retDesc", desc);
        node.put("success", false);
        return Answer.json(node);
    }

    // ---- partners and goods

    private Answer partners(Data data) throws Exception {
        ObjectNode answer = ok();
        ArrayNode list = answer.putArray("partnerList");
        ObjectNode goodsMap = answer.putObject("pgoodsMap");
        for (JsonNode partner : data.array("partners")) {
            ObjectNode copy = Data.newObject();
            copy.putAll((ObjectNode) partner);
            copy.remove("goods");
            list.add(copy);
            ArrayNode goods = goodsMap.putArray(partner.path("partnerId").asText());
            for (JsonNode good : partner.path("goods")) {
                ObjectNode item = Data.newObject();
                item.putAll((ObjectNode) good);
                item.put("partnerId", partner.path("partnerId").asText());
                goods.add(item);
            }
        }
        return Answer.json(answer);
    }

    /** A good of the data file, with its partner's hours and its series; null when unknown. */
    private Good good(Data data, String partnerId, String goodsId) {
        ObjectNode partner = Data.find(data.array("partners"), "partnerId", partnerId);
        if (partner == null) {
            return null;
        }
        ObjectNode goods = Data.find(partner.path("goods"), "goodsId", goodsId);
        if (goods == null) {
            return null;
        }
        ObjectNode series = null;
        for (JsonNode item : data.array("series")) {
            if (partnerId.equals(item.path("partnerId").asText()) && goodsId.equals(item.path("goodsId").asText())) {
                series = (ObjectNode) item;
            }
        }
        return series == null ? null : new Good(partner, goods, series);
    }

    /** The good named by the chart calls' code and market, which the app sends in either order. */
    private Good chartGood(Request request, Data data) {
        String code = request.param("code", "");
        String market = request.param("market", "");
        Good good = good(data, code, market);
        return good != null ? good : good(data, market, code);
    }

    // ---- quotes

    private Answer priceList(Request request, Data data) throws Exception {
        ObjectNode answer = ok();
        ArrayNode list = answer.putArray("ret");
        LocalDateTime now = LocalDateTime.now();
        for (String pair : request.param("goods", "").split(",")) {
            int cut = pair.indexOf('_');
            if (cut <= 0) {
                continue;
            }
            Good good = good(data, pair.substring(0, cut), pair.substring(cut + 1));
            if (good != null) {
                list.add(quote(good, now));
            }
        }
        return Answer.json(answer);
    }

    private Answer price(Request request, Data data) throws Exception {
        Good good = good(data, request.param("partnerId", ""), request.param("goodsId", ""));
        if (good == null) {
            return failed(404, "没有这个商品");
        }
        ObjectNode answer = ok();
        answer.put("ret", quote(good, LocalDateTime.now()));
        return Answer.json(answer);
    }

    /** The good's quote now, as getRealTimePrice gives it; null when the good is unknown. */
    ObjectNode quote(Data data, String partnerId, String goodsId) {
        Good good = good(data, partnerId, goodsId);
        return good == null ? null : quote(good, LocalDateTime.now());
    }

    private ObjectNode quote(Good good, LocalDateTime now) {
        Session session = good.current(now);
        double[] path = path(good, session.date);
        int last = session.lastMinute(now);
        double lastClose = path[0];
        double price = path[last];
        double high = price;
        double low = price;
        double volume = 0;
        double money = 0;
        for (int m = 0; m <= last; m++) {
            high = Math.max(high, path[m]);
            low = Math.min(low, path[m]);
            long v = good.volume(session.date, m);
            volume += v;
            money += v * path[m];
        }
        boolean trading = session.trading(now);
        double tick = Math.pow(10, -good.digits);
        ObjectNode q = Data.newObject();
        q.put("partnerId", good.partnerId);
        q.put("partnerName", good.partner.path("partnerName").asText());
        q.put("goodsId", good.goodsId);
        q.put("goodsName", good.goodsName);
        q.put("wareID", good.goodsId);
        q.put("wareName", good.goodsName);
        q.put("exchID", good.partnerId);
        q.put("category", text(good.goods.path("category"), ""));
        q.put("newPrice", good.text(price));
        q.put("openPrice", good.text(path[0]));
        q.put("highPrice", good.text(high));
        q.put("lowerPrice", good.text(low));
        q.put("avgPrice", good.text(volume > 0 ? money / volume : price));
        q.put("lastClosePrice", good.text(lastClose));
        q.put("yesAvgPrice", good.text(lastClose));
        q.put("raiseLoss", good.text(price - lastClose));
        q.put("upRate", rate(price - lastClose, lastClose));
        q.put("contNum", String.valueOf((long) volume));
        q.put("contMoney", String.format(Locale.US, "%.0f", money));
        // Open interest here is a fixed figure, sixty times the series volume, whatever has
        // traded: a volume of 1000 always gives "60000".
        q.put("holdNum", String.valueOf(good.series.path("volume").asLong(1000) * 60));
        q.put("realNum", String.valueOf(good.volume(session.date, last)));
        // The five buy and sell levels are made up one tick apart around the latest price, not
        // taken from an order book. With digits 2 the tick is 0.01, so a price of 10.00 gives
        // buyPrice1 9.99 and salePrice1 10.01. Their sizes come from the volume noise of later
        // minutes.
        for (int level = 1; level <= 5; level++) {
            q.put("buyPrice" + level, good.text(price - tick * level));
            q.put("salePrice" + level, good.text(price + tick * level));
            q.put("buyNum" + level, String.valueOf(good.volume(session.date, last + level) / 10 + 1));
            q.put("saleNum" + level, String.valueOf(good.volume(session.date, last + 10 + level) / 10 + 1));
        }
        LocalDateTime stamp = session.open.plusMinutes(last);
        q.put("fdate", stamp.format(DAY));
        q.put("ftime", stamp.format(DateTimeFormatter.ofPattern("HHmmss")));
        q.put("minTime", stamp.format(MINUTE));
        q.put("synTime", now.format(SECOND));
        q.put("isTradeTime", trading ? "1" : "0");
        q.put("tradeFlag", trading ? 1 : 0);
        q.put("enableTrade", good.goods.path("enableTrade").asInt(1));
        return q;
    }

    /** The node's text, or the default when it is missing or null. */
    static String text(JsonNode node, String otherwise) {
        return node == null || node.isMissingNode() || node.isNull() ? otherwise : node.asText();
    }

    static String rate(double change, double base) {
        double rate = base == 0 ? 0 : change / base * 100;
        return String.format(Locale.US, "%+.2f%%", rate);
    }

    // ---- minute charts

    private Answer minTime(Request request, Data data) throws Exception {
        Good good = chartGood(request, data);
        if (good == null) {
            return failed(404, "没有这个商品");
        }
        LocalDateTime now = LocalDateTime.now();
        Session current = good.current(now);
        ObjectNode answer = ok();
        answer.put("version", version(good, current));
        int mode = request.intParam("mode", 0);
        String date = request.param("date", "");
        if (mode == 1) {
            List<Session> days = new ArrayList<>();
            for (Session s = current; days.size() < 5; s = good.before(s)) {
                days.add(s);
            }
            Collections.reverse(days);
            ArrayNode list = answer.putArray("ret");
            for (Session s : days) {
                list.add(minutes(good, s, s.lastMinute(now), null));
            }
        } else if (mode == 2 && date.length() >= 12) {
            // what came after the given minute, in the current session
            answer.put("ret", minutes(good, current, current.lastMinute(now), date.substring(0, 12)));
        } else if (mode == 2 && date.length() >= 8) {
            Session s = good.session(LocalDate.parse(date.substring(0, 8), DAY));
            if (s.open.isAfter(now)) {
                return failed(404, "这一天还没有开盘");
            }
            answer.put("ret", minutes(good, s, s.lastMinute(now), null));
        } else {
            answer.put("ret", minutes(good, current, current.lastMinute(now), null));
        }
        return Answer.json(answer);
    }

    /** The minutes of a session up to the given one, those after the stamp "yyyyMMddHHmm" when given. */
    private ObjectNode minutes(Good good, Session session, int last, String after) {
        double[] path = path(good, session.date);
        ObjectNode day = Data.newObject();
        day.put("lastClosePrice", good.round(path[0]));
        ArrayNode rows = day.putArray("data");
        double volume = 0;
        double money = 0;
        for (int m = 0; m <= last; m++) {
            long v = good.volume(session.date, m);
            volume += v;
            money += v * path[m];
            String stamp = session.open.plusMinutes(m).format(MINUTE);
            if (after != null && stamp.compareTo(after) <= 0) {
                continue;
            }
            ArrayNode row = rows.addArray();
            row.add(stamp);
            row.add(good.round(path[m]));
            row.add(good.round(money / volume));
            row.add(good.round(path[m] - path[0]));
            row.add(rate(path[m] - path[0], path[0]));
            row.add(v);
            row.add(Math.round(v * path[m]));
        }
        return day;
    }

    /** Changes when the sessions (and so the walk) move on, so the app drops what it kept. */
    private static String version(Good good, Session current) {
        return text(good.series.path("version"), "1") + "-" + current.date.format(DAY);
    }

    // ---- K-line bars

    private Answer kline(Request request, Data data) throws Exception {
        Good good = chartGood(request, data);
        if (good == null) {
            return failed(404, "没有这个商品");
        }
        String type = request.param("type", "KLINE_DAY");
        int period = periodMinutes(type);
        if (period == 0 && !type.equals("KLINE_DAY") && !type.equals("KLINE_WEEK") && !type.equals("KLINE_MONTH")) {
            return failed(400, "不支持的K线类型: " + type);
        }
        // the app keeps one store of minute bars for 1, 3, 5, 15 and 30 minutes and groups them itself
        // (MinuteKLineCache): for these the answer is the one-minute bars that the bars asked for are made of
        int grouped = period > 1 && period < 60 ? period : 1;
        period = period / grouped;
        int count = request.intParam("count", 0);
        count = (count <= 0 ? DEFAULT_BARS : Math.min(count, MAX_BARS)) * grouped;
        boolean newer = request.intParam("incremental", 0) == 1;
        String start = request.param("startDate");
        LocalDateTime now = LocalDateTime.now();
        Session current = good.current(now);
        int stampLength = period > 0 ? 12 : 8;
        if (start != null) {
            start = start.length() >= stampLength ? start.substring(0, stampLength)
                    : (start + "000000000000").substring(0, stampLength);
        }

        // bars newest first, going back one session at a time until enough are found
        List<Bar> bars = new ArrayList<>();
        int history = good.series.path("history").asInt(500);
        Session s = current;
        List<Bar> group = new ArrayList<>();
        boolean exhausted = true;
        for (int n = 0; n < history; n++, s = good.before(s)) {
            List<Bar> found = period > 0 ? intradayBars(good, s, s.lastMinute(now), period)
                    : Collections.singletonList(dayBar(good, s, s.lastMinute(now)));
            if (period == 0 && !type.equals("KLINE_DAY")) {
                // week and month bars gather the day bars of their week or month
                if (!group.isEmpty() && !sameGroup(type, group.get(0).date, s.date)) {
                    bars.add(merge(group));
                    group.clear();
                }
                group.add(found.get(0));
                found = Collections.emptyList();
            }
            for (int i = found.size() - 1; i >= 0; i--) {
                bars.add(found.get(i));
            }
            if (enough(bars, start, newer, count)) {
                exhausted = false;
                break;
            }
        }
        // a week or month cut short by the history's start is left out
        if (!group.isEmpty() && !exhausted) {
            bars.add(merge(group));
        }
        Collections.reverse(bars);
        // change against the bar before
        for (int i = 0; i < bars.size(); i++) {
            Bar bar = bars.get(i);
            bar.previous = i > 0 ? bars.get(i - 1).close : bar.previous;
        }
        List<Bar> chosen = new ArrayList<>();
        for (Bar bar : bars) {
            String stamp = bar.stamp(stampLength);
            if (start == null || (newer ? stamp.compareTo(start) > 0 : stamp.compareTo(start) < 0)) {
                chosen.add(bar);
            }
        }
        if (!newer && chosen.size() > count) {
            chosen = chosen.subList(chosen.size() - count, chosen.size());
        }
        ObjectNode answer = ok();
        answer.put("version", version(good, current));
        ArrayNode rows = answer.putArray("ret");
        for (Bar bar : chosen) {
            ArrayNode row = rows.addArray();
            row.add(bar.stamp(stampLength));
            row.add(good.round(bar.open));
            row.add(good.round(bar.high));
            row.add(good.round(bar.low));
            row.add(good.round(bar.close));
            row.add(good.round(bar.close - bar.previous));
            row.add(rate(bar.close - bar.previous, bar.previous));
            row.add(bar.volume);
            row.add(Math.round(bar.money));
        }
        return Answer.json(answer);
    }

    private static boolean enough(List<Bar> newestFirst, String start, boolean newer, int count) {
        if (newestFirst.isEmpty()) {
            return false;
        }
        Bar oldest = newestFirst.get(newestFirst.size() - 1);
        if (start == null) {
            return newestFirst.size() > count;
        }
        String stamp = oldest.stamp(start.length());
        if (newer) {
            return stamp.compareTo(start) < 0;
        }
        int older = 0;
        for (Bar bar : newestFirst) {
            if (bar.stamp(start.length()).compareTo(start) < 0) {
                older++;
            }
        }
        return older > count;
    }

    static int periodMinutes(String type) {
        switch (type) {
            case "KLINE_MINUTE": return 1;
            case "KLINE_3MINUTE": return 3;
            case "KLINE_5MINUTE": return 5;
            case "KLINE_15MINUTE": return 15;
            case "KLINE_30MINUTE": return 30;
            case "KLINE_HOUR": return 60;
            case "KLINE_2HOUR": return 120;
            case "KLINE_3HOUR": return 180;
            case "KLINE_4HOUR": return 240;
            default: return 0;
        }
    }

    private static boolean sameGroup(String type, LocalDate a, LocalDate b) {
        if (type.equals("KLINE_WEEK")) {
            return a.get(IsoFields.WEEK_BASED_YEAR) == b.get(IsoFields.WEEK_BASED_YEAR)
                    && a.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) == b.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
        }
        return a.getYear() == b.getYear() && a.getMonth() == b.getMonth();
    }

    private List<Bar> intradayBars(Good good, Session session, int last, int period) {
        double[] path = path(good, session.date);
        List<Bar> bars = new ArrayList<>();
        for (int from = 1; from <= last; from += period) {
            int to = Math.min(Math.min(from + period - 1, session.length), last);
            Bar bar = new Bar();
            bar.time = session.open.plusMinutes(Math.min(from + period - 1, session.length));
            bar.date = session.date;
            bar.open = path[from - 1];
            bar.previous = path[from - 1];
            bar.close = path[to];
            bar.high = bar.low = bar.open;
            for (int m = from; m <= to; m++) {
                bar.add(path[m], good.volume(session.date, m));
            }
            bars.add(bar);
        }
        return bars;
    }

    private Bar dayBar(Good good, Session session, int last) {
        double[] path = path(good, session.date);
        Bar bar = new Bar();
        bar.date = session.date;
        bar.time = session.date.atStartOfDay();
        bar.open = path[0];
        bar.previous = path[0];
        bar.close = path[last];
        bar.high = bar.low = bar.open;
        for (int m = 0; m <= last; m++) {
            bar.add(path[m], good.volume(session.date, m));
        }
        return bar;
    }

    /** One bar of the day bars given newest first. */
    private static Bar merge(List<Bar> newestFirst) {
        Bar newest = newestFirst.get(0);
        Bar oldest = newestFirst.get(newestFirst.size() - 1);
        Bar bar = new Bar();
        bar.date = newest.date;
        bar.time = newest.time;
        bar.open = oldest.open;
        bar.previous = oldest.previous;
        bar.close = newest.close;
        bar.high = oldest.high;
        bar.low = oldest.low;
        for (Bar day : newestFirst) {
            bar.high = Math.max(bar.high, day.high);
            bar.low = Math.min(bar.low, day.low);
            bar.volume += day.volume;
            bar.money += day.money;
        }
        return bar;
    }

    // ---- events on the chart

    private Answer landmines(Request request, Data data) throws Exception {
        String code = request.param("code", "");
        LocalDateTime now = LocalDateTime.now();
        ObjectNode partner = Data.find(data.array("partners"), "partnerId", code);
        ArrayNode list = Data.newArray();
        for (JsonNode mine : data.array("landmines")) {
            JsonNode codes = mine.path("codes");
            boolean ours = codes.size() == 0;
            for (JsonNode c : codes) {
                ours |= c.asText().equals(code);
            }
            if (!ours) {
                continue;
            }
            // Each event is placed at its time of day in the partner's current session, and so on
            // every trading day, rather than on a date of its own. With no matching partner it
            // falls on today's date.
            LocalTime time = LocalTime.parse(text(mine.path("time"), "00:00"));
            LocalDateTime at = now.toLocalDate().atTime(time);
            if (partner != null) {
                // the event as it falls in the partner's current session
                Session session = new Good(partner, Data.newObject(), Data.newObject()).current(now);
                at = session.date.atTime(time);
                if (at.isAfter(session.open.plusMinutes(session.length))) {
                    at = at.minusDays(1);
                }
            }
            ObjectNode item = Data.newObject();
            item.put("id", mine.path("id").asText());
            item.put("title", mine.path("title").asText());
            item.put("publishTime", at.format(SECOND));
            item.put("weight", text(mine.path("weight"), "3"));
            item.put("effect", mine.path("effect").asInt(0));
            item.put("prev", text(mine.path("prev"), ""));
            item.put("expect", text(mine.path("expect"), ""));
            // the actual figure is known only once the event is out
            item.put("real", at.isAfter(now) ? "" : text(mine.path("real"), ""));
            item.put("calendarType", text(mine.path("calendarType"), "FD"));
            list.add(item);
        }
        ObjectNode answer = ok();
        answer.put("ret", list);
        return Answer.json(answer);
    }

    // ---- the walk

    /** The prices of the session's minutes: index 0 is the open (the previous close), the last the close. */
    private double[] path(Good good, LocalDate date) {
        String key = good.partnerId + "_" + good.goodsId + "_" + date;
        double[] path = paths.get(key);
        if (path != null) {
            return path;
        }
        Session session = good.session(date);
        double open = close(good, good.before(session).date);
        double close = close(good, date);
        int length = session.length;
        double step = open * good.volatility / Math.sqrt(length) * 0.8;
        double[] walk = new double[length + 1];
        for (int m = 1; m <= length; m++) {
            walk[m] = walk[m - 1] + step * noise(good.hash, date.toEpochDay(), m, 1);
        }
        path = new double[length + 1];
        for (int m = 0; m <= length; m++) {
            double line = open + (close - open) * m / length;
            path[m] = good.round(line + walk[m] - walk[length] * m / length);
        }
        path[0] = good.round(open);
        path[length] = good.round(close);
        paths.put(key, path);
        return path;
    }

    /** The close of the session of the date: the seed is the close before the current session. */
    private double close(Good good, LocalDate date) {
        Session current = good.current(LocalDateTime.now());
        String key = good.partnerId + "_" + good.goodsId + "_" + current.date;
        Map<LocalDate, Double> known = closes.computeIfAbsent(key, k -> new HashMap<>());
        Double value = known.get(date);
        if (value != null) {
            return value;
        }
        double price = good.seed * (1 + good.dailyReturn(current.date));
        known.put(current.date, price);
        Session s = current;
        double close = price;
        while (s.date.isAfter(date)) {
            close = close / (1 + good.dailyReturn(s.date));
            s = good.before(s);
            known.put(s.date, close);
        }
        Double found = known.get(date);
        return found != null ? found : good.seed;
    }

    /** A number in [-1, 1) from the keys, always the same for the same keys. */
    static double noise(long a, long b, long c, long d) {
        long x = a * 0x9E3779B97F4A7C15L + b * 0xC2B2AE3D27D4EB4FL + c * 0x165667B19E3779F9L + d * 0x27D4EB2F165667C5L;
        x ^= x >>> 33;
        x *= 0xFF51AFD7ED558CCDL;
        x ^= x >>> 33;
        x *= 0xC4CEB9FE1A85EC53L;
        x ^= x >>> 33;
        return (x >>> 11) / (double) (1L << 53) * 2 - 1;
    }

    /** One trading session, named by the date it closes on. */
    static final class Session {
        final LocalDate date;
        final LocalDateTime open;
        final int length;

        Session(LocalDate date, LocalDateTime open, int length) {
            this.date = date;
            this.open = open;
            this.length = length;
        }

        boolean trading(LocalDateTime now) {
            return !now.isBefore(open) && now.isBefore(open.plusMinutes(length));
        }

        /** The index of the last minute that has happened (the whole session once it is over). */
        int lastMinute(LocalDateTime now) {
            if (!now.isBefore(open.plusMinutes(length))) {
                return length;
            }
            return (int) Math.max(0, ChronoUnit.MINUTES.between(open, now));
        }
    }

    /** One good with its partner's hours and its series settings. */
    static final class Good {
        final JsonNode partner;
        final JsonNode goods;
        final JsonNode series;
        final String partnerId;
        final String goodsId;
        final String goodsName;
        final double seed;
        final double volatility;
        final int digits;
        final long hash;
        final int openMinute;
        final int length;

        Good(JsonNode partner, JsonNode goods, JsonNode series) {
            this.partner = partner;
            this.goods = goods;
            this.series = series;
            partnerId = partner.path("partnerId").asText();
            goodsId = goods.path("goodsId").asText();
            goodsName = goods.path("goodsName").asText();
            seed = series.path("seed").asDouble(100);
            volatility = series.path("volatility").asDouble(0.01);
            digits = series.path("digits").asInt(2);
            hash = (partnerId + "_" + goodsId).hashCode();
            openMinute = minuteOfDay(MarketPart.text(partner.path("openTime"), "0900"));
            int closeMinute = minuteOfDay(MarketPart.text(partner.path("closeTime"), "1530"));
            int minutes = closeMinute - openMinute;
            length = minutes <= 0 ? minutes + 24 * 60 : minutes;
        }

        private static int minuteOfDay(String hhmm) {
            String digits = hhmm.replace(":", "").trim();
            return Integer.parseInt(digits.substring(0, 2)) * 60 + Integer.parseInt(digits.substring(2, 4));
        }

        /** The session that closes on the date (the date itself need not be a trading day). */
        Session session(LocalDate date) {
            LocalDateTime close = date.atStartOfDay().plusMinutes(openMinute + length);
            while (close.toLocalDate().isAfter(date)) {
                close = close.minusDays(1);
            }
            return new Session(date, close.minusMinutes(length), length);
        }

        /** The session going on now, else the last one that has opened. */
        Session current(LocalDateTime now) {
            LocalDate date = now.toLocalDate().plusDays(2);
            while (true) {
                if (weekday(date)) {
                    Session s = session(date);
                    if (!s.open.isAfter(now)) {
                        return s;
                    }
                }
                date = date.minusDays(1);
            }
        }

        Session before(Session s) {
            LocalDate date = s.date.minusDays(1);
            while (!weekday(date)) {
                date = date.minusDays(1);
            }
            return session(date);
        }

        /**
         * Only weekends are closed here; public holidays are traded as ordinary days, unlike on an
         * exchange's calendar.
         */
        private static boolean weekday(LocalDate date) {
            return date.getDayOfWeek() != DayOfWeek.SATURDAY && date.getDayOfWeek() != DayOfWeek.SUNDAY;
        }

        double dailyReturn(LocalDate date) {
            return volatility * noise(hash, date.toEpochDay(), 0, 2);
        }

        /**
         * Volumes vary with the noise between 10% and 100% of the series volume (1000 unless set),
         * with at least 1, and are not counts of trades.
         */
        long volume(LocalDate date, int minute) {
            long base = series.path("volume").asLong(1000);
            return Math.max(1, Math.round(base * (0.55 + 0.45 * noise(hash, date.toEpochDay(), minute, 3))));
        }

        double round(double value) {
            double scale = Math.pow(10, digits);
            return Math.round(value * scale) / scale;
        }

        String text(double value) {
            return String.format(Locale.US, "%." + digits + "f", round(value));
        }
    }

    /** One K-line bar. */
    static final class Bar {
        LocalDate date;
        LocalDateTime time;
        double open;
        double high;
        double low;
        double close;
        double previous;
        long volume;
        double money;

        void add(double price, long v) {
            high = Math.max(high, price);
            low = Math.min(low, price);
            volume += v;
            money += v * price;
        }

        String stamp(int length) {
            return length >= 12 ? time.format(MINUTE).substring(0, length) : date.format(DAY).substring(0, length);
        }
    }
}
