/*
 * Lists the widget groups, smart groups or web pages that can back a shortcut, chosen by the type
 * extra, and lets the user pick one for the item named by the iconref extra. onCreate reads the
 * extras into static fields, sets the header, fills groups through loadGroups and shows them in an
 * image grid whose taps go to GroupItemClickListener. When nothing can be chosen, a dialog says so
 * and its OK button ends the activity. Back returns to ItemPanelActivity, and GroupPickerReceiver
 * handles the local broadcasts for progress and the pending bitmap.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swn.link.adapter.ImageGridAdapter;
import com.ralnerel.swn.link.item.ThemeTypeface;

import java.util.ArrayList;
import java.util.List;

/**
<p>
Choose an existing pageset for a shortcut 
</p>
*/
public class WidgetGroupPickerActivity extends Activity {
    static Context appContext;
    static Context activityContext;
    /**
     * Checked and cleared by GroupPickerReceiver when a bitmapready broadcast arrives.
     */
    static Boolean bitmapPending = false;
    private GridView gridView;
    private static ImageGridAdapter groupAdapter;
    /**
     * Replaced by loadGroups; GroupItemClickListener indexes it by tapped position.
     */
    List groups = new ArrayList();
    /**
     * Static so GroupItemClickListener reads it through the class; it is reset from the intent on
     * each onCreate.
     */
    static String iconRef;
    static String groupType;
    /**
     * Read from the parentgroupref preference, empty by default; loadGroups leaves this ref out of
     * the group lists.
     */
    static String parentGroupRef;
    ThemeTypeface store = null;
    String listFilter = "Conf";
    ArrayList groupNames = new ArrayList();
    /**
     * Holds whichever no-result dialog was shown last; the OK listeners and GroupPickerReceiver
     * dismiss it.
     */
    DialogBuilder dialog;
    ImageView lineIcon;
    private ProgressDialog progressDialog;
    private String logTag = "SelectWidgetGroupActivity";
    private BroadcastReceiver receiver = new GroupPickerReceiver(this);

    /** Called when the activity is created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        appContext = getBaseContext();
        activityContext = this;
        store = AppUtils.getThemeTypeface(appContext);
        setContentView(R.layout.grid_facestasks);
        // The intent must carry extras, and type must be set, since groupType is later compared
        // with equals.
        Bundle extras = getIntent().getExtras();
        iconRef = extras.getString("iconref");
        groupType = extras.getString("type");
        parentGroupRef = AppUtils.getPref(appContext, "parentgroupref", ""); 
        AppUtils.logMessage(appContext, logTag, "type", groupType);
        setupHeader();
        // loadGroups replaces groups, so it must run before the adapter is built around that list.
        loadGroups();
        gridView = (GridView) findViewById(R.id.gridView);
        groupAdapter = new ImageGridAdapter(this, R.layout.row_grid_backgrounds, groups, groupType);
        gridView.setAdapter(groupAdapter);
        gridView.setOnItemClickListener(new GroupItemClickListener(this));
        // Unregistered in onDestroy.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver,new IntentFilter("SelectWidgetGroupActivity"));
    } // onCreate
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.logInt(appContext, logTag, "KEYCODE", keyCode);
        boolean handled = true;
        switch (keyCode) {
          case KeyEvent.KEYCODE_BACK:
             // Back always reopens ItemPanelActivity with the same iconref and the itempanel
             // action, then closes this picker.
             AppUtils.startActivityWith(appContext, ItemPanelActivity.class, "iconref", iconRef, "action", "itempanel");
             this.finish();
             break; 
          default:
             handled = super.onKeyDown(keyCode, event);
        } // switch
        return handled;
      }       
    
  /**
   * Fills groups for groupType and shows the matching dialog when the list ends up empty; the
   * widgetgroup and smartgroup branches drop the entry equal to parentGroupRef.
   */
  public void loadGroups(){
    if(groupType.equals("widgetgroup")){
      groups = AppUtils.listGroups(appContext, "widgetgroup");
      int r = 0;
      int indexR = -1;
      // The loop keeps the index of the last match; for example, [A, B, C] with parent B gives
      // indexR 1, and remove with that int removes by position, leaving [A, C]. Only that one
      // entry is removed.
      for(String s : (List<String>)groups){
        if(s.equals(parentGroupRef)) indexR = r;
        r++;
      }
      if(indexR > -1) groups.remove(indexR);
      if(groups.size() == 0) showNoWidgetGroupDialog();
    }
    else if(groupType.equals("smartgroup")){
      groups = AppUtils.listGroups(appContext, "smartgroup");
      int r = 0;
      int indexR = -1;
      for(String s : (List<String>)groups){
        if(s.equals(parentGroupRef)) indexR = r;
        r++;
      }
      if(indexR > -1) groups.remove(indexR);
      if(groups.size() == 0) showNoWidgetGroupDialog();
    }    
    else if(groupType.equals("webpage")){
      // Web pages are not filtered by parentGroupRef.
      groups = AppUtils.listWebPages(appContext);
      if(groups.size() == 0) showNoWebPageDialog();
    }    
  } // loadGroups  
    
   
 /**
  *  Runs when the activity resumes
  */   
  @Override
  public void onResume(){
     super.onResume();
  } // onResume

  /**
  * Fires when the activity is destroyed
  */
  @Override
  public void onDestroy() {
     super.onDestroy();
     LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
  } // onDestroy

  /**
   * Only widgetgroup and webpage set an icon and a title here; for other types, the layout's own
   * are kept.
   */
  private void setupHeader(){
    lineIcon = ((ImageView)findViewById(R.id.lineicon));
    if(groupType.equals("widgetgroup")) lineIcon.setImageBitmap(AppUtils.loadBitmap(appContext, "roundlayout"));
    else if(groupType.equals("webpage")) lineIcon.setImageBitmap(AppUtils.loadBitmap(appContext, "webpage"));  
    TextView te = (TextView)this.findViewById(R.id.titre);
    if(groupType.equals("widgetgroup")) te.setText(R.string.selectwidgetgroup);
    else if(groupType.equals("webpage")) te.setText(R.string.selectwebpage);    
  } // setupHeader   
  
    public void showProgress(){
      // The dialog is created once and reused on later calls.
      if (progressDialog == null){
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.pleasewait);
        progressDialog.setMessage(getString(R.string.loadingapps));
      }
      progressDialog.show();
    } // showProgress
    
    public void hideProgress(){
      if ((progressDialog != null) && progressDialog.isShowing()) progressDialog.dismiss();
    } // hideProgress      

    public void showNoWidgetGroupDialog(){
      // Built on the static activityContext, which onCreate set to this activity.
      dialog = new DialogBuilder(this.activityContext)
         .setTitle(R.string.nowidgetgroup)
         .setMessage(R.string.nowidgetgrouptip)
         .setPositiveButton(R.string.ok, new NoWidgetGroupOkListener(this));
      dialog.show();
    } // showNoWidgetGroupDialog       
    
    public void showNoWebPageDialog(){
      dialog = new DialogBuilder(this.activityContext)
         .setTitle(R.string.nowebpage)
         .setMessage(R.string.nowebpagetip)
         .setPositiveButton(R.string.ok, new NoWebPageOkListener(this));
      dialog.show();
    } // showNoWebPageDialog   
    
}  // WidgetGroupPickerActivity
