package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/** The app's start and main-screen paths, working on the "main" data. */
final class MainApi {
    private MainApi() {}

    static void install(ApiServer s) {
        JsonObject main = s.data.getAsJsonObject("main");
        // The minimum app version for a platform code (AOS, IOS).
        s.route("/api/app/version/minimum", r -> {
            JsonElement v = main.getAsJsonObject("minimumVersions").get(r.query.getOrDefault("appSeCd", ""));
            JsonArray data = new JsonArray();
            if (v != null) data.add(v);
            return result(v != null, data);
        });
        // The current shorts cache number, which the app compares with the one it stored.
        s.route("/api/app/cache/clear", r -> {
            JsonObject item = new JsonObject();
            item.addProperty("shortsNumber", main.get("shortsNumber").getAsString());
            JsonArray data = new JsonArray();
            data.add(item);
            return result(true, data);
        });
        // Refresh materials that are on display.
        s.route("/api/refre/selRefreMtrl", r -> {
            JsonArray data = new JsonArray();
            for (JsonElement m : main.getAsJsonArray("refreshMaterials")) {
                if ("Y".equals(m.getAsJsonObject().get("exhYn").getAsString())) data.add(m);
            }
            return result(true, data);
        });
        // The items of one exhibition corner.
        s.route("/api/ds/cnr/selCnrList", r -> {
            String corner = r.json().has("exhCnrId") ? r.json().get("exhCnrId").getAsString() : "";
            JsonArray data = new JsonArray();
            for (JsonElement c : main.getAsJsonArray("corners")) {
                if (corner.equals(c.getAsJsonObject().get("exhCnrId").getAsString())) data.add(c);
            }
            return result(true, data);
        });
        // The splash image the start screen downloads: a plain placeholder picture.
        s.route("/splash.jpg", r -> {
            BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(new Color(0xE6, 0x00, 0x12));
            g.fillRect(0, 0, 90, 160);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        });
    }

    static JsonObject result(boolean success, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.add("data", data);
        return o;
    }
}
