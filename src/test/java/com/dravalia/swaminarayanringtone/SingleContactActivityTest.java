/*
 * Runs the same user-level checks against two screen classes, one row of screens() each, with a
 * fresh local HTTP server per test. The static helpers serve, build, open, ringtone, player and
 * plays are shared with GodIdsTest. build stores the godid in preferences and hands the screen a
 * three-entry ringtone list, whose URLs point at that server. The checks read the private mPlayer
 * field and drive the paused main looper by hand. Each test waits for downloads, timers and posted
 * ad loads by idling the looper or advancing its clock.
 */
package com.dravalia.swaminarayanringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/* What each screen does for its user, run over both screens as their caller starts them. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class SingleContactActivityTest {

    /**
     * The expected title, column 2, names each run. The folder column is the file path under
     * Sounds/Mediagod, with the position and ".mp3" still to be appended.
     */
    @Parameters(name = "{2}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][] {
                {SingleContactActivity.class, "2", "SWAMINARAYAN", "swaminarayanringtone/swaminarayan/swaminarayan"},
                {com.drarafen.saibabaringtone.SingleContactActivity.class, "3", "SAI BABA", "saibabaringtone/saibaba/saibaba"}});
    }

    private final Class<? extends Activity> screen;
    private final String godid;
    private final String title;
    private final String folder;
    private HttpServer server;
    /**
     * The list is synchronized because the server's handler thread adds to it while the test
     * thread reads it.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private Activity activity;

    public SingleContactActivityTest(Class<? extends Activity> screen, String godid, String title, String folder) {
        this.screen = screen;
        this.godid = godid;
        this.title = title;
        this.folder = folder;
    }

    /* Serves each ringtone as the bytes of its path, on this machine, noting the paths asked for */
    static HttpServer serve(List<String> requests) throws IOException {
        // Port 0 lets the system pick a free port, which is later read back through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The raw path keeps percent-encoding, so a request for "ring tone0.mp3" is noted as
            // "/ring%20tone0.mp3". The body uses the decoded path "/ring tone0.mp3", and that is
            // the file content the tests expect.
            requests.add(exchange.getRequestURI().getRawPath());
            byte[] body = exchange.getRequestURI().getPath().getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // the download runs where it is handed, so that a test sees it end
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Every data source reports a 150000 ms (2:30) duration and no preparation delay, so the
        // timer and completion tests have fixed numbers to work from.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150000, 0));
        return server;
    }

    @Before
    public void serveRingtones() throws IOException {
        // Each test gets its own server and its own empty request list.
        server = serve(requests);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * For example, folder "swaminarayanringtone/swaminarayan/swaminarayan" and position 1 give
     * Sounds/Mediagod/swaminarayanringtone/swaminarayan/swaminarayan1.mp3 under external storage.
     */
    static File ringtone(String folder, int position) {
        return new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + folder + position + ".mp3");
    }

    private File ringtone(int position) {
        return ringtone(folder, position);
    }

    /**
     * The content differs from anything the server sends, so a test can tell a pre-placed file
     * from a downloaded one.
     */
    static void onDevice(File file) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "on device".getBytes());
    }

    static ActivityController<? extends Activity> build(Class<? extends Activity> screen, String godid, int port, int position) {
        // commit() writes synchronously, so the godid is in place before the screen is created and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("god", Context.MODE_PRIVATE).edit().putString("godid", godid).commit();
        ArrayList<HashMap<String, String>> all = new ArrayList<HashMap<String, String>>();
        // The list has three entries. Their URLs contain a space to check that the request is
        // percent-encoded.
        for (int i = 0; i < 3; i++) {
            HashMap<String, String> ringtone = new HashMap<String, String>();
            ringtone.put("ringtone_name", "Ring " + i);
            ringtone.put("ringtone_url", "http://127.0.0.1:" + port + "/ring tone" + i + ".mp3");
            all.add(ringtone);
        }
        // The position travels as a string. "dm_jock" carries the name of the entry at that
        // position.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("Alldata", all)
                .putExtra("position", String.valueOf(position))
                .putExtra("dm_jock", "Ring " + position);
        // The activity is only built here, not created, so each caller picks how far its lifecycle
        // goes.
        return Robolectric.buildActivity(screen, intent);
    }

    static Activity open(Class<? extends Activity> screen, String godid, int port, int position) {
        // setup() takes the screen through create, start, post-create, resume and visible.
        return build(screen, godid, port, position).setup().get();
    }

    private void open(int position) {
        activity = open(screen, godid, server.getAddress().getPort(), position);
    }

    static MediaPlayer player(Activity activity) {
        // The field is read by its name "mPlayer", so renaming it in a screen breaks every check
        // that uses this.
        return ReflectionHelpers.getField(activity, "mPlayer");
    }

    static boolean plays(Activity activity, File file) {
        // Both conditions must hold: the player is playing, and its data source is the local file
        // path, not the URL.
        return player(activity).isPlaying()
                && shadowOf(player(activity)).getDataSource().equals(DataSource.toDataSource(file.getPath()));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted, such as an ad load finishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int background(int id) {
        // The check compares the resource id the background was inflated from, for example
        // R.drawable.play or R.drawable.pause.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private void idleFor(long millis) {
        // Advancing the looper clock runs delayed tasks, such as the repeating progress update and
        // completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void opensDownloadingTheRingtoneBehindADialogThenPlaysIt() throws IOException {
        open(0);
        System.out.println(text(R.id.titlelast) + ": " + text(R.id.name_label)
                + ", track " + text(R.id.currenttrack) + " of " + text(R.id.totaltrack));
        assertEquals(title, text(R.id.titlelast));
        assertEquals("Ring 0", text(R.id.name_label));
        assertEquals("1", text(R.id.currenttrack));
        assertEquals("3", text(R.id.totaltrack));
        // Exactly one request is made, for the entry at position 0.
        assertEquals(Arrays.asList("/ring%20tone0.mp3"), requests);
        assertEquals("/ring tone0.mp3", new String(Files.readAllBytes(ringtone(0).toPath())));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be a ProgressDialog that is no longer showing, so it was shown
        // and then dismissed.
        assertTrue(dialog instanceof android.app.ProgressDialog && !dialog.isShowing());
        assertTrue(plays(activity, ringtone(0)));
    }

    @Test
    public void opensARingtoneOnTheDeviceAtOnce() throws IOException {
        // The file exists before open, so the screen must not request it or show a dialog.
        onDevice(ringtone(1));
        open(1);
        assertEquals("2", text(R.id.currenttrack));
        assertTrue(requests.isEmpty());
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(plays(activity, ringtone(1)));
    }

    @Test
    public void aDownloadCutMidwayLeavesNoPartOfTheRingtoneAndPlaysNothing() {
        // This more specific context takes this path over "/". Length 0 means chunked output: a
        // partial body is sent, then the exchange fails.
        server.createContext("/ring tone0.mp3", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("cut".getBytes());
            exchange.getResponseBody().flush();
            throw new IOException("connection lost");
        });
        open(0);
        // No partial file may remain, or a later open would treat it as already on the device.
        assertFalse(ringtone(0).exists());
        assertFalse(player(activity).isPlaying());
        assertEquals("Ringtone Loading Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressLabelsAndSeekBarFollowPlayback() {
        open(0);
        // 30000 ms into 150000 ms gives the labels "0:30" and "2:30" and a bar at 30000*100/150000
        // = 20.
        idleFor(30000);
        assertEquals("0:30", text(R.id.songCurrentDurationLabel));
        assertEquals("2:30", text(R.id.songTotalDurationLabel));
        assertEquals(20, ((SeekBar) activity.findViewById(R.id.songProgressBar)).getProgress());
    }

    @Test
    public void lettingGoOfTheSeekBarMovesPlayback() {
        open(0);
        SeekBar seekBar = activity.findViewById(R.id.songProgressBar);
        seekBar.setProgress(40);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        // A bar value of 40 maps to 40/100*150000 = 60000 ms.
        assertEquals(60000, player(activity).getCurrentPosition());
    }

    @Test
    public void playButtonPausesAndResumes() {
        open(0);
        click(R.id.play);
        assertFalse(player(activity).isPlaying());
        assertEquals(R.drawable.play, background(R.id.play));
        click(R.id.play);
        assertTrue(player(activity).isPlaying());
        assertEquals(R.drawable.pause, background(R.id.play));
    }

    @Test
    public void completionShowsThePlayImage() {
        open(0);
        assertEquals(R.drawable.pause, background(R.id.play));
        // 151000 ms passes the 150000 ms duration, so completion fires.
        idleFor(151000);
        assertEquals(R.drawable.play, background(R.id.play));
    }

    @Test
    public void nextAndPreviousMoveWithinTheList() throws IOException {
        open(0);
        // Pressing previous at the first entry leaves the screen on entry 1.
        click(R.id.previous);
        assertEquals("1", text(R.id.currenttrack));
        assertEquals("Ring 0", text(R.id.name_label));
        click(R.id.next);
        assertEquals("2", text(R.id.currenttrack));
        assertEquals("Ring 1", text(R.id.name_label));
        // The second request, index 1, is for entry 1, percent-encoded.
        assertEquals("/ring%20tone1.mp3", requests.get(1));
        assertTrue(plays(activity, ringtone(1)));
        onDevice(ringtone(2));
        click(R.id.next);
        assertEquals("3", text(R.id.currenttrack));
        // Entry 2 was already on the device, so the request count stays at 2.
        assertEquals(2, requests.size());
        assertTrue(plays(activity, ringtone(2)));
        // Pressing next at the last entry leaves the screen on entry 3.
        click(R.id.next);
        assertEquals("3", text(R.id.currenttrack));
        assertEquals("Ring 2", text(R.id.name_label));
    }

    @Test
    public void everySecondPressShowsAnInterstitial() {
        open(0);
        int[] shown = new int[4];
        for (int press = 0; press < 4; press++) {
            // The presses alternate next, previous, next, previous. Each one counts the
            // "InterstitialAd" log lines written so far.
            click(press % 2 == 0 ? R.id.next : R.id.previous);
            shown[press] = ShadowLog.getLogsForTag("InterstitialAd").size();
        }
        // The counts [0, 1, 1, 2] mean an interstitial shows on the second and the fourth press
        // only.
        assertEquals("[0, 1, 1, 2]", Arrays.toString(shown));
    }

    @Test
    public void bannerLoadsAndResumesWithTheScreen() {
        open(0);
        // The log order requires the banner to load before it resumes.
        assertEquals("banner loadAd", ShadowLog.getLogsForTag("AdView").get(0).msg);
        assertEquals("banner resume", ShadowLog.getLogsForTag("AdView").get(1).msg);
    }

    /**
     * The screen goes to entry 1 and back, ending on entry 0, whose file the first open
     * downloaded.
     */
    private void backToTheFirstRingtoneNowOnTheDevice() {
        open(0);
        click(R.id.next);
        click(R.id.previous);
    }

    @Test
    public void shareSendsTheRingtonePlayed() {
        backToTheFirstRingtoneNowOnTheDevice();
        click(R.id.imgshare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, found under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/mp3", share.getType());
        assertEquals(Uri.fromFile(ringtone(0)), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setAsRingtoneEntersTheRingtonePlayedAndMakesItTheDefault() {
        backToTheFirstRingtoneNowOnTheDevice();
        click(R.id.setasringtone);
        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(ringtone(0).getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        // The default ringtone is expected to be the insert URI with row id 1 appended.
        Uri entered = ContentUris.withAppendedId(shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri(), 1);
        assertEquals(entered, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        assertEquals("Ringtone Set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backStopsThePlayerAndCloses() {
        open(0);
        MediaPlayer playing = player(activity);
        click(R.id.imgback);
        assertTrue(activity.isFinishing());
        // State END means the player was released, not just stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }

    @Test
    public void destroyingTheScreenReleasesThePlayerEvenMidDownload() {
        open(0);
        MediaPlayer playing = player(activity);
        activity.recreate(); // as a rotation does
        // One second of idling runs whatever the recreation left queued.
        idleFor(1000);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        // Position 1 is not on the device, so creating the screen starts its download. Only create
        // runs before destroy.
        ActivityController<? extends Activity> downloading = build(screen, godid, server.getAddress().getPort(), 1).create();
        downloading.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Tasks still queued at destroy run at the idle above, and afterwards the player must not
        // be playing.
        assertFalse(player(downloading.get()).isPlaying());
    }
}
