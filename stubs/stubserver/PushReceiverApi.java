package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the push library's registration ("receiver") server: the 14 form-POST .ctl
 * endpoints, answered as {"HEADER":{"RESULT_CODE","RESULT_BODY"},"BODY":...} with "0000" for
 * success. State lives under "push" in the data: known apps, issued auth keys, registered services
 * (with user, badge and last alive time), user groups, receive and read confirmations, and the
 * UPNS (MQTT) server it hands out.
 */
final class PushReceiverApi {
    private PushReceiverApi() {}

    static void install(ApiServer s) {
        if (!s.data.has("push")) s.data.add("push", new JsonObject());
        JsonObject push = s.data.getAsJsonObject("push");
        for (String list : new String[] {"apps", "services", "groups", "acks", "reads"}) {
            if (!push.has(list)) push.add(list, new JsonArray());
        }
        if (!push.has("authKeys")) push.add("authKeys", new JsonObject());
        s.route("/asking_authorization.ctl", r -> {
            Map<String, String> f = r.form();
            String key = UUID.randomUUID().toString();
            JsonObject issued = new JsonObject();
            issued.addProperty("CUID", f.get("CUID"));
            issued.addProperty("PSID", f.get("PSID"));
            push.getAsJsonObject("authKeys").add(key, issued);
            JsonObject body = new JsonObject();
            body.addProperty("AUTHKEY", key);
            return ok(array(body));
        });
        s.route("/new_rcv_register_service_and_user.ctl", r -> register(push, r.form()));
        s.route("/rcv_register_service.ctl", r -> register(push, r.form()));
        s.route("/rcv_register_user.ctl", r -> withService(push, r.form(), (f, svc) -> {
            svc.addProperty("CUID", decode(f.get("CUID")));
            if (f.containsKey("CNAME")) svc.addProperty("CNAME", decode(f.get("CNAME")));
            return ok(array(address(push, svc)));
        }));
        s.route("/rcv_delete_service.ctl", r -> withService(push, r.form(), (f, svc) -> {
            push.getAsJsonArray("services").remove(svc);
            return ok(new JsonArray());
        }));
        s.route("/rcv_get_service.ctl", r -> {
            Map<String, String> f = r.form();
            if (!authorised(push, f)) return fail("1002", "invalid auth key");
            JsonObject body = new JsonObject();
            body.addProperty("ISREGISTERED", find(push, f) != null ? "Y" : "N");
            return ok(array(body));
        });
        s.route("/rcv_comm_configuration.ctl", r -> withService(push, r.form(), (f, svc) -> {
            JsonObject body = push.has("config") ? push.getAsJsonObject("config").deepCopy() : new JsonObject();
            JsonObject upns = push.getAsJsonObject("upns");
            body.add("CONNECT_IP", upns.get("ip"));
            body.add("CONNECT_PORT", upns.get("port"));
            return ok(body);
        }));
        s.route("/rcv_register_usergroup_user.ctl", r -> withService(push, r.form(), (f, svc) -> {
            JsonObject member = group(f);
            if (!push.getAsJsonArray("groups").contains(member)) push.getAsJsonArray("groups").add(member);
            return ok(new JsonArray());
        }));
        s.route("/rcv_delete_usergroup_user.ctl", r -> withService(push, r.form(), (f, svc) ->
                push.getAsJsonArray("groups").remove(group(f)) ? ok(new JsonArray()) : fail("1005", "not in the group")));
        s.route("/reAllocateUpns.ctl", r -> withService(push, r.form(), (f, svc) -> {
            JsonObject upns = push.getAsJsonObject("upns"), body = new JsonObject();
            body.add("UPNSIP", upns.get("ip"));
            body.add("PORT", upns.get("port"));
            return ok(body);
        }));
        s.route("/rcv_init_badgeNo.ctl", r -> withService(push, r.form(), (f, svc) -> {
            svc.addProperty("BADGENO", f.get("BADGENO"));
            return ok(new JsonArray());
        }));
        s.route("/rcv_appAlive.ctl", r -> withService(push, r.form(), (f, svc) -> {
            svc.addProperty("ALIVE", System.currentTimeMillis());
            return ok(new JsonArray());
        }));
        s.route("/rcv_register_sent_ack.ctl", r -> record(push.getAsJsonArray("acks"), r.form()));
        s.route("/rcv_register_send_result.ctl", r -> record(push.getAsJsonArray("reads"), r.form()));
    }

    private interface ServiceHandler {
        Object handle(Map<String, String> form, JsonObject service);
    }

