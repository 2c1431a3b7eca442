package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** The barcode scanner's product search: the products under "products", keyed by barcode. */
final class BarcodeApi {
    private BarcodeApi() {}

    static void install(ApiServer s) {
        // Body: a JSON array of scanned or typed codes. Answer: the products found for them.
        s.route("/api/pdo/pdThumbSelList", req -> {
            JsonObject products = s.data.has("products") ? s.data.getAsJsonObject("products") : new JsonObject();
            JsonArray found = new JsonArray();
            for (JsonElement code : JsonParser.parseString(req.body).getAsJsonArray()) {
                JsonElement product = products.get(code.getAsString());
                if (product != null) found.add(product);
            }
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            out.add("data", found);
            return out;
        });
    }
}
