// Part of the replacement server standing in for the app's backend: accounts (register, login,
// profile, password, points, avatar), cities, sign-ins and the day's question.
package server;

import static server.ReplacementServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

final class UserCalls {

    private static final String[] PROFILE = {"userNum", "userName", "userPass", "userRealName", "identityCardNumber",
            "email", "integral", "province", "city", "district", "schoolName", "startSchoolYear", "birthYear",
            "birthMonth", "birthDay", "birthDate", "phone", "vipLevel", "levelName", "needMenoy", "discount",
            "orgCode", "roleCode", "roleName", "userHeadImage"};
    static final int COINS_PER_SIGN = 5;

    private UserCalls() {
    }

    static void register() {
        route(UserCalls::reg, "retailUserManager/userRegToInterface");
        route(UserCalls::login, "retailUserManager/userLoginToInterface");
        route(UserCalls::view, "retailUserManager/viewUserInfoToInterface");
        route(UserCalls::edit, "retailUserManager/editUserInfoToInterface");
        route(UserCalls::password, "retailUserManager/editUserPassToInterface");
        route(UserCalls::points, "showUserInfoToInterface");
        route(UserCalls::avatar, "sofa/uploadUserHeadImageToInterface");
        route(UserCalls::cities, "city/list");
        route(UserCalls::signList, "getUserSignSituationToInterface");
        route(UserCalls::sign, "daylySignToInterface");
        route(UserCalls::question, "question/getTodayQuestion");
        route(UserCalls::answer, "question/sumbitUserAnswer");
    }

    static JsonObject withDefaults(JsonObject u) {
        if (!u.has("integral")) {
            u.addProperty("integral", "0");
        }
        if (!u.has("vipLevel")) {
            u.addProperty("vipLevel", "1");
            u.addProperty("levelName", "普通会员");
            u.addProperty("needMenoy", "0");
            u.addProperty("discount", "10");
        }
        return fill(u, PROFILE);
    }

    static JsonObject byName(String userName) {
        for (JsonObject u : users.values()) {
            if (str(u, "userName").equals(userName)) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject org(String orgCode) {
        for (JsonObject o : orgs) {
            if (str(o, "orgCode").equals(orgCode)) {
                return o;
            }
        }
        return null;
    }

    // ---- handlers ----

    private static Object reg(Req r) {
        String name = r.param("userName").trim();
        if (name.isEmpty() || r.param("userPass", "password").isEmpty()) {
            return obj("result", "0", "errMsg", "用户名和密码不能为空");
        }
        if (byName(name) != null) {
            return obj("result", "0", "errMsg", "该用户名已被注册");
        }
        String code = String.format("U%03d", users.size() + 1);
        for (int i = users.size() + 2; users.containsKey(code); i++) {
            code = String.format("U%03d", i);
        }
        users.put(code, withDefaults(obj("userCode", code, "userNum", "3401" + code.substring(1), "userName", name,
                "userPass", r.param("userPass", "password"), "userRealName", r.param("userRealName"),
                "province", r.param("province"), "city", r.param("city"), "district", r.param("district"), "phone", r.param("phone"),
                "roleCode", "0", "roleName", "注册用户")));
        return obj("result", "1", "userCode", code);
    }

    private static Object login(Req r) {
        JsonObject u = byName(r.param("userName").trim());
        if (u == null || !str(u, "userPass").equals(r.param("password", "userPass"))) {
            return obj("loginState", "0", "errMsg", "用户名或密码错误");
        }
        JsonObject org = org(str(u, "orgCode"));
        return obj("loginState", "1", "errMsg", "", "userCode", str(u, "userCode"), "userNum", str(u, "userNum"),
                "userName", str(u, "userName"), "userRealName", str(u, "userRealName"),
                "protocolState", "1", "joinOrgState", org == null ? "0" : "1", "roleCode", str(u, "roleCode"),
                "roleName", str(u, "roleName"), "orgCode", str(u, "orgCode"), "orgName", org == null ? "" : str(org, "orgName"));
    }

    private static Object view(Req r) {
        JsonObject u = users.get(r.param("userCode", "userId"));
        JsonObject view = u == null ? new JsonObject() : u.deepCopy();
        view.remove("userPass"); // the stored password never leaves the server
        return view;
    }

    private static Object edit(Req r) {
        JsonObject u = users.get(r.param("userCode", "userId"));
        String name = r.param("userName").trim();
        JsonObject other = byName(name);
        if (u == null || (other != null && other != u)) {
            return obj("result", 0);
        }
        if (!name.isEmpty()) {
            u.addProperty("userName", name);
        }
        for (String k : new String[] {"userRealName", "province", "city", "district", "phone"}) {
            if (r.params.containsKey(k)) {
                u.addProperty(k, r.param(k));
            }
        }
        return obj("result", 1);
    }

    private static Object password(Req r) {
        JsonObject u = users.get(r.param("userCode", "userId"));
        if (u == null || !str(u, "userPass").equals(r.param("password")) || r.param("userPass").isEmpty()) {
            return obj("result", 0);
        }
        u.addProperty("userPass", r.param("userPass"));
        return obj("result", 1);
    }

    /** Points: ppCoin from sign-ins, integral from answers, userHeadImage the uploaded avatar path. */
    private static Object points(Req r) {
        String code = r.param("userCode", "userId");
        JsonObject u = users.get(code);
        Set<String> days = signs.get(code);
        return obj("ppCoin", days == null ? 0 : days.size() * COINS_PER_SIGN,
                "integral", u == null ? 0 : Integer.parseInt("0" + str(u, "integral")),
                "userHeadImage", u == null ? "" : str(u, "userHeadImage"));
    }

    /** Multipart: userCode and the file part userHeadImage. */
    private static Object avatar(Req r) {
        JsonObject u = users.get(r.param("userCode", "userId"));
        List<Part> parts = r.files.get("userHeadImage");
        if (u == null || parts == null || parts.isEmpty()) {
            return obj("result", 0);
        }
        String path = "upload/head/" + str(u, "userCode") + ".JPEG";
        files.put(path, parts.get(0).data);
        u.addProperty("userHeadImage", path);
        return obj("result", 1, "userHeadImage", path);
    }

    /** pid 1631 gives the cities of 安徽; a city's locationId gives its districts. */
    private static Object cities(Req r) {
        JsonArray out = new JsonArray();
        JsonElement list = seed.getAsJsonObject("cities").get(r.param("pid").trim());
        if (list != null) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonArray pair = e.getAsJsonArray();
                out.add(obj("locationId", pair.get(0).getAsString(), "locationName", pair.get(1).getAsString(),
                        "pid", r.param("pid").trim()));
            }
        }
        return out;
    }

