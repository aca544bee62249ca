/*
 * Dialog for editing a NotifItem's call-notification settings: a volume counter, a read-aloud
 * switch, a sound picker and two play buttons, plus an enable switch for items that are not a call
 * type. newInstance hands over the item and an optional CompletionListener, and onCreateView wires
 * package listener classes that each hold this fragment and reach back into its fields, its
 * settings or refreshViews. A local broadcast with action "DefCallNotificationDialog" and message
 * "updateall" also triggers refreshViews while the view exists. Changes go straight into the item,
 * and SaveDialogClickListener stores it.
 */
package com.ralnerel.swn.link.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ralnerel.swn.link.item.NotifItem;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.MyApp;
import com.ralnerel.swn.smartwearnotification.PhoneActivity;
import com.ralnerel.swn.smartwearnotification.R;

public class DefCallNotificationDialog extends DialogFragment {
  /**
   * Optional; SaveDialogClickListener checks it for null before calling onComplete.
   */
  CompletionListener callback;
  String logTag = "DefCallNotificationDialog";
  Switch enabledSwitch;
  Switch speakSwitch;
  TextView volumeText;
  TextView currentSoundText;
  RelativeLayout volumeLayout;
  private ImageView playWatchButton;
  private ImageView playButton;
  /**
   * Edited in place by every control; the same object is later handed to AppUtils.saveNotifItem.
   */
  NotifItem settings;
  private String tag;
  private int count;
  private String label;

  public static DefCallNotificationDialog newInstance(CompletionListener cb, NotifItem s) {
    DefCallNotificationDialog frag = new DefCallNotificationDialog();
    frag.setParameters(cb, s);
    return frag;
  }

  /**
   * Parameters live in plain fields, not fragment arguments, so a fragment the framework
   * re-creates has settings null and onCreateView returns early.
   */
  public void setParameters(CompletionListener cb, NotifItem s) {
    this.callback = cb;
    this.settings = s;
    this.tag = tag;
    this.label = label;
    this.count = count;
  }
  /**
   * Id of the last broadcast acted on; DefCallMessageReceiver compares against it and replaces it
   * to skip repeated intents.
   */
  String lastId = "";

  /**
   * Created with the fragment, registered in onCreateView and unregistered in onDestroyView.
   */
  private BroadcastReceiver messageReceiver = new DefCallMessageReceiver(this);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Without an item there is nothing to show, and every listener below reads settings, so the
    // view is handed to AppUtils.closeRebuiltDialog instead.
    if (settings == null) return AppUtils.closeRebuiltDialog(this);
    // Inflate the layout for this fragment
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    View inflatedView = inflater.inflate(R.layout.dialog_defcallconf, null);
    Resources res = getResources();

