/*
 * Robolectric tests that drive the phone's notification sound editor by clicking its views, then
 * check the stored rule and what MyApp played, spoke or queued. Each tap helper clicks a view,
 * idles the host and returns the latest dialog, so openEditor, chooseBundledSound and choosePhrase
 * build on one another from the Applications row down. Playback runs on MyApp.soundThread, so
 * tests call playing() before checking it. setUp clears MyApp's static sound state and makes media
 * data sources compare by content, so no test depends on one run before it. The watch tests skip
 * the link and hand message paths straight to DataLayerListenerService.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.wearable.MessageEvent;
import com.ralnerel.swn.link.Receivers.SendMessageService;
import com.ralnerel.swn.link.item.AppItem;
import com.ralnerel.swn.link.item.ContactItem;
import com.ralnerel.swn.link.item.MessageData;
import com.ralnerel.swn.link.item.NotifItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notification sound and speech editor (a tap on an app of the Applications screen), and
 * playing a rule's sound or phrase on the phone and on the watch (MyApp's queue).
 */
@RunWith(RobolectricTestRunner.class)
public class SoundEditorTest {

    @Before
    public void setUp() throws Exception {
        Host.runTasksAtOnce();
        // The app installed here under com.example.mail with the label Beta Mail is the row the
        // editor tests tap, and its package is the key storedRule looks up.
        Host.installApp("com.example.mail", "Beta Mail");
        // the host's media player knows every sound; a sound file is told by its first bytes
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // A file-descriptor data source is turned into the text of its first bytes, so a source
        // opened from an asset equals the one the player got whenever the bytes match, not only
        // when the descriptor is the same object.
        DataSource.setFileDescriptorTransform((fd, offset) -> firstBytes(fd, offset));
        // MyApp's queue is static: each test starts with nothing played or queued
        // a sound thread left from the test before finishes first
        if (MyApp.soundThread != null) MyApp.soundThread.join(5000);
        MyApp.mediaPlayer = null;
        MyApp.soundThread = null;
        MyApp.currentSound = null;
        MyApp.soundQueue.clear();
        MyApp.isPlayingSound = false;
        // Every test starts with the screen counted as on; the ambient test relies on this and
        // also calls onScreenOn itself.
        MyApp.screenOn = true;
    }

    // ---- helpers ----

    static Dialog tap(View view) {
        // performClick returns true only when a click listener ran, so a tap on a view with no
        // handler fails here instead of silently doing nothing.
        assertTrue(view.performClick());
        Host.idle();
        // This returns the newest dialog shown so far, which is the one already open if the tap
        // opened none; callers chain on either case.
        return ShadowDialog.getLatestDialog();
    }

    static Dialog tap(Dialog dialog, int id) {
        return tap(dialog.findViewById(id));
    }

    static String shown(Dialog dialog) {
        // The string form of the collected texts serves both as the text searched with contains
        // and as the assertion message that shows the dialog's contents on failure.
        return Host.texts(dialog.getWindow().getDecorView()).toString();
    }

    /** From the phone start, a tap on the app's row and "yes" to the speaker question. */
    static Dialog openEditor(PhoneActivity phone) {
        // The row tap opens the speaker question, and bouton2 is the answer that leads on to the
        // editor.
        Dialog question = tap(PhoneStartTest.row(PhoneStartTest.applications(phone), "Beta Mail"));
        return tap(question, R.id.bouton2);
    }

