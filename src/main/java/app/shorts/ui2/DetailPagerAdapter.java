/*
 * Supplies ViewPager2 with one BarcodeGuideFragment per DialogOptions entry. Each fragment gets
 * its entry, and fragmentMap records the fragment created for each position. The page count
 * follows the list size.
 */
package app.shorts.ui2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

import app.barcode.BarcodeGuideFragment;
import app.barcode.DialogOptions;

import java.util.ArrayList;
import java.util.HashMap;

public final class DetailPagerAdapter extends FragmentStateAdapter {
    /**
     * Backing list, held without copying; an index past its end throws in createFragment.
     */
    public final ArrayList<DialogOptions> fragments;
    public final HashMap<Integer, BarcodeGuideFragment> fragmentMap;

    public DetailPagerAdapter(ArrayList<DialogOptions> items, FragmentActivity fragmentHostActivity) {
        super(fragmentHostActivity.getSupportFragmentManager(), fragmentHostActivity.getLifecycle());
        Intrinsics.checkNotNullParameter(fragmentHostActivity, "container");
        this.fragments = items;
        this.fragmentMap = new HashMap<>();
    }

    @Override
    public final int getItemCount() {
        return this.fragments.size();
    }

    @Override
    public final Fragment createFragment(int i) {
        BarcodeGuideFragment fragment = new BarcodeGuideFragment();
        // createFragment can run again for a position after its fragment is destroyed; put then
        // replaces the entry, so the map holds the latest fragment per position.
        this.fragmentMap.put(i, fragment);
        Object obj = this.fragments.get(i);
        // The item is set on the field right after construction, before the pager attaches the
        // fragment.
        fragment.item = (DialogOptions) obj;
        return fragment;
    }
}
