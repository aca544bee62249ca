package com.ralnerel.swn.smartwearnotification;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralnerel.swn.link.swipe.LinkWidgetItem;

/**
 * Pager over host.items. Each attached page view is cached in host.pageViews by position.
 */
public class IconPagerAdapter extends android.support.v4.view.PagerAdapter {
    final WatchFaceFragment host;

    public IconPagerAdapter(WatchFaceFragment fragment) {
        super();
        host = fragment;
    }
    @Override
    public Object instantiateItem(View collection, int position) {

        // The position comes from the pager and stays below getCount, which is items.size().
        LinkWidgetItem item = (LinkWidgetItem) host.items.get(position);
        View view = item.createView(host.context);

        ((ViewPager) collection).addView(view);
        host.pageViews.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
        // Removing the entry limits pageViews to attached pages.
        host.pageViews.remove(position);

    }

    @Override
    public int getCount() {
        return host.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE makes the pager recreate every page on each notifyDataSetChanged, so item
        // changes always redraw.
        return POSITION_NONE;
    }
    @Override
    public void notifyDataSetChanged() {

        for (int i = 0; i < host.pageViews.size(); i++) {
            int key = host.pageViews.keyAt(i);
            View obj = (View) host.pageViews.get(key);

        }
        super.notifyDataSetChanged();
    }

}
