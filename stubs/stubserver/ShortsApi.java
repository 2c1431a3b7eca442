/*
 * Registers request handlers that each read and change the shared "shorts" object in the server
 * data, so likes, scraps, comments and cart entries persist from one call to the next. Likes,
 * scraps and product hearts are kept as maps from a short or product id to an array of member
 * numbers. Comments and replies sit in one flat list, where replies are tied to their comment by
 * group number. Paged lists use a currentPage that counts from 1. A missing request field reads as
 * an empty string. Video file paths are registered only for the shorts that exist when install
 * runs.
 */
package stubserver;

import static stubserver.MainApi.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The shorts viewer's and comment sheet's paths, working on the "shorts" data: the shorts in list
 * order, who liked and scrapped which, reports, product hearts, carts and comments (replies are
 * comments of level 2 in a comment's group). Member numbers come in lgnMbMngNo/mbMngNo, reporters
 * by login id in ifmtId.
 */
final class ShortsApi {
    private ShortsApi() {}

    static void install(ApiServer s) {
        // The first page: pageSize shorts from the requested one on.
        s.route("/api/ug/ugd/v2/selMblCtenList", r -> {
            JsonObject d = s.data.getAsJsonObject("shorts");
            JsonArray items = d.getAsJsonArray("items");
            JsonObject q = r.json();
            String user = str(q, "lgnMbMngNo");
            int from = indexOf(items, "ctenId", str(q, "ctenId"));
            JsonArray list = new JsonArray();
            for (int i = from; from >= 0 && i < items.size() && list.size() < q.get("pageSize").getAsInt(); i++) {
                list.add(cten(d, items.get(i).getAsJsonObject(), user));
            }
            return page(list);
        });
        // The next page: pgCnt shorts after lastCtenId (after ctenId when it is empty) in list order;
        // with ctenCategory "scrap" only the member's scraps. No data list once there are no more.
        s.route("/api/ug/ugd/v2/selMblMtCtenList", r -> {
            JsonObject d = s.data.getAsJsonObject("shorts");
            JsonArray items = d.getAsJsonArray("items");
            JsonObject q = r.json();
            String user = str(q, "lgnMbMngNo");
            String after = str(q, "lastCtenId").isEmpty() ? str(q, "ctenId") : str(q, "lastCtenId");
            JsonArray list = new JsonArray();
            boolean passed = false;
            for (JsonElement e : items) {
                if (passed && list.size() < q.get("pgCnt").getAsInt()
                        && (!"scrap".equals(str(q, "ctenCategory")) || has(d, "scraps", id(e), user))) list.add(cten(d, e.getAsJsonObject(), user));
                if (id(e).equals(after)) passed = true;
            }
            if (list.size() == 0) return ok(new JsonObject());
            return page(list);
        });
        s.route("/api/ug/common/v2/updCtenLike", r -> toggle(s.data.getAsJsonObject("shorts"), "likes", str(r.json(), "ctenId"), str(r.json(), "lgnMbMngNo"), str(r.json(), "likeActTy")));
        s.route("/api/ug/common/updCtenZzim", r -> toggle(s.data.getAsJsonObject("shorts"), "scraps", str(r.json(), "ctenId"), str(r.json(), "lgnMbMngNo"), str(r.json(), "zzimActTy")));
        // One more view.
        s.route("/api/ug/common/updCtenInct", r -> {
            JsonObject d = s.data.getAsJsonObject("shorts");
            JsonArray items = d.getAsJsonArray("items");
            JsonObject item = find(items, "ctenId", str(r.json(), "ctenId"));
            if (item != null) item.addProperty("inct", item.get("inct").getAsInt() + 1);
            return ok(new JsonObject());
        });
        // How many reports the reporter made on a short or a comment.
        s.route("/api/ug/common/selDupeStmt", r -> {
            JsonObject d = s.data.getAsJsonObject("shorts");
            JsonObject data = new JsonObject();
            data.addProperty("data", reports(d, str(r.json(), "wrtgId"), str(r.json(), "ifmtId")));
            return ok(data);
        });
        // Only the writer may delete a short.
        s.route("/api/ug/ugd/v2/delShrtfCten", r -> {
            JsonObject d = s.data.getAsJsonObject("shorts");
            JsonArray items = d.getAsJsonArray("items");
            JsonObject item = find(items, "ctenId", str(r.json(), "ctenId"));
            boolean mine = item != null && str(item, "mbMngNo").equals(str(r.json(), "lgnMbMngNo"));
            if (mine) items.remove(item);
            return result(mine, new JsonObject());
        });
        // A product into the member's cart (an option product can't be added without its option).
        s.route("/api/or/api/v2/insSpbk", r -> {
            JsonObject d = s.data.getAsJsonObject("shorts");
            JsonArray items = d.getAsJsonArray("items");
            JsonObject q = r.json();
            JsonObject product = product(items, str(q, "pdNo"));
            boolean added = product != null && !str(q, "mbMngNo").isEmpty() && !"Y".equals(str(product, "optPdYn"));
            if (added) d.getAsJsonArray("carts").add(q);
            return result(added, new JsonObject());
        });
        // A product's heart for the member, turned over; data.zzimYn is the new state.
        s.route("/api/pd/pdl/pdDtl/v2/tglPdDtlZzim", r -> {
            JsonObject d = s.data.getAsJsonObject("shorts");
            JsonArray items = d.getAsJsonArray("items");
            JsonObject q = r.json();
            String pdNo = str(q, "pdNo"), user = str(q, "mbMngNo");
            if (product(items, pdNo) == null || user.isEmpty()) return result(false, new JsonObject());
            boolean on = !has(d, "productHearts", pdNo, user);
            set(d, "productHearts", pdNo, user, on);
            JsonObject data = new JsonObject();
            data.addProperty("zzimYn", on ? "Y" : "N");
            return result(true, data);
        });
        installComments(s);
        // The shorts' video files: a few bytes each (playback isn't decoded here).
        for (JsonElement e : s.data.getAsJsonObject("shorts").getAsJsonArray("items")) {
            s.route("/files/shorts/" + id(e) + ".mp4", r -> new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
    }

    private static void installComments(ApiServer s) {
        // A short's comments, newest first, 10 a page; with ancmId only that comment.
        s.route("/api/ug/common/v2/selCtenAncmList", r -> {
            JsonObject d = s.data.getAsJsonObject("shorts");
            JsonArray comments = d.getAsJsonArray("comments");
            JsonObject q = r.json();
            String user = str(q, "lgnMbMngNo"), ctenId = str(q, "ctenId");
            List<JsonObject> top = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--) {
                JsonObject c = comments.get(i).getAsJsonObject();
                if (str(c, "ctenId").equals(ctenId) && c.get("lvl").getAsInt() == 1
                        && (str(q, "ancmId").isEmpty() || str(c, "ancmId").equals(str(q, "ancmId")))) top.add(c);
            }
            int total = 0;
            for (JsonElement c : comments) {
                if (str(c.getAsJsonObject(), "ctenId").equals(ctenId) && c.getAsJsonObject().get("lvl").getAsInt() == 1) total++;
            }
            JsonArray list = new JsonArray();
            for (JsonObject c : pageOf(top, q)) {
                JsonObject o = comment(d, c, user, false);
                List<JsonObject> replies = replies(comments, str(c, "grpInsdNo"));
                o.addProperty("replyCnt", String.valueOf(replies.size()));
                JsonArray first = new JsonArray();
                if (!replies.isEmpty()) first.add(comment(d, replies.get(0), user, true));
                o.add("replyinfo", first);
                o.addProperty("totalAncmCnt", total);
                list.add(o);
            }
            return commentPage(list);
        });
        // A comment group's replies, oldest first, 10 a page.
        s.route("/api/ug/common/v2/selCtenAncmRList", r -> {
            JsonObject d = s.data.getAsJsonObject("shorts");
            JsonArray comments = d.getAsJsonArray("comments");
            JsonObject q = r.json();
            JsonArray list = new JsonArray();
            for (JsonObject c : pageOf(replies(comments, str(q, "grpInsdNo")), q)) list.add(comment(d, c, str(q, "lgnMbMngNo"), true));
            return commentPage(list);
        });
        // A new comment (level 1, its own group) or reply (level 2, in the given group).
        s.route("/api/ug/common/insAncm", r -> {
            JsonObject d = s.data.getAsJsonObject("shorts");
            JsonArray comments = d.getAsJsonArray("comments");
            JsonObject q = r.json();
            if (str(q, "ancmCn").trim().isEmpty() || str(q, "lgnMbMngNo").isEmpty()) return result(false, new JsonObject());
            JsonObject c = new JsonObject();
            String ancmId = "C" + (comments.size() + 1);
            c.addProperty("ancmId", ancmId);
            c.addProperty("ctenId", str(q, "ctenId"));
            c.addProperty("lvl", Integer.parseInt(str(q, "ancmLvlNo")));
            c.addProperty("grpInsdNo", "2".equals(str(q, "ancmLvlNo")) ? str(q, "grpInsdNo") : "G" + ancmId);
            c.addProperty("mbMngNo", str(q, "lgnMbMngNo"));
            c.addProperty("ancmCn", str(q, "ancmCn"));
            c.addProperty("ansObjtrNm", str(q, "ansObjtrNm"));
            c.addProperty("ansObjtrMbMngNo", str(q, "ansObjtrMbMngNo"));
            c.addProperty("date", "2026-12-15 12:00");
            c.add("likes", new JsonArray());
            c.addProperty("status", "normal");
            comments.add(c);
            return result(true, new JsonObject());
        });
        // The writer's new text for a comment or reply.
        s.route("/api/ug/common/updAncm", r -> {
            JsonObject d = s.data.getAsJsonObject("shorts");
            JsonArray comments = d.getAsJsonArray("comments");
            JsonObject q = r.json();
            JsonObject c = find(comments, "ancmId", str(q, "ancmId"));
            boolean mine = c != null && str(c, "mbMngNo").equals(str(q, "lgnMbMngNo")) && !str(q, "ancmCn").trim().isEmpty();
            if (mine) {
                c.addProperty("ancmCn", str(q, "ancmCn"));
                c.addProperty("ansObjtrNm", str(q, "ansObjtrNm"));
                c.addProperty("ansObjtrMbMngNo", str(q, "ansObjtrMbMngNo"));
                c.addProperty("updtYn", "Y");
            }
            return result(mine, new JsonObject());
        });
        // The writer deletes a comment or reply: it stays, marked deleted.
        s.route("/api/ug/common/delAncm", r -> {
            JsonObject d = s.data.getAsJsonObject("shorts");
            JsonArray comments = d.getAsJsonArray("comments");
            JsonObject q = r.json();
            JsonObject c = find(comments, "ancmId", str(q, "ancmId"));
            boolean mine = c != null && str(c, "mbMngNo").equals(str(q, "lgnMbMngNo"));
            if (mine) c.addProperty("status", "delete");
            return result(mine, new JsonObject());
        });
        // A like on a comment or reply, added (P) or taken back (M).
        s.route("/api/ug/common/updAncmCnt", r -> {
            JsonObject d = s.data.getAsJsonObject("shorts");
            JsonArray comments = d.getAsJsonArray("comments");
            JsonObject q = r.json();
            JsonObject c = find(comments, "ancmId", str(q, "ancmId"));
            String user = str(q, "lgnMbMngNo");
            if (c == null || user.isEmpty()) return result(false, new JsonObject());
            JsonArray likes = c.getAsJsonArray("likes");
            likes.remove(new com.google.gson.JsonPrimitive(user));
            if ("P".equals(str(q, "likeActTy"))) likes.add(user);
            return result(true, new JsonObject());
        });
        // Members whose nickname holds the keyword, other than the asking member, 5 a page.
        s.route("/api/ug/common/v2/selMetnUserList", r -> {
            JsonObject d = s.data.getAsJsonObject("shorts");
            JsonObject q = r.json();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement m : d.getAsJsonArray("members")) {
                JsonObject o = m.getAsJsonObject();
                if (str(o, "mbNknmNm").contains(str(q, "keyword")) && !str(o, "mbMngNo").equals(str(q, "lgnMbMngNo"))) found.add(o);
            }
            JsonArray list = new JsonArray();
            for (JsonObject o : pageOf(found, q)) list.add(o);
            JsonObject data = new JsonObject();
            data.add("selMetnUserList", list);
            return result(true, data);
        });
    }

    /** A short as the viewer gets it, with the counts and the member's own like and scrap. */
    private static JsonObject cten(JsonObject d, JsonObject item, String user) {
        String ctenId = id(item);
        JsonObject member = find(d.getAsJsonArray("members"), "mbMngNo", str(item, "mbMngNo"));
        int comments = 0;
        for (JsonElement c : d.getAsJsonArray("comments")) {
            if (str(c.getAsJsonObject(), "ctenId").equals(ctenId) && !"delete".equals(str(c.getAsJsonObject(), "status"))) comments++;
        }
        JsonObject dtl = new JsonObject();
        for (String k : new String[] {"ctenId", "mbMngNo", "ctenSj", "cn", "frRgDtm", "crwYn"}) dtl.addProperty(k, str(item, k));
        dtl.addProperty("inct", String.valueOf(item.get("inct").getAsInt()));
        dtl.addProperty("mbNknmNm", member == null ? "" : str(member, "mbNknmNm"));
        dtl.addProperty("mbImgFileUrl", member == null ? "" : str(member, "mbImgFileUrl"));
        dtl.addProperty("atchFileUrl", "/files/shorts/" + ctenId + ".mp4");
        dtl.addProperty("likeCnt", String.valueOf(count(d, "likes", ctenId)));
        dtl.addProperty("zzimCnt", String.valueOf(count(d, "scraps", ctenId)));
        dtl.addProperty("ancmCnt", String.valueOf(comments));
        dtl.addProperty("stmtCnt", String.valueOf(reports(d, ctenId, null)));
        JsonObject cnt = new JsonObject();
        for (String k : new String[] {"likeCnt", "zzimCnt", "ancmCnt", "stmtCnt"}) cnt.add(k, dtl.get(k));
        cnt.addProperty("isLike", has(d, "likes", ctenId, user) ? "Y" : "N");
        cnt.addProperty("isZzim", has(d, "scraps", ctenId, user) ? "Y" : "N");
        JsonArray tags = new JsonArray();
        for (JsonElement t : item.getAsJsonArray("hashtags")) {
            JsonObject tag = new JsonObject();
            tag.addProperty("hshTagId", "T" + t.getAsString().hashCode());
            tag.addProperty("hshTagNm", t.getAsString());
            tags.add(tag);
        }
        JsonArray goods = new JsonArray();
        for (JsonElement g : item.getAsJsonArray("goods")) {
            JsonObject p = g.getAsJsonObject().deepCopy();
            p.addProperty("zzimYn", has(d, "productHearts", str(p, "pdNo"), user) ? "Y" : "N");
            goods.add(p);
        }
        JsonObject o = new JsonObject();
        o.add("shrtfCtenDtl", dtl);
        o.add("ctenCntInfo", cnt);
        o.add("ctenHshTagList", tags);
        o.add("ctenTagPdList", goods);
        return o;
    }

    /** A comment (or a reply, with the reply field names) as the sheet gets it. */
    private static JsonObject comment(JsonObject d, JsonObject c, String user, boolean reply) {
        JsonObject member = find(d.getAsJsonArray("members"), "mbMngNo", str(c, "mbMngNo"));
        JsonArray likes = c.getAsJsonArray("likes");
        JsonObject o = new JsonObject();
        for (String k : new String[] {"ancmId", "grpInsdNo", "mbMngNo", "ansObjtrNm", "ansObjtrMbMngNo", "updtYn"}) o.addProperty(k, str(c, k));
        o.addProperty(reply ? "reply" : "comment", str(c, "ancmCn"));
        o.addProperty(reply ? "replyStatus" : "commentStatus", str(c, "status"));
        o.addProperty(reply ? "replyDate" : "commmentDate", str(c, "date"));
        o.addProperty(reply ? "reUserName" : "userName", member == null ? "" : str(member, "mbNknmNm"));
        o.addProperty(reply ? "reUserProfile" : "userProfile", member == null ? "" : str(member, "mbImgFileUrl"));
        o.addProperty("likeCnt", String.valueOf(likes.size()));
        o.addProperty("likeActYn", likes.contains(new com.google.gson.JsonPrimitive(user)) ? "Y" : "N");
        return o;
    }

    private static List<JsonObject> replies(JsonArray comments, String group) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : comments) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("lvl").getAsInt() == 2 && str(c, "grpInsdNo").equals(group)) out.add(c);
        }
        return out;
    }

    private static List<JsonObject> pageOf(List<JsonObject> all, JsonObject q) {
        int size = q.get("pageSize").getAsInt(), from = (q.get("currentPage").getAsInt() - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static int reports(JsonObject d, String wrtgId, String ifmtId) {
        int n = 0;
        for (JsonElement e : d.getAsJsonArray("reports")) {
            JsonObject rep = e.getAsJsonObject();
            if (str(rep, "wrtgId").equals(wrtgId) && (ifmtId == null || str(rep, "ifmtId").equals(ifmtId))) n++;
        }
        return n;
    }

    /** Adds (P) or takes back (M) the member in a short's likes or scraps. */
    private static JsonObject toggle(JsonObject d, String key, String ctenId, String user, String act) {
        if (user.isEmpty() || !("P".equals(act) || "M".equals(act))) return result(false, new JsonObject());
        set(d, key, ctenId, user, "P".equals(act));
        return ok(new JsonObject());
    }

    private static void set(JsonObject d, String key, String id, String user, boolean on) {
        JsonObject map = d.getAsJsonObject(key);
        if (!map.has(id)) map.add(id, new JsonArray());
        JsonArray who = map.getAsJsonArray(id);
        who.remove(new com.google.gson.JsonPrimitive(user));
        if (on) who.add(user);
    }

    private static boolean has(JsonObject d, String key, String id, String user) {
        JsonArray who = d.getAsJsonObject(key).getAsJsonArray(id);
        return who != null && who.contains(new com.google.gson.JsonPrimitive(user));
    }

    private static int count(JsonObject d, String key, String id) {
        JsonArray who = d.getAsJsonObject(key).getAsJsonArray(id);
        return who == null ? 0 : who.size();
    }

    private static JsonObject product(JsonArray items, String pdNo) {
        for (JsonElement e : items) {
            JsonObject p = find(e.getAsJsonObject().getAsJsonArray("goods"), "pdNo", pdNo);
            if (p != null) return p;
        }
        return null;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        int i = indexOf(array, key, value);
        return i < 0 ? null : array.get(i).getAsJsonObject();
    }

    private static int indexOf(JsonArray array, String key, String value) {
        for (int i = 0; i < array.size(); i++) if (str(array.get(i).getAsJsonObject(), key).equals(value)) return i;
        return -1;
    }

    private static String id(JsonElement item) {
        return str(item.getAsJsonObject(), "ctenId");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject page(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("ctenList", list);
        return ok(data);
    }

    private static JsonObject commentPage(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("commentList", list);
        return ok(data);
    }

    private static JsonObject ok(JsonObject data) {
        return result(true, data);
    }
}
