/*
 * Dialog for editing the filter set of a NotifItem: it shows the set's name and its filter entries
 * in a RecyclerView, with buttons that change the set through the item's getFilterSet(). Entries
 * come from settings.getFilterItems() and are rebound by refresh(), which runs after selectItem
 * and on an "updateall" local broadcast with action "EditCustomFilterDialog". OK reports "" to the
 * FilterResultListener, the two delete buttons report "-1", and all three dismiss; the other
 * buttons call include, exclude or attachOwner on the set and leave the dialog open.
 */
package com.ralnerel.swn.link.dialogs;

import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swn.link.item.NotifItem;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.MyApp;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.ArrayList;

public class EditCustomFilterDialog extends DialogFragment {
    /**
     * Optional; the OK and delete listeners check it for null.
     */
    FilterResultListener listener;
    String logTag = "EditCustomFilterDialog";
    Context appContext;

  com.ralnerel.swn.link.adapter.ContactsAdapter adapter;
    RecyclerView filterList;
    /**
     * Replaced wholesale by loadFilters, after which setupAdapter builds a new adapter around the
     * new list.
     */
    ArrayList filters = new ArrayList();
  TextView nameText;
    NotifItem settings;
  LinearLayoutManager layoutManager;

  /**
   * Last broadcast id handled by FilterMessageReceiver; it starts null, so the first non-null id
   * always counts as new.
   */
  String lastId;
  private String tag;
  private int count;
  private String label;
  private BroadcastReceiver messageReceiver = new FilterMessageReceiver(this);

    /**
     * onCreateView reads s straight away; without it the dialog closes. The item is edited in
     * place.
     */
    public static EditCustomFilterDialog newInstance(FilterResultListener c, NotifItem s) {
        EditCustomFilterDialog frag = new EditCustomFilterDialog();
        frag.setParameters(c,s);
        return frag;
    }

    public void setParameters(FilterResultListener c, NotifItem s) {
        this.listener = c;
        this.settings = s;
        this.tag = tag;
        this.label = label;
        this.count = count;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Parameters are plain fields, so a fragment the framework re-creates has no item; the
        // view is then handed to AppUtils.closeRebuiltDialog.
        if (settings == null) return AppUtils.closeRebuiltDialog(this);
        // Inflate the layout for this fragment
      getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      View inflatedView = inflater.inflate(R.layout.dialog_editcustomnotif, null);
      // Tags the item with the same string this dialog registers as its broadcast action.
      settings.setLabel("EditCustomFilterDialog");
      // Kept for the layout manager, the adapter and the receiver; onDestroyView unregisters
      // through it.
      appContext = MyApp.appContext;
      layoutManager = new LinearLayoutManager(appContext);
      Resources res = getResources();
      filterList = (RecyclerView) inflatedView.findViewById(R.id.recyclerView);
      nameText = (TextView) inflatedView.findViewById(R.id.thename);
      nameText.setText(settings.getFilterSet().getName());
      nameText.setOnClickListener(new EditNameClickListener(this));
      TextView okButton = (TextView) inflatedView.findViewById(R.id.ok);
      okButton.setOnClickListener(new FilterOkClickListener(this));
      TextView addButton = (TextView) inflatedView.findViewById(R.id.addfilter);
      addButton.setOnClickListener(new AddFilterClickListener(this));
      TextView removeButton = (TextView) inflatedView.findViewById(R.id.removefilter);
      removeButton.setOnClickListener(new RemoveFilterClickListener(this));
      TextView deleteButton = (TextView) inflatedView.findViewById(R.id.deletefilter);
      deleteButton.setOnClickListener(new DeleteFilterClickListener(this));
      ImageView add = (ImageView) inflatedView.findViewById(R.id.add);
      add.setOnClickListener(new AddItemClickListener(this));
      ImageView excl = (ImageView) inflatedView.findViewById(R.id.exlude);
      excl.setOnClickListener(new ExcludeClickListener(this));
      ImageView del = (ImageView) inflatedView.findViewById(R.id.delete);
      del.setOnClickListener(new DeleteItemClickListener(this));
      float width = AppUtils.getScreenWidth();
      // The list is 80% of the screen width, truncated; 720 pixels gives 576.
      filterList.getLayoutParams().width = (int) (width * 0.8);
      // Filters must be loaded first, because setupAdapter hands the current list to the new
      // adapter.
      loadFilters();
      setupAdapter();
      LocalBroadcastManager.getInstance(appContext).registerReceiver(messageReceiver, new IntentFilter("EditCustomFilterDialog"));
      return inflatedView;
    }

    /**
     * Points filters at the item's current filter list; refresh calls it again before rebuilding
     * the adapter.
     */
    private void loadFilters() {
      filters = settings.getFilterItems();
    }

  /**
   * Each call builds a new ContactsAdapter over filters with the row layout and this dialog, plus
   * a fresh layout manager and animator, and replaces whatever the list had before.
   */
  private void setupAdapter() {
    adapter = new com.ralnerel.swn.link.adapter.ContactsAdapter(appContext, filters, R.layout.row_list_filter, this);
    filterList.setAdapter(adapter);
    layoutManager = new LinearLayoutManager(appContext);
    filterList.setLayoutManager(layoutManager);
    filterList.setItemAnimator(new DefaultItemAnimator());
  }


  /**
   * Only logs the index; the item is not changed.
   */
  public void onItemClick(int p) {
    AppUtils.logInt(logTag, "click index", p);
  }

  /**
   * Reloads the entries and the name from the item; it uses filterList and nameText, so
   * onCreateView must have run.
   */
  public void refresh() {
    loadFilters();
    setupAdapter();
    nameText.setText(settings.getFilterSet().getName());
  }

  /**
   * Removes the filter at pos from the set, applies the change to the item, then redraws list and
   * name through refresh.
   */
  public void selectItem(int pos) {
    AppUtils.logInt(logTag, "click index", pos);
    settings.getFilterSet().removeFilter(pos);
    settings.applyChanges();
    refresh();
  }

  @Override
  public void onDestroyView() {
    // Unregistering here stops a late broadcast from calling refresh on a discarded view.
    LocalBroadcastManager.getInstance(appContext).unregisterReceiver(messageReceiver);
    super.onDestroyView();
  }
}
