/*
 * loadItems rebuilds items from a copy of the shared history. It drops entries according to
 * filterType, sorts them with DateComparator and then narrows them by searchText. refreshList
 * reruns that pipeline and installs a fresh adapter over the new list. The search box, through
 * onQueryTextChange, and FilterSpinnerListener each set their own state field and call
 * refreshList, so both criteria apply together. showItemDialog indexes into the same items list
 * the adapter holds.
 */
package com.ralnerel.swn.link.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ralnerel.swn.link.adapter.NotificationAppAdapter;
import com.ralnerel.swn.link.model.Notification2;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.MyApp;
import com.ralnerel.swn.smartwearnotification.PhoneActivity;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Searchable list built from MyApp.notificationHistory, newest first, with a spinner filter. Tapping a row
 * opens HistoryItemDialog for that entry.
 */
public class HistoryDialog extends DialogFragment implements SearchView.OnQueryTextListener    {

    //vars
    NotificationAppAdapter adapter;
    Context context;
    LinearLayoutManager layoutManager;

    SearchView searchView;
    RecyclerView recyclerView;
    String tag = "HistoryDialog";

    /**
     * Current filtered, sorted view of the history; loadItems assigns a new list each time.
     */
    List items = new ArrayList();
    /**
     * Text from the search box; when it is empty, no search filtering is done.
     */
    String searchText = "";
    /**
     * Empty shows all entries; any other value removes entries that have a not-sent reason.
     */
    String filterType = "";

    private HistoryListener callback;

    private String stateText;
    private String stateLabel;
    private int stateLevel;


    //inits
    public HistoryDialog() {
    }

    public static HistoryDialog newInstance(HistoryListener l) {
        HistoryDialog dialog = new HistoryDialog();
        dialog.setup(l);
        return dialog;
    }

    public void setup(HistoryListener l) {
        callback = l;
        stateText=stateText;
        stateLabel=stateLabel;
        stateLevel=stateLevel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);// Hide the dialog title bar
        View root = inflater.inflate(R.layout.dialog_history, null);

        //globals
        context=MyApp.appContext;

        //fields
        layoutManager = new LinearLayoutManager(context);

        Resources res = this.getResources();

        TextView title = (TextView) root.findViewById(R.id.title);
        title.setVisibility(View.GONE);

        searchView = (SearchView) root.findViewById(R.id.search);
        searchView.setOnQueryTextListener(this);
        searchView.setBackgroundColor(Color.WHITE);
        // Recolors the support SearchView's internal text field and icons, found through the
        // library's own view ids.
        EditText searchSrcText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchSrcText.setTextColor(Color.BLACK);
        ImageView searchImg = (ImageView) searchView.findViewById(R.id.search_button);
        searchImg.setImageResource(R.drawable.search_black_24);
        ImageView closeImg = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeImg.setImageResource(R.drawable.ic_close_black_24dp);

        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);

        float w= AppUtils.getScreenWidth();
        float h= AppUtils.getScreenHeight(context);
        AppUtils.logValue(tag,"width",w);
        AppUtils.logValue(tag,"height",h);
        // Sizes the list to 80% of screen height and 85% of screen width, so a 1080x1920 screen
        // gives 918x1536.
        recyclerView.getLayoutParams().height=(int)(h*0.8);
        recyclerView.getLayoutParams().width=(int)(w*0.85);

        //set data
        loadItems();
        //setup
        setupRecycler();

        //spinner
        MaterialSpinner spinner = (MaterialSpinner) root.findViewById(R.id.spinner);
        // Only two choices are offered, which FilterSpinnerListener receives as positions 0 and 1.
        spinner.setItems(context.getString(R.string.all)
                , context.getString(R.string.active)
        );
        spinner.setOnItemSelectedListener(new FilterSpinnerListener(this));

        return root;
    }

    private void loadItems() {
        // copy so that filtering does not remove entries from the shared history
        items = new ArrayList(MyApp.notificationHistory);
        AppUtils.log(tag, "getArray filtertype", filterType);
        if (!filterType.equals("")) {
            // Walks backwards so that removing index i never shifts entries that are still to be
            // checked.
            for (int i = items.size() - 1; i >= 0; i--) {
                AppUtils.log(tag, "getArray getNotSentReason", ((Notification2) items.get(i)).getNotSentReason());
                // Every non-empty filterType applies this same test and keeps only entries with an
                // empty not-sent reason.
                if (!((Notification2) items.get(i)).getNotSentReason().equals(""))
                    items.remove(i);
            }
        }
        // Sorting happens before the search step, and removing entries afterwards keeps the
        // newest-first order.
        Collections.sort(items, new DateComparator(this));
        applySearchFilter();
        AppUtils.logValue(tag, "gridArray.size4", items.size());
    }

    public void applySearchFilter() {
        AppUtils.log(tag, "searchString", searchText);
        if (!searchText.equals("")) {
            for (int i = items.size() - 1; i >= 0; i--) {
                // Case-insensitive substring match: searching "abc" keeps an entry whose search
                // text is "xABCy".
                if (!((Notification2) items.get(i)).getSearchText().toUpperCase().contains(searchText.toUpperCase())) {
                    items.remove(i);
                }
            }
        }
    }

    private void setupRecycler() {
        // The adapter receives the same list object that showItemDialog indexes into.
        adapter = new NotificationAppAdapter(context
                , items
                , R.layout.row_list_history
                , this);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    public void showItemDialog(int i) {
        // i is a position in the current items list, so it stays valid only until the next
        // refreshList replaces that list.
        HistoryItemDialog dialog = HistoryItemDialog.newInstance(new HistoryItemHandler(this), ((Notification2) items.get(i)));
        dialog.show(((Activity) PhoneActivity.activityContext).getFragmentManager(), "");
    }

    final void refreshList() {
        loadItems();
        // loadItems assigned a new list while the old adapter still holds the previous one, so a
        // fresh adapter is needed to show the result.
        adapter = new NotificationAppAdapter(context
                , items
                , R.layout.row_list_history
                , this);
        recyclerView.setAdapter(adapter);
    }

    // Search view
    @Override
    public boolean onQueryTextChange(String searchString) {
        // Each keystroke rebuilds the list from the full history, so deleting characters brings
        // entries back.
        searchText = searchString;
        refreshList();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String searchString) {
        // Returning false leaves the submit to the SearchView's default handling; filtering
        // already happened on each text change.
        return false;
    }
}
