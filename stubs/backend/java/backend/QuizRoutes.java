/*
 * Backend stand-in (see Backend): quiz, score details and releases. The question list
 * starts a user's round; each saved answer is the round's next question, and a right one adds
 * that question's credits to the user's score. Score changes are filtered by month or by day
 * range, with the sums of increases and decreases. Answers use code 1 for success and msg.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuizRoutes {
    public List<JsonObject> questions, ecoPointAccounts, scoreChanges, releases;
    /** Every saved answer as sent, and each user's position in the round. */
    public final List<JsonObject> answers = new ArrayList<>();
    public final Map<String, Integer> next = new HashMap<>();

    QuizRoutes(final Backend backend) {
        JsonObject seed = backend.seed("quiz.json");
        questions = Backend.list(seed.getAsJsonArray("questions"));
        ecoPointAccounts = Backend.list(seed.getAsJsonArray("ecoPointAccounts"));
        scoreChanges = Backend.list(seed.getAsJsonArray("scoreChanges"));
        releases = Backend.list(seed.getAsJsonArray("releases"));

        backend.route("/question/list", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String user = request.field("greenUserId");
                if (backend.accountBy("tenantaccountid", user) == null) {
                    return answer(0, "请先登录", null);
                }
                next.put(user, 0);
                return answer(1, "", questions);
            }
        });
        backend.route("/question/save", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String user = request.field("greenUserId");
                if (!"saveUserQuestion".equals(request.field("systemType"))) {
                    return answer(0, "未知操作", null);
                }
                if (backend.accountBy("tenantaccountid", user) == null) {
                    return answer(0, "请先登录", null);
                }
                answers.add(request.json());
                int at = next.containsKey(user) ? next.get(user) : 0;
                next.put(user, at + 1);
                int credits = 0;
                if (at < questions.size() && "1".equals(request.field("answerCount"))) {
                    credits = questions.get(at).get("credits").getAsInt();
                    backend.addCredit(user, credits, "分类答题", LocalDate.now().toString());
                }
                JsonObject data = new JsonObject();
                data.addProperty("integralCredits", credits);
                return answer(1, "", data);
            }
        });
        backend.route("/ecopoint/accounts", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                JsonObject account = backend.account(request);
                if (account == null) {
                    return answer(0, "请先登录", null);
                }
                return answer(1, "", of(ecoPointAccounts, "tenantaccountid", account.get("tenantaccountid").getAsString()));
            }
        });
        backend.route("/ecopoint/scorechange", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String month = value(request.query.get("yearMonth"));
                String begin = value(request.query.get("dayBegin"));
                String end = value(request.query.get("dayEnd"));
                boolean byDay = !begin.isEmpty() && !end.isEmpty();
                if (byDay && begin.compareTo(end) > 0) {
                    return answer(0, "开始日期不能晚于结束日期", null);
                }
                if (!byDay && month.isEmpty()) {
                    return answer(0, "请选择查询日期", null);
                }
                int increase = 0, decrease = 0;
                JsonArray list = new JsonArray();
                for (JsonObject change : of(scoreChanges, "citizenId", value(request.query.get("citizenId")))) {
                    String date = change.get("date").getAsString();
                    if (byDay ? date.compareTo(begin) >= 0 && date.compareTo(end) <= 0 : date.startsWith(month + "-")) {
                        int amount = change.get("amount").getAsInt();
                        increase += Math.max(amount, 0);
                        decrease -= Math.min(amount, 0);
                        JsonObject row = new JsonObject();
                        row.addProperty("date", date);
                        row.addProperty("reason", change.get("reason").getAsString());
                        row.addProperty("score", (amount > 0 ? "+" : "") + amount);
                        list.add(row);
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("increaseSum", String.valueOf(increase));
                data.addProperty("decreaseSum", String.valueOf(decrease));
                data.add("list", list);
                return answer(1, "", data);
            }
        });
        backend.route("/release/mine", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String id = request.field("accountId");
                if (backend.accountBy("tenantaccountid", id) == null) {
                    return answer(0, "请先登录", null);
                }
                return answer(1, "", of(releases, "tenantaccountid", id));
            }
        });
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }

    private static List<JsonObject> of(List<JsonObject> all, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : all) {
            if (item.get(field).getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    /** {"code": code, "msg": msg, "data": data} */
    private static JsonObject answer(int code, String msg, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", new Gson().toJsonTree(data));
        return answer;
    }
}
