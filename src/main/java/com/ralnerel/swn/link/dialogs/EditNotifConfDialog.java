/*
 * Edits one notification item's sound, speech, read-aloud and volume settings. newInstance hands
 * over the item and an optional RefreshListener through setup. onCreateView binds each control to
 * a small listener class that keeps a reference back to this dialog and changes notifItem
 * directly, then calls refreshView to bring the labels in line with the item. A local broadcast
 * receiver, registered in onCreateView and removed in onDestroyView, lets other code trigger
 * refreshView. The OK button's ConfirmClickListener saves the item and dismisses the dialog.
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
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ralnerel.swn.link.item.NotifItem;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.MyApp;
import com.ralnerel.swn.smartwearnotification.PhoneActivity;
import com.ralnerel.swn.smartwearnotification.R;

public class EditNotifConfDialog extends DialogFragment {
	
	//vars
	RefreshListener callback;
	
	TextView volumeText;
	Switch speakSwitch;
	RelativeLayout volumeLayout;
	TextView currentSoundText;
	/**
	 * Shared, mutable target of every listener in this package; each control changes it as soon as
	 * it is used.
	 */
	NotifItem notifItem;
	private ImageView playWatchButton;
	private ImageView playButton;
	String tag="EditNotifConfDialogue";
	/**
	 * Id of the last broadcast MessageReceiver handled, used to skip repeated broadcasts.
	 */
	String lastId="";
	 
	
    private String stateText;
    private String stateLabel;
    private int stateLevel;

	//inits
	public EditNotifConfDialog() {
	}
	
	/**
	 * Preferred way to create the dialog, because it runs setup before the fragment is shown.
	 */
	public static EditNotifConfDialog newInstance(RefreshListener l,NotifItem e) {
		EditNotifConfDialog dialog= new EditNotifConfDialog();
		dialog.setup(l,e);
		return dialog;
	}
		
	/**
	 * Must run before the dialog is shown, because onCreateView and refreshView read notifItem;
	 * without it the dialog closes.
	 */
	public void setup(RefreshListener l,NotifItem e) {
		callback=l;
		notifItem=e;
        stateText=stateText;
        stateLabel=stateLabel;
        stateLevel=stateLevel;
	}

	//interface	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {
        // A fragment rebuilt by the system goes through the no-argument constructor, so setup
        // never ran and notifItem is null; return before anything reads it.
        if (notifItem == null) return AppUtils.closeRebuiltDialog(this);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);// Hide the dialog title bar

        //inflate dialogue
        View root;
        try {
             root = inflater.inflate(R.layout.dialog_editnotifconf, null);
        }
        catch (OutOfMemoryError e) {
             root = inflater.inflate(R.layout.dialog_editnotifconf, null);
        }
        Resources res= this.getResources();

        //fill objects
        volumeLayout=((RelativeLayout) root.findViewById(R.id.rvolume));
        volumeText=((TextView) root.findViewById(R.id.tvolume));

        currentSoundText=((TextView) root.findViewById(R.id.currentsound));
		currentSoundText.setOnClickListener(new ChooseSoundClickListener(this));
        
		playWatchButton =((ImageView) root.findViewById(R.id.playwatch));
		playWatchButton.setImageBitmap(AppUtils.getIcon("playwatch", Color.BLACK));
		playWatchButton.setOnClickListener(new EnableClickListener(this));
		
		playButton =((ImageView) root.findViewById(R.id.play));
		playButton.setImageBitmap(AppUtils.getIcon("play2", Color.BLACK));
		playButton.setOnClickListener(new DisableClickListener(this));

        //speak

		speakSwitch=((Switch) root.findViewById(R.id.speak));
		RelativeLayout rspeak=((RelativeLayout) root.findViewById(R.id.rspeak));
		// Call-type items hide the read-aloud row entirely, so speakSwitch gets no listener and
		// its checked state is never loaded.
		if (notifItem.isCallType()) {
			rspeak.setVisibility(View.GONE);
		} else {
			speakSwitch.setChecked(notifItem.isReadNotif());
			speakSwitch.setOnClickListener(new SpeakSwitchListener(this));
		}
		
        //volume
       
        //handlers
		((ImageView) root.findViewById(R.id.volumedown)).setOnClickListener(new VolumeDownClickListener(this));
		((ImageView) root.findViewById(R.id.volumeup)).setOnClickListener(new VolumeUpClickListener(this));
		
        //editspeak		
	
        //handlers
		((ImageView) root.findViewById(R.id.editspeak)).setOnClickListener(new EditSpeakClickListener(this));
		    //action 
        TextView okButton= (TextView) root.findViewById(R.id.ok);
        okButton.setOnClickListener(new ConfirmClickListener(this));
        
        //broadcast
        refreshView();

		// Listens for the same string that chooseSound sets as the item's group name;
		// MessageReceiver filters these broadcasts by id before refreshing.
		LocalBroadcastManager.getInstance(MyApp.appContext).registerReceiver(mMessageReceiver,new IntentFilter("EditNotifConfDialogue"));

        return root;
    }

	/**
	 * Created along with the fragment, so the same instance is registered in onCreateView and
	 * unregistered in onDestroyView.
	 */
	private BroadcastReceiver mMessageReceiver = new MessageReceiver(this);

	@Override
	public void onDestroyView() {
		// Pairs with the registration in onCreateView; without it the broadcast manager would keep
		// referencing this dialog and could refresh views that are gone.
		LocalBroadcastManager.getInstance(MyApp.appContext).unregisterReceiver(mMessageReceiver);
		super.onDestroyView();
	}

	public void refreshView() {
		// With a volume of 5 the label reads the volume string followed by ":   5".
		String txtVolume= AppUtils.getResString(R.string.volume)+":   "+notifItem.getVolume();
		volumeText.setText(txtVolume);
		// With speech or sound set, the label shows the speech text and the play buttons and
		// volume row appear; otherwise the prompt text shows, the volume row is hidden but keeps
		// its space, and the play buttons collapse.
		if (notifItem!=null && notifItem.hasSpeechOrSound()) {
			currentSoundText.setText(notifItem.getSpeech());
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

	public void chooseSound() {
		// Tags the item with the same string the broadcast receiver listens for, then opens the
		// sound-type picker.
		notifItem.setGroupName("EditNotifConfDialogue");
		// SoundSelectListener applies the picker's choice to notifItem and refreshes this dialog
		// when needed.
		SelectNotifSoundDialog dialog=SelectNotifSoundDialog.newInstance(new SoundSelectListener(this));
		dialog.show(((Activity)PhoneActivity.activityContext).getFragmentManager(), "");
	}

	public void editSpeak() {
		// Passes the item object itself, so the speech dialog works on the same item this dialog
		// shows.
		SpeakAloudDialog dialog=SpeakAloudDialog.newInstance(notifItem);
		dialog.show(((Activity)PhoneActivity.activityContext).getFragmentManager(), "");
	}
}