    /** Registers (or updates) the device's service; UPNS types get a PSID and the UPNS server. */
    private static Object register(JsonObject push, Map<String, String> f) {
        if (!authorised(push, f)) return fail("1002", "invalid auth key");
        if (!known(push, f)) return fail("2001", "unknown application");
        String pnsId = f.getOrDefault("PNSID", "");
        boolean upns = pnsId.equals("UPNS") || pnsId.equals("UPNC");
        String psid = f.getOrDefault("PSID", "");
        if (!upns && psid.isEmpty()) return fail("1003", "PSID is required");
        JsonObject svc = find(push, f);
        if (svc == null) {
            svc = new JsonObject();
            svc.addProperty("APP_ID", f.get("APP_ID"));
            svc.addProperty("DEVICE_ID", f.get("DEVICE_ID"));
            svc.addProperty("PNSID", pnsId);
            push.getAsJsonArray("services").add(svc);
        }
        if (!psid.isEmpty() || !svc.has("PSID")) {
            svc.addProperty("PSID", psid.isEmpty() ? "U" + UUID.randomUUID().toString().replace("-", "") : psid);
        }
        svc.addProperty("CUID", decode(f.getOrDefault("CUID", "GUEST")));
        svc.addProperty("CNAME", decode(f.getOrDefault("CNAME", "")));
        JsonObject body = upns ? address(push, svc) : new JsonObject();
        body.addProperty("AUTHKEY", f.get("AUTHKEY"));
        body.addProperty("PSID", svc.get("PSID").getAsString());
        return ok(array(body));
    }

    private static Object withService(JsonObject push, Map<String, String> f, ServiceHandler h) {
        if (!authorised(push, f)) return fail("1002", "invalid auth key");
        JsonObject svc = find(push, f);
        return svc == null ? fail("1004", "service not registered") : h.handle(f, svc);
    }

    private static Object record(JsonArray list, Map<String, String> f) {
        JsonObject entry = new JsonObject();
        f.forEach(entry::addProperty);
        list.add(entry);
        return ok(new JsonArray());
    }

    /** The service with this PSID, or else the one of this app, device and push type. */
    private static JsonObject find(JsonObject push, Map<String, String> f) {
        String psid = f.getOrDefault("PSID", "");
        for (JsonElement e : push.getAsJsonArray("services")) {
            JsonObject svc = e.getAsJsonObject();
            boolean match = !psid.isEmpty() ? psid.equals(svc.get("PSID").getAsString())
                    : svc.get("APP_ID").getAsString().equals(f.get("APP_ID"))
                            && svc.get("DEVICE_ID").getAsString().equals(f.get("DEVICE_ID"))
                            && svc.get("PNSID").getAsString().equals(f.get("PNSID"));
            if (match) return svc;
        }
        return null;
    }

    private static JsonObject address(JsonObject push, JsonObject svc) {
        JsonObject upns = push.getAsJsonObject("upns"), body = new JsonObject();
        body.add("UPNSIP", upns.get("ip"));
        body.add("PORT", upns.get("port"));
        body.add("PSID", svc.get("PSID"));
        return body;
    }

    private static JsonObject group(Map<String, String> f) {
        JsonObject member = new JsonObject();
        member.addProperty("PSID", f.get("PSID"));
        member.addProperty("CUID", f.get("CUID"));
        member.addProperty("GROUPSEQ", f.get("GROUPSEQ"));
        return member;
    }

    private static boolean known(JsonObject push, Map<String, String> f) {
        for (JsonElement app : push.getAsJsonArray("apps")) {
            if (app.getAsString().equals(f.get("APP_ID"))) return true;
        }
        return false;
    }

    private static boolean authorised(JsonObject push, Map<String, String> f) {
        String key = f.get("AUTHKEY");
        return key != null && push.getAsJsonObject("authKeys").has(key);
    }

    /** The library URL-encodes CUID and CNAME itself before the form encoding. */
    private static String decode(String value) {
        return value == null ? "" : URLDecoder.decode(value, StandardCharsets.UTF_8);
    }

    private static JsonArray array(JsonObject item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return a;
    }

    private static JsonObject ok(JsonElement body) {
        return answer("0000", "SUCCESS", body);
    }

    private static JsonObject fail(String code, String message) {
        return answer(code, message, new JsonArray());
    }

    private static JsonObject answer(String code, String message, JsonElement body) {
        JsonObject header = new JsonObject(), out = new JsonObject();
        header.addProperty("RESULT_CODE", code);
        header.addProperty("RESULT_BODY", message);
        out.add("HEADER", header);
        out.add("BODY", body);
        return out;
    }
}
