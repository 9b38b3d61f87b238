package com.dravalia.swaminarayanringtone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Plays one entry from the ringtone list passed in as "Alldata", starting at the zero-based
 * "position" extra. A track is downloaded to external storage on first use and reused after that,
 * because every path checks for the file before starting a DownloadFile. The activity serves as
 * the seek bar listener and as the completion listener of the first player it creates.
 */
public class SingleContactActivity extends Activity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    public Button share, like, next, previous, copy;
    public ArrayList<HashMap<String, String>> contactList;

    ArrayList<String> arrayList;
    public Context context;
    String dataDir;
    /**
     * Offset applied by next and previous; with 1 they walk the list one entry at a time.
     */
    public int step = 1;
    JSONArray contacts = null;
    LinearLayout m1, m2, m3;
    String ringname, god_id, likeit, jokeid, didval, udid, changejokeid, fullpath, temppath;
    SharedPreferences sp, sp1, likesp;
    SharedPreferences.Editor editor1;
    public int newposition, currentpostion, layoutHeight;
    ImageView songimage;
    private ClipData myClip;
    PowerManager powermanager;
    PowerManager.WakeLock mainlock;
    private ClipboardManager myClipboard;
    ScrollView sv;
    boolean hasoncreatebeencalled = false;
    RelativeLayout bottomLayoutSound;
    private InterstitialAd interstitial;
    public TextView lblName;
    LinearLayout bottomLayout;
    TextView currenttrack, totaltrack;
    MediaPlayer mp;
    Button play;
    MediaPlayer mPlayer;
    File downloadFile;
    File cacheDir;
    TextView titlename;
    AudioManager manager;
    int volumevalue;
    float finalvolumevalue;
    float finalheight;
    private ProgressDialog pDialog;
    String newjson;
    int finalWidth, finalHeight;
    private static final String TAG_NAME = "dm_jock";
    private AdView mAdView;
    AdRequest adRequest;
    /**
     * adCounter is shared by next and previous, so taps on either count toward the same
     * interstitial.
     */
    int adCounter=0,k=0,l=0;
    @SuppressWarnings("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Runs right after super.onCreate, so this entry animation replaces the default one.
        overridePendingTransition(R.anim.push_out_left, R.anim.pull_in_right);

        // A window feature has to be requested before setContentView adds content, and requesting
        // it later throws. setFeatureInt further down may only run after the content view exists.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        //get size of desplay
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);


        PackageManager packageManager = getPackageManager();
        dataDir = getPackageName();
        try {
            dataDir = packageManager.getPackageInfo(dataDir, 0).applicationInfo.dataDir;
        } catch (PackageManager.NameNotFoundException e1) {
        }
        float density = getResources().getDisplayMetrics().density;
        float dpHeight = outMetrics.heightPixels / density;
        float dpWidth = outMetrics.widthPixels / density;


        setContentView(R.layout.activity_single_contact);
        // Installs the custom title layout requested above; setContentView must have run first.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebarlastscreen);


        // First player, so the listeners set below have a target. The branches replace it whenever
        // the track file is already on disk, and onPostExecute replaces it after a download.
        mPlayer = new MediaPlayer();
        //get the title text
        titlename = findViewById(R.id.titlelast);

        songProgressBar = findViewById(R.id.songProgressBar);
        songCurrentDurationLabel = findViewById(R.id.songCurrentDurationLabel);
        songTotalDurationLabel = findViewById(R.id.songTotalDurationLabel);
        ispaused = false;

        play = findViewById(R.id.play);

        songimage = findViewById(R.id.songimage);
        bottomLayout = findViewById(R.id.bottomlayout);

        bottomLayoutSound = findViewById(R.id.bottomlayoutsound);
        songProgressBar.setOnSeekBarChangeListener(this);
        mPlayer.setOnCompletionListener(this);
        // "godid" must be stored before this screen opens. It picks the folder and the title below
        // and is compared with equals, so it may not be null.
        sp = getSharedPreferences("god", Context.MODE_PRIVATE);
        god_id = sp.getString("godid", null);
        Log.d("godid", god_id);

        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        //Get the utility class object
        utils = new Utilities();
        //get the deviceid value from preference
        udid = getSharedPreferences("new", Context.MODE_PRIVATE).getString("u_id", null);
        //call arraylist
        contactList = new ArrayList<HashMap<String, String>>();

        next = findViewById(R.id.next);
        previous = findViewById(R.id.previous);
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        Intent in = getIntent();
        // Each map needs "ringtone_name" and "ringtone_url". The list size is the track count
        // shown and the upper bound for next.
        contactList = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("Alldata");
        // A missing or non-numeric value throws here. The position is zero-based, hence the +1
        // when it is displayed.
        currentpostion = Integer.parseInt(in.getStringExtra("position"));



        // retrive the ImageView

        ImageView imageView = findViewById(R.id.songimage);

        // Each id from "1" to "12" sets a title and one folder under
        // Sounds/Mediagod/swaminarayanringtone on external storage. temppath is the folder plus
        // the name prefix, and fullpath adds the position and ".mp3": for "ganesh" at position 3
        // the file is ganesh/ganesh3.mp3. Any other id leaves both paths null, and neither
        // playback nor a download starts.
        if (god_id.equals("1")) {
            titlename.setText("SHREE GANESH");

            cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "ganesh");
            temppath = cacheDir + "/" + "ganesh";
            fullpath = cacheDir + "/" + "ganesh" + currentpostion + ".mp3";
            ringname = "ganesh" + currentpostion + ".mp3";
            File file = new File(fullpath);

            // An existing file means an earlier download wrote it. A download that fails in
            // doInBackground deletes its file, so that file is not picked up here.
            if (file.exists()) {


                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                try {
                    mPlayer.setDataSource(fullpath);
                    // prepareAsync returns at once, yet the prepared listener set on the next line
                    // still gets the callback. The player delivers that event through this
                    // thread's looper, which cannot run it until onCreate returns.
                    mPlayer.prepareAsync();
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Start playing the audio file
                            mPlayer.start();

                            // The bar works on a 0–100 scale, and both the update task and
                            // onStopTrackingTouch convert to and from it.
                            songProgressBar.setProgress(0);
                            songProgressBar.setMax(100);
                            // Updating progress bar
                            updateProgressBar();

                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }


            } else {


                // Downloads the entry at currentpostion. The background task rebuilds the same
                // paths from god_id and plays the file once it is written.
                new DownloadFile().execute();

            }


        } else if (god_id.equals("2")) {

            titlename.setText("SWAMINARAYAN");


            cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "swaminarayan");
            temppath = cacheDir + "/" + "swaminarayan";
            fullpath = cacheDir + "/" + "swaminarayan" + currentpostion + ".mp3";

            File file = new File(fullpath);


            if (file.exists()) {


                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                try {
                    mPlayer.setDataSource(fullpath);
                    mPlayer.prepareAsync();
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Start playing the audio file
                            mPlayer.start();

                            songProgressBar.setProgress(0);
                            songProgressBar.setMax(100);
                            // Updating progress bar
                            updateProgressBar();

                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }


            } else {


                new DownloadFile().execute();

            }


        } else if (god_id.equals("3")) {

            titlename.setText("SAI BABA");

            cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "saibaba");
            temppath = cacheDir + "/" + "saibaba";
            fullpath = cacheDir + "/" + "saibaba" + currentpostion + ".mp3";
            File file = new File(fullpath);


            if (file.exists()) {

                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                try {
                    mPlayer.setDataSource(fullpath);
                    mPlayer.prepareAsync();
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Start playing the audio file
                            mPlayer.start();

                            songProgressBar.setProgress(0);
                            songProgressBar.setMax(100);
                            // Updating progress bar
                            updateProgressBar();

                        }
                    });


                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {


                new DownloadFile().execute();

            }


        } else if (god_id.equals("4")) {

            titlename.setText("LORD SHIVA");


            cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "shiv");
            temppath = cacheDir + "/" + "shiv";
            fullpath = cacheDir + "/" + "shiv" + currentpostion + ".mp3";
            File file = new File(fullpath);


            if (file.exists()) {


                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                try {
                    mPlayer.setDataSource(fullpath);
                    mPlayer.prepareAsync();
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Start playing the audio file
                            mPlayer.start();

                            songProgressBar.setProgress(0);
                            songProgressBar.setMax(100);
                            // Updating progress bar
                            updateProgressBar();

                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }


            } else {


                new DownloadFile().execute();

            }



        } else if (god_id.equals("5")) {


            titlename.setText("SHREE KRISHNA");

            cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "krishna");
            temppath = cacheDir + "/" + "krishna";
            fullpath = cacheDir + "/" + "krishna" + currentpostion + ".mp3";
            File file = new File(fullpath);


            if (file.exists()) {


                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                try {
                    mPlayer.setDataSource(fullpath);
                    mPlayer.prepareAsync();
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Start playing the audio file
                            mPlayer.start();

                            songProgressBar.setProgress(0);
                            songProgressBar.setMax(100);
                            // Updating progress bar
                            updateProgressBar();

                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }


            } else {


                new DownloadFile().execute();

            }


        } else if (god_id.equals("6")) {

            titlename.setText("HANUMAN");


            cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "hanuman");
            temppath = cacheDir + "/" + "hanuman";
            fullpath = cacheDir + "/" + "hanuman" + currentpostion + ".mp3";
            File file = new File(fullpath);


            if (file.exists()) {


                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                try {
                    mPlayer.setDataSource(fullpath);
                    mPlayer.prepareAsync();
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Start playing the audio file
                            mPlayer.start();

                            songProgressBar.setProgress(0);
                            songProgressBar.setMax(100);
                            // Updating progress bar
                            updateProgressBar();

                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }


            } else {


                new DownloadFile().execute();

            }


        } else if (god_id.equals("7")) {

            titlename.setText("SHRI RAM");

            cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "ram");
            temppath = cacheDir + "/" + "ram";
            fullpath = cacheDir + "/" + "ram" + currentpostion + ".mp3";
            File file = new File(fullpath);


            if (file.exists()) {


                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                try {
                    mPlayer.setDataSource(fullpath);
                    mPlayer.prepareAsync();
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Start playing the audio file
                            mPlayer.start();

                            songProgressBar.setProgress(0);
                            songProgressBar.setMax(100);
                            // Updating progress bar
                            updateProgressBar();

                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }


            } else {


                new DownloadFile().execute();

            }



        } else if (god_id.equals("8")) {

            titlename.setText("RAMDEV PIR");


            cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "ramapir");
            temppath = cacheDir + "/" + "ramapir";
            fullpath = cacheDir + "/" + "ramapir" + currentpostion + ".mp3";
            File file = new File(fullpath);


            if (file.exists()) {


                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                try {
                    mPlayer.setDataSource(fullpath);
                    mPlayer.prepareAsync();
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Start playing the audio file
                            mPlayer.start();

                            songProgressBar.setProgress(0);
                            songProgressBar.setMax(100);
                            // Updating progress bar
                            updateProgressBar();

                        }
                    });


                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {


                new DownloadFile().execute();

            }


        } else if (god_id.equals("9")) {

            titlename.setText("SHREENATHJI");

            cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "shreenathji");
            temppath = cacheDir + "/" + "shreenathji";
            fullpath = cacheDir + "/" + "shreenathji" + currentpostion + ".mp3";
            File file = new File(fullpath);


            if (file.exists()) {


                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                try {
                    mPlayer.setDataSource(fullpath);
                    mPlayer.prepareAsync();
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Start playing the audio file
                            mPlayer.start();

                            songProgressBar.setProgress(0);
                            songProgressBar.setMax(100);
                            // Updating progress bar
                            updateProgressBar();

                        }
                    });


                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {


                new DownloadFile().execute();

            }


        } else if (god_id.equals("10")) {

            titlename.setText("MATAJI");


            cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "mataji");
            temppath = cacheDir + "/" + "mataji";
            fullpath = cacheDir + "/" + "mataji" + currentpostion + ".mp3";
            File file = new File(fullpath);


            if (file.exists()) {


                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                try {
                    mPlayer.setDataSource(fullpath);
                    mPlayer.prepareAsync();
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Start playing the audio file
                            mPlayer.start();

                            songProgressBar.setProgress(0);
                            songProgressBar.setMax(100);
                            // Updating progress bar
                            updateProgressBar();

                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }


            } else {


                new DownloadFile().execute();

            }


        } else if (god_id.equals("11")) {

            titlename.setText("JALARAM BAPA");


            cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "jalaram");
            temppath = cacheDir + "/" + "jalaram";
            fullpath = cacheDir + "/" + "jalaram" + currentpostion + ".mp3";
            File file = new File(fullpath);


            if (file.exists()) {


                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                try {
                    mPlayer.setDataSource(fullpath);
                    mPlayer.prepareAsync();
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Start playing the audio file
                            mPlayer.start();

                            songProgressBar.setProgress(0);
                            songProgressBar.setMax(100);
                            // Updating progress bar
                            updateProgressBar();

                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }


            } else {


                new DownloadFile().execute();

            }



        } else if (god_id.equals("12")) {

            titlename.setText("MATAJI");


            // Ids "10" and "12" share the "mataji" folder and file names. A track downloaded under
            // one id is therefore found by the exists check under the other at the same position.
            cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "mataji");
            temppath = cacheDir + "/" + "mataji";
            fullpath = cacheDir + "/" + "mataji" + currentpostion + ".mp3";
            File file = new File(fullpath);


            if (file.exists()) {


                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                try {
                    mPlayer.setDataSource(fullpath);
                    mPlayer.prepareAsync();
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Start playing the audio file
                            mPlayer.start();

                            songProgressBar.setProgress(0);
                            songProgressBar.setMax(100);
                            // Updating progress bar
                            updateProgressBar();

                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }


            } else {


                new DownloadFile().execute();

            }


        }

        // Only affects the player mPlayer holds at this moment. Players created later in next,
        // previous or onPostExecute keep their default volume.
        mPlayer.setVolume(0.5f, 0.5f);


        String name = in.getStringExtra(TAG_NAME);
        likeit = in.getStringExtra("jokestatus");
        jokeid = in.getStringExtra("jokeid");
        Log.d("cposition", String.valueOf(currentpostion));


        sp1 = getSharedPreferences("isdownload", Context.MODE_PRIVATE);
        didval = sp1.getString("downloadid", "0");

        hasoncreatebeencalled = true;
        ispaused = false;
        lblName = findViewById(R.id.name_label);
        currenttrack = findViewById(R.id.currenttrack);

        // Shown one-based: position 0 displays as 1.
        currenttrack.setText(String.valueOf(currentpostion + 1));

        totaltrack = findViewById(R.id.totaltrack);

        totaltrack.setText(String.valueOf(contactList.size()));

        lblName.setText(name);


        // Sets the completion listener on whichever player mPlayer now holds. It does the same as
        // onCompletion and turns the button back to the play icon.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                Log.d("completed", "song");
                play.setBackgroundResource(R.drawable.play);

            }
        });


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With step 1, position 4 goes to 5. The move is ignored when it would pass the
                // last index, size - 1.
                newposition = currentpostion + step;

                // Stops the refresh loop before the old player may be released, since the task
                // calls getDuration on mPlayer every 100 ms. A newly prepared player restarts it
                // from onPrepared.
                mHandler.removeCallbacks(mUpdateTimeTask);
                if (newposition <= contactList.size() - 1) {

                    lblName.setText(contactList.get(newposition).get("ringtone_name"));
                    // Shows the pause icon ahead of playback, because the new track starts by
                    // itself once prepared or downloaded.
                    play.setBackgroundResource(R.drawable.pause);

                    if (mPlayer.isPlaying()) {
                        mPlayer.stop();
                        mPlayer.reset();
                        mPlayer.release();
                    }


                    // Same naming as fullpath: prefix, then position, then ".mp3".
                    File f = new File(temppath + newposition + ".mp3");

                    if (f.exists()) {
                        fullpath = temppath + newposition + ".mp3";
                        mPlayer = new MediaPlayer();
                        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                        try {
                            mPlayer.setDataSource(temppath + newposition + ".mp3");
                            mPlayer.prepareAsync();
                            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    // Start playing the audio file
                                    mPlayer.start();

                                    songProgressBar.setProgress(0);
                                    songProgressBar.setMax(100);
                                    // Updating progress bar
                                    updateProgressBar();

                                }
                            });

                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                    } else {

                        // Must be updated before execute, because doInBackground reads
                        // currentpostion to pick both the URL and the target file.
                        currentpostion = newposition;

                        new DownloadFile().execute();


                    }


                    // On the download path this repeats the assignment above. Either way the track
                    // counter follows the new position.
                    currentpostion = newposition;
                    currenttrack.setText(String.valueOf(currentpostion + 1));


                    // On the download path this lands on the previous player. onPostExecute
                    // installs the same listener on the player it creates.
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            Log.d("completed", "song");
                            play.setBackgroundResource(R.drawable.play);


                        }
                    });

                }
                // Counted even when the tap is ignored at either end of the list. Every second tap
                // across next and previous loads an interstitial: next then previous triggers it,
                // and the counter starts over at 0.
                adCounter++;
                Log.d("j",String.valueOf(adCounter));
                if (adCounter==2){
                    interstitial = new InterstitialAd(SingleContactActivity.this);
                    interstitial.setAdUnitId(getResources().getString(R.string.interstial_ad_unit_id));
                    adRequest = new AdRequest.Builder().build();

                    // Begin loading your interstitial.
                    interstitial.loadAd(adRequest);

                    // Set Ad Listener to use the callbacks below
                    interstitial.setAdListener(new AdListener() {

                        // Shown only after the ad has loaded; if it never loads, nothing is shown.
                        @Override
                        public void onAdLoaded() {
                            displayInterstitial();
                        }

                    });

                    adCounter=0;
                }

            }
        });




        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pausing keeps the position, so a later start resumes from that point.
                if (mPlayer.isPlaying()) {

                    mPlayer.pause();
                    ispaused = true;
                    play.setBackgroundResource(R.drawable.play);
                } else {


                    ispaused = false;


                    play.setBackgroundResource(R.drawable.pause);

                    mPlayer.start();
                    // With looping on, the player restarts the track at its end instead of
                    // reporting completion. The button therefore keeps its pause icon while the
                    // track repeats.
                    mPlayer.setLooping(true);

                }

            }
        });


        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Position 0 has nowhere to go back to, so such a tap changes nothing except the
                // ad counter.
                newposition = currentpostion - step;

                mHandler.removeCallbacks(mUpdateTimeTask);
                // With step 1, a non-zero currentpostion already makes newposition at least 0. The
                // second check matters only if step changes.
                if (currentpostion != 0 && newposition >= 0) {

                    lblName.setText(contactList.get(newposition).get("ringtone_name"));
                    play.setBackgroundResource(R.drawable.pause);


                    if (mPlayer.isPlaying()) {
                        mPlayer.stop();
                        mPlayer.reset();
                        mPlayer.release();
                    }

                    File f = new File(temppath + newposition + ".mp3");

                    if (f.exists()) {
                        fullpath = temppath + newposition + ".mp3";
                        mPlayer = new MediaPlayer();
                        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                        try {
                            mPlayer.setDataSource(temppath + newposition + ".mp3");
                            mPlayer.prepareAsync();
                            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    // Start playing the audio file
                                    mPlayer.start();
                                    songProgressBar.setProgress(0);
                                    songProgressBar.setMax(100);
                                    // Updating progress bar
                                    updateProgressBar();

                                }
                            });

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else {


                        // Set before execute for the same reason as in next: doInBackground reads
                        // currentpostion to choose the URL and the file.
                        currentpostion = newposition;

                        new DownloadFile().execute();
                    }


                    currentpostion = newposition;
                    currenttrack.setText(String.valueOf(currentpostion + 1));

                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            Log.d("completed", "song");
                            play.setBackgroundResource(R.drawable.play);

                        }
                    });

                }

                adCounter++;
                Log.d("j",String.valueOf(adCounter));
                if (adCounter==2){
                    interstitial = new InterstitialAd(SingleContactActivity.this);
                    interstitial.setAdUnitId(getResources().getString(R.string.interstial_ad_unit_id));
                    adRequest = new AdRequest.Builder().build();

                    // Begin loading your interstitial.
                    interstitial.loadAd(adRequest);

                    // Set Ad Listener to use the callbacks below
                    interstitial.setAdListener(new AdListener() {

                        @Override
                        public void onAdLoaded() {
                            displayInterstitial();
                        }

                    });

                    adCounter=0;
                }

            }

        });


        ImageView iv = findViewById(R.id.imgshare);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {


                    // Shares the track at fullpath as a file Uri. Any failure, including one
                    // raised by startActivity, is only printed.
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("audio/mp3");

                    File file = new File(fullpath);
                    Uri uri = Uri.fromFile(file);

                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(intent, "Share Ringtone Via:"));

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


        ImageView back = findViewById(R.id.imgback);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });

        Button setasringtone = findViewById(R.id.setasringtone);
        setasringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                File file = new File(fullpath);

                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                // Every track is entered under this same title, so each ringtone set from here
                // appears under one name.
                values.put(MediaStore.MediaColumns.TITLE, "swaminarayanringtone");
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                values.put(MediaStore.Audio.Media.ARTIST, "exampleartist");

                // Flags the entry as a ringtone only, so it is listed with ringtones and not with
                // music, notifications or alarms.
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);


                Uri uri  = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                // Removes any earlier media row for the same path first, so setting the same file
                // again does not leave duplicate entries.
                getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);
                Uri newUri = getContentResolver().insert(uri, values);

                // Writes the device-wide default ringtone setting, which needs the app to hold
                // permission to write system settings.
                RingtoneManager.setActualDefaultRingtoneUri(SingleContactActivity.this, RingtoneManager.TYPE_RINGTONE, newUri);

                Toast.makeText(SingleContactActivity.this, "Ringtone Set", Toast.LENGTH_LONG).show();


            }
        });

    }


    private void initMediaPlayer() {
        try {
            Log.d("called", god_id);
            mPlayer.setDataSource(cacheDir + "/" + "ganesh" + currentpostion + ".mp3");
            mPlayer.prepare();
            mPlayer.start();
            mPlayer.setLooping(true);
            mPlayer.setVolume(0.5f, 0.5f);


            finalvolumevalue = 0.5f;
        } catch (IOException e) {
            e.printStackTrace();
        }


    }


    private Handler mHandler = new Handler();
    private Utilities utils;
    private SeekBar songProgressBar;
    private TextView songTitleLabel;
    private TextView songCurrentDurationLabel;
    private TextView songTotalDurationLabel;

    boolean ispaused;
    boolean pausedone;


    private int seekForwardTime = 5000; // 5000 milliseconds
    private int seekBackwardTime = 5000; // 5000 milliseconds
    private int currentSongIndex = 0;


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromTouch) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the refresh loop while the thumb is dragged, so the 100 ms ticks do not pull it
        // back to the playing position.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);
        // The bar position is on the 0–100 scale. utils turns it, together with the total length,
        // into the millisecond offset that seekTo expects.
        int totalDuration = mPlayer.getDuration();
        int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);

        // forward or backward to certain seconds
        mPlayer.seekTo(currentPosition);

        // update timer progress again
        updateProgressBar();
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        // Fires only for a player that has this activity as its listener. The other players carry
        // their own listener that does the same.
        play.setBackgroundResource(R.drawable.play);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            // Lets the banner continue loading once the activity is back in the foreground.
            mAdView.resume();
        }
    }



    public void updateProgressBar() {
        // The first tick comes after 100 ms. Each call starts one more chain, so callers remove
        // mUpdateTimeTask first whenever an earlier chain may still be running.
        mHandler.postDelayed(mUpdateTimeTask, 100);

    }

    /**
     * Reads mPlayer on every tick, so it has to be removed from mHandler before that player is
     * released or replaced.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            long totalDuration = mPlayer.getDuration();
            long currentDuration = mPlayer.getCurrentPosition();

            // Displaying Total Duration time
            songTotalDurationLabel.setText("" + utils.milliSecondsToTimer(totalDuration));
            // Displaying time completed playing
            songCurrentDurationLabel.setText("" + utils.milliSecondsToTimer(currentDuration));

            // Updating progress bar
            int progress = utils.getProgressPercentage(currentDuration, totalDuration);
            // The result goes to a bar whose max is 100.
            songProgressBar.setProgress(progress);

            // Running this thread after 100 milliseconds
            mHandler.postDelayed(this, 100);
        }
    };

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. The exit animation set afterwards
        // still applies to that finish.
        super.onBackPressed();
        // The loop is removed before the player is stopped and released, so no tick reads a
        // released player.
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.release();
        }
        overridePendingTransition(R.anim.push_out_right, R.anim.pull_in_left);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same order as in onBackPressed: stop the ticks first, then release the player.
        mHandler.removeCallbacks(mUpdateTimeTask);
        mPlayer.release();
    }
    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Fetches the entry at currentpostion into its track file and then plays it. Returns null on
     * success and the exception text on failure.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so next, previous and the other controls cannot be tapped until the
            // download ends.
            pDialog = new ProgressDialog(SingleContactActivity.this);
            pDialog.setTitle("Please Wait..");
            pDialog.setMessage("Ringtone Loading Only First Time...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            Log.d("hello", String.valueOf(contactList.size()));

            try {


                // Repeats the folder and name mapping from onCreate, so the file written here is
                // exactly the one the exists checks look for.
                if (god_id.equals("1")) {


                    cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "ganesh");
                    downloadFile = new File(cacheDir, "ganesh" + currentpostion + ".mp3");
                    temppath = cacheDir + "/" + "ganesh";
                    ringname = "ganesh" + currentpostion + ".mp3";
                    fullpath = cacheDir + "/" + "ganesh" + currentpostion + ".mp3";


                } else if (god_id.equals("2")) {


                    cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "swaminarayan");
                    downloadFile = new File(cacheDir, "swaminarayan" + currentpostion + ".mp3");
                    temppath = cacheDir + "/" + "swaminarayan";

                    fullpath = cacheDir + "/" + "swaminarayan" + currentpostion + ".mp3";


                } else if (god_id.equals("3")) {


                    cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "saibaba");
                    downloadFile = new File(cacheDir, "saibaba" + currentpostion + ".mp3");
                    temppath = cacheDir + "/" + "saibaba";

                    fullpath = cacheDir + "/" + "saibaba" + currentpostion + ".mp3";


                } else if (god_id.equals("4")) {


                    cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "shiv");
                    downloadFile = new File(cacheDir, "shiv" + currentpostion + ".mp3");
                    temppath = cacheDir + "/" + "shiv";

                    fullpath = cacheDir + "/" + "shiv" + currentpostion + ".mp3";


                } else if (god_id.equals("5")) {


                    cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "krishna");
                    downloadFile = new File(cacheDir, "krishna" + currentpostion + ".mp3");
                    temppath = cacheDir + "/" + "krishna";

                    fullpath = cacheDir + "/" + "krishna" + currentpostion + ".mp3";


                } else if (god_id.equals("6")) {


                    cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "hanuman");
                    downloadFile = new File(cacheDir, "hanuman" + currentpostion + ".mp3");
                    temppath = cacheDir + "/" + "hanuman";

                    fullpath = cacheDir + "/" + "hanuman" + currentpostion + ".mp3";


                } else if (god_id.equals("7")) {


                    cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "ram");
                    downloadFile = new File(cacheDir, "ram" + currentpostion + ".mp3");
                    temppath = cacheDir + "/" + "ram";
                    fullpath = cacheDir + "/" + "ram" + currentpostion + ".mp3";


                } else if (god_id.equals("8")) {


                    cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "ramapir");
                    downloadFile = new File(cacheDir, "ramapir" + currentpostion + ".mp3");
                    temppath = cacheDir + "/" + "ramapir";

                    fullpath = cacheDir + "/" + "ramapir" + currentpostion + ".mp3";


                } else if (god_id.equals("9")) {


                    cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "shreenathji");
                    downloadFile = new File(cacheDir, "shreenathji" + currentpostion + ".mp3");
                    temppath = cacheDir + "/" + "shreenathji";

                    fullpath = cacheDir + "/" + "shreenathji" + currentpostion + ".mp3";


                } else if (god_id.equals("10")) {


                    cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "mataji");
                    downloadFile = new File(cacheDir, "mataji" + currentpostion + ".mp3");
                    temppath = cacheDir + "/" + "mataji";

                    fullpath = cacheDir + "/" + "mataji" + currentpostion + ".mp3";


                } else if (god_id.equals("11")) {


                    cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "jalaram");
                    downloadFile = new File(cacheDir, "jalaram" + currentpostion + ".mp3");
                    temppath = cacheDir + "/" + "jalaram";

                    fullpath = cacheDir + "/" + "jalaram" + currentpostion + ".mp3";


                } else if (god_id.equals("12")) {


                    cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/" + "swaminarayanringtone/" + "mataji");
                    downloadFile = new File(cacheDir, "mataji" + currentpostion + ".mp3");
                    temppath = cacheDir + "/" + "mataji";

                    fullpath = cacheDir + "/" + "mataji" + currentpostion + ".mp3";


                }



                // The folder chain is created on first use; mkdirs also creates missing parents
                // such as Sounds/Mediagod.
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }


                String ringtoneUrl = contactList.get(currentpostion).get("ringtone_url");
                // Only spaces are encoded: "my tone.mp3" becomes "my%20tone.mp3". Other characters
                // pass through unchanged.
                URL url = new URL(ringtoneUrl.replace(" ", "%20"));
                InputStream input = new BufferedInputStream(url.openStream());

                OutputStream output = new FileOutputStream(downloadFile);

                // Copies in 2 KB chunks. total counts reads, not bytes, so the log shows how many
                // chunks were written.
                byte data[] = new byte[2048];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += 1;
                    Log.e("while", "A" + total);
                    output.write(data, 0, count);
                }


                // Flushed and closed before returning, so the file is complete on disk when
                // onPostExecute hands it to the player.
                output.flush();

                //Close streams
                output.close();
                input.close();


            } catch (Exception e) {
                e.printStackTrace();
                downloadFile.delete(); // no part of a failed download stays to be taken for the ringtone
                return e.toString();
            }


            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The task can finish after the user has left the screen. In that case the dialog and
            // player are not touched.
            if (isDestroyed()) {
                return;
            }

            pDialog.dismiss();

            // Created before the failure check, so mPlayer is replaced even when the download
            // failed.
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // A non-null result is the error text from doInBackground. The partial file is already
            // deleted, so the next visit to this track downloads it again.
            if (s != null) {
                Toast.makeText(SingleContactActivity.this, "Ringtone Loading Failed", Toast.LENGTH_LONG).show();
                return;
            }

            try {
                // fullpath was set in doInBackground to the file just written.
                mPlayer.setDataSource(fullpath);
                mPlayer.prepareAsync();
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Start playing the audio file
                        mPlayer.start();

                        songProgressBar.setProgress(0);
                        songProgressBar.setMax(100);
                        // Updating progress bar
                        updateProgressBar();

                    }
                });


                // A new player does not inherit the listener set on the previous one, so it is
                // added again here.
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Log.d("completed", "song");
                        play.setBackgroundResource(R.drawable.play);

                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
            }


        }
    }


}
