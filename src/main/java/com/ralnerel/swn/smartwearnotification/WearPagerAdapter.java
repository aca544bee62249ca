/*
 * Supplies WearActivity's pager pages by asking the activity to build them. Each page is added to
 * the pager and recorded in activity.pageViews under its position, then removed from both when
 * destroyed. The page count comes from the static WearActivity.pageCount.
 */
package com.ralnerel.swn.smartwearnotification;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public class WearPagerAdapter extends PagerAdapter {

    final WearActivity activity;

    public WearPagerAdapter(WearActivity wearActivityOne) {
        activity = wearActivityOne;
    }

    @Override
    public Object instantiateItem(View collection, int position) {


        View layout = null;

        // Only positions 0 and 1 have pages, which matches the count of 2 set in onCreate.
        switch (position) {
            case 0:
                layout = activity.createPageOne();
                break;
            case 1: {
                layout = activity.createPageTwo();
                break;
            }
        }

        ((ViewPager) collection).addView(layout);
        // The returned object is the view itself, which is why isViewFromObject compares by
        // identity.
        activity.pageViews.put(position, layout);

        return layout;
    }

    @Override
    public void destroyItem(View arg0, int position, Object arg2) {
        View v = (View) arg2;

        ((ViewPager) arg0).removeView(v);
        activity.pageViews.remove(position);

    }

    @Override
    public int getCount() {
        return WearActivity.pageCount;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return (arg0 == (View) arg1);
    }

    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE marks every page as stale on notifyDataSetChanged, so the pager destroys
        // and rebuilds them, re-creating the icons and their listeners.
        return POSITION_NONE;

    }

    @Override
    public void notifyDataSetChanged() {
        for (int i = 0; i < activity.pageViews.size(); i++) {
            int key = activity.pageViews.keyAt(i);
            View view = (View) activity.pageViews.get(key);

        }
        super.notifyDataSetChanged();
    }
}
