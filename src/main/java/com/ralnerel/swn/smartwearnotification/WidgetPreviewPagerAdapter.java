/*
 * Supplies the preview pager with one page per ItemPanel in the host's pages list. Each page's
 * root view is built against the host's base context, added to the pager when needed and removed
 * when the pager drops it. The view itself is returned as the page key.
 */
package com.ralnerel.swn.smartwearnotification;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralnerel.swn.link.item.ItemPanel;

/**
 * The pages of WidgetPreviewActivity: the page set's main panels, each its own root view.
 */
class WidgetPreviewPagerAdapter extends PagerAdapter {
    final WidgetPreviewActivity host;

    WidgetPreviewPagerAdapter(WidgetPreviewActivity owner) {
        this.host = owner;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // A new root view is built every time the pager asks for this position.
        View view = ((ItemPanel) host.pages.get(position)).getRootView(host.baseContext);
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return host.pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works as the match because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
