/*
 * Backend stand-in (see Backend): sign-in, tasks and score. Sign-in records the day per
 * account (seeded with earlier days from task.json) and books its credit; the streak counts the
 * days in a row up to today (up to yesterday while today is not signed yet). A task of the day is
 * done when the account earned that task's credit today (the ledger's reason is the task's name);
 * the new-user tasks follow the account ("registered", "bound"). The score sums the credits.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class TaskRoutes {
    /** The everyday tasks by type (1..6), named as their credits' reason. */
    public static final String[] EVERYDAY = {"签到", "分享", "闲置物品", "分类答题", "分类游戏", "每日一袋"};
    /** The sign-in days (yyyy-MM-dd) of each account. */
    public final Map<String, Set<String>> signDays = new LinkedHashMap<>();
    private final Backend backend;
    private final JsonObject credits;

    TaskRoutes(final Backend backend) {
        this.backend = backend;
        JsonObject seed = backend.seed("task.json");
        credits = seed.getAsJsonObject("credits");
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("signedDaysAgo").entrySet()) {
            for (JsonElement ago : entry.getValue().getAsJsonArray()) {
                sign(entry.getKey(), day(-ago.getAsInt()));
            }
        }

        backend.route("/task/signdaycount", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                JsonObject account = backend.account(request);
                return account == null ? Backend.fail("100001", "请先登录") : Backend.ok(signCount(id(account)));
            }
        });
        backend.route("/task/sign", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                JsonObject account = backend.account(request);
                if (account == null || !id(account).equals(request.field("tenantaccountid"))) {
                    return Backend.fail("100001", "请先登录");
                }
                if (days(id(account)).contains(day(0))) {
                    return Backend.fail("100002", "今天已经签到过了");
                }
                sign(id(account), day(0));
                return Backend.ok(signCount(id(account)));
            }
        });
        backend.route("/task/status", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                JsonObject account = backend.account(request);
                if (account == null) {
                    return Backend.fail("100001", "请先登录");
                }
                JsonArray everyDay = new JsonArray();
                for (int type = 1; type <= EVERYDAY.length; type++) {
                    everyDay.add(mission(type, earnedToday(id(account), EVERYDAY[type - 1])));
                }
                JsonArray newUser = new JsonArray();
                newUser.add(mission(7, account.has("registered")));
                newUser.add(mission(8, account.has("bound") && account.get("bound").getAsBoolean()));
                JsonObject data = new JsonObject();
                data.add("everyDayMissions", everyDay);
                data.add("newUserMissions", newUser);
                return Backend.ok(data);
            }
        });
        backend.route("/task/currentscore", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                JsonObject account = backend.account(request);
                if (account == null) {
                    return Backend.fail("100001", "请先登录");
                }
                JsonObject data = new JsonObject();
                data.addProperty("currentScore", String.valueOf(backend.score(id(account))));
                return Backend.ok(data);
            }
        });
        backend.route("/task/sharescore", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                JsonObject account = backend.accountBy("sjhm", request.field("sjhm"));
                if (account == null) {
                    return Backend.fail("100003", "手机号未注册");
                }
                if (!earnedToday(id(account), "分享")) {
                    backend.addCredit(id(account), credits.get("分享").getAsInt(), "分享", day(0));
                }
                return Backend.ok(null);
            }
        });
    }

    /** Records a sign-in day and books its credit. */
    public void sign(String tenantaccountid, String day) {
        days(tenantaccountid).add(day);
        backend.addCredit(tenantaccountid, credits.get("签到").getAsInt(), "签到", day);
    }

    private JsonObject signCount(String tenantaccountid) {
        Set<String> days = days(tenantaccountid);
        boolean today = days.contains(day(0));
        int streak = 0;
        while (days.contains(day((today ? 0 : -1) - streak))) {
            streak++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("currentDaySignStatus", today ? "1" : "0");
        data.addProperty("continueSignCount", String.valueOf(streak));
        data.addProperty("continueSignSum", String.valueOf(days.size()));
        return data;
    }

    private boolean earnedToday(String tenantaccountid, String reason) {
        for (JsonObject credit : backend.credits) {
            if (credit.get("tenantaccountid").getAsString().equals(tenantaccountid)
                    && credit.get("reason").getAsString().equals(reason) && credit.get("date").getAsString().equals(day(0))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject mission(int type, boolean done) {
        JsonObject mission = new JsonObject();
        mission.addProperty("type", type);
        mission.addProperty("missionStatus", done ? "1" : "0");
        return mission;
    }

    private Set<String> days(String tenantaccountid) {
        if (!signDays.containsKey(tenantaccountid)) {
            signDays.put(tenantaccountid, new TreeSet<String>());
        }
        return signDays.get(tenantaccountid);
    }

    private static String id(JsonObject account) {
        return account.get("tenantaccountid").getAsString();
    }

    /** The day that many days from today, yyyy-MM-dd. */
    public static String day(int fromToday) {
        return java.time.LocalDate.now().plusDays(fromToday).toString();
    }
}
