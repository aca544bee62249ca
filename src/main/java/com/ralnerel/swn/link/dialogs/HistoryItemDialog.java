/*
 * Shows the details of one history entry in a scrolling dialog: app icon, title, text, the sound
 * that played, play and read status, and extra details. newInstance passes the entry through
 * setup, and onCreateView reads every field from it in one pass; nothing updates the view
 * afterwards.
 */
package com.ralnerel.swn.link.dialogs;

import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralnerel.swn.link.item.MessageData;
import com.ralnerel.swn.link.model.Notification2;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.MyApp;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryItemDialog extends DialogFragment    {

//vars
Context context;
LinearLayoutManager layoutManager;

Notification2 historyItem;
private String tag="HistoryDialog";

List items = new ArrayList();
String searchText="";
String filterType="";

private HistoryItemListener callback;

private String stateText;
private String stateLabel;
private int stateLevel;


//inits	
 public HistoryItemDialog() {
 }
	
public static HistoryItemDialog newInstance(HistoryItemListener l,Notification2 historyItem) {
   	HistoryItemDialog dialog= new HistoryItemDialog();
   	dialog.setup(l,historyItem);
   	return dialog;
}
		
/**
 * Must run before onCreateView, which shows historyItem throughout; without it the dialog closes.
 */
public void setup(HistoryItemListener l,Notification2 historyItem) {
   	callback=l;
   	this.historyItem=historyItem;
    stateText=stateText;
    stateLabel=stateLabel;
    stateLevel=stateLevel;
}
	
@Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {
    	// After a system rebuild through the no-argument constructor, setup has not run and
    	// historyItem is null here.
    	if (historyItem == null) return AppUtils.closeRebuiltDialog(this);
    	getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);// Hide the dialog title bar
        View root = inflater.inflate(R.layout.dialog_historyitem, null);

    	//globals
    	context=MyApp.appContext;
    	
    	//fields
   		layoutManager = new LinearLayoutManager( context );
    		
    	Resources res= this.getResources();
    	
   		float w= AppUtils.getScreenWidth();
   		float h= AppUtils.getScreenHeight(context);
   		AppUtils.logValue(tag,"width",w);
   		AppUtils.logValue(tag,"height",h);
        ScrollView scrollView = (ScrollView) root.findViewById( R.id.scrollview );
   		// Same sizing as the history list: 80% of screen height and 85% of screen width.
   		scrollView.getLayoutParams().height=(int)(h*0.8);
   		scrollView.getLayoutParams().width=(int)(w*0.85);

		ImageView icone = (ImageView) root.findViewById(R.id.icone);
		String filePath=AppUtils.getIconPath(context,historyItem.getPackageName(),historyItem.getPackageName());
		filePath="file://"+ Environment.getExternalStorageDirectory() + filePath;
		AppUtils.logWithContext(context,tag,"filePath",filePath);
		Glide.with(context).load(filePath).into(icone);

		TextView titre = (((TextView) root.findViewById(R.id.titre))); 
		titre.setText(historyItem.getTitle() );
		
		TextView message = (((TextView) root.findViewById(R.id.message)));
		message.setText(historyItem.getText());

		TextView sound = (((TextView) root.findViewById(R.id.sound)));
		MessageData messageData=historyItem.getMessageData();
		// With no message data, or data that is neither a tone nor text-to-speech, the sound view
		// keeps its layout text.
		if (messageData!=null) {
			if (messageData.isTone()) {
				sound.setText("Sound played:\n\nTone: "+messageData.getValue());
			} else if (messageData.isTextToSpeech()) {
				sound.setText("Sound played:\n\nTTS: "+messageData.getValue());
			}
		}

		TextView playStatus = (TextView) root.findViewById(R.id.playstatus);
		String pS=historyItem.getNotSentReason();
		// A non-empty not-sent reason takes precedence over play status; otherwise each
		// ';'-separated play status part goes on its own line, so "a;b" shows as two lines.
		if (pS.equals("")) {
			if (historyItem.getPlayStatus().equals("")) {
				playStatus.setText("");
			} else {
				playStatus.setText(historyItem.getPlayStatus().replace(";", "\n"));
			}
		} else {
			playStatus.setText(pS);
		}

		TextView readStatus = (TextView) root.findViewById(R.id.readstatus);
		String rS=historyItem.getReadStatus();
		// An empty read status leaves the view's layout text.
		if (!rS.equals("")) {
			readStatus.setText(rS.replace(";", "\n"));
		}

		TextView extra= (((TextView) root.findViewById(R.id.extra)));
		String ex=historyItem.getDetails();
		if (!historyItem.getExtras().equals("")) {
			// Extras follow the details after a blank line, and each "::extra::" marker becomes a
			// blank line, so "x::extra::y" shows x and y as separate paragraphs.
			ex=ex+"\n\n"+historyItem.getExtras().replace("::extra::","\n\n");
		}
		extra.setText(ex);

		return root;
   }
}
