/*
 * Backend stand-in (see Backend): accounts, store links for the H5 page. "/account"
 * registers (with the verification code issued to the phone) and logs in (by that code or by the
 * MD5 password); it answers {"code": 1 on success, "data": the user, "msg"}. The points store
 * and the reading service (outside services) get a page here each.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public class AccountRoutes {
    /** The verification code issued to each phone number. */
    public Map<String, String> codes;
    /** The sign rules whose free gifts the store hands out. */
    public List<String> signRules;

    AccountRoutes(final Backend backend) {
        JsonObject seed = backend.seed("account.json");
        codes = backend.gson.fromJson(seed.get("codes"), new TypeToken<Map<String, String>>() { }.getType());
        signRules = backend.gson.fromJson(seed.get("signrules"), new TypeToken<List<String>>() { }.getType());
        backend.route("/account", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String type = request.field("SystemType");
                String phone = request.field("telNo");
                JsonObject account = backend.accountBy("sjhm", phone);
                boolean codeOk = request.field("code").equals(codes.get(phone));
                if ("register".equals(type)) {
                    if (!codeOk || account != null) {
                        return answer(null, codeOk ? "该手机号已注册" : "验证码错误");
                    }
                    String id = "A" + (1001 + backend.accounts.size());
                    account = new JsonObject();
                    account.addProperty("tenantaccountid", id);
                    account.addProperty("tenantid", request.field("city"));
                    account.addProperty("zhnc", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                    account.addProperty("sjhm", phone);
                    account.addProperty("token", "token-" + id);
                    account.addProperty("password", request.field("password"));
                    account.addProperty("registered", LocalDate.now().toString());
                    backend.accounts.add(account);
                    return answer(account, "注册成功");
                }
                if (account == null) {
                    return answer(null, "该手机号未注册");
                }
                if ("loginByCode".equals(type)) {
                    return codeOk ? answer(account, "登录成功") : answer(null, "验证码错误");
                }
                boolean passwordOk = "loginCheck".equals(type) && request.field("password").equals(account.get("password").getAsString());
                return passwordOk ? answer(account, "登录成功") : answer(null, "账号或密码错误");
            }
        });
        // the store's address for an account; the free store's for one of its sign rules
        backend.route("/duiba/store", store(backend, "tenantAccountId", false));
        backend.route("/duiba/freestore", store(backend, "tenantaccountid", true));
        backend.route("/duiba/mall", page("积分商城"));
        backend.route("/yuemeng/read", page("阅盟免费书城"));
    }

    /** {"code": 1 with the user (without the password), else 0, "msg": msg} */
    private static JsonObject answer(JsonObject account, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", account == null ? 0 : 1);
        if (account != null) {
            JsonObject user = account.deepCopy();
            user.remove("password");
            answer.add("data", user);
        }
        answer.addProperty("msg", msg);
        return answer;
    }

    private Backend.Route store(final Backend backend, final String idField, final boolean free) {
        return new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String id = request.field(idField);
                String rule = request.field("signruleid");
                if (backend.accountBy("tenantaccountid", id) == null) {
                    return Backend.fail("100001", "账号不存在");
                }
                if (free && !signRules.contains(rule)) {
                    return Backend.fail("100002", "活动不存在");
                }
                JsonObject data = new JsonObject();
                data.addProperty("url", backend.baseUrl + "/duiba/mall?uid=" + id + (free ? "&signruleid=" + rule : ""));
                return Backend.ok(data);
            }
        };
    }

    /** An outside service's page, naming what it was asked for. */
    private static Backend.Route page(final String title) {
        return new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                return "<html><body><h1>" + title + "</h1><p>" + request.query.toString().replace("<", "&lt;") + "</p></body></html>";
            }
        };
    }
}
