/*
 * Lists user sound files and bundled notification sounds so one can be picked, filtered by a
 * search box. loadSounds builds the list, and filterSounds trims it to entries that contain the
 * search text. The same list object goes to a new adapter, so an adapter position indexes sounds
 * directly in onSoundClicked. Each change to the search text, and each "updateall" broadcast
 * passed on by MessageReceiver2, reloads and refilters everything and sets a fresh adapter. The
 * receiver listens for the tag string as its action and is unregistered in onDestroyView.
 */
package com.ralnerel.swn.link.dialogs;

import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralnerel.swn.link.adapter.NotifSoundsAdapter;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.MyApp;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.ArrayList;
import java.util.Collections;

public class SelectNotifRingDialog extends DialogFragment implements
		SearchView.OnQueryTextListener {
    private NotifSoundsAdapter soundAdapter;
	Context context;
	RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
	private int intArg;
    private String textArg2;
    private String textArg1;
	String tag = "SelectNotifRingDialog";
	/**
	 * Holds the list currently shown: user sounds first, sorted, then bundled sounds prefixed with
	 * "notifsounds/", with the search filter applied.
	 */
	ArrayList<String> sounds = new ArrayList<String>();
	/**
	 * An empty string means no filtering.
	 */
	String searchString = "";
    private SearchView searchView;
	private SoundSelectedListener soundListener;
	/**
	 * The listener is set by a setter rather than fragment arguments, so a dialog recreated by the
	 * system starts with a null listener.
	 */
	public static SelectNotifRingDialog newInstance(SoundSelectedListener listener) {
		SelectNotifRingDialog fragment = new SelectNotifRingDialog();
		fragment.setListener(listener);
		return fragment;
	}

	public void setListener(SoundSelectedListener listener) {
		this.soundListener = listener;
		this.textArg2 = this.textArg2;
		this.textArg1 = this.textArg1;
		this.intArg = this.intArg;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
		View v = null;
		// inflating is retried twice when memory runs out
		try {
	        v = inflater.inflate(R.layout.dialog_selectnotifbip, null);
		}
		catch(OutOfMemoryError e)
		{
			try {
		        v = inflater.inflate(R.layout.dialog_selectnotifbip, null);
			}
			catch(OutOfMemoryError f)
			{
		        v = inflater.inflate(R.layout.dialog_selectnotifbip, null);			}
		}
		// The application context is used for the layout manager, the adapter and the receiver
		// registration, so these do not hold onto an activity.
		context = MyApp.appContext;
		layoutManager = new LinearLayoutManager(context);
		getResources();
		((ImageView) v.findViewById(R.id.add)).setOnClickListener(new OpenMp3ClickListener(this));
		searchView = (SearchView) v.findViewById(R.id.search);
		searchView.setOnQueryTextListener(this);
		searchView.setBackgroundColor(Color.WHITE);
		((EditText)searchView.findViewById(R.id.search_src_text)).setTextColor(Color.BLACK);
		((ImageView)searchView.findViewById(R.id.search_button)).setImageResource(R.drawable.search_black_24);
		((ImageView)searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_close_black_24dp);
		recyclerView = ((RecyclerView)(v.findViewById(R.id.recyclerView)));
		float width = AppUtils.getScreenWidth();
		float height = AppUtils.getScreenHeight(context);
		AppUtils.logValue(tag, "width", width);
		AppUtils.logValue(tag, "height", height);
		// Sized to 80% of the screen height and 85% of its width; for example, a 1080 x 1920
		// screen gives 918 x 1536.
		recyclerView.getLayoutParams().height = (int)(height * 0.8);
		recyclerView.getLayoutParams().width = (int)(width * 0.85);
		loadSounds();
		setupRecycler();
		// The action filter is the tag, "SelectNotifRingDialog", so broadcasts must use exactly
		// this action.
		LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver,
		        new IntentFilter(tag));
		return v;
	}

	private void loadSounds() {
		// User sound names are kept exactly as listed; only bundled sounds get a folder prefix.
		sounds = AppUtils.listFiles(context, R.string.usersoundspath);
		for(String sound : sounds)
		{
			String filename = "usersounds" + "/" + sound;
		}
		// User sounds are sorted on their own and bundled sounds are appended afterwards, so user
		// files always come before bundled ones.
		Collections.sort(sounds, new SoundNameComparator(this));
		ArrayList<String> systemSounds = AppUtils.listAssetFiles(context, "notifsounds");
		Collections.sort(systemSounds, new NotifSoundNameComparator(this));
		for(String sound : systemSounds)
		{
			String filename = "notifsounds" + "/" + sound;
			sounds.add(filename);
		}
		// Filtering happens after both groups are merged, so the search applies to user sounds and
		// bundled sounds alike.
		filterSounds();
	}

	public void filterSounds()
	{
		AppUtils.logText(tag, "searchString", searchString);
		if(!searchString.equals(""))
		{
			// Walks backwards so that removing index i does not shift entries still to be checked;
			// matching ignores case by upper-casing both sides, so "bell" keeps
			// "notifsounds/Bell".
			for(int i = sounds.size() - 1; i>=0; i--)
				if(!sounds.get(i).toUpperCase().contains(searchString.toUpperCase()))
					sounds.remove(i);
		}
	}

	private void setupRecycler() {
		// The adapter receives the sounds list itself, so its positions match the indexes that
		// onSoundClicked uses.
		soundAdapter = new NotifSoundsAdapter(context, sounds, R.layout.row_list_sounds, this);
		recyclerView.setAdapter(soundAdapter);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
		layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(itemAnimator);
	}

	/**
	 * The id is a position in the current filtered list; the listener is optional, and the dialog
	 * closes either way.
	 */
	public void onSoundClicked(int id) {
		AppUtils.logValue(tag, "click index", id);
		if(soundListener!=null)
			soundListener.onSoundSelected(sounds.get(id));
		dismiss();
	}

	String extraText = "";


    /**
     * Holds the id of the last broadcast that was handled, so MessageReceiver2 can skip a repeat.
     */
    String lastIntentId = "";

    private BroadcastReceiver mMessageReceiver = new MessageReceiver2(this);

	/**
	 * Reloads from storage rather than filtering the old list, because filterSounds only removes
	 * entries and a shorter search string needs them back.
	 */
	final void refreshList() {
		loadSounds();
		soundAdapter = new NotifSoundsAdapter(context, sounds, R.layout.row_list_sounds, this);
		recyclerView.setAdapter(soundAdapter);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Filters live on every keystroke; clearing the box returns the full list.
		searchString = newText;
		refreshList();
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves a submit to SearchView's default handling, since filtering
		// already happened as the text changed.
		return false;
	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
		super.onDestroyView();
	}

}
