package com.ralnerel.swn.smartwearnotification;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralnerel.swn.link.item.ItemPanel;

/**
 * Pager over the page set's main panels (host.pageSetPanels). Each attached page view is cached in
 * host.panelViews by position.
 */
public class IconPagerAdapter extends android.support.v4.view.PagerAdapter {
    final SetPieFragment host;

    public IconPagerAdapter(SetPieFragment fragment) {
        super();
        host = fragment;
    }
    @Override
    public Object instantiateItem(View collection, int position) {

        // The position comes from the pager and stays below getCount, which is pageSetPanels.size().
        ItemPanel item = host.pageSetPanels.get(position);
        View view = item.getRootView(host.context);

        ((ViewPager) collection).addView(view);
        host.panelViews.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
        // Removing the entry limits pageViews to attached pages.
        host.panelViews.remove(position);

    }

    @Override
    public int getCount() {
        return host.pageSetPanels.size();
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

        for (int i = 0; i < host.panelViews.size(); i++) {
            int key = host.panelViews.keyAt(i);
            View obj = (View) host.panelViews.get(key);

        }
        super.notifyDataSetChanged();
    }

}