    /** In the editor: sound, then the bundled sound of that name. */
    static void chooseBundledSound(Dialog editor, String name) {
        // The first tap opens the choice of sound kind; ringtone then opens the list of bundled
        // sounds.
        Dialog ring = tap(tap(editor, R.id.currentsound), R.id.ringtone);
        RecyclerView list = ring.findViewById(R.id.recyclerView);
        // Only the rows the RecyclerView has bound as children are searched, so a name must be
        // among the rows laid out to be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(name)) {
                tap(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError(name + " not in " + shown(ring));
    }

    /** In the editor: text to speech, then that phrase and OK. */
    static void choosePhrase(Dialog editor, String phrase) {
        Dialog speech = tap(tap(editor, R.id.currentsound), R.id.texttospeech);
        ((EditText) speech.findViewById(R.id.message)).setText(phrase);
        tap(speech, R.id.ok);
    }

    static AppItem mailApp() {
        // The package matches the app installed in setUp, so a rule built from this item is stored
        // under com.example.mail.
        return new AppItem("Beta Mail", "", "com.example.mail", "");
    }

    static NotifItem storedRule(String target) {
        // Rules are looked up by their target, the package for an app rule and the contact name
        // for a call rule, as with "Ann" below.
        return AppUtils.findNotifItem(target);
    }

    /** The host runs the link's sender that MyApp starts. */
    static void startLink() {
        // Only onCreate runs; the service gets no start command.
        Robolectric.buildService(SendMessageService.class).create();
    }

    /** Waits for the sound MyApp plays on its own thread. */
    static void playing() throws InterruptedException {
        // The join waits at most five seconds and goes on even if the thread is still running; the
        // idle then runs pending host work before the caller checks results.
        if (MyApp.soundThread != null) MyApp.soundThread.join(5000);
        Host.idle();
    }

    /**
     * Returns the bytes read as Arrays.toString text, or the exception text on any failure so the
     * transform never throws.
     */
    static String firstBytes(java.io.FileDescriptor fd, long offset) {
        try {
            // At most 1200 bytes are compared; an 800-byte file yields 800 entries, since
            // position() counts only the bytes actually read.
            ByteBuffer bytes = ByteBuffer.allocate(1200);
            // The positional read starts at the data source's offset and leaves the descriptor's
            // own position where it was.
            new FileInputStream(fd).getChannel().read(bytes, offset);
            return Arrays.toString(Arrays.copyOf(bytes.array(), bytes.position()));
        } catch (Exception e) {
            return e.toString();
        }
    }

    /** The bundled sound that the media player was given. */
    static void assertPlaying(String asset) throws Exception {
        assertNotNull("no media player", MyApp.mediaPlayer);
        ShadowMediaPlayer player = shadowOf(MyApp.mediaPlayer);
        // STARTED means start() was called on the player and it has not been stopped or released.
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        android.content.res.AssetFileDescriptor fd = RuntimeEnvironment.getApplication().getAssets().openFd(asset);
        // Equality goes through the first-bytes transform from setUp, so this matches the asset by
        // its content.
        assertEquals(DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength()), player.getDataSource());
        fd.close();
    }

    static String spoken() {
        // MyApp.tts must already exist, meaning the code under test has set it up before anything
        // was spoken.
        return shadowOf(MyApp.tts).getLastSpokenText();
    }

