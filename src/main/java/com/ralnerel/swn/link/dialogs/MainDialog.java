/*
 * Dialog for app-wide settings: a notifications switch, a read-aloud switch and a volume stepper.
 * Each switch starts from the value stored through AppUtils and writes its new checked state back
 * on click. The volume buttons change the stored volume and call refreshVolume to redraw the
 * label. onCreateView reads no state set by newInstance, so a system rebuild through the
 * no-argument constructor still shows the stored values.
 */
package com.ralnerel.swn.link.dialogs;

import android.app.DialogFragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.R;

public class MainDialog extends DialogFragment {
	
	//vars
	TextView volumeText;
	Switch enabledSwitch;
	Switch readAloudSwitch;
	RelativeLayout volumeLayout;
	String tag="EditNotifConfDialogue";
	String lastId="";
	 
	
    private String stateText;
    private String stateLabel;
    private int stateLevel;
    
	//inits	
	 public MainDialog() {
	 }
	
	public static MainDialog newInstance() {
		MainDialog dialog= new MainDialog();
		dialog.init();
		return dialog;
	}
		
	public void init() {
        stateText=stateText;
        stateLabel=stateLabel;
        stateLevel=stateLevel;
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);// Hide the dialog title bar
        //inflate dialogue
        View root;
        try {
        	 root = inflater.inflate(R.layout.dialog_main, null);
        }
        catch (OutOfMemoryError e) {
        	 root = inflater.inflate(R.layout.dialog_main, null);
        }
 
        Resources res= this.getResources();
               
        //fill objects
        volumeLayout=((RelativeLayout) root.findViewById(R.id.rvolume));
        volumeText=((TextView) root.findViewById(R.id.tvolume));
        
        //enabled

		enabledSwitch=((Switch) root.findViewById(R.id.enabled));
		// Loaded before the listener is attached; the listener reads isChecked on each click
		// rather than tracking the state itself.
		enabledSwitch.setChecked(AppUtils.isNotificationEnabled());
		enabledSwitch.setOnClickListener(new EnabledSwitchListener(this));
				
        //readAloudSwitch

		readAloudSwitch=((Switch) root.findViewById(R.id.readaloudenabled));
		readAloudSwitch.setChecked(AppUtils.isReadAloudEnabled());
		readAloudSwitch.setOnClickListener(new ReadAloudSwitchListener(this));
        
        //volume
       
        //handlers
		((ImageView) root.findViewById(R.id.volumedown)).setOnClickListener(new MainVolumeDownListener(this));

		((ImageView) root.findViewById(R.id.volumeup)).setOnClickListener(new MainVolumeUpListener(this));
		
        // Must follow the volumeText lookup, since refreshVolume writes to that view.
        refreshVolume();

        return root;
    }

	public void refreshVolume() {
		// Shows the global volume, not any single item's volume: at volume 7 the label is the
		// volume string plus ":   7".
		String txtVolume= AppUtils.getResString(R.string.volume)+":   "+ AppUtils.getVolume();
		volumeText.setText(txtVolume);
	}

}
