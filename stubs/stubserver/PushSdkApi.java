package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the marketing push SDK's server. The SDK posts every JSON request to its server URL
 * plus a path the code hides (blank here), so all of them arrive on "/": the service-key check at
 * start, then member, web-sync, token, profile, location, agreement and campaign-event requests.
 * Each is told apart by what its body carries and kept under "zalvitra" in the data; the answer is
 * {"resultCode":"success"} for a service key the server knows, else "fail". "/zalvitra/image" serves
 * a picture for the image URLs a push names.
 */
final class PushSdkApi {
    private PushSdkApi() {}

    static void install(ApiServer s) {
        if (!s.data.has("zalvitra")) s.data.add("zalvitra", new JsonObject());
        JsonObject z = s.data.getAsJsonObject("zalvitra");
        for (String list : new String[] {"serviceKeys", "registrations", "members", "webSyncs", "tokens", "profiles",
                "agreements", "events"}) {
            if (!z.has(list)) z.add(list, new JsonArray());
        }
        s.route("/", r -> {
            JsonObject body = r.json();
            boolean known = z.getAsJsonArray("serviceKeys").contains(body.get("serviceKey"));
            JsonObject device = body.has("deviceInfo") ? body.getAsJsonObject("deviceInfo") : null;
            String list;
            if ("MA".equals(string(body, "type"))) list = "registrations";
            else if (body.has("events")) list = "events";
            else if (body.has("agreed")) list = "agreements";
            else if (device != null && device.has("pushToken")) list = "tokens";
            else if (device != null) list = "profiles";
            else if (body.has("cookieId")) list = "webSyncs";
            else list = "members";
            if (known) z.getAsJsonArray(list).add(body);
            JsonObject answer = new JsonObject();
            answer.addProperty("resultCode", known ? "success" : "fail");
            return answer;
        });
        s.route("/zalvitra/image", r -> {
            int w = Integer.parseInt(r.query.getOrDefault("w", "400")), h = Integer.parseInt(r.query.getOrDefault("h", "200"));
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(new Color(0x1E, 0x88, 0xE5));
            g.fillRect(0, 0, w, h);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        });
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
