/*
 * Feeds ShowPageSetActivity's ViewPager with one page per item panel, each built from that panel's
 * root view. Every live page is recorded in the host's pageViews under its position. getCount
 * reads the host's pageSets, so that list must be filled before the adapter is attached.
 */
package com.ralnerel.swn.smartwearnotification;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public class PageSetPagerAdapter extends PagerAdapter {
    ShowPageSetActivity host;

    public PageSetPagerAdapter(ShowPageSetActivity owner) {
        this.host = owner;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view = ((com.ralnerel.swn.link.item.ItemPanel) host.pageSets.get(position))
                .getRootView(host.baseContext);
        ((ViewPager) container).addView(view);
        // pageViews gains an entry here and loses it in destroyItem, so it holds only the pages
        // the pager currently keeps.
        host.pageViews.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        View view = (View) object;
        ((ViewPager) container).removeView(view);
        host.pageViews.remove(position);
    }

    @Override
    public int getCount() {
        return host.pageSets.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager treat every page as gone on notifyDataSetChanged, so all
        // pages are destroyed and rebuilt from pageSets.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        for (int i = 0; i < host.pageViews.size(); i++) {
            int key = host.pageViews.keyAt(i);
            View v = (View) host.pageViews.get(key);
        }
        super.notifyDataSetChanged();
    }
}
