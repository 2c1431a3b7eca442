/*
 * Retrofit callback for a report check made from the shorts screen. A positive count in the
 * response shows a ConfirmDialog with the shorts_check_report message. Otherwise it builds a
 * report page URL for the item shown in the pager, with the item's content id, its member number
 * and the logged-in member number from PrefsStore, and opens it in SubWebActivity. After either
 * branch the more menu is toggled. The progress view is hidden after every response and failure.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.activity.ShortsActivity;
import com.dortador.wipoint.activity.SubWebActivity;
import com.dortador.wipoint.data.vo.ShortsCheckReportVO;
import com.dortador.wipoint.data.vo.ShortsDetailVO;
import com.dortador.wipoint.data.vo.ShrtfCtenDtl;

import app.barcode.ConfirmDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.camera.ImageUrlBuilder;
import app.util.RandomUtils;
import app.res.StringIds;
import app.sensor.PrefsStore;

public final class ShortsReportCallback<T> implements Callback<T> {

    public final ShortsActivity activity;

    public ShortsReportCallback(ShortsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        ShortsCheckReportVO checkReportVO = (ShortsCheckReportVO) response.body();
        if (checkReportVO != null) {
            String shrtfCtenId;
            try {
                ShortsCheckReportVO.Data data = checkReportVO.getData();
                // A null data object counts as 0, so it takes the report-page branch just like an
                // explicit zero.
                if ((data != null ? data.getData() : 0) > 0) {
                    String string = activity.getString(StringIds.shorts_check_report);
                    Intrinsics.checkNotNullExpressionValue((Object) string, "getString(com.dortador.wi\u2026ring.shorts_check_report)");
                    ConfirmDialog confirmDialog = new ConfirmDialog(activity, "", string);
                    // The confirm button gets no listener and empty text. The cancel button,
                    // labelled with dialog_confirm, dismisses the dialog through
                    // DialogDismissListener mode 5.
                    confirmDialog.setConfirmButton(null, "");
                    String string2 = activity.getString(StringIds.dialog_confirm);
                    Intrinsics.checkNotNullExpressionValue((Object) string2, "getString(com.dortador.wi\u2026.R.string.dialog_confirm)");
                    confirmDialog.setCancelButton(new DialogDismissListener(confirmDialog, 5), string2);
                    confirmDialog.show();
                } else {
                    String mbMngNo;
                    // The report targets the item at the pager's current index. If ctenList has no
                    // element there, get throws, and the swallowed exception skips everything
                    // after it, including toggleMoreMenu.
                    int currentItem = ((ViewPager2) activity.getBinding().viewpagerShorts).getCurrentItem();
                    ShrtfCtenDtl shrtfCtenDtl = ((ShortsDetailVO.Data.CtenList) activity.ctenList.get(currentItem)).getShrtfCtenDtl();
                    // A missing detail object leaves the id null, and StringBuilder then appends
                    // the text null.
                    if (shrtfCtenDtl != null) {
                        shrtfCtenId = shrtfCtenDtl.getCtenId();
                    } else {
                        shrtfCtenId = null;
                    }

                    ShrtfCtenDtl shrtfCtenDtl2 = ((ShortsDetailVO.Data.CtenList) activity.ctenList.get(currentItem)).getShrtfCtenDtl();
                    if (shrtfCtenDtl2 != null) {
                        mbMngNo = shrtfCtenDtl2.getMbMngNo();
                    } else {
                        mbMngNo = null;
                    }

                    // An empty string is used when no USER_NO is stored.
                    String lgnMbMngNo = PrefsStore.getInstance().getString("USER_NO", "");
                    // The report page's path (page 16) goes into the URL through ImageUrlBuilder.build.
                    int length = 16;
                    StringBuilder urlBuilder = new StringBuilder();
                    // The parameters follow the built prefix in order: content id, then &mbMngNo=,
                    // then &lgnMbMngNo=. For example, id 77, member A1 and login B2 give the
                    // prefix followed by 77&mbMngNo=A1&lgnMbMngNo=B2.
                    urlBuilder.append(ImageUrlBuilder.build(RandomUtils.randomString(length)));
                    urlBuilder.append(shrtfCtenId);
                    urlBuilder.append("&mbMngNo");
                    urlBuilder.append("=");
                    urlBuilder.append(mbMngNo);
                    urlBuilder.append("&lgnMbMngNo");
                    urlBuilder.append("=");
                    urlBuilder.append(lgnMbMngNo);

                    String doQnaReport = urlBuilder.toString();

                    try {
                        Intent intent = new Intent(activity, SubWebActivity.class);
                        intent.putExtra("INTENT_URL_LINK", doQnaReport);
                        // FLAG_ACTIVITY_NEW_TASK is set on the intent, and
                        // overridePendingTransition(0, 0) removes the transition animation.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.activity.startActivity(intent);
                        this.activity.overridePendingTransition(0, 0);
                    } catch (Exception e) {
                        // A failed start only prints the message to standard output;
                        // toggleMoreMenu still runs afterwards.
                        e.getMessage();
                        System.out.print(e.getMessage());
                    }
                }
                // Reached on both branches unless something above threw.
                activity.toggleMoreMenu();

            } catch (Exception ignored) {
            }
        }

        ((ImageView) activity.getBinding().progress).setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call networkCall, Throwable t) {
        // On failure no dialog or page opens and the menu is not toggled; only the progress view
        // is hidden.
        Intrinsics.checkNotNullParameter(networkCall, "call"); Intrinsics.checkNotNullParameter(t, "t");
        ((ImageView) activity.getBinding().progress).setVisibility(View.GONE);
    }
}
