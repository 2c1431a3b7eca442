package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The category screen's path: the categories under each requested number, from the flat list under
 * "categories" in api.json (each entry names its parent in upperNo), nested to any depth.
 */
final class WebApi {
    private WebApi() {}

    static void install(ApiServer s) {
        s.route("/api/ds/ctgr/selCtgrList", req -> {
            JsonArray data = new JsonArray();
            for (JsonElement no : req.json().getAsJsonArray("exhCtgrNos")) {
                if (!no.isJsonNull()) data.addAll(children(s, no.getAsString()));
            }
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            out.add("data", data);
            return out;
        });
    }

    private static JsonArray children(ApiServer s, String upperNo) {
        JsonArray out = new JsonArray();
        JsonArray all = s.data.has("categories") ? s.data.getAsJsonArray("categories") : new JsonArray();
        for (JsonElement e : all) {
            JsonObject c = e.getAsJsonObject();
            if (!upperNo.equals(c.get("upperNo").getAsString())) continue;
            JsonObject item = c.deepCopy();
            item.remove("upperNo");
            item.add("childCategories", children(s, c.get("exhCtgrNo").getAsString()));
            out.add(item);
        }
        return out;
    }
}
