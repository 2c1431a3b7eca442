package app.callbacks;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;
import com.kakao.sdk.share.model.SharingResult;
import com.dortador.wipoint.activity.ShortsActivity;

import app.shorts.ui.ShareDialogFragment;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * The Kakao share callback: kind 0 for ShortsActivity, 1 for ShareDialogFragment. owner must be
 * the type that kind casts to.
 */
public final class ResultFunction extends Lambda<Unit> implements Function2<SharingResult, Throwable, Unit> {

    public final int kind;
    public final Object owner;

    public ResultFunction(int kind, Object holder) {
        super(2);
        this.kind = kind;
        this.owner = holder;
    }

    /**
     * On success, the returned intent is started from the activity (kind 0) or the fragment. An
     * error is only turned into a string, so failures show nothing.
     */
    public final void onSharingDone(SharingResult result, Throwable throwable) {
        int kind = this.kind;
        Object holder = owner;
        switch (kind) {
            case 0: {
                if (throwable != null) {
                    throwable.toString();
                } else if (result != null) {
                    Objects.toString(result.getIntent());
                    ((ShortsActivity) holder).startActivity(result.getIntent());
                    Objects.toString(result.getWarningMsg());
                    Objects.toString(result.getArgumentMsg());
                }
                return;
            }
            default: {
                if (throwable != null) {
                    throwable.toString();
                } else if (result != null) {
                    Objects.toString(result.getIntent());
                    ((ShareDialogFragment) holder).startActivity(result.getIntent());
                    Objects.toString(result.getWarningMsg());
                    Objects.toString(result.getArgumentMsg());
                }
                return;
            }
        }
    }

    @Override
    public final Unit invoke(SharingResult instance, Throwable message) {
        Unit unit = Unit.INSTANCE;
        onSharingDone(instance, message);
        return unit;
    }
}
