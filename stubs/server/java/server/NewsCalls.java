// Part of the replacement server standing in for the app's backend: notices (kuaibo), news,
// banners, read marks, praise, notice publishing and the analytics upload.
package server;

import static server.ReplacementServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class NewsCalls {

    private static final String[] NOTICE_FIELDS = {"fileCode", "inscribe", "creatorCode", "creatorName", "createTime",
            "tag", "fileExpandCode", "fileTitle", "pushSummary", "htmlUrl", "htmlFilterImgUrl", "thumbnailUrl",
            "fileContent", "fileSummary", "clickCount"};
    private static final String[] NEWS_FIELDS = {"newsCode", "inscribe", "newsTitle", "newsSummary", "newsCategoryCode",
            "author", "publishTime", "htmlUrl", "filterImgUrl", "thumbnailUrl", "categoryName", "clickCount", "praiseCount"};

    private NewsCalls() {
    }

    static void register() {
        route(NewsCalls::categories, "getNewsCategoryToInterface");
        route(NewsCalls::launcherBanners, "getRotateImagesByTagToInterface");
        route(NewsCalls::channelBanners, "getRotateImagesByChannelCategoryToInterface");
        route(NewsCalls::noticeList, "fileInfo/getFrontBatchFileListToInterface", "fileInfo/getBatchFileListToInterface");
        route(NewsCalls::newsList, "newsInfo/getOtherChannelPushNewsListToInterface");
        route(NewsCalls::myReads, "fileInfo/getMyFileReadByUserCode");
        route(NewsCalls::isRead, "fileInfo/getFileIsRead");
        route(NewsCalls::markRead, "fileInfo/insertMyFileRead");
        route(NewsCalls::readList, "fileInfo/getFileReadListToInterface");
        route(NewsCalls::readDetail, "fileInfo/getFileReadDetailToInterface");
        route(NewsCalls::praise, "newsInfo/updateNewsPraiseCountToInterface");
        route(NewsCalls::publish, "fire/insertFileArticleToInterface");
        route(NewsCalls::analytics, "app/info");
    }

    /** Builds the notices and news from the seed, the template-made ones included. */
    static void load(JsonObject s) {
        notices.clear();
        for (JsonElement e : s.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("createTime", String.valueOf(ms(n.remove("time").getAsString())));
            notices.add(notice(n));
        }
        JsonObject t = s.getAsJsonObject("noticeTemplate");
        JsonArray thumbs = t.getAsJsonArray("thumbnails");
        for (int i = 0; i < t.get("count").getAsInt(); i++) {
            int code = t.get("firstCode").getAsInt() + i;
            notices.add(notice(obj("fileExpandCode", "KB" + code, "tag", str(t, "tag"),
                    "createTime", String.valueOf(ms(str(t, "start")) - i * 86400000L),
                    "fileTitle", String.format(str(t, "fileTitle"), t.get("count").getAsInt() - i),
                    "pushSummary", str(t, "pushSummary"), "fileContent", str(t, "fileContent"),
                    "inscribe", str(t, "inscribe"), "creatorName", str(t, "creatorName"),
                    "thumbnailUrl", thumbs.get(i % thumbs.size()).getAsString(), "clickCount", String.valueOf(10 + i))));
        }
        notices.sort(Comparator.comparingLong((JsonObject n) -> Long.parseLong(str(n, "createTime"))).reversed());

        news.clear();
        for (JsonElement e : s.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("publishTime", String.valueOf(ms(n.remove("time").getAsString())));
            news.add(newsItem(n));
        }
        t = s.getAsJsonObject("newsTemplate");
        thumbs = t.getAsJsonArray("thumbnails");
        for (int i = 0; i < t.get("count").getAsInt(); i++) {
            news.add(newsItem(obj("newsCode", "N" + (t.get("firstCode").getAsInt() + i),
                    "newsCategoryCode", str(t, "newsCategoryCode"),
                    "publishTime", String.valueOf(ms(str(t, "start")) - i * 86400000L),
                    "newsTitle", String.format(str(t, "newsTitle"), t.get("count").getAsInt() - i),
                    "newsSummary", str(t, "newsSummary"), "author", str(t, "author"), "inscribe", str(t, "inscribe"),
                    "thumbnailUrl", thumbs.get(i % thumbs.size()).getAsString(),
                    "clickCount", String.valueOf(30 + i), "praiseCount", "0", "examine", 1)));
        }
        news.sort(Comparator.comparingLong((JsonObject n) -> Long.parseLong(str(n, "publishTime"))).reversed());
    }

    private static JsonObject notice(JsonObject n) {
        String code = str(n, "fileExpandCode");
        n.addProperty("fileCode", "F" + code.substring(2));
        if (!n.has("fileSummary")) {
            n.addProperty("fileSummary", str(n, "pushSummary"));
        }
        if (!n.has("creatorCode")) {
            n.addProperty("creatorCode", "ADMIN");
        }
        if (!n.has("clickCount")) {
            n.addProperty("clickCount", "0");
        }
        return fill(n, NOTICE_FIELDS);
    }

    private static JsonObject newsItem(JsonObject n) {
        if (!n.has("htmlUrl")) {
            n.addProperty("htmlUrl", "html/news/" + str(n, "newsCode") + ".html");
        }
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            if (str(c.getAsJsonObject(), "categoryCode").equals(str(n, "newsCategoryCode"))) {
                n.addProperty("categoryName", str(c.getAsJsonObject(), "categoryName"));
            }
        }
        if (!n.has("examine")) {
            n.addProperty("examine", 1);
        }
        return fill(n, NEWS_FIELDS);
    }

    static JsonObject noticeByCode(String code) {
        for (JsonObject n : notices) {
            if (str(n, "fileExpandCode").equals(code)) {
                return n;
            }
        }
        return null;
    }

    static JsonObject newsByCode(String code) {
        for (JsonObject n : news) {
            if (str(n, "newsCode").equals(code)) {
                return n;
            }
        }
        return null;
    }

    /** The HTML page behind a notice's or news item's htmlUrl, or null. */
    static String htmlPage(String path) {
        for (JsonObject n : notices) {
            if (!str(n, "htmlUrl").isEmpty() && str(n, "htmlUrl").equals(path)) {
                return html(str(n, "fileTitle"), str(n, "createTime"), str(n, "inscribe"), str(n, "fileContent"));
            }
        }
        for (JsonObject n : news) {
            if (str(n, "htmlUrl").equals(path)) {
                return html(str(n, "newsTitle"), str(n, "publishTime"), str(n, "author"), str(n, "newsSummary"));
            }
        }
        return null;
    }

    private static String html(String title, String time, String author, String text) {
        String date = java.time.Instant.ofEpochMilli(Long.parseLong(time)).atZone(java.time.ZoneId.systemDefault())
                .toLocalDate().toString();
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<h2>" + title + "</h2><p>" + date + " " + author + "</p><p>" + text + "</p></body></html>";
    }

    // ---- handlers ----

    private static Object categories(Req r) {
        return "ah".equals(r.param("provinceTag")) ? seed.getAsJsonArray("categories").deepCopy() : new JsonArray();
    }

    /** Banner bean with the fields of both RotateImagesBean and PushNewsViewPagerBean. */
    private static JsonObject banner(JsonObject b, int sort) {
        boolean isNotice = "notice".equals(str(b, "kind"));
        JsonObject a = isNotice ? noticeByCode(str(b, "code")) : newsByCode(str(b, "code"));
        if (a == null) {
            return null;
        }
        String time = str(a, isNotice ? "createTime" : "publishTime");
        return obj("articleCode", str(b, "code"), "articleTitle", str(a, isNotice ? "fileTitle" : "newsTitle"),
                "author", str(a, isNotice ? "inscribe" : "author"), "clickCount", str(a, "clickCount"),
                "praiseCount", isNotice ? "0" : str(a, "praiseCount"), "createTime", time, "publishTime", time,
                "creatorCode", isNotice ? str(a, "creatorCode") : "ADMIN", "htmlUrl", str(a, "htmlUrl"),
                "thumbnailUrl", str(a, "thumbnailUrl"), "rotateImageAddress", str(b, "image"),
                "rotateImageCategory", isNotice ? "1" : "2", "rotateSort", String.valueOf(sort));
    }

    private static JsonArray banners(String slot) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            if (slot.equals(str(e.getAsJsonObject(), "slot"))) {
                JsonObject b = banner(e.getAsJsonObject(), out.size() + 1);
                if (b != null) {
                    out.add(b);
                }
            }
        }
        return out;
    }

    private static Object launcherBanners(Req r) {
        return "ah".equals(r.param("tag")) ? banners("launcher") : new JsonArray();
    }

    /** rotateImageCategory 1 = home banners, 2 = banners of channel channelCategory. */
    private static Object channelBanners(Req r) {
        if (!"ah".equals(r.param("tag"))) {
            return new JsonArray();
        }
        return banners("1".equals(r.param("rotateImageCategory")) ? "home" : "channel" + r.param("channelCategory"));
    }

    /** Notices having one of the asked comma-joined tags (all when none asked), paged. */
    private static Object noticeList(Req r) {
        java.util.Set<String> asked = split(r.param("tags"));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject n : notices) {
            if (asked.isEmpty() || !Collections.disjoint(asked, split(str(n, "tag")))) {
                hits.add(n);
            }
        }
        return page(hits, r);
    }

    private static Object newsList(Req r) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject n : news) {
            if (r.param("newsCa").isEmpty() || str(n, "newsCategoryCode").equals(r.param("newsCa"))) {
                hits.add(n);
            }
        }
        return page(hits, r);
    }

    /** The user's read notices, last read first: {"rows":[...],"total":n}. */
    private static Object myReads(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        Map<String, Long> marks = reads.get(r.param("userCode", "userId"));
        if (marks != null) {
            List<Map.Entry<String, Long>> list = new ArrayList<>(marks.entrySet());
            list.sort(Map.Entry.<String, Long>comparingByValue().reversed());
            for (Map.Entry<String, Long> e : list) {
                JsonObject n = noticeByCode(e.getKey());
                if (n != null) {
                    rows.add(n);
                }
            }
        }
        return obj("rows", page(rows, r), "total", rows.size());
    }

    /** Opening a notice asks this: it counts a click and answers 1 when the user has read it. */
    private static Object isRead(Req r) {
        JsonObject n = noticeByCode(r.param("fileExpandCode"));
        if (n != null) {
            n.addProperty("clickCount", String.valueOf(Long.parseLong("0" + str(n, "clickCount")) + 1));
        }
        Map<String, Long> marks = reads.get(r.param("userCode", "userId"));
        return obj("result", marks != null && marks.containsKey(r.param("fileExpandCode")) ? 1 : 0);
    }

    private static Object markRead(Req r) {
        String user = r.param("userCode", "userId");
        String code = r.param("fileExpandCode");
        if (!users.containsKey(user) || noticeByCode(code) == null) {
            return obj("result", 0);
        }
        reads.computeIfAbsent(user, k -> new java.util.LinkedHashMap<>()).putIfAbsent(code, now());
        return obj("result", 1);
    }

    private static boolean hasRead(String userCode, String fileExpandCode) {
        Map<String, Long> marks = reads.get(userCode);
        return marks != null && marks.containsKey(fileExpandCode);
    }

    /** Units of the district (all units when no district is given) with their members' read counts. */
    private static Object readList(Req r) {
        String district = r.param("districtName");
        String code = r.param("fileExpandCode");
        JsonArray out = new JsonArray();
        for (JsonObject org : orgs) {
            if (!district.isEmpty() && !district.equals(str(org, "district"))) {
                continue;
            }
            int num = 0;
            int read = 0;
            for (JsonObject u : users.values()) {
                if (str(u, "orgCode").equals(str(org, "orgCode"))) {
                    num++;
                    read += hasRead(str(u, "userCode"), code) ? 1 : 0;
                }
            }
            out.add(obj("orgCode", str(org, "orgCode"), "orgName", str(org, "orgName"),
                    "num", String.valueOf(num), "readNum", String.valueOf(read)));
        }
        return obj("result", out);
    }

    private static Object readDetail(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject u : users.values()) {
            if (str(u, "orgCode").equals(r.param("orgCode"))) {
                out.add(obj("userRealName", str(u, "userRealName"),
                        "read", hasRead(str(u, "userCode"), r.param("fileExpandCode")) ? "1" : "0"));
            }
        }
        return obj("result", out);
    }

    private static Object praise(Req r) {
        JsonObject n = newsByCode(r.param("newsCode"));
        if (n == null) {
            return obj("result", 0);
        }
        n.addProperty("praiseCount", String.valueOf(Integer.parseInt(str(n, "praiseCount")) + 1));
        return obj("result", 1, "praiseCount", str(n, "praiseCount"));
    }

    /** Multipart: tags, title, pushSummary, author, userCode, content, inscribe, photo files. */
    private static Object publish(Req r) {
        if (r.param("title").trim().isEmpty() || r.param("content").trim().isEmpty()) {
            return obj("result", 0);
        }
        String code = "KB" + nextCode++;
        List<String> photos = new ArrayList<>();
        for (Map.Entry<String, List<Part>> e : r.files.entrySet()) {
            if (!e.getKey().startsWith("photo")) {
                continue;
            }
            for (Part p : e.getValue()) {
                String name = p.fileName.replaceAll(".*[/\\\\]", "");
                String path = "upload/kuaibo/" + code + "_" + (photos.size() + 1) + "_" + (name.isEmpty() ? "photo.JPEG" : name);
                files.put(path, p.data);
                photos.add(path);
            }
        }
        JsonObject user = users.get(r.param("userCode"));
        String author = r.param("author").isEmpty() && user != null ? str(user, "userRealName") : r.param("author");
        notices.add(0, notice(obj("fileExpandCode", code, "tag", r.param("tags"), "createTime", String.valueOf(now()),
                "fileTitle", r.param("title"), "pushSummary", r.param("pushSummary"), "fileContent", r.param("content"),
                "inscribe", r.param("inscribe"), "creatorCode", r.param("userCode"), "creatorName", author,
                "htmlUrl", "", "thumbnailUrl", photos.isEmpty() ? "" : photos.get(0),
                "htmlFilterImgUrl", String.join(",", photos))));
        return obj("result", 1, "fileExpandCode", code);
    }

    private static Object analytics(Req r) {
        analytics.add(r.param("json"));
        return new JsonObject();
    }
}