    static int musicVolume() {
        return ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    static int maxMusicVolume() {
        return ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    // ---- the jobs ----

    @Test
    public void aBundledSoundAndAVolumeChosenInTheEditorAreSavedAndShownInTheRow() {
        PhoneActivity phone = PhoneStartTest.start();
        Dialog editor = openEditor(phone);
        chooseBundledSound(editor, "chime");
        assertTrue(shown(editor), shown(editor).contains("chime"));
        // A new rule starts at volume 10, so two taps down bring it to 8.
        tap(editor, R.id.volumedown);
        tap(editor, R.id.volumedown);
        // The text keeps the editor's spacing between the label and the number.
        assertTrue(shown(editor), shown(editor).contains("Volume:   8"));
        tap(editor, R.id.ok);

        assertTrue(Host.texts(PhoneStartTest.row(PhoneStartTest.applications(phone), "Beta Mail")).contains("chime"));
        // Reopening the phone screen shows that the choice was saved, not only kept in the open
        // screen.
        PhoneActivity again = PhoneStartTest.reopen();
        assertTrue(Host.texts(PhoneStartTest.row(PhoneStartTest.applications(again), "Beta Mail")).contains("chime"));
        // The display name "chime" is stored as the bundled asset path notifsounds/chime0.mp3.
        assertEquals("notifsounds/chime0.mp3", storedRule("com.example.mail").getNotifSound2());
        assertEquals(8, storedRule("com.example.mail").getVolume());
    }

    @Test
    public void textToSpeechWithAPhraseIsSavedAndShownInTheRow() {
        PhoneActivity phone = PhoneStartTest.start();
        Dialog editor = openEditor(phone);
        Dialog speech = tap(tap(editor, R.id.currentsound), R.id.texttospeech);
        // the phrase starts from the app's name
        assertEquals("Beta Mail", ((EditText) speech.findViewById(R.id.message)).getText().toString());
        ((EditText) speech.findViewById(R.id.message)).setText("Mail for you");
        tap(speech, R.id.ok);
        assertTrue(shown(editor), shown(editor).contains("Mail for you"));
        tap(editor, R.id.ok);

        // The phrase must survive reopening the phone screen and show in the row in place of a
        // sound name.
        assertTrue(Host.texts(PhoneStartTest.row(PhoneStartTest.applications(PhoneStartTest.reopen()), "Beta Mail")).contains("Mail for you"));
        assertEquals("Mail for you", storedRule("com.example.mail").getTextToSpeech());
    }

    @Test
    public void playOnThePhonePlaysTheSoundAtTheRulesVolumeAndRestoresIt() throws Exception {
        PhoneActivity phone = PhoneStartTest.start();
        Dialog editor = openEditor(phone);
        chooseBundledSound(editor, "bell");
        // One tap down sets the rule to 9 out of 10.
        tap(editor, R.id.volumedown);
        // The volume is captured before playing so the restore after completion can be checked
        // against it.
        int before = musicVolume();
        tap(editor, R.id.play);
        playing();
        assertPlaying("notifsounds/bell0.mp3");
        // The music stream is set to the rule's share of the maximum; with a maximum of 15, 15 * 9
        // / 10f is 13.5, truncated to 13.
        assertEquals((int) (maxMusicVolume() * 9 / 10f), musicVolume());

        // Firing the completion listener stands in for the end of playback, and the volume taken
        // before must come back.
        shadowOf(MyApp.mediaPlayer).invokeCompletionListener();
        assertEquals(before, musicVolume());
    }

    @Test
    public void playOnThePhoneSpeaksThePhrase() throws Exception {
        Dialog editor = openEditor(PhoneStartTest.start());
        choosePhrase(editor, "Mail for you");
        tap(editor, R.id.play);
        playing();
        assertEquals("Mail for you", spoken());
    }

    @Test
    public void playOnWatchGoesOverTheLinkToTheQueueThatPlaysIt() throws Exception {
        PhoneActivity phone = PhoneStartTest.start();
        // The sender is created before the editor opens so it exists when the watch button is
        // tapped.
        startLink();
        Dialog editor = openEditor(phone);
        chooseBundledSound(editor, "ding");
        tap(editor, R.id.playwatch);
        playing();
        // The same process plays the sound, so the watch side's queue is checked through MyApp's
        // player and current message.
        assertPlaying("notifsounds/ding0.mp3");
        assertEquals("notifsounds/ding0.mp3", MyApp.currentSound.getValue());
    }

    @Test
    public void theSpeechEditorsPlayButtonsSpeakOnThePhoneAndOnTheWatch() throws Exception {
        PhoneActivity phone = PhoneStartTest.start();
        startLink();
        Dialog speech = tap(tap(openEditor(phone), R.id.currentsound), R.id.texttospeech);
        ((EditText) speech.findViewById(R.id.message)).setText("Hello phone");
        tap(speech, R.id.play);
        playing();
        // The speech dialog's own play button speaks the text typed, not a saved rule.
        assertEquals("Hello phone", spoken());

        ((EditText) speech.findViewById(R.id.message)).setText("Hello watch");
        tap(speech, R.id.playwatch);
        // The watch phrase is checked without calling playing(), so it has been spoken by the time
        // the tap returns.
        assertEquals("Hello watch", spoken());
    }

    @Test
    public void theReadAloudPartsAndSwitchAreSaved() {
        PhoneActivity phone = PhoneStartTest.start();
        Dialog editor = openEditor(phone);
        // A new rule is read aloud, so this tap turns reading aloud off.
        tap(editor, R.id.speak);
        Dialog parts = tap(editor, R.id.editspeak);
        // The parts start with the title on and the app name off; the two taps below reverse both,
        // and the text part stays on.
        assertTrue(((Switch) parts.findViewById(R.id.speaktitle)).isChecked());
        assertFalse(((Switch) parts.findViewById(R.id.speakapp)).isChecked());
        tap(parts, R.id.speakapp);
        tap(parts, R.id.speaktitle);
        tap(parts, R.id.ok);
        tap(editor, R.id.ok);

        NotifItem rule = storedRule("com.example.mail");
        assertFalse(rule.isReadNotif());
        assertTrue(rule.isReadNotifApp());
        assertFalse(rule.isReadNotifTitle());
        assertTrue(rule.isReadNotifText());
        // no sound, no speech, not read aloud: the rule is silent and the app leaves the top
        assertTrue(rule.isSilent());
    }

    @Test
    public void noneClearsTheSoundAndHidesThePlayButtons() {
        Dialog editor = openEditor(PhoneStartTest.start());
        chooseBundledSound(editor, "bell");
        assertEquals(View.VISIBLE, editor.findViewById(R.id.play).getVisibility());
        // None is the third choice in the same sound-kind dialog that offers ringtone and text to
        // speech.
        tap(tap(editor, R.id.currentsound), R.id.none);
        assertEquals(View.GONE, editor.findViewById(R.id.play).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.playwatch).getVisibility());
        // With no sound chosen the editor shows its prompt string instead of a name.
        assertTrue(shown(editor), shown(editor).contains(editor.getContext().getString(R.string.setsoundnotification)));
    }

    @Test
    public void theVolumeStaysWithinOneToTen() {
        Dialog editor = openEditor(PhoneStartTest.start());
        chooseBundledSound(editor, "bell");
        // The rule is already at the top, 10, so up leaves it there.
        tap(editor, R.id.volumeup);
        assertTrue(shown(editor), shown(editor).contains("Volume:   10"));
        // Twelve taps down from 10 would go past the bottom, but the volume stops at 1.
        for (int i = 0; i < 12; i++) tap(editor, R.id.volumedown);
        assertTrue(shown(editor), shown(editor).contains("Volume:   1"));
    }

    @Test
    public void aCallRuleIsEditedInTheCallDialog() {
        PhoneActivity phone = PhoneStartTest.start();
        // The call rule targets the contact "Ann"; setLabelAndShow opens the call dialog without
        // any tap, which is why the host is idled before reading the latest dialog.
        NotifItem call = new NotifItem(new ContactItem("Ann", false), true);
        call.setLabelAndShow("ContactsCallFragment");
        Host.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(phone.getString(R.string.callnotification), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        Dialog ring = tap(tap(dialog, R.id.currentsound), R.id.ringtone);
        RecyclerView sounds = ring.findViewById(R.id.recyclerView);
        for (int i = 0; i < sounds.getChildCount(); i++) {
            Host.whole(sounds.getChildAt(i).findViewById(R.id.playwatch));
            Host.whole(sounds.getChildAt(i).findViewById(R.id.play));
        }
        // The first row of the bundled list is the bell, as the stored path below confirms.
        tap(sounds.getChildAt(0));
        tap(dialog, R.id.volumedown);
        tap(dialog, R.id.ok);

        NotifItem rule = storedRule("Ann");
        assertTrue(rule.isCallType());
        assertEquals("notifsounds/bell0.mp3", rule.getNotifSound2());
        // A new call rule also starts at 10, so one tap down gives 9.
        assertEquals(9, rule.getVolume());
    }

    @Test
    public void anMp3OpenedFromThePickerIsCopiedAndListedFirst() throws Exception {
        PhoneActivity phone = PhoneStartTest.start();
        Dialog ring = tap(tap(openEditor(phone), R.id.currentsound), R.id.ringtone);
        tap(ring, R.id.add);
        // The add button starts a document picker for a result instead of opening a dialog.
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(phone).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, chooser.intent.getAction());

        // The picked file is a copy of the bundled bell asset placed in the cache, so its length
        // gives a known size to compare.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "song.mp3");
        try (InputStream in = phone.getAssets().open("notifsounds/bell0.mp3"); FileOutputStream out = new FileOutputStream(picked)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        // The picker's answer is a plain file Uri of that copy.
        shadowOf(phone).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Host.idle();

        // The copy lands in the user sounds folder under external storage and keeps its file name.
        File copied = new File(Environment.getExternalStorageDirectory() + phone.getString(R.string.usersoundspath), "song.mp3");
        assertEquals(picked.length(), copied.length());
        RecyclerView list = ring.findViewById(R.id.recyclerView);
        // The new sound heads the list, shown by its name without the .mp3 extension.
        assertEquals("[song]", Host.texts(list.getChildAt(0)).toString());

        // a document picked from a folder of the storage is copied under its own name
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AMusic%2Ftune.mp3");
        // The content resolver hands back the picked file's bytes for this document Uri, so only
        // the name taken from the Uri is new.
        shadowOf(phone.getContentResolver()).registerInputStream(document, new java.io.FileInputStream(picked));
        shadowOf(phone).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(document));
        Host.idle();
        // The document's path decodes to Music/tune.mp3, and the copy is named after its last
        // part, tune.mp3.
        assertEquals(picked.length(), new File(copied.getParentFile(), "tune.mp3").length());
    }

    // ---- the rules they rest on ----

    @Test
    public void aRuleSurvivesItsSaveAndIsReadBackWhole() {
        NotifItem rule = new NotifItem(mailApp());
        rule.setNotifSound("notifsounds/bell0.mp3");
        rule.setVolume(4);
        rule.setReadNotifApp(true);
        rule.setEnabled(false);
        AppUtils.saveNotifItem(rule);
        // saving it again replaces it, and another rule is kept beside it
        rule.setTextToSpeech("Mail");
        AppUtils.saveNotifItem(rule);
        // A rule for another package is kept beside the first, so two are stored after three
        // saves.
        AppUtils.saveNotifItem(new NotifItem(new AppItem("Chat", "", "com.example.chat", "")));

        assertEquals(2, AppUtils.getNotifItems().size());
        // Encoding and decoding the stored rule checks that every field below survives the round
        // trip.
        NotifItem back = new NotifItem(storedRule("com.example.mail").encode());
        assertEquals("app", back.getType());
        assertEquals("Beta Mail", back.getAppName());
        // speech and sound exclude each other
        assertEquals("Mail", back.getTextToSpeech());
        // The phrase set after the sound cleared the sound, so the stored sound is empty.
        assertEquals("", back.getNotifSound2());
        assertEquals(4, back.getVolume());
        assertTrue(back.isReadNotifApp());
        assertFalse(back.isEnabled2());
        // The decoded rule must match the one saved in every field isSameAs compares.
        assertTrue(back.isSameAs(rule));
    }

    @Test
    public void aNewRuleIsEnabledReadAloudAtFullVolumeAndNotSilent() {
        NotifItem rule = new NotifItem(mailApp());
        assertTrue(rule.isEnabled2());
        assertTrue(rule.isReadNotif());
        assertEquals(10, rule.getVolume());
        assertFalse(rule.isSilent());
        rule.setReadNotif(false);
        // Without reading aloud, sound or phrase, the rule turns silent.
        assertTrue(rule.isSilent());
        rule.setNotifSound("notifsounds/bell0.mp3");
        assertFalse(rule.isSilent());
        assertEquals("bell", rule.getSoundName());
        // A name without the bundled folder counts as a custom sound.
        rule.setNotifSound("song.mp3");
        assertTrue(rule.hasCustomSound());
        // The spoken name of a custom sound is its file name without the extension.
        assertEquals("song", rule.getSpeech());
    }

    @Test
    public void thePlayButtonsSendAForcedImmediatePreviewAtTheRulesVolume() throws Exception {
        NotifItem rule = new NotifItem(mailApp());
        rule.sendAudio(false);
        // No message is queued for a rule with neither sound nor phrase, so the current sound
        // stays null.
        assertNull("a rule without sound or speech plays nothing", MyApp.currentSound);

        rule.setNotifSound("notifsounds/bell0.mp3");
        rule.setVolume(3);
        rule.sendAudio(false);
        playing();
        // The message reaching MyApp's queue carries the rule's volume and path and is marked
        // forced and immediate, as a preview from the play buttons.
        MessageData md = MyApp.currentSound;
        assertTrue(md.isTone());
        assertTrue(md.isForced());
        assertTrue(md.isImmediate());
        assertEquals(3, md.getVolume());
        assertEquals("notifsounds/bell0.mp3", md.getValue());
    }

    /** A MessageData as the phone sends it, handed to the watch's listener. */
    static void receiveOnWatch(MessageData md) {
        // The path is the literal prefix MessageData/, the message's JSON and the suffix $1; the
        // other message paths below end in $2 and $3.
        receiveOnWatch("MessageData/" + md.toJson() + "$1");
    }

    /** A message path as the phone sends it, handed to the watch's listener service. */
    static void receiveOnWatch(String path) {
        // A fresh service is created for each message, gets it with no data bytes, and is
        // destroyed before the host idles.
        org.robolectric.android.controller.ServiceController<DataLayerListenerService> service = Robolectric.buildService(DataLayerListenerService.class).create();
        service.get().onMessageReceived(new MessageEvent("phone", path, null));
        service.destroy();
        Host.idle();
    }

    static MessageData tone(String asset, boolean preview) {
        MessageData md = new MessageData();
        md.setSoundType();
        md.setContent(asset);
        md.setPreview(preview);
        // Every tone built here asks for volume 5, so only the asset and the preview flag differ
        // between tests.
        md.setVolume(5);
        return md;
    }

    @Test
    @Config(qualifiers = "watch")
    public void onTheWatchAMutedWatchPlaysOnlyPreviews() throws Exception {
        // With ismute on, the ordinary tone must leave no player, while the preview that follows
        // must start one.
        AppUtils.putBoolean(RuntimeEnvironment.getApplication(), "ismute", true);
        receiveOnWatch(tone("notifsounds/bell0.mp3", false));
        playing();
        assertNull(MyApp.mediaPlayer);

        receiveOnWatch(tone("notifsounds/chime0.mp3", true));
        playing();
        assertPlaying("notifsounds/chime0.mp3");
    }

    @Test
    @Config(qualifiers = "watch")
    public void onTheWatchASoundThatWaitsForAmbientPlaysWhenTheScreenGoesOff() throws Exception {
        // With waiting for ambient on, a queued sound is held while the screen is on.
        AppUtils.setWaitAmbient(true);
        // no call is ringing (the flag reads as on until a first sound has played)
        AppUtils.putPrefBoolean("CallRingOn", false);
        // The screen is set on before the message arrives so the sound is held instead of played.
        MyApp.onScreenOn();
        MessageData md = tone("notifsounds/ding0.mp3", false);
        md.setQueued(true);
        receiveOnWatch(md);
        playing();
        assertNull(MyApp.mediaPlayer);

        // Turning the screen off releases the held sound, which playing() then waits for.
        MyApp.onScreenOff();
        playing();
        assertPlaying("notifsounds/ding0.mp3");
    }

    @Test
    @Config(qualifiers = "watch")
    public void onTheWatchACallRingStopsWhenThePhoneSaysSo() throws Exception {
        MessageData md = tone("notifsounds/bell0.mp3", false);
        // In call mode the tone plays as a ringtone and sets the CallRingOn preference.
        md.setCallMode(true);
        receiveOnWatch(md);
        playing();
        assertPlaying("notifsounds/bell0.mp3");
        // The default given is false, so a true answer means the flag was actually stored.
        assertTrue(AppUtils.getPrefBoolean("CallRingOn", false));

        receiveOnWatch("stopCallRingtone/$2");
        // stopped and released
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(MyApp.mediaPlayer).getState());
        // The default given is true, so a false answer means the stop message stored false.
        assertFalse(AppUtils.getPrefBoolean("CallRingOn", true));
    }

    @Test
    @Config(qualifiers = "watch")
    public void onTheWatchAVibrationStartsWithThePrefix() {
        AppUtils.putBoolean(RuntimeEnvironment.getApplication(), "vibrationprefixenabled", true);
        // The prefix preference is the literal text prefix;70, and the pattern sent below is
        // buzz;300.
        AppUtils.putString(RuntimeEnvironment.getApplication(), "vibrationprefix", "prefix;70");
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        receiveOnWatch("playVPattern/buzz;300$3");
        // the prefix first, a pause, then the pattern
        assertEquals(AppUtils.scaleDuration(70), shadowOf(vibrator).getMilliseconds());
        // Two seconds of the main looper let the pause pass, so the pattern's own 300
        // milliseconds, scaled, replace the prefix.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(AppUtils.scaleDuration(300), shadowOf(vibrator).getMilliseconds());
    }
}
