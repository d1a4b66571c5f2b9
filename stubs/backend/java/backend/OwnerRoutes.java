/*
 * Backend stand-in (see Backend): owner records, binding and owner edits. An owner is
 * bound to the account named by its "tenantaccountid", with the proof photos in "pics".
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OwnerRoutes {
    public List<JsonObject> owners;

    OwnerRoutes(final Backend backend) {
        owners = Backend.list(backend.seed("owner.json").getAsJsonArray("owners"));
        // the owner records of a phone number
        backend.route("/owner/records", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                return Backend.ok(find("sjhm", request.field("sjhm")));
            }
        });
        // one page (pageNum from 1) of the owners bound to the request's account
        backend.route("/owner/bindinglist", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                JsonObject account = backend.account(request);
                if (account == null) {
                    return Backend.fail("401", "请先登录");
                }
                List<JsonObject> bound = find("tenantaccountid", account.get("tenantaccountid").getAsString());
                int size = request.json().get("pageSize").getAsInt();
                int from = Math.min((request.json().get("pageNum").getAsInt() - 1) * size, bound.size());
                return Backend.ok(bound.subList(from, Math.min(from + size, bound.size())));
            }
        });
        // binds an owner to the request's account with stored photos as proof
        backend.route("/owner/bind", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                JsonObject account = backend.account(request);
                List<JsonObject> owner = find("tenantgroupid", request.field("tenantgroupid"));
                String pics = request.field("pics");
                if (account == null || owner.isEmpty()) {
                    return Backend.fail("100001", account == null ? "请先登录" : "业主不存在");
                }
                String id = account.get("tenantaccountid").getAsString();
                if (owner.get(0).has("tenantaccountid") && !owner.get(0).get("tenantaccountid").getAsString().equals(id)) {
                    return Backend.fail("100002", "该业主已被其他账号绑定");
                }
                if (pics.isEmpty() || !backend.files.keySet().containsAll(Arrays.asList(pics.split(",")))) {
                    return Backend.fail("100003", "请上传绑定图片");
                }
                owner.get(0).addProperty("tenantaccountid", id);
                owner.get(0).addProperty("pics", pics);
                account.addProperty("bound", true);
                return Backend.ok(owner);
            }
        });
        backend.route("/owner/updatename", edit(backend, "zhnc"));
        backend.route("/owner/updatephone", edit(backend, "sjhm"));
    }

    /** Sets one field of an owner bound to the request's account. */
    private Backend.Route edit(final Backend backend, final String field) {
        return new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                JsonObject account = backend.account(request);
                List<JsonObject> owner = find("tenantgroupid", request.field("tenantgroupid"));
                if (account == null || owner.isEmpty() || !owner.get(0).has("tenantaccountid")
                        || !owner.get(0).get("tenantaccountid").equals(account.get("tenantaccountid"))) {
                    return Backend.fail("100004", "不是您绑定的业主");
                }
                if (request.field(field).isEmpty()) {
                    return Backend.fail("100005", "请输入新的内容");
                }
                owner.get(0).addProperty(field, request.field(field));
                return Backend.ok(owner);
            }
        };
    }

    private List<JsonObject> find(String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject owner : owners) {
            if (owner.has(field) && owner.get(field).getAsString().equals(value)) {
                found.add(owner);
            }
        }
        return found;
    }
}
