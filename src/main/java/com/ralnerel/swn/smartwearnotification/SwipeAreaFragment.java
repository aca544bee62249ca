/*
 * Settings screen for the swipe area's app grid: it previews the grid over the watch face and lets
 * the user set the column count, icon size, label display and background opacity. onCreateView
 * binds the views and wires one small listener per option. onActivityCreated loads the stored
 * GridSettings, sets the controls from them and registers a local broadcast receiver, which
 * onDestroy removes. The size listeners and the two- and three-column listeners write their value
 * into swipeSettings, call applyPadding, persist with apply and call updateIcons. The seek bar
 * previews opacity while dragging and saves it when the touch ends.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralnerel.swn.link.item.GridSettings;
import com.ralnerel.swn.link.item.PageSet;

public class SwipeAreaFragment extends Fragment implements View.OnClickListener, 
   View.OnLongClickListener, SeekBar.OnSeekBarChangeListener {
    private View rootView;
    /**
     * Static so the option listeners and the pre-draw listener can reach it through the class; it
     * is set in onCreateView before bindViews, which already uses it.
     */
    static Context appContext;
    static Context activityContext;
    static Boolean pendingFlag = false;
    private GridView appGrid;
    RelativeLayout photoLayout;
    RelativeLayout backgroundLayout;
    ImageView faceImage;
    String pendingValue = "";
    Boolean enabledFlag = false;
    Boolean loadedFlag = false;
    /**
     * Stays false until onActivityCreated has loaded swipeSettings and set the controls, so seek
     * bar callbacks raised during setup are ignored.
     */
    Boolean ready = false;
    String logTag = "SetSwipeAreaFragment";
    /**
     * Last broadcast id seen by SwipeAreaReceiver, used to drop repeated intents.
     */
    String intentId = "";
    /**
     * Filled in by SwipeAreaPreDrawListener with the background's measured height on its first
     * draw.
     */
    int screenHeight = 0;
    Boolean pieFlag = false;
    Boolean unusedFlag = false;
    PageSet wallpaper;
    int progress;
    SeekBar alphaSeek;
    SwitchButton enabledSwitch;
    private Boolean visible = true;
    private ImageView masqueIcon;
    String layoutValues = "-1;0;1";
    /**
     * 55 on round displays and 0 otherwise, set in bindViews; applyPadding derives the grid's top
     * padding from it.
     */
    int iconPadding;
    /**
     * Null until onActivityCreated, so applyPadding and updateIcons must not run before then.
     */
    GridSettings swipeSettings;
    /**
     * Registered in onActivityCreated for the SetSwipeAreaFragment action and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver receiver = new SwipeAreaReceiver(this);
    private CardView size0Card;
    private ImageView size0Icon;
    private ImageView size1Icon;
    private ImageView size2Icon;
    private ImageView column2Icon;
    private ImageView column3Icon;
    private ImageView column4Icon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setappgridfragment, container, false);
        appContext = this.getActivity();
        activityContext = PhoneActivity.activityContext;
        bindViews(rootView);
        return rootView;
    } // onCreateView
        
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // The wallpaper set must be loaded before updateIcons, which draws its face preview.
      wallpaper = AppUtils.loadPageSet(appContext, "1");
      swipeSettings = AppUtils.getGridSettings(appContext);
      enabledSwitch.setChecked(swipeSettings.isShowLabel());
      updateIcons();
      // ready is set only after updateIcons, so the onProgressChanged raised by its
      // alphaSeek.setProgress call is ignored during setup.
      ready = true;
      applyPadding();
      LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver,new IntentFilter("SetSwipeAreaFragment"));
    } // onActivityCreated
      
   
    public void bindViews(View v){
      AppUtils.logMessage(appContext, logTag, "setLayouts", "setLayouts");
      backgroundLayout = (RelativeLayout)v.findViewById(R.id.background);
      // Captures the background's height once it has been measured, on the first pre-draw pass.
      backgroundLayout.getViewTreeObserver().addOnPreDrawListener(new SwipeAreaPreDrawListener(this));
      enabledSwitch = (SwitchButton)v.findViewById(R.id.labelenabled);
      alphaSeek = (SeekBar)v.findViewById(R.id.alphavalue);
      alphaSeek.setOnSeekBarChangeListener(this); 
      enabledSwitch = (SwitchButton)v.findViewById(R.id.labelenabled);
      enabledSwitch.setOnClickListener(new EnabledToggleListener(this));
      appGrid = (GridView)v.findViewById(R.id.gridView);
      photoLayout = (RelativeLayout)v.findViewById(R.id.photo);
      faceImage = (ImageView)v.findViewById(R.id.faceimage);
      masqueIcon = (ImageView)v.findViewById(R.id.masquerond);
      appGrid = (GridView)v.findViewById(R.id.gridView);
      // Round displays get inner padding, the circular mask overlay (the 360 variant when
      // isRemote360 is true) and iconPadding 55; other displays get none of these.
      if(AppUtils.isRemoteRound(appContext)){
        iconPadding = 55;
        backgroundLayout.setPadding(5, 4, 5, 4);
        masqueIcon.setVisibility(View.VISIBLE);
        if(AppUtils.isRemote360(appContext)) masqueIcon.setImageBitmap(AppUtils.loadBitmap(appContext, "masquerond360"));
        else masqueIcon.setImageBitmap(AppUtils.loadBitmap(appContext, "masquerond"));       
      }
      else{
        backgroundLayout.setPadding(0, 0, 0, 0);
        iconPadding = 0;
        masqueIcon.setVisibility(View.GONE);
      }
      ((ImageView)v.findViewById(R.id.lineicon)).setImageBitmap(AppUtils.loadBitmap(appContext, "icone"));
      size0Card = (CardView)v.findViewById(R.id.csize0);
      size0Icon = (ImageView)v.findViewById(R.id.size0);
      size0Icon.setOnClickListener(new SizeZeroClickListener(this));
      size1Icon = (ImageView)v.findViewById(R.id.size1);
      size1Icon.setOnClickListener(new SizeOneClickListener(this));
      size2Icon = (ImageView)v.findViewById(R.id.size2);
      size2Icon.setOnClickListener(new SizeTwoClickListener(this));
      column2Icon = (ImageView)v.findViewById(R.id.column2);
      column2Icon.setOnClickListener(new ColumnTwoClickListener(this));
      column3Icon = (ImageView)v.findViewById(R.id.column3);
      column3Icon.setOnClickListener(new ColumnThreeClickListener(this));
      column4Icon = (ImageView)v.findViewById(R.id.column4);
      column4Icon.setOnClickListener(new OwnerPanelClickListener(this));
    } // bindViews
    
    /**
     * Pads the grid according to the column count. p is 1 only on round displays, so square
     * displays always get top padding 0. On a round display, 2 columns give sides 25 and top 55, 3
     * columns give sides 10 and top 15 + 55 = 70, and any other count gives sides 0 and top 25 +
     * 55 = 80.
     */
    public void applyPadding(){
      if(swipeSettings.isShowLabel());
      int p = 0;
      if(iconPadding != 0) p = 1;
      if(swipeSettings.getNbColumns() == 2) appGrid.setPadding(25, iconPadding, 25, 0);
      else if(swipeSettings.getNbColumns() == 3) appGrid.setPadding(10, p * (iconPadding + 15), 10, 0);
      else appGrid.setPadding(0, p * (iconPadding + 25), 0, 0);
      appGrid.setNumColumns(swipeSettings.getNbColumns());
    } // applyPadding
    
    /**
     * Redraws the preview from swipeSettings and marks the stored choices; each option icon is
     * reloaded, and every icon not matching the stored column count or size is tinted light gray.
     */
    final void updateIcons(){
      try{
        faceImage.setImageBitmap(wallpaper.getFacePreview(appContext));
      }
      catch(NullPointerException e){
        Log.e("setBackground", "error info", e);
      }
      float f = swipeSettings.getAlphaFraction();
      backgroundLayout.setBackgroundColor(AppUtils.withAlpha(Color.BLACK, f));
      // The stored alpha is a fraction; the seek bar gets it as a truncated percent, so 0.457
      // becomes 45.
      progress = (int) (f * 100);
      alphaSeek.setProgress(progress);
      Bitmap bm = AppUtils.loadBitmap(appContext, "gridapps2"); 
      // gridapps2 keeps its colors only when two columns are stored; the same rule repeats for 3
      // and 4 columns and for sizes 0, 1 and 2.
      if(swipeSettings.getNbColumns() != 2) bm = AppUtils.tintBitmap(appContext, bm, Color.LTGRAY);
      column2Icon.setImageBitmap(bm); 
      bm = AppUtils.loadBitmap(appContext, "gridapps3"); 
      if(swipeSettings.getNbColumns() != 3) bm = AppUtils.tintBitmap(appContext, bm, Color.LTGRAY);
      column3Icon.setImageBitmap(bm); 
      bm = AppUtils.loadBitmap(appContext, "gridapps4"); 
      if(swipeSettings.getNbColumns() != 4) bm = AppUtils.tintBitmap(appContext, bm, Color.LTGRAY);
      column4Icon.setImageBitmap(bm); 
      bm = AppUtils.loadBitmap(appContext, "iconsize0"); 
      if(!swipeSettings.getSize().equals("0")) bm = AppUtils.tintBitmap(appContext, bm, Color.LTGRAY);
      size0Icon.setImageBitmap(bm); 
      bm = AppUtils.loadBitmap(appContext, "iconsize1"); 
      if(!swipeSettings.getSize().equals("1")) bm = AppUtils.tintBitmap(appContext, bm, Color.LTGRAY);
      size1Icon.setImageBitmap(bm); 
      bm = AppUtils.loadBitmap(appContext, "iconsize2"); 
      if(!swipeSettings.getSize().equals("2")) bm = AppUtils.tintBitmap(appContext, bm, Color.LTGRAY);
      size2Icon.setImageBitmap(bm); 
    } // updateIcons
    
    @Override
    public void onResume(){
      super.onResume();
      AppUtils.logMessage(appContext, logTag, "SetPieFragment", "onResume"); 
    } // onResume
    
    @Override
    public boolean onLongClick(View view){
      // Returns false so the long click is not consumed.
      return false;
    }  
    
    @Override
    public void onClick(View view){ 
      
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
      // While the user drags, only the preview changes: progress 40 gives alpha 0.4 on the black
      // background, and nothing is saved here.
      if(ready){
        progress = progressValue;
        float f = (float) progressValue / 100;
        backgroundLayout.setBackgroundColor(AppUtils.withAlpha(Color.BLACK, f));
      }
    } // onProgressChanged
 
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
 
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(ready){
          // The last progress value is stored only when the touch ends, as the integer seek value,
          // and then persisted with apply.
          swipeSettings.setAlpha(progress);
          swipeSettings.apply(appContext);
        }
    }  
    
    /**
    * Runs on the pause event
    */
   @Override
   public void onPause() {
      super.onPause();
      AppUtils.logMessage(appContext, logTag, "onPause", "onPause");
      visible = false;
   } // onPause

   /**
   * Gets signal from the operating system to stop
   */
   @Override
   public void onStop() {
      super.onStop();
      AppUtils.logMessage(appContext, logTag, "onStop", "onStop");
   } // onStop

   /**
   * Gets signal to destroy the fragment
   */
   @Override
   public void onDestroy() {
      super.onDestroy();
      AppUtils.logMessage(appContext, logTag, "onDestroy", "onDestroy");
      // Pairs with the registration in onActivityCreated; appContext is the static set in
      // onCreateView.
      LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
   } // onDestroy
 
}
