/*
 * Runnable for MainActivity whose mode picks one of two jobs. Mode 0 calls fetchExhibitionInfo.
 * Any other mode turns the shared AppFlags.items list into a bracketed, comma-separated string and
 * passes it to the page's window.deleteScrap function through evaluateJavascript. That only
 * happens once the nested WebView reports progress 100; until then the items stay in the list for
 * a later run.
 */
package app.callbacks;

import android.util.Log;

import databinding.ActivityMainBinding;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.activity.MainActivity;

import app.flow.ScrapFormatters;
import app.lists.ListUtils;
import app.net.AppFlags;

import java.util.ArrayList;

public final class MainActivityTask implements Runnable {

    public final int mode;
    public final MainActivity activity;

    public MainActivityTask(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity activity = this.activity;
        switch (mode) {

            case 0:
                int defaultFlag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.fetchExhibitionInfo();
                return;

            default:

                int defaultFlag2 = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ArrayList items = AppFlags.items;
                // With an empty list the task does nothing and never reads the binding.
                if (!items.isEmpty()) {
                    ActivityMainBinding binding;
                    binding = activity.binding;
                    // binding is a late-initialized property, so reading it before setup throws
                    // UninitializedPropertyAccessException.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    // 페이지 로딩이 끝난 뒤에만 삭제할 스크랩 목록을 웹에 전달한다
                    if (binding.nestedWebview.getProgress() == 100) {
                        // Joins with separator ",", prefix "[" and suffix "]", and formats each
                        // item with ScrapFormatters.ITEM. For example, two items that format to 1
                        // and 2 give "[1,2]".
                        String list = ListUtils.join(
                                items,
                                ",",
                                "[",
                                "]",
                                ScrapFormatters.ITEM,
                                24
                        );
                        // The list is cleared before the script runs. If evaluateJavascript
                        // throws, the error is logged under DEV and the cleared items are not put
                        // back.
                        items.clear();
                        try {

                            binding = activity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }

                            // The optional call ?.( does nothing in the page when deleteScrap is
                            // undefined. The result goes to EvaluateResultCallback type 4, which
                            // logs it.
                            binding.nestedWebview.evaluateJavascript(
                                    "window.deleteScrap?.(" + list + ")",
                                    new EvaluateResultCallback(4)
                            );
                        } catch (Exception e) {
                            Log.e("DEV", e.toString());
                        }
                    }
                }
        }
    }


}
