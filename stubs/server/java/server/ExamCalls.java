// Part of the replacement server standing in for the app's backend: answer events, their papers,
// committed scores and the prize draw.
package server;

import static server.ReplacementServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class ExamCalls {

    private ExamCalls() {
    }

    static void register() {
        route(ExamCalls::events, "examEventsSubjectManager/getExamEventsSubjectToInterface");
        route(ExamCalls::papers, "examExaminationPaperManager/getExamExaminationPaperToInterface");
        route(ExamCalls::paper, "exam/getExamPapersAndUserAnswerInfoToInterface");
        route(ExamCalls::commit, "exam/insertExamScoreToInterface");
        route(ExamCalls::draw, "exam/insertUserPassAwardInfoToInterface");
    }

    static void storeScore(String userCode, String paperCode, long score, String timingTime) {
        scores.computeIfAbsent(userCode, k -> new HashMap<>()).put(paperCode,
                obj("score", score, "timingTime", timingTime, "submitTime", String.valueOf(now())));
    }

    private static JsonObject seedPaper(String paperCode) {
        for (JsonElement e : seed.getAsJsonArray("papers")) {
            if (str(e.getAsJsonObject(), "paperCode").equals(paperCode)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject score(String userCode, String paperCode) {
        Map<String, JsonObject> m = scores.get(userCode);
        return m == null ? null : m.get(paperCode);
    }

    /**
     * Seed dates are day offsets from now: endDays -1 gives an end a day ago, so the event appears
     * only with isHistory=1.
     */
    private static long days(JsonObject event, String key) {
        return now() + event.get(key).getAsLong() * 86400000L;
    }

    // ---- handlers ----

    /** Current events (not ended), or with isHistory=1 the ended ones: {"result":[EventBean]}. */
    private static Object events(Req r) {
        boolean history = "1".equals(r.param("isHistory"));
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            long end = days(ev, "endDays");
            if (history != (end < now())) {
                continue;
            }
            Set<String> joined = new HashSet<>();
            for (Map.Entry<String, Map<String, JsonObject>> s : scores.entrySet()) {
                for (String paperCode : s.getValue().keySet()) {
                    JsonObject p = seedPaper(paperCode);
                    if (p != null && str(p, "subjectCode").equals(str(ev, "SUBJECTCODE"))) {
                        joined.add(s.getKey());
                    }
                }
            }
            // COUNT adds the seed count to the users with a score on any of the subject's papers:
            // count 5 and two such users give "7".
            JsonObject bean = obj("BEGINTIME", days(ev, "beginDays"), "ENDTIME", end, "CREATETIME", days(ev, "createDays"),
                    "COUNT", String.valueOf(ev.get("count").getAsInt() + joined.size()));
            for (String k : new String[] {"SUBJECTCODE", "SUBJECTNAME", "TYPENAME", "USERNAME", "USERID",
                    "RESTRICTPAPERTIME", "RESTRICTTOPICTIME"}) {
                bean.addProperty(k, str(ev, k));
            }
            out.add(bean);
        }
        return obj("result", out);
    }

    /** The event's papers in level order, SCORE filled from the user's committed scores. */
    private static Object papers(Req r) {
        String subject = r.param("subjectId", "subjectCode");
        String user = r.param("userId", "userCode");
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("papers")) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, "subjectCode").equals(subject)) {
                continue;
            }
            JsonObject s = score(user, str(p, "paperCode"));
            // Unit, range and USER_ID are the same fixed values for every paper here, whatever the
            // seed holds.
            out.add(obj("EXAMINATION_PAPER_CODE", str(p, "paperCode"), "EXAMINATION_PAPER_NAME", str(p, "paperName"),
                    "ACCOUNT_NAME", str(p, "accountName"), "USER_NAME_CN", "安徽省消防救援总队",
                    "APPLICABLE_RANGE_NAME", "安徽省", "PAPERTIME", p.get("paperTime").getAsLong(), "USER_ID", 1001,
                    "EXAMINATION_PAPER_SCORE", p.get("paperScore").getAsLong(),
                    "SCORE", s == null ? "" : str(s, "score")));
        }
        JsonArray citys = new JsonArray();
        // Cities always come from seed province 1631, whatever subject or user the request names.
        for (JsonElement c : seed.getAsJsonObject("cities").getAsJsonArray("1631")) {
            citys.add(obj("cityCode", c.getAsJsonArray().get(0).getAsString(), "cityName", c.getAsJsonArray().get(1).getAsString()));
        }
        return obj("papers", out, "citys", citys, "flag", "1", "provinceCode", "1631", "provinceName", "安徽省");
    }

    /** A paper with its topics and answers plus this user's score and award: {"papers":[ExamBean]}. */
    private static Object paper(Req r) {
        JsonArray out = new JsonArray();
        JsonObject p = seedPaper(r.param("paperCode", "examinationPaperCode"));
        if (p == null) {
            return obj("papers", out);
        }
        String user = r.param("userCode", "userId");
        JsonObject s = score(user, str(p, "paperCode"));
        JsonObject award = awards.get(user + "/" + str(p, "paperCode"));
        JsonArray topics = new JsonArray();
        for (JsonElement t : p.getAsJsonArray("topics")) {
            JsonObject topic = t.getAsJsonObject();
            JsonArray answers = new JsonArray();
            char letter = 'A';
            for (JsonElement a : topic.getAsJsonArray("answers")) {
                answers.add(obj("answersCode", str(topic, "topicCode") + letter++, "answersPictures", "",
                        "correctName", a.getAsJsonArray().get(0).getAsString(),
                        "iscorrectanswers", a.getAsJsonArray().get(1).getAsString(), "remark", str(topic, "remark"),
                        "topicCode", str(topic, "topicCode"), "createTime", 0, "userId", 0));
            }
            topics.add(obj("topicCode", str(topic, "topicCode"), "topicContent", str(topic, "topicContent"),
                    "topicPictures", str(topic, "topicPictures"), "topicTypeName", str(topic, "topicTypeName"),
                    "answerTime", 60, "topicScore", topic.get("topicScore").getAsLong(), "examAnswers", answers));
        }
        JsonObject bean = obj("paperCode", str(p, "paperCode"), "paperScore", str(p, "paperScore"),
                "paperName", str(p, "paperName"), "paperTime", str(p, "paperTime"), "accountName", str(p, "accountName"),
                "timingTime", s == null ? "" : str(s, "timingTime"), "submitTime", s == null ? "" : str(s, "submitTime"),
                "scores", s == null ? 0 : s.get("score").getAsLong(), "passScores", p.get("passScores").getAsLong(),
                "joinWay", s == null ? "" : "android", "expiryWay", str(p, "expiryWay"), "paperTopics", topics);
        for (String k : new String[] {"drawResult", "awardContent", "awardNum", "drawTime", "isreceive"}) {
            bean.addProperty(k, award == null ? "" : str(award, k));
            bean.addProperty("s" + Character.toUpperCase(k.charAt(0)) + k.substring(1), award == null ? "" : str(award, k));
        }
        out.add(bean);
        return obj("papers", out);
    }

    /** Stores the user's score: canDraw 1 when passed (0 when already drawn), 2 otherwise. */
    private static Object commit(Req r) {
        // refuseCommit fails just the next commit with result 0, storing no score, then clears
        // itself.
        if (refuseCommit) {
            refuseCommit = false;
            return obj("result", 0);
        }
        String user = r.param("userId", "userCode");
        JsonObject p = seedPaper(r.param("examinationPaperCode", "paperCode"));
        if (!users.containsKey(user) || p == null) {
            return obj("result", 0);
        }
        long score = r.num("scores");
        storeScore(user, str(p, "paperCode"), score, r.param("timingTime"));
        boolean passed = score >= p.get("passScores").getAsLong();
        // With passScores 60, score 59 gives 2 and 60 gives 1, or 0 once this user and paper have
        // any stored draw, won or not.
        int canDraw = !passed ? 2 : awards.containsKey(user + "/" + str(p, "paperCode")) ? 0 : 1;
        return obj("result", 1, "canDraw", canDraw);
    }

    /**
     * A passed paper's draw, kept per user and paper: its prize (drawResult "1") while the paper
     * has prizes left, else drawResult "0"; "0" when not passed.
     */
    private static Object draw(Req r) {
        String user = r.param("userCode", "userId");
        JsonObject p = seedPaper(r.param("paperCode", "examinationPaperCode"));
        JsonObject s = p == null ? null : score(user, str(p, "paperCode"));
        if (s == null) {
            return obj("result", 0);
        }
        JsonObject notWon = obj("result", 1, "drawResult", "0", "awardContent", "", "awardNum", "", "drawTime", "",
                "isreceive", "0", "expiryWay", "");
        if (s.get("score").getAsLong() < p.get("passScores").getAsLong()) {
            return notWon;
        }
        String key = user + "/" + str(p, "paperCode");
        JsonObject award = awards.get(key);
        // With no prizes left the not-won answer is stored too, so later draws for this user and
        // paper keep returning it.
        if (award == null && prizes.get(str(p, "paperCode")) <= 0) {
            award = notWon;
            awards.put(key, award);
        } else if (award == null) {
            prizes.merge(str(p, "paperCode"), -1, Integer::sum);
            award = obj("result", 1, "drawResult", "1", "awardContent", str(p, "awardContent"),
                    "awardNum", "XF" + user + str(p, "paperCode"),
                    "drawTime", LocalDateTime.now(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                    "isreceive", "0", "expiryWay", str(p, "expiryWay"));
            awards.put(key, award);
        }
        return award.deepCopy();
    }
}
