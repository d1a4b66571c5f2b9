/*
 * Backend stand-in (see Backend): the daily bag check and its history. Each app account
 * has owner accounts (yhdz, tenantgroupid) to check for; a check is stored as a record, pending
 * review (zt 1; 2 = reviewed), and the history pages an account's records, newest first.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckingRoutes {
    /** Owner accounts by tenantaccountid. */
    public final JsonObject owners;
    /** The records, oldest first. */
    public final List<JsonObject> records;
    /** The history queries, as sent. */
    public final List<JsonObject> historyQueries = new ArrayList<>();

    CheckingRoutes(final Backend backend) {
        JsonObject seed = backend.seed("checking.json");
        owners = seed.getAsJsonObject("owners");
        records = Backend.list(seed.getAsJsonArray("records"));
        final int bagCredit = seed.get("bagCredit").getAsInt();
        final JsonObject aiconfig = seed.getAsJsonObject("aiconfig");
        aiconfig.addProperty("aish", backend.baseUrl + "/ai");

        backend.route("/everydayonebag/aiconfig", new SignedIn(backend) {
            @Override
            Object answer(Backend.Request request, String id) {
                return Backend.ok(aiconfig);
            }
        });
        // one bag a day and account
        backend.route("/everydayonebag/bagid", new SignedIn(backend) {
            @Override
            Object answer(Backend.Request request, String id) {
                return Backend.ok("BAG" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
            }
        });
        backend.route("/everydayonebag/accounts", new SignedIn(backend) {
            @Override
            Object answer(Backend.Request request, String id) {
                return Backend.ok(ownersOf(id));
            }
        });
        backend.route("/everydayonebag/commit", new SignedIn(backend) {
            @Override
            Object answer(Backend.Request request, String id) {
                JsonObject check = request.json();
                JsonObject owner = null;
                for (JsonElement candidate : ownersOf(id)) {
                    if (candidate.getAsJsonObject().get("tenantgroupid").getAsString().equals(request.field("tenantgroupid"))) {
                        owner = candidate.getAsJsonObject();
                    }
                }
                if (owner == null) {
                    return Backend.fail("100002", "户号不存在");
                }
                // every photo key must name an uploaded file
                JsonArray photos = check.has("sctplist") ? check.getAsJsonArray("sctplist") : new JsonArray();
                boolean stored = photos.size() > 0;
                for (JsonElement photo : photos) {
                    stored &= backend.files.containsKey(photo.getAsJsonObject().get("sctpname").getAsString());
                }
                if (!stored) {
                    return Backend.fail("100003", "照片未上传");
                }
                JsonObject record = owner.deepCopy();
                record.addProperty("tenantaccountid", id);
                record.addProperty("zjpf", check.get("zjpf").getAsInt());
                record.addProperty("zt", 1);
                record.add("sctplist", photos);
                record.addProperty("everydayonebagid", request.field("everydayonebagid"));
                record.addProperty("tjsj", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                records.add(record);
                // the daily bag task of the tasks page: its credit, once a check is in
                backend.addCredit(id, bagCredit, "每日一袋", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                return Backend.ok(null);
            }
        });
        // pageNum/pageSize, newest first; zt (when sent) keeps only that status
        backend.route("/everydayonebag/history", new SignedIn(backend) {
            @Override
            Object answer(Backend.Request request, String id) {
                JsonObject query = request.json();
                historyQueries.add(query);
                List<JsonObject> rows = new ArrayList<>();
                for (int i = records.size() - 1; i >= 0; i--) {
                    JsonObject record = records.get(i);
                    if (record.get("tenantaccountid").getAsString().equals(id)
                            && (!query.has("zt") || record.get("zt").getAsInt() == query.get("zt").getAsInt())) {
                        rows.add(record);
                    }
                }
                int size = query.get("pageSize").getAsInt();
                int from = Math.min(rows.size(), (query.get("pageNum").getAsInt() - 1) * size);
                return Backend.ok(rows.subList(from, Math.min(rows.size(), from + size)));
            }
        });
    }

    private JsonArray ownersOf(String id) {
        return owners.has(id) ? owners.getAsJsonArray(id) : new JsonArray();
    }

    /** A route for the signed-in account (from the token); others get "100001". */
    private abstract static class SignedIn implements Backend.Route {
        private final Backend backend;

        SignedIn(Backend backend) {
            this.backend = backend;
        }

        @Override
        public Object handle(Backend.Request request) {
            JsonObject account = backend.account(request);
            return account == null ? Backend.fail("100001", "请先登录")
                    : answer(request, account.get("tenantaccountid").getAsString());
        }

        abstract Object answer(Backend.Request request, String id);
    }
}
