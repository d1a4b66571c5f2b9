/*
 * Backend stand-in (see Backend): the sorting dictionary search. The dictionary is
 * seeded from classify.json; a search answers every entry whose name contains the word.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ClassifyRoutes {
    /** Entries {name, type}: 0 recyclable, 1 hazardous, 2 kitchen, 3 other. */
    public List<JsonObject> dictionary;
    /** The words searched, in order. */
    public final List<String> searches = new ArrayList<>();

    ClassifyRoutes(Backend backend) {
        dictionary = Backend.list(backend.seed("classify.json").getAsJsonArray("dictionary"));

        backend.route("/classify/search", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String key = request.query.get("key");
                if (key == null || key.isEmpty()) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("code", 230);
                    answer.addProperty("msg", "key错误或为空");
                    return answer;
                }
                String word = request.query.get("word");
                searches.add(word);
                JsonArray matches = new JsonArray();
                for (JsonObject entry : dictionary) {
                    if (word != null && !word.isEmpty() && entry.get("name").getAsString().contains(word)) {
                        matches.add(entry);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 200);
                answer.add("newslist", matches);
                return answer;
            }
        });
    }
}
