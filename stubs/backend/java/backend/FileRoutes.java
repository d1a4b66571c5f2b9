/*
 * Backend stand-in (see Backend): the uploads. Each stores its files and answers with their names
 * or keys, each upload in its own format.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class FileRoutes {
    static void register(final Backend backend) {
        // UPLOAD_FILE: {"code":"000000","data":[{"fileName":…}, …]}
        backend.route("/file/upload", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                List<JsonObject> names = new ArrayList<>();
                for (String name : store(backend, request, "upload/")) {
                    JsonObject file = new JsonObject();
                    file.addProperty("fileName", name);
                    names.add(file);
                }
                return Backend.ok(names);
            }
        });
        // UPLOAD_PHOTO: plain text, "key;original name" for each file, joined by commas
        backend.route("/file/uploadphoto", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                StringBuilder answer = new StringBuilder();
                for (Backend.Part part : request.parts()) {
                    if (part.filename != null) {
                        String key = "photo/" + backend.files.size() + "_" + part.filename;
                        backend.files.put(key, part.content);
                        answer.append(answer.length() == 0 ? "" : ",").append(key).append(';').append(part.filename);
                    }
                }
                return answer.toString();
            }
        });
        // object store: {"code":"000000","data":[key, …]}, keys under the module id
        backend.route("/oss/upload", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String module = "";
                for (Backend.Part part : request.parts()) {
                    if ("moduleid".equals(part.name)) {
                        module = part.text();
                    }
                }
                return Backend.ok(store(backend, request, "oss/" + module + "/"));
            }
        });
    }

    private static List<String> store(Backend backend, Backend.Request request, String prefix) {
        List<String> names = new ArrayList<>();
        for (Backend.Part part : request.parts()) {
            if (part.filename != null) {
                String name = prefix + backend.files.size() + "_" + part.filename;
                backend.files.put(name, part.content);
                names.add(name);
            }
        }
        return names;
    }
}
