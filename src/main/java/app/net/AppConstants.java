/*
 * Process-wide static values: four raw resource ids in fixed order, a shared mutable list and
 * flag, and a set of screen paths built once when the class loads. Lowercasing happens before the
 * set is built, so the repeated entries in the source array (such as /ev/eva/SCR_EVA_0001 and
 * /ms/msb/SCR_MSB_0011, each listed twice) collapse to one element each.
 */
package app.net;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;


import app.res.RawRes;

public abstract class AppConstants {

    public static final Integer[]       icons   = {RawRes.heart ,RawRes.note , RawRes.snow ,RawRes.circle};
    public static ArrayList cache  = new ArrayList<>();

    public static boolean        flag    = false;
    public static final Set<String> screenPaths;

    static {
        // 화면 경로 목록을 소문자로 정규화해 집합으로 보관한다.
        Iterable paths = (Iterable) ArraysKt.asList(
            new String[]{"/ds", "/ds/new/C102", "/ds/spexhbt/C103", "/ds/fb/C104", "/ds/rank/C105", "/ds/exbt/C103", "/ds/rank/new", "/ds/rank/review", "/ds/diy/C109", "/ds/diy2/C115", "/ds/keybiz/keyVisualList", "/ev/eva/SCR_EVA_0001", "/ev/eva/SCR_EVA_0003", "/ug/ugd/SCR_UGD_0007", "/ug/ugd/SCR_UGD_0014", "/ug/ugm/SCR_UGM_0001", "/or/orc/SCR_ORC_0007", "/or/orr/SCR_ORR_0008", "/ug/ugl/SCR_UGL_0001", "/ds/spexhbt/C211", "/ms/msb/SCR_MSB_0011", "/ds/bulkOrder/C231", "/ev/eva/SCR_EVA_0001", "/ds/prodGift/C219", "/ms/msb/SCR_MSB_0011", "/ds/biz", "/ds/fb2/C229", "/ds/recmd/C206", "/pd/pdl/SCR_PDL_0001"
            });
        // The source is an array-backed list, so the capacity hint is its element count; 10
        // applies only to iterables that are not collections.
        ArrayList lowerCased = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(paths, 10));

        for (String path : (Iterable<String>) paths) {
            // Locale.ROOT keeps the result independent of the device language, so the same path
            // always yields the same key.
            String lower = path.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lower, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            lowerCased.add(lower);
        }

        // Stored entries are all lowercase, so a lookup must lowercase its candidate first; for
        // example "/ds/new/C102" is held as "/ds/new/c102" and an unlowered query would miss it.
        screenPaths = CollectionsKt.toSet(lowerCased);
    }
}
