/*
 * Removes the shorts item held by a ShortsMoreSheet from the host ShortsActivity's ctenList and
 * then repositions the pager. The body runs straight through in invokeSuspend with no suspension
 * points. create and invoke follow the suspend-lambda contract, building a fresh instance bound to
 * the same sheet. After removal, the pager adapter is set again, and the activity finishes when
 * the list becomes empty.
 */
package app.shorts.ui;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.activity.ShortsActivity;
import com.dortador.wipoint.data.vo.ShortsDetailVO;
import com.dortador.wipoint.data.vo.ShrtfCtenDtl;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.ArrayList;

public final class RemoveCtenCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ShortsMoreSheet fragment;

    public RemoveCtenCoroutine(ShortsMoreSheet shortsMoreSheet, Continuation continuation) {
        super(2, continuation);
        this.fragment = shortsMoreSheet;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RemoveCtenCoroutine(this.fragment, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a new instance for the given scope and continuation, runs its body at
        // once, and returns Unit.
        RemoveCtenCoroutine removeCtenCoroutine = (RemoveCtenCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        removeCtenCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in is thrown here before any list change happens.
        ResultKt.throwOnFailure(obj);
        String str = null;
        ShortsMoreSheet shortsMoreSheet = this.fragment;
        // The cast requires the sheet's activity to be a ShortsActivity. Any other host throws
        // ClassCastException.
        ShortsActivity shortsActivity = (ShortsActivity) shortsMoreSheet.requireActivity();
        ArrayList arrayList = shortsActivity.ctenList;
        int currentItem = ((ViewPager2) shortsActivity.getBinding().viewpagerShorts).getCurrentItem();
        // The loop walks the list from the end. Each id match removes the element at the matched
        // index; currentItem is the pager position read before the loop.
        for (int size = arrayList.size() - 1; -1 < size; size--) {
            ShrtfCtenDtl shrtfCtenDtl = ((ShortsDetailVO.Data.CtenList) arrayList.get(size)).getShrtfCtenDtl();
            String ctenId = shrtfCtenDtl != null ? shrtfCtenDtl.getCtenId() : null;
            ShortsDetailVO.Data.CtenList ctenList = shortsMoreSheet.shortsCten;
            if (ctenList != null) {
                ShrtfCtenDtl shrtfCtenDtl2 = ctenList.getShrtfCtenDtl();
                if (shrtfCtenDtl2 != null) {
                    str = shrtfCtenDtl2.getCtenId();
                }
            }
            if (Intrinsics.areEqual(ctenId, str)) {
                arrayList.remove(size);
            }
        }
        ((ViewPager2) shortsActivity.getBinding().viewpagerShorts).setAdapter(shortsActivity.pagerAdapter);
        // Worked example: a list of 3 with currentItem 2 shrinks to 2, so currentItem >= size and
        // the pager is set to 2. With currentItem 0, the pager stays at 0.
        if (arrayList.size() < 1) {
            shortsActivity.finish();
        } else if (currentItem >= arrayList.size()) {
            ((ViewPager2) shortsActivity.getBinding().viewpagerShorts).setCurrentItem(arrayList.size());
        } else {
            ((ViewPager2) shortsActivity.getBinding().viewpagerShorts).setCurrentItem(currentItem);
        }
        return Unit.INSTANCE;
    }
}
