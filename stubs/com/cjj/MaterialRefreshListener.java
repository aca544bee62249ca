// Stand-in for com.cjj material refresh layout's listener (not served here): a plain replacement with the members the code overrides.
package com.cjj;

public abstract class MaterialRefreshListener {
    /** Called when the user has pulled the layout down far enough to refresh. */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** Load-more; this stand-in never triggers it. */
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