    private static Object signList(Req r) {
        JsonArray out = new JsonArray();
        Set<String> days = signs.get(r.param("userCode", "userId"));
        if (days != null) {
            for (String d : days) {
                out.add(obj("signDate", d));
            }
        }
        return out;
    }

    /** 1 with the coins earned, -1 when already signed today, 0 for an unknown user. */
    private static Object sign(Req r) {
        String code = r.param("userCode", "userId");
        if (!users.containsKey(code)) {
            return obj("result", 0, "ppCoin", 0);
        }
        if (!signs.computeIfAbsent(code, k -> new TreeSet<>()).add(today())) {
            return obj("result", -1, "ppCoin", 0);
        }
        return obj("result", 1, "ppCoin", COINS_PER_SIGN);
    }

    private static Object question(Req r) {
        if (!questionOn) {
            return obj("msg", "今日没有答题。");
        }
        JsonObject q = seed.getAsJsonObject("question");
        JsonArray options = new JsonArray();
        for (JsonElement e : q.getAsJsonArray("options")) {
            JsonArray o = e.getAsJsonArray();
            options.add(obj("optionCode", str(q, "questionCode") + o.get(0).getAsString(),
                    "optionNum", o.get(0).getAsString(), "optionContent", o.get(1).getAsString()));
        }
        long start = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        JsonObject out = obj("msg", "", "startTime", String.valueOf(start), "endTime", String.valueOf(start + 86399999L),
                "questionOption", options);
        for (String k : new String[] {"questionCode", "questionType", "questionContent", "correctAnswer", "questionNum",
                "answerAnalysis", "imagePath", "subject"}) {
            out.addProperty(k, str(q, k));
        }
        return out;
    }

    /**
     * Judges userAnswer ("A, C", any order) against the question. A user's first answer gives
     * answerResult "1" (points when right), a repeat "2"; anonymous answers (empty userCode) "1".
     */
    private static Object answer(Req r) {
        JsonObject q = seed.getAsJsonObject("question");
        if (!questionOn || !str(q, "questionCode").equals(r.param("questionCode"))) {
            return obj("answerResult", "0", "integralMsg", "");
        }
        boolean right = new TreeSet<>(split(r.param("userAnswer"))).equals(new TreeSet<>(split(str(q, "correctAnswer"))));
        String code = r.param("userCode", "userId");
        if (code.isEmpty()) {
            return obj("answerResult", "1", "integralMsg", "", "isRight", right ? "1" : "0");
        }
        JsonObject u = users.get(code);
        if (u == null) {
            return obj("answerResult", "0", "integralMsg", "");
        }
        if (!answered.computeIfAbsent(str(q, "questionCode"), k -> new TreeSet<>()).add(code)) {
            return obj("answerResult", "2", "integralMsg", "", "isRight", right ? "1" : "0");
        }
        int points = right ? q.get("points").getAsInt() : 0;
        u.addProperty("integral", String.valueOf(Integer.parseInt("0" + str(u, "integral")) + points));
        return obj("answerResult", "1", "isRight", right ? "1" : "0",
                "integralMsg", right ? "回答正确，获得" + points + "积分" : "回答错误，本次未获得积分");
    }
}
