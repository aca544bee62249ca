/*
 * Full-screen activity that runs the setup wizard: it builds a WizardModel, registers as its host,
 * and wires a ViewPager, a PageStrip and next and previous buttons to the listener classes in this
 * package. refresh reloads the pages, recomputes the adapter limit and updates the strip and
 * buttons; onPageInvalidated repeats the limit step when a required page changes. The listeners
 * read and write the package-private fields directly. The wizardrunning preference is true from
 * onCreate until onDestroy.
 */
package com.ralnerel.swn.link.wizardpager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.ralnerel.swn.link.wizardpager.core.model.Page;
import com.ralnerel.swn.link.wizardpager.core.model.PageHost;
import com.ralnerel.swn.link.wizardpager.core.model.PageModel;
import com.ralnerel.swn.link.wizardpager.core.ui.PagerCallbacks;
import com.ralnerel.swn.link.wizardpager.core.ui.PageStrip;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.List;

public class WizardPager extends FragmentActivity implements PageHost, PagerCallbacks {


    ViewPager pager;

    PageAdapter adapter;

    PageStrip strip;

    boolean needsRefresh;

    /**
     * Raw list of Page objects from model.getPages(); it is null until refresh runs, and
     * PageAdapter.getCount returns 0 while it is null.
     */
    List pages;

    boolean ignoreNextSelect;

    private PageModel model;
    private Button nextButton;
    private Button prevButton;

    /**
     * Base context from getBaseContext(), used by the listeners for preferences and performAction.
     */
    Context appContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, which is why the window setup
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_DISMISS_KEYGUARD lets the wizard appear over a non-secure lock screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.wizardpager_activity_main);

        appContext = getBaseContext();

        AppUtils.savePreference(appContext,"wizardrunning", true);
        AppUtils.savePreference(appContext,"wizardasbeendone", true);

        model = new WizardModel(this);
        //not null when recreating from saved state
        if (savedInstanceState != null) {
            //restore the page info from last time.
            model.restoreState(savedInstanceState.getBundle("model"));
        }

        model.register(this);
        adapter = new PageAdapter(this, getSupportFragmentManager());

        pager = (ViewPager) findViewById(R.id.pager);
        // The adapter is attached while pages is still null, so it reports 0 slots until refresh
        // fills the list and calls notifyDataSetChanged.
        pager.setAdapter(adapter);

        strip = (PageStrip) findViewById(R.id.strip);
        strip.setOnPageSelectedListener(new PagerPositionListener(this));
        nextButton = (Button) findViewById(R.id.next_button);
        prevButton = (Button) findViewById(R.id.prev_button);

        pager.setOnPageChangeListener(new PageChangeListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        prevButton.setOnClickListener(new PrevClickListener(this));



        refresh();
        updateButtons();
    }

    /**
     * Order matters: pages must be loaded before updateCurrentPage reads it, and the limit must be
     * set before notifyDataSetChanged so the adapter reports the new count.
     */
    public void refresh(){
        pages = model.getPages();
        updateCurrentPage();
        strip.setPageCount(pages.size());
        adapter.notifyDataSetChanged();
        updateButtons();
    }

    /**
     * On the last real page (index 8 of 9) the next button gets the finish text style; elsewhere
     * it uses the theme's textAppearanceMedium, resolved at call time. The previous button is
     * invisible at index 0.
     */
    final void updateButtons(){
        int position  = pager.getCurrentItem();
        if (position == pages.size() - 1) {
            nextButton.setTextAppearance(this, R.style.TextAppearanceFinish);
        } else {
            final TypedValue value = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.textAppearanceMedium, value, true);
            //noinspection ResourceType
            nextButton.setTextAppearance(this, value.resourceId);
        }
        prevButton.setVisibility((position <= 0) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.savePreference(appContext, "wizardrunning", false);
        model.unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The model's bundle is stored under "model", the key onCreate reads back when the
        // activity is recreated.
        super.onSaveInstanceState(outState);
        //let the model bundle the data before saving it ot the state.
        outState.putBundle("model", model.saveState());
    }

    @Override
    public void onPageInvalidated(Page page) {
        // Non-required pages short-circuit before updateCurrentPage runs; the adapter is notified
        // only when the limit actually moved.
        if (page.isRequired() && updateCurrentPage() ) {
            adapter.notifyDataSetChanged();
            updateButtons();
        }
    }

    @Override
    public Page getPage(String key) {
        Page page = null;
        // A NullPointerException from findPage is logged and null is returned, so callers must
        // handle a null page.
        try {
            page = model.findPage(key);
        } catch (NullPointerException e){
            Log.e("onGetPage", "error info", e);
        }
        return page;
    }

    private boolean updateCurrentPage(){
        // By default, we allow the user to move past the last page, so that they
        // reach the 'completed' state. But if there is any incomplete required page,
        // we clip the adapter limit to that value so the user can't get to the last
        // page.

        boolean changed = false;
        // Example: with 9 pages and none required, newLimit stays 10 and getCount gives min(11,
        // 10) = 10; if index 3 were required and incomplete, newLimit would be 3 and only indices
        // 0 to 3 would be reachable.
        int newLimit = pages.size() + 1;
        for (int i = 0; i < pages.size(); i++){
            Page page = (Page) pages.get(i);
            if (page.isRequired() && (!page.isCompleted())){
                newLimit = i;
                break;
            }
        }
        // The adapter starts with limit 0 and newLimit is at least 1, so the first call always
        // reports a change.
        if (adapter.getLimit() != newLimit){
            adapter.setLimit(newLimit);
            changed = true;
        }
        return changed;
    }
}
