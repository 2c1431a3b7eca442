/*
 * Pages through a list of shorts with ViewPager2, one ShortsPlayFragment per entry. createFragment
 * passes each fragment its CtenList as the serializable "shorts" argument and records the fragment
 * by position. getExistingFragment lets callers look that fragment up later.
 */
package app.shorts.ui2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.activity.ShortsActivity;
import com.dortador.wipoint.data.vo.ShortsDetailVO;

import app.shorts.ui.ShortsPlayFragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class ShortsPagerAdapter extends FragmentStateAdapter {

    public final ArrayList shorts;
    /**
     * Maps each page position to the last fragment created for it; a later createFragment for the
     * same position replaces the entry.
     */
    public final HashMap fragmentsByPosition;

    public ShortsPagerAdapter(ShortsActivity shortsActivity, ArrayList arrayList) {
        super(shortsActivity.getSupportFragmentManager(), shortsActivity.getLifecycle());
        Intrinsics.checkNotNullParameter(shortsActivity, "fragmentActivity");
        Intrinsics.checkNotNullParameter(arrayList, "listShorts");
        this.shorts = arrayList;
        this.fragmentsByPosition = new HashMap();
    }

    @Override
    public final int getItemCount() {
        return this.shorts.size();
    }

    @Override
    public final Fragment createFragment(int position) {
        int initPosition = ShortsPlayFragment.INITIAL_STATE;
        Object obj = this.shorts.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "listShorts[position]");
        ShortsDetailVO.Data.CtenList ctenList = (ShortsDetailVO.Data.CtenList) obj;
        Fragment shortsPlayFragment = new ShortsPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("shorts", ctenList);
        shortsPlayFragment.setArguments(bundle);
        // The fragment is recorded before it is returned, so getExistingFragment can reach the one
        // the pager shows at this position.
        this.fragmentsByPosition.put(position, shortsPlayFragment);
        return shortsPlayFragment;
    }

    public final Fragment getExistingFragment(int position) {
        HashMap hashMap = this.fragmentsByPosition;
        // Returns null when no fragment has been created for this position yet.
        if (hashMap.get(position) == null) {
            return null;
        }
        return (Fragment) hashMap.get(position);
    }
}
