/*
 * Serves a fixed list of fragments, supplied at construction, to a pager. The page count and each
 * page come straight from that list, and a null list behaves as an empty one.
 */
package cn.com.telvabex.stk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.com.telvabex.enersunlibrary.base.ElBaseFragment;

import java.util.List;

/**
 * @ClassName: ElFragmentAdapter
 * @Description: Fragment适配器，必须由构造器传参数
 */
public class ElFragmentAdapter extends FragmentPagerAdapter {

    private List<ElBaseFragment> mListFragments = null;

    public ElFragmentAdapter(FragmentManager fm, List<ElBaseFragment> fragments) {
        super(fm);
        mListFragments = fragments;
    }

    @Override
    public int getCount() {
        return mListFragments != null ? mListFragments.size() : 0;
    }

    @Override
    public Fragment getItem(int i) {
        // An index outside 0..size-1, or a null list, yields null instead of throwing; with three
        // fragments, getItem(3) returns null.
        return mListFragments != null && i > -1 && i < mListFragments.size() ? mListFragments.get(i) : null;
    }

}
