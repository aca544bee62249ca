/*
 * Shows the speech test settings: the current speech rate and pitch as percentages, an editable
 * test phrase, play controls, and a wait-ambient switch. onCreateView finds every view and
 * attaches a listener object to each control. It then fills the labels and shows a tip. It also
 * registers a local broadcast receiver that holds this dialog and is removed again in
 * onDestroyView. The test phrase is kept in the "TextToSpeechTestString" preference. updateLabels,
 * speakTestMessage and showTestDialog all read it with the same resource default, and
 * TextInputResultListener writes it back.
 */
package com.ralnerel.swn.link.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ralnerel.swn.link.item.MessageData;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.MyApp;
import com.ralnerel.swn.smartwearnotification.PhoneActivity;
import com.ralnerel.swn.smartwearnotification.R;

public class EditNotifConfDialog2 extends DialogFragment {
    Switch waitAmbientSwitch;
    String tag = "EditNotifConfDialogue";
    String stringArg = "";
    TextView exampleView;
    private int intArg;
    private ImageView playButton;
    private ImageView playWatchButton;
    private TextView pitchText;
    private TextView speedText;
    private String textArg2;
    private String textArg1;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so each registration matches
     * one lifetime of the dialog's view.
     */
    private BroadcastReceiver ttsReceiver = new SettingsMessageReceiver(this);
    public static EditNotifConfDialog2 newInstance() {
        EditNotifConfDialog2 fragment = new EditNotifConfDialog2();
        fragment.resetArgs();
        return fragment;
    }

    public void resetArgs() {
        this.textArg1 = this.textArg1;
        this.textArg2 = this.textArg2;
        this.intArg = this.intArg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs first, before the inflated view is given to the dialog window, because a window
        // feature has to be requested before the window gets content.
        getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_settexttospeech, null);
        getResources();
        float width = AppUtils.getScreenWidth();
        LinearLayout ll = (LinearLayout) v.findViewById(R.id.material_background);
        // The panel is sized to 85% of the screen width; on a 1080-pixel-wide screen, for example,
        // it becomes 918 pixels wide.
        ll.getLayoutParams().width = (int)(width * 0.85);
        speedText = (TextView) v.findViewById(R.id.tspeed);
        pitchText =  (TextView) v.findViewById(R.id.tpitch);
        exampleView = (TextView) v.findViewById(R.id.example);
        // Tapping the example phrase opens a text input dialog for changing it.
        exampleView.setOnClickListener(new ExampleClickListener(this));
        playWatchButton = (ImageView) v.findViewById(R.id.playwatch);
        playWatchButton.setImageBitmap(AppUtils.getIcon("playwatch", Color.BLACK));
        playWatchButton.setOnClickListener(new EnableClickListener2(this));
        playButton = (ImageView) v.findViewById(R.id.play);
        playButton.setImageBitmap(AppUtils.getIcon("play2", Color.BLACK));
        playButton.setOnClickListener(new DisableClickListener2(this));
          ((ImageView)v.findViewById(R.id.speeddown)).setOnClickListener(new VolumeDownClickListener2(this));
        ((ImageView)v.findViewById(R.id.speedup)).setOnClickListener(new VolumeUpClickListener2(this));
        ((ImageView)v.findViewById(R.id.pitchdown)).setOnClickListener(new LevelDownClickListener(this));
        ((ImageView)v.findViewById(R.id.pitchup)).setOnClickListener(new LevelUpClickListener(this));
        ((TextView)v.findViewById(R.id.ok)).setOnClickListener(new DismissClickListener(this));
        waitAmbientSwitch = (Switch) v.findViewById(R.id.waitambient);
        // The switch starts from the stored wait-ambient value, so reopening the dialog shows the
        // saved state.
        waitAmbientSwitch.setChecked(AppUtils.isWaitAmbient());
        waitAmbientSwitch.setOnClickListener(new SpeakCheckedClickListener(this));
        // Runs only after every label and button has been found, because updateLabels writes to
        // all of them.
        updateLabels();
        showStutterTip();
        // Broadcasts reach this dialog only if they use the action "EditNotifConfDialogue", which
        // is the same text as the tag field.
        LocalBroadcastManager.getInstance(MyApp.appContext).registerReceiver(ttsReceiver,
                new IntentFilter("EditNotifConfDialogue"));
        return v;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(MyApp.appContext).unregisterReceiver(ttsReceiver);
        super.onDestroyView();
    }

    private void showStutterTip() {
        AppUtils.showTip(true, R.string.speechstuttering, R.string.speechstutteringtip);
    }

    public void updateLabels() {
        // Builds the label text, then three spaces, then the value and a percent sign; a stored
        // rate of 120 shows as "<label>:   120%".
        String t1 = AppUtils.getResString(R.string.speechrate) + ":   " + AppUtils.getSpeechRate() + "%";
        speedText.setText(t1);
        String t2 = AppUtils.getResString(R.string.pitchrate) + ":   " + AppUtils.getSpeechPitch() + "%";
        pitchText.setText(t2);
        // When the preference has not been set, the text falls back to the speechteststring
        // resource, the same default used by the other two readers of this key.
        exampleView.setText(AppUtils.getPrefString("TextToSpeechTestString", AppUtils.getResString(R.string.speechteststring)));
        playWatchButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
    }

    /**
     * Sends a "Speech" message whose content is the current test phrase; the wear flag is passed
     * unchanged to AppUtils.sendMessage.
     */
    public void speakTestMessage(Boolean wear) {
        MessageData md = new MessageData();
        md.setType("Speech");
        md.setContent(AppUtils.getPrefString("TextToSpeechTestString", AppUtils.getResString(R.string.speechteststring)));
        md.setEnabled(true);
        AppUtils.sendMessage(md, wear);
    }

    public void showTestDialog() {
        TextInputDialog tid = TextInputDialog.newInstance(new TextInputResultListener(this), AppUtils.getResString(R.string.testmessage),
                AppUtils.getPrefString("TextToSpeechTestString", AppUtils.getResString(R.string.speechteststring)));
        // PhoneActivity.activityContext must hold an Activity here, because it is cast to one to
        // get the fragment manager.
        tid.show(((Activity)PhoneActivity.activityContext).getFragmentManager(), "");
    }

   }
