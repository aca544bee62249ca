package com.ralnerel.swn.link.wizardpager.core.model;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A wizard's pages, built once by createPages(), and the hosts that show them. Each page's data
 * is saved and restored under the page's key.
 */
public abstract class PageModel {

    private final PageSet pageSet;
    private final List<PageHost> hosts = new ArrayList<PageHost>();

    public PageModel(Context context) {
        // The pages are built here, while the subclass constructor has not run yet.
        pageSet = createPages();
    }

    protected abstract PageSet createPages();

    public List<Page> getPages() {
        return pageSet.getPages();
    }

    /** The page with that key, or null. A null key throws NullPointerException. */
    public Page findPage(String key) {
        for (Page page : pageSet.getPages()) {
            if (key.equals(page.getKey())) {
                return page;
            }
        }
        return null;
    }

    void onPageDataChanged(Page page) {
        for (PageHost host : hosts) {
            host.onPageInvalidated(page);
        }
    }

    public Bundle saveState() {
        Bundle state = new Bundle();
        for (Page page : pageSet.getPages()) {
            state.putBundle(page.getKey(), page.getData());
        }
        return state;
    }

    public void restoreState(Bundle state) {
        for (String key : state.keySet()) {
            Page page = findPage(key);
            if (page != null) {
                page.resetData(state.getBundle(key));
            }
        }
    }

    public void register(PageHost host) {
        hosts.add(host);
    }

    public void unregister(PageHost host) {
        hosts.remove(host);
    }
}
