/*
 * Shows a searchable list of contacts in a dialog and reports the tapped contact to a
 * ContactSelectListener. onCreateView sets up the search box and list size. loadContacts then
 * fetches, sorts and filters the contacts, and setupList binds them to an AppIconAdapter. Each
 * query change reruns loadContacts and installs a new adapter through refreshList. selectContact
 * indexes into the filtered list before dismissing.
 */
package com.ralnerel.swn.link.dialogs;

import android.app.DialogFragment;
import android.content.Context;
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

import com.ralnerel.swn.link.adapter.AppIconAdapter;
import com.ralnerel.swn.link.item.ContactItem;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.MyApp;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactSelectDialog extends DialogFragment implements SearchView.OnQueryTextListener {
    Context context;
    LinearLayoutManager layoutManager;
    AppIconAdapter adapter;
    RecyclerView recyclerView;
    private SearchView searchView;
    private ContactSelectListener listener;
    private String sortKey;
    private String sortOrder;
    private int sortMode;
    private String logTag = "SelectAppDialog";
    /**
     * Current sorted and filtered contacts. Positions passed to selectContact index into this
     * list.
     */
    List contacts = new ArrayList();
    /**
     * An empty string means no name filtering.
     */
    String searchQuery = "";
    String contactFilter = "";

    public static ContactSelectDialog newInstance(ContactSelectListener listener) {
        ContactSelectDialog f = new ContactSelectDialog();
        f.setListener(listener);
        return f;
    }

    public void setListener(ContactSelectListener listener) {
        this.listener = listener;
        this.sortKey = this.sortKey;
        this.sortOrder = this.sortOrder;
        this.sortMode = this.sortMode;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before content is added to the window, because requesting a window feature
        // afterwards throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_selectcontact, null);
        // Uses the application context from MyApp rather than the hosting activity.
        this.context = MyApp.appContext;
        this.layoutManager = new LinearLayoutManager(this.context);
        getResources();
        this.searchView = (SearchView) v.findViewById(R.id.search);
        this.searchView.setOnQueryTextListener(this);
        this.searchView.setBackgroundColor(-1);
        ((EditText) this.searchView.findViewById(R.id.search_src_text)).setTextColor(-16777216);
        ((ImageView) this.searchView.findViewById(R.id.search_button)).setImageResource(R.drawable.search_black_24);
        ((ImageView) this.searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_close_black_24dp);
        this.recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        float w = AppUtils.getScreenWidth();
        float h = AppUtils.getScreenHeight(this.context);
        AppUtils.logValue(this.logTag, "width", w);
        AppUtils.logValue(this.logTag, "height", h);
        // Sizes the list to 70% of screen height and 80% of screen width, truncated. For example,
        // a 720x1280 screen gives a 576-wide, 896-high list.
        ViewGroup.LayoutParams params1 = this.recyclerView.getLayoutParams();
        params1.height = (int) (0.7 * h);
        params1.width = (int) (0.8 * w);
        // loadContacts must run before setupList, which passes the list to the adapter.
        loadContacts();
        setupList();
        return v;
    }

    /**
     * Refetches the list on every call, so earlier search filtering never accumulates. It sorts
     * before filtering, so results stay in name order.
     */
    private void loadContacts() {
        this.contacts = AppUtils.getContactList();
        AppUtils.logValue(this.logTag, "gridArray.size2", this.contacts.size());
        Collections.sort(this.contacts, new ContactNameComparator(this));
        AppUtils.logValue(this.logTag, "gridArray.size3", this.contacts.size());
        filterBySearchQuery();
        AppUtils.logValue(this.logTag, "gridArray.size4", this.contacts.size());
    }

    /**
     * Case-insensitive substring match: the query "an" keeps "Anna" and "Dan", and an empty query
     * keeps everything. Backward iteration keeps the removals from skipping entries.
     */
    public void filterBySearchQuery() {
        AppUtils.logText(this.logTag, "searchString", this.searchQuery);
        if (!this.searchQuery.equals("")) {
            for (int i = this.contacts.size() - 1; i >= 0; i--) {
                if (!((ContactItem) this.contacts.get(i)).getName().toUpperCase().contains(this.searchQuery.toUpperCase())) {
                    this.contacts.remove(i);
                }
            }
        }
    }

    /**
     * Creates the adapter, layout manager and animator. AppIconAdapter receives this dialog
     * together with the list and row layout.
     */
    private void setupList() {
        this.adapter = new AppIconAdapter(this.context, this.contacts, R.layout.row_list_contacts, this);
        this.recyclerView.setAdapter(this.adapter);
        this.layoutManager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Dismisses even when no listener is set. position must be within contacts.
     */
    public void selectContact(int position) {
        if (this.listener != null) {
            this.listener.onContactSelected((ContactItem) this.contacts.get(position));
        }
        dismiss();
    }

    /**
     * Replaces only the adapter and keeps the existing layout manager and animator.
     */
    private void refreshList() {
        loadContacts();
        this.adapter = new AppIconAdapter(this.context, this.contacts, R.layout.row_list_contacts, this);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already happens on each text change, so submit is left to the SearchView.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        this.searchQuery = newText;
        // Each change refetches all contacts from AppUtils and refilters them.
        refreshList();
        return true;
    }
}
