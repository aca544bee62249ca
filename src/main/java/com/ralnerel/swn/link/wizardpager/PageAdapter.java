/*
 * Fragment adapter that serves one fragment per Page in WizardPager.pages and caps how many slots
 * the ViewPager shows. getCount allows one slot past the last page, which PageChangeListener
 * treats as finishing the wizard. setPrimaryItem remembers the shown fragment so getItemPosition
 * keeps it and has every other one rebuilt on notifyDataSetChanged.
 */
package com.ralnerel.swn.link.wizardpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ralnerel.swn.link.wizardpager.core.model.Page;

public class PageAdapter extends FragmentStatePagerAdapter {

    final WizardPager pager;
    // Highest page index the user may reach; getCount() is clipped to it.
    private int limit;
    private Fragment currentFragment;


    public PageAdapter(WizardPager pager, FragmentManager fm) {
        super(fm);
        this.pager = pager;
    }

    @Override
    public Fragment getItem(int position) {
        //a position past the last page maps back to the last page.
        if(position >= pager.pages.size()){
            // getCount never exceeds pages.size() + 1, so a single decrement always lands on the
            // last index.
            position --;
        }
        return ((Page) pager.pages.get(position)).getFragment();
    }

    @Override
    public int getItemPosition(Object object) {
        if(object == currentFragment) {
            return POSITION_UNCHANGED;
        }
        // POSITION_NONE makes the ViewPager drop and recreate that fragment when
        // notifyDataSetChanged runs.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (Fragment) object;
    }

    @Override
    public int getCount() {
        // Example with 9 pages: limit 10 gives min(11, 10) = 10 slots, indices 0 to 9; limit 3
        // gives 4 slots, indices 0 to 3.
        return (pager.pages == null) ? 0 : Math.min(limit + 1, pager.pages.size() + 1);

    }

    public void setLimit(int limit) {
        // A negative limit turns into no cap, leaving getCount bounded only by the page count.
        if(limit < 0){
            limit = Integer.MAX_VALUE;
        }

        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }
}
