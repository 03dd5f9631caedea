/*
 * Base for screens built around an RtlViewPager. A subclass assigns pagerAdapter before init runs,
 * init attaches it to the bound pager, and the page getters return the fragment at a position or
 * at the current item. Both getters return null until the adapter and the pager are set.
 */
package com.elrolix.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.duolingo.open.rtlviewpager.RtlViewPager;

import net.homesafe.R;

import app.call.BaseFragment;

public abstract class VPagerActivity extends VFragmentActivity {

    @BindView(R.id.pager)
    protected RtlViewPager _pager;

    protected FragmentPagerAdapter pagerAdapter;

    @Override
    protected void init() {
        super.init();
        _pager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Any exception thrown while saving state is swallowed, so the activity carries on.
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
        }
    }


    public BaseFragment getCurrentPage() {
        if (pagerAdapter == null || _pager == null)
            return null;
        int position = _pager.getCurrentItem();
        return getPage(position);
    }

    public BaseFragment getPage(int position) {
        if (pagerAdapter == null || _pager == null)
            return null;
        // A FragmentPagerAdapter returns the fragment it already holds for that position, or
        // creates one. The cast requires every page to be a BaseFragment.
        return (BaseFragment) pagerAdapter.instantiateItem(_pager, position);
    }
}
