/*
 * Retrofit callback for a ShortsPlayFragment that handles like requests (action 0) and scrap
 * requests (any other action). On a successful response with a non-null body, it flips the
 * matching flag, updates the icon and count, and shows a toast when a Context exists. The scrap
 * branch also keeps the shortId in the shared AppFlags.items list: the id is added on unscrap and
 * removed on scrap.
 */
package app.shorts.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.AppFlags;
import app.res.DrawableRes;
import app.res.StringIds;


import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.data.vo.EmptyVO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import app.util.ToastUtils;

public final class LikeScrapCallback<T> implements Callback<T> {
    /**
     * Only 0 selects the like branch; every other value, negative ones included, takes the scrap
     * branch.
     */
    public final int action;
    public final ShortsPlayFragment fragment;

    public LikeScrapCallback(ShortsPlayFragment shortsPlayFragment, int action) {
        this.action = action;
        this.fragment = shortsPlayFragment;
    }

    @Override
    public void onResponse(Call call, Response response) {
        int action = this.action;
        ShortsPlayFragment fragment = this.fragment;
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // The cast to EmptyVO runs before the try block, so a non-null body of another
                // type throws out of onResponse. An error status or a null body changes nothing.
                if (response.isSuccessful() && (EmptyVO) response.body() != null) {
                    try {
                        // The new state comes from the fragment's flag as it was before this
                        // response, not from the response. Two overlapping responses would each
                        // flip it.
                        if (fragment.isLiked) {
                            fragment.isLiked = false;
                            ImageView likeIcon = fragment.likeIcon;
                            if (likeIcon != null) {
                                likeIcon.setImageResource(DrawableRes.short_thumbsup_icon);
                            }
                            TextView likeCountText = fragment.likeCountText;
                            if (likeCountText != null) {
                                // The new number is computed from the text already on screen, so
                                // the label itself holds the count. Mode 2 is used when turning a
                                // state off and mode 1 when turning it on.
                                likeCountText.setText(ShortsPlayFragment.formatCount(String.valueOf(likeCountText.getText()), 2));
                            }
                            // No toast is shown when getContext() returns null.
                            Context context = fragment.getContext();
                            if (context != null) {
                                String message = fragment.getString(StringIds.shorts_toast_cancel_like);
                                // This check throws only if getString returns null. The catch
                                // below would then drop the toast after the flag, icon and count
                                // were already changed.
                                Intrinsics.checkNotNullExpressionValue((Object) message, "getString(com.dortador.wi\u2026shorts_toast_cancel_like)");
                                ToastUtils.showToast(context, message);
                            }
                        } else {
                            fragment.isLiked = true;
                            TextView likeCountText = fragment.likeCountText;
                            if (likeCountText != null) {
                                likeCountText.setText(ShortsPlayFragment.formatCount(String.valueOf(likeCountText.getText()), 1));
                            }
                            ImageView likeIcon = fragment.likeIcon;
                            if (likeIcon != null) {
                                // Turning a like on sets no image resource here. It relies on
                                // showInteractionIcon and bounceView, and both are skipped when
                                // likeIcon is null.
                                ShortsPlayFragment.showInteractionIcon(fragment);
                                ShortsPlayFragment.bounceView(fragment, likeIcon);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful() && (EmptyVO) response.body() != null) {
                    try {
                        if (fragment.isScrapped) {
                            fragment.isScrapped = false;
                            ImageView scrapIcon = fragment.scrapIcon;
                            if (scrapIcon != null) {
                                scrapIcon.setImageResource(DrawableRes.short_scrap_icon);
                            }
                            TextView scrapCountText = fragment.scrapCountText;
                            if (scrapCountText != null) {
                                scrapCountText.setText(ShortsPlayFragment.formatCount(String.valueOf(scrapCountText.getText()), 2));
                            }
                            Context context = fragment.getContext();
                            if (context != null) {
                                String message = context.getString(StringIds.shorts_toast_cancel_scrap);
                                Intrinsics.checkNotNullExpressionValue((Object) message, "it.getString(com.dortador\u2026horts_toast_cancel_scrap)");
                                ToastUtils.showToast(context, message);
                            }
                            ArrayList items = AppFlags.items;
                            String shortId = fragment.shortId;
                            Intrinsics.checkNotNull(shortId);
                            // add does not check for an existing entry, so unscrapping the same id
                            // twice stores it twice. A null shortId throws at the line above, and
                            // the catch below swallows it after the UI changes are done.
                            items.add(shortId);
                        } else {
                            fragment.isScrapped = true;
                            ImageView scrapIcon = fragment.scrapIcon;
                            if (scrapIcon != null) {
                                scrapIcon.setImageResource(DrawableRes.short_scrap_fill_icon);
                            }
                            TextView scrapCountText = fragment.scrapCountText;
                            if (scrapCountText != null) {
                                scrapCountText.setText(ShortsPlayFragment.formatCount(String.valueOf(scrapCountText.getText()), 1));
                            }
                            Context context = fragment.getContext();
                            if (context != null) {
                                String message = context.getString(StringIds.shorts_toast_scrap);
                                Intrinsics.checkNotNullExpressionValue((Object) message, "it.getString(com.dortador\u2026tring.shorts_toast_scrap)");
                                ToastUtils.showToast(context, message);
                            }
                            ArrayList items = AppFlags.items;
                            // The id is removed only when the list holds it.
                            if (items.contains(fragment.shortId)) {
                                String shortId = fragment.shortId;
                                Intrinsics.checkNotNull(shortId);
                                // ArrayList.remove(Object) drops only the first matching entry.
                                items.remove(shortId);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                return;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // On failure both actions only check call and t. Flags, icons and counts stay
        // as they were.
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call"); Intrinsics.checkNotNullParameter(t, "t");
                return;
            default:
                Intrinsics.checkNotNullParameter(call, "call"); Intrinsics.checkNotNullParameter(t, "t");
                return;
        }
    }
}