    LinearLayout mainlayout = (LinearLayout) inflatedView.findViewById(R.id.material_background);
    // Dialog body takes 80% of the screen width, truncated to whole pixels; a 1080-pixel screen
    // gives 864.
    mainlayout.getLayoutParams().width = (int) (AppUtils.getScreenWidth() * 0.80);
    volumeLayout = (RelativeLayout) inflatedView.findViewById(R.id.rvolume);
    volumeText = (TextView) inflatedView.findViewById(R.id.tvolume);
    currentSoundText = (TextView) inflatedView.findViewById(R.id.currentsound);
    currentSoundText.setOnClickListener(new ShowSoundPickerClickListener(this));
    // The watch play button calls the item's sendAudio with true; the other play button below
    // calls it with false.
    playWatchButton = (ImageView) inflatedView.findViewById(R.id.playwatch);
    playWatchButton.setImageBitmap(AppUtils.getIcon("playwatch", Color.BLACK));
    playWatchButton.setOnClickListener(new EnableCallClickListener(this));
    playButton = (ImageView) inflatedView.findViewById(R.id.play);
    playButton.setImageBitmap(AppUtils.getIcon("play2", Color.BLACK));
    playButton.setOnClickListener(new DisableCallClickListener(this));
    ImageView decreaseButton = (ImageView) inflatedView.findViewById(R.id.volumedown);
    ImageView increaseButton = (ImageView) inflatedView.findViewById(R.id.volumeup);
    TextView tv = (TextView) inflatedView.findViewById(R.id.title);
    // Call-type items hide the enabled row and get the call title; enabledSwitch is only looked up
    // in the other branch, so it stays null for call types.
    boolean showenable = settings.isCallType();
    if (showenable) {
      RelativeLayout layenabled = (RelativeLayout) inflatedView.findViewById(R.id.renabled);
      layenabled.setVisibility(View.GONE);
      tv.setText(R.string.callnotification);
    } else {
      enabledSwitch = (Switch) inflatedView.findViewById(R.id.enabled);
      // The switch shows and writes the app-wide flag in AppUtils, not a field of the item.
      boolean enabled = AppUtils.isEnabled();
      enabledSwitch.setChecked(enabled);
      enabledSwitch.setOnClickListener(new CallEnabledClickListener(this));
    }
    speakSwitch = (Switch) inflatedView.findViewById(R.id.speak);
    RelativeLayout layctl = (RelativeLayout) inflatedView.findViewById(R.id.rspeak);
    speakSwitch.setChecked(settings.isReadNotif());
    speakSwitch.setOnClickListener(new SpeakToggleClickListener(this));
    // Both buttons step the item's volume by one within 1..10 and then redraw.
    decreaseButton.setOnClickListener(new CountDownClickListener(this));
    increaseButton.setOnClickListener(new CountUpClickListener(this));
    TextView save = (TextView) inflatedView.findViewById(R.id.ok);
    save.setOnClickListener(new SaveDialogClickListener(this));
    // Runs after every view field above is assigned, since refreshViews writes to all of them.
    refreshViews();
    // Registered last, so a broadcast that calls refreshViews finds every view already in place.
    LocalBroadcastManager.getInstance(MyApp.appContext).registerReceiver(messageReceiver, new IntentFilter("DefCallNotificationDialog"));
    return inflatedView;
  }

  @Override
  public void onDestroyView() {
    // Unregister before the views go away so a late broadcast cannot reach refreshViews on a
    // discarded layout.
    LocalBroadcastManager.getInstance(MyApp.appContext).unregisterReceiver(messageReceiver);
    super.onDestroyView();
  }

  /**
   * Redraws the volume label, the sound label and the visibility of the play buttons and volume
   * row from settings; it runs after each volume step, each sound change and each "updateall"
   * broadcast.
   */
  public void refreshViews() {
    // For volume 5 the label reads the volume string followed by ":   5".
    String txt = AppUtils.getResString(R.string.volume) + ":   " + settings.getVolume();
    volumeText.setText(txt);
    // With a speech or sound set, the label shows the item's speech text and the playback controls
    // appear; otherwise a prompt is shown, the volume row is hidden but keeps its space, and both
    // play buttons collapse.
    if (settings != null && settings.hasSpeechOrSound()) {
      currentSoundText.setText(settings.getSpeech());
      playWatchButton.setVisibility(View.VISIBLE);
      playButton.setVisibility(View.VISIBLE);
      volumeLayout.setVisibility(View.VISIBLE);
    } else {
      currentSoundText.setText(R.string.setsoundnotification);
      volumeLayout.setVisibility(View.INVISIBLE);
      playWatchButton.setVisibility(View.GONE);
      playButton.setVisibility(View.GONE);
    }
  }

  /**
   * Tags the item with the same string this dialog uses as its broadcast action, then shows the
   * sound-type picker on PhoneActivity's fragment manager; the choice comes back through
   * SoundSelectionListener.
   */
  public void showSoundPicker() {
    settings.setGroupName("DefCallNotificationDialog");
    SelectNotifSoundDialog frag = SelectNotifSoundDialog.newInstance(new SoundSelectionListener(this));
    frag.show(((Activity)PhoneActivity.activityContext).getFragmentManager(), "");
  }
}
