/*
 * Lets the user pick an icon for the widget item being edited. onCreate reads the stored
 * WidgetItem, builds the candidate names and shows them in a thumbnail grid; taps go to
 * IconItemClickListener, which stores the choice and finishes. The back key instead returns to the
 * screen that fits the item. IconReceiver calls showProgress and hideProgress from local
 * broadcasts.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnerel.swn.link.adapter.ThumbnailAdapter;
import com.ralnerel.swn.link.item.ItemShortCut;
import com.ralnerel.swn.link.item.ThemeTypeface;
import com.ralnerel.swn.link.item.WidgetItem;

import java.io.IOException;
import java.util.ArrayList;

/**
<p>
Displays a list of icons 
</p>
*/
public class TaskerIconActivity extends Activity {
    /**
     * Static so IconItemClickListener can use it through the class; it is reset on each onCreate.
     */
    static Context appContext;
    static Context activityContext;
    private GridView gridView;
    private static ThumbnailAdapter iconAdapter;
    /**
     * The item being edited, read in onCreate; loadIcons and IconItemClickListener both rely on
     * it.
     */
    WidgetItem config;
    ThemeTypeface settingsStore = null;
    String listFilter = "Conf";
    /**
     * Names shown by the grid, in adapter order, so a tapped position indexes this list directly.
     */
    ArrayList iconNames = new ArrayList();
    private ProgressDialog progressDialog;
    private String logTag = "SelectTaskerIconActivity";
    private BroadcastReceiver receiver = new IconReceiver(this);

    /** Called when the activity is created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        appContext = getBaseContext();
        activityContext = this;
        settingsStore = AppUtils.getThemeTypeface(appContext);
        setContentView(R.layout.grid_icons);
        TextView te = (TextView)this.findViewById(R.id.titre);
        te.setText(R.string.selecticon);
        gridView = (GridView) findViewById(R.id.gridView);
        // config must be loaded before loadIcons, which reads it.
        config = AppUtils.getWidgetItem(appContext);
        gridView = (GridView) findViewById(R.id.gridView);
        iconNames = loadIcons();
        // The icons/ folder argument matches the asset folder that loadIcons lists.
        iconAdapter = new ThumbnailAdapter(TaskerIconActivity.this, R.layout.row_grid_icons, iconNames, "icons/");
        gridView.setAdapter(iconAdapter);
        gridView.setOnItemClickListener(new IconItemClickListener(this));
    } // onCreate
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.logInt(appContext, logTag, "KEYCODE", keyCode);
        boolean handled = true;
        switch (keyCode) {
          case KeyEvent.KEYCODE_BACK:
             // Reads the stored item again rather than config. It goes back to
             // SelectTaskerActivity for a face, or to the group picker for a shortcut that is not
             // inside a widget group; any other item simply closes.
             WidgetItem watchFace = AppUtils.getWidgetItem(appContext);
             if(watchFace.isFace()){
               AppUtils.startActivityWith(appContext, SelectTaskerActivity.class, "iconref", watchFace.getIconRef()); 
             }
             else if(!watchFace.isInWidgetGroup()){
                if(watchFace.isShortCut()) AppUtils.startActivityWith(appContext, WidgetGroupPickerActivity.class, "iconref", 
                  watchFace.getIconRef(), "type", watchFace.getItemShortCut().getType()); 
             }
             this.finish();
             break; 
          default:
             handled = super.onKeyDown(keyCode, event);
        } // switch
        // Back is always reported as handled; other keys get the default handling.
        return handled;
      }       

  /**
   * Lists the shortcut's own icon first, when it has one, then every file in the icons asset
   * folder; for example, a shortcut icon x with assets a and b gives [x, a, b]. An IOException
   * from the asset listing leaves only the entries added before it.
   */
  private ArrayList loadIcons(){
    ArrayList icons = new ArrayList();
    if(config.isShortCut()){
      ItemShortCut sc = config.getItemShortCut();
      if(sc.hasIcon()) icons.add(sc.getIcon());
      else if(sc.isWebLink()){
      }
    }
    try{
      String[] list = getAssets().list("icons");
      if(list.length > 0) {
        for(String s : list){
           icons.add(s); 
        }
      }   
    }catch(IOException e){}
    return icons;
  }   
   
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
    // Does nothing when no dialog was created or it is already hidden.
    if ((progressDialog != null) && progressDialog.isShowing()) progressDialog.dismiss();
  } // hideProgress  
    
}  // TaskerIconActivity
