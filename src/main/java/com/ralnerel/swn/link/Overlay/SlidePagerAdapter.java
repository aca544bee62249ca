/*
 * Gives the pager one page per entry of the view's visiblePanels, adding each panel's root view
 * when the pager asks for a position and recording it in pageViews under that position.
 * getItemPosition always answers POSITION_NONE, so every notifyDataSetChanged makes the pager drop
 * and re-create all its pages. In pager mode notifyDataSetChanged first rebuilds visiblePanels
 * from allPanels, so the page count follows the latest panel list.
 */
package com.ralnerel.swn.link.Overlay;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralnerel.swn.link.item.ItemPanel;

public class SlidePagerAdapter extends PagerAdapter {

    final SlideAppView slideView;

    public SlidePagerAdapter(SlideAppView slideAppView) {
        super();
        this.slideView = slideAppView;
    }

    @Override
    public Object instantiateItem(View view, int position) {
        // visiblePanels must already be built, as setPieView does through loadPanelData, before
        // the pager asks for a page.
        ItemPanel currentpanel = (ItemPanel) this.slideView.visiblePanels.get(position);
        View pageView = currentpanel.getRootView(this.slideView.context);
        ((ViewPager) view).addView(pageView);
        this.slideView.pageViews.put(position, pageView);
        return pageView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        View mView = (View) object;
        ((ViewPager) container).removeView(mView);

        this.slideView.pageViews.remove(position);
    }

    @Override
    public int getCount() {
        return this.slideView.visiblePanels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        if (!this.slideView.useItemPageSet) {
            this.slideView.buildVisiblePanels();
            for (int i = 0; i < this.slideView.pageViews.size(); i++) {
                int pos = this.slideView.pageViews.keyAt(i);
                View view = (View) this.slideView.pageViews.get(pos);
            }
        }
        super.notifyDataSetChanged();
    }
}
