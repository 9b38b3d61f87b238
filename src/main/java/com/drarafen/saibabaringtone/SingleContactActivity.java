/*
 * Plays one ringtone from a list passed in the launching intent and moves through that list with
 * next and previous buttons. The first time an entry is chosen, its MP3 is downloaded into a
 * folder on external storage; later visits play the local copy. onCreate reads the list, the start
 * position and a stored god id, and only the id "3" sets up the cache folder and file paths. It
 * then either prepares a MediaPlayer on the cached file or starts DownloadFile, whose
 * onPostExecute builds a new player once the file is written. The fields mPlayer, currentpostion,
 * temppath and fullpath are shared by the click handlers, the download task and the share and
 * set-as-ringtone actions, while a Handler reposts mUpdateTimeTask every 100 ms to drive the seek
 * bar and time labels.
 */
package com.drarafen.saibabaringtone;

import android.annotation.SuppressLint;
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
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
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
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dravalia.swaminarayanringtone.Utilities;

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

@SuppressLint({ "NewApi", "Wakelock", "SdCardPath", "ShowToast" })
public class SingleContactActivity extends Activity implements OnCompletionListener, OnSeekBarChangeListener {
	// Intent extra key whose value is the title shown in lblName when the screen opens.
	private static final String TAG_NAME = "dm_jock";
    // Path prefix for cached files; appending a list index and ".mp3" gives that entry's file,
    // e.g. index 4 gives ".../saibaba4.mp3".
    String temppath;
    SharedPreferences.Editor editor1;

	private InterstitialAd interstitial;
	private ClipboardManager myClipboard;
	private ClipData myClip;
	boolean ispaused;
	boolean pausedone;
	int finalWidth;
	int finalHeight;
	public Button like;
	public Button share;
	public Button copy;
	public Button next;
	public Button previous;
	LinearLayout layoutOne, layoutTwo, layoutThree, bottomLayout;
	RelativeLayout bottomLayoutSound;
	ScrollView sv;
	public Context context;
	/* List View ArrayList */
	public ArrayList<HashMap<String, String>> contactList;
	ArrayList<String> arrayList;
	AudioManager manager;
	// Amount next and previous add to or subtract from currentpostion; 1 moves to the adjacent
	// list entry.
	public int step = 1;
	TextView titlename;
	String likeit;
	SharedPreferences likesp;
	String jokeid;
	int volumevalue;
	public int newposition;
	String changejokeid;
	String newjson;
	File cacheDir;
	File downloadFile;
	String udid;
	public int layoutHeight;
	// Replaced by a new instance on each track change and each finished download, so listeners and
	// volume must be set again on every new instance.
	MediaPlayer mPlayer;
	MediaPlayer mp;
	// File of the selected track, read by the share and set-as-ringtone handlers; it stays null
	// unless the god id branch or DownloadFile has set it.
	String dataDir, fullpath;
	PowerManager.WakeLock mainlock;
	PowerManager powermanager;
	float finalheight;
	AdRequest adRequest;

	public TextView lblName;
	TextView currenttrack, totaltrack;
	JSONArray contacts = null;
	// Counts next and previous taps; when it reaches 2 an interstitial is requested and the count
	// goes back to 0.
	int adCounter = 0;
	int pendingCount = 0;
	int loopCount = 0;
	boolean hasoncreatebeencalled = false;
	String ringname;
	float finalvolumevalue;
	String god_id, didval;
	SharedPreferences sp, sp1;

	private AdView mAdView;
	private ProgressDialog pDialog;

	private TextView songTitleLabel;
	private TextView songCurrentDurationLabel;
	private TextView songTotalDurationLabel;

	ImageView songimage;
	Button play;

	// Handler to update UI timer, progress bar etc,.
	private Handler mHandler = new Handler();
	private Utilities utils;
	private int seekForwardTime = 5000; // 5000 milliseconds
	private int seekBackwardTime = 5000; // 5000 milliseconds
	private int currentSongIndex = 0;
	// Zero-based index into contactList; the track label shows it plus one, so index 0 displays as
	// "1".
	public int currentpostion;

	private SeekBar songProgressBar;
	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@SuppressLint({ "NewApi", "Wakelock" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_out_left, R.anim.pull_in_right);

		// The custom title feature has to be requested before setContentView, and the title layout
		// is applied after it through setFeatureInt.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		PackageManager packageManager = this.getPackageManager();
		try {
			// Looks up the app's data directory; if the package info lookup fails, the package
			// name string is stored instead.
			dataDir = packageManager.getPackageInfo(getPackageName(), 0).applicationInfo.dataDir;
		} catch (PackageManager.NameNotFoundException e) {
			dataDir = getPackageName();
		}

		float density = getResources().getDisplayMetrics().density;
		float dpHeight = outMetrics.heightPixels / density;
		float dpWidth = outMetrics.widthPixels / density;

		setContentView(R.layout.activity_single_contact);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebarlastscreen);
		// Created up front so later calls such as setVolume and isPlaying have an instance even
		// when no cached file exists and only a download has started.
		mPlayer = new MediaPlayer();
		titlename = findViewById(R.id.titlelast);

		songProgressBar = findViewById(R.id.songProgressBar);
		songCurrentDurationLabel = findViewById(R.id.songCurrentDurationLabel);
		songTotalDurationLabel = findViewById(R.id.songTotalDurationLabel);
		ispaused = false;

		play = findViewById(R.id.play);
		songimage = findViewById(R.id.songimage);

		bottomLayout = findViewById(R.id.bottomlayout);
		bottomLayoutSound = findViewById(R.id.bottomlayoutsound);

		/* SeekBar Click Method */
		songProgressBar.setOnSeekBarChangeListener(this);
		mPlayer.setOnCompletionListener(this);
/* GOD IDS */
		sp = getSharedPreferences("god", Context.MODE_PRIVATE);
		// Read with a null default, but the log call and the equals check below dereference it, so
		// the preference must already hold a value.
		god_id = sp.getString("godid", null);
		Log.d("godid",  god_id);
		/* Ads Implementation */
		mAdView = findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		utils = new Utilities();

		SharedPreferences devicesp = getSharedPreferences("new", Context.MODE_PRIVATE);
		udid = devicesp.getString("u_id", null);

		contactList = new ArrayList<HashMap<String, String>>();

		next = findViewById(R.id.next);
		previous = findViewById(R.id.previous);

		myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

		Intent in = getIntent();
		// The list arrives as a Serializable extra; "position" is a string extra parsed to int, so
		// it must contain only a decimal number.
		contactList = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("Alldata");
		currentpostion = Integer.parseInt(in.getStringExtra("position"));
		ImageView bottomback = findViewById(R.id.songimage);
		
        // Only id "3" sets cacheDir, temppath and fullpath; for any other id they stay null and
        // nothing is played or downloaded here.
        if(god_id.equals("3"))
        {
            titlename.setText("SAI BABA");
            cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/saibabaringtone/saibaba");
            temppath = cacheDir+"/saibaba";
            // Position 0 gives ".../saibaba0.mp3"; the exists check decides between playing now
            // and downloading first.
            fullpath = cacheDir + "/saibaba"+currentpostion + ".mp3";
            File temp = new File(fullpath);
            if (temp.exists())
            {
                mPlayer = new MediaPlayer();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    mPlayer.setDataSource(fullpath);
                    // prepareAsync returns at once; playback, the progress reset and the timer
                    // loop start only in onPrepared.
                    mPlayer.prepareAsync();
                    mPlayer.setOnPreparedListener(new OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mPlayer.start();
                            songProgressBar.setProgress(0);
                            songProgressBar.setMax(100);
                            updateProgressBar();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else {
                // not cached yet, download it first
                new DownloadFile().execute();
            }
        }
		
		// Applies only to the current player; players created later by a download or track change
		// keep their default volume.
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
		// Shown one-based, while totaltrack shows the list size, e.g. "3" of "10".
		currenttrack.setText(String.valueOf(currentpostion + 1));
		totaltrack = findViewById(R.id.totaltrack);
		totaltrack.setText(String.valueOf(contactList.size()));
		lblName.setText(name);
		// Set on whichever player exists at this point, which is the instance created in the
		// cached branch if that branch ran.
		mPlayer.setOnCompletionListener(new OnCompletionListener() {
			/* Complete event on music play */
			@Override
			public void onCompletion(MediaPlayer mp) {
				Log.d("completed", "song");
				play.setBackgroundResource(R.drawable.play);
				
			}
		});
		next.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// With 10 entries at index 9, newposition is 10, which fails the bound check, so
				// nothing changes but the tap still counts toward the ad.
				newposition = currentpostion + step;//  add one to position -> play next song
				mHandler.removeCallbacks(mUpdateTimeTask); //remove selected task
				if (newposition <= contactList.size() - 1) {
					lblName.setText(contactList.get(newposition).get("ringtone_name"));
					play.setBackgroundResource(R.drawable.pause);
					// Only a player that is currently playing is stopped and released here before
					// mPlayer is reassigned.
					if (mPlayer.isPlaying()) {
						mPlayer.stop();
						mPlayer.reset();
						mPlayer.release();
					}
					// Same naming rule as the start: the prefix plus the new index decides whether
					// the entry is already cached.
					File temppath1 = new File(temppath + newposition + ".mp3"); //check file exists
					if (temppath1.exists()) {
						fullpath = temppath + newposition + ".mp3";

						mPlayer = new MediaPlayer();
						mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						try {
							mPlayer.setDataSource(temppath + newposition + ".mp3");
							mPlayer.prepareAsync();
							mPlayer.setOnPreparedListener(new OnPreparedListener() {
								@Override
								public void onPrepared(MediaPlayer mp) {
									mPlayer.start();
									songProgressBar.setProgress(0);
									songProgressBar.setMax(100);
									updateProgressBar();
								}
							});
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						// Set before execute so doInBackground reads the new entry's URL and
						// writes it under the new index's file name.
						currentpostion = newposition;
						new DownloadFile().execute();
					}
					// The counter label changes immediately, even while a download for the new
					// entry is still running.
					currentpostion = newposition;
					currenttrack.setText(String.valueOf(currentpostion + 1));
					// In the download branch this lands on the previous instance; DownloadFile
					// sets its own completion listener on the player it creates.
					mPlayer.setOnCompletionListener(new OnCompletionListener() {
						/* Complete event on music play */
						@Override
						public void onCompletion(MediaPlayer mp) {
							Log.d("completed", "song");
							play.setBackgroundResource(R.drawable.play);
						}
					});

				}
				// Counts every tap, including taps past the end of the list.
				adCounter = adCounter + 1;
				Log.d("j", String.valueOf(adCounter));
				if (adCounter == 2) {
					// Create an ad.
					interstitial = new InterstitialAd(SingleContactActivity.this);

					interstitial.setAdUnitId(getResources().getString(R.string.interstial_ad_unit_id));

					// Create ad request.
					adRequest = new AdRequest.Builder().build();

					// Begin loading your interstitial.
					interstitial.loadAd(adRequest);
					// Prepare the Interstitial Ad Listener
					interstitial.setAdListener(new AdListener() {
						// The interstitial is shown only after loading finishes, so it may appear
						// some time after the tap.
						public void onAdLoaded() {
							displayInterstitial();
						}
					});

					adCounter = 0;
				}

			}

		});
		play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Check if song is already playing
				if (mPlayer.isPlaying()) {
					mPlayer.pause();
					ispaused = true;
					// Changing button image to play button
					play.setBackgroundResource(R.drawable.play);
				} else {
					// Resume song
					ispaused = false;
					play.setBackgroundResource(R.drawable.pause);
					mPlayer.start();
					mPlayer.setLooping(true);
				}
			}
		});

		previous.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				{
                    newposition = currentpostion - step;
                    mHandler.removeCallbacks(mUpdateTimeTask);

                    // At index 0 nothing changes; from index 3, newposition 2 loads or downloads
                    // "saibaba2.mp3".
                    if (currentpostion != 0 && newposition >= 0) {
                        lblName.setText(contactList.get(newposition).get("ringtone_name"));
                        play.setBackgroundResource(R.drawable.pause);
                        if (mPlayer.isPlaying()) {
                            mPlayer.stop();
                            mPlayer.reset();
                            mPlayer.release();
                        }
                        File temppath1 = new File(temppath + newposition + ".mp3");
                        if (temppath1.exists()) {
                            fullpath = temppath + newposition + ".mp3";

                            mPlayer = new MediaPlayer();
                            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            try {
                                mPlayer.setDataSource(temppath + newposition + ".mp3");
                                mPlayer.prepareAsync();
                                mPlayer.setOnPreparedListener(new OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        mPlayer.start();
                                        songProgressBar.setProgress(0);
                                        songProgressBar.setMax(100);
                                        updateProgressBar();
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Same ordering as in next: the index must be updated before the
                            // download task reads it.
                            currentpostion = newposition;
                            new DownloadFile().execute();
                        }
                        currentpostion = newposition;
                        currenttrack.setText(String.valueOf(currentpostion + 1));
                        mPlayer.setOnCompletionListener(new OnCompletionListener() {
                            /* Complete event on music play */
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                Log.d("completed", "song");

                                play.setBackgroundResource(R.drawable.play);
                            }
                        });

                    }
					// As with next, the tap counts toward the interstitial even when the position
					// did not change.
					adCounter = adCounter + 1;
					Log.d("j", String.valueOf(adCounter));
					if (adCounter == 2) {
						// Create an ad.
						interstitial = new InterstitialAd(SingleContactActivity.this);

						interstitial.setAdUnitId(getResources().getString(R.string.interstial_ad_unit_id));

						// Create ad request.
						adRequest = new AdRequest.Builder().build();

						// Begin loading your interstitial.
						interstitial.loadAd(adRequest);
						// Prepare the Interstitial Ad Listener
						interstitial.setAdListener(new AdListener() {
							public void onAdLoaded() {
								displayInterstitial();
							}
						});

						adCounter = 0;
					}

				}

			}

		});
		/* SHARE BUTTON */
		ImageView iv = findViewById(R.id.imgshare);

		iv.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				try {
					Intent share = new Intent(Intent.ACTION_SEND);
					// Shares the file at fullpath as a file Uri with type audio/mp3; any
					// exception, such as fullpath still being null, is caught and printed.
					share.setType("audio/mp3");

					File file = new File(fullpath);
					Uri uri = Uri.fromFile(file);
					share.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(Intent.createChooser(share, "Share Ringtone Via:"));

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		ImageView back = findViewById(R.id.imgback);
		back.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				SingleContactActivity.this.onBackPressed();
			}
		});
		Button setasringtone = findViewById(R.id.setasringtone);
		setasringtone.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {


				// Builds a MediaStore audio row for the selected file, marked as a ringtone only,
				// and makes it the default ringtone.
				File file = new File(fullpath);


				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
				values.put(MediaStore.MediaColumns.TITLE, "saibabaringtone");
				values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
				values.put(MediaStore.Audio.Media.ARTIST, "sampledeveloper");
				values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
				values.put(MediaStore.Audio.Media.IS_ALARM, false);
				values.put(MediaStore.Audio.Media.IS_MUSIC, false);

				// Delete previous entry for this file before inserting
				Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

				// Matches rows by the quoted absolute path, so setting the same file again
				// replaces its row instead of adding a duplicate.
				getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);
				Uri newUri = getContentResolver().insert(uri, values);
				// The Uri returned by insert becomes the system default for the ringtone type.
				RingtoneManager.setActualDefaultRingtoneUri(SingleContactActivity.this, RingtoneManager.TYPE_RINGTONE, newUri);
				Toast.makeText(SingleContactActivity.this, "Ringtone Set", Toast.LENGTH_LONG).show();
			}


		});


	}

	@Override
	public void onBackPressed() {
		// Stops the timer loop, then stops and releases the player only if it is playing, before
		// the exit animation and finish.
		super.onBackPressed();
		mHandler.removeCallbacks(mUpdateTimeTask); // remove seekbar progress bar tasks

		if (mPlayer.isPlaying()) // check song playing status
		{
			mPlayer.stop(); // stop player
			mPlayer.release(); // release player
		}
		overridePendingTransition(R.anim.push_out_right, R.anim.pull_in_left);
		finish();

	}

	/* Music Player */
	@Override
	public void onCompletion(MediaPlayer mp) {
		play.setBackgroundResource(R.drawable.play);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// remove message Handler from updating progress bar
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Progress is on the 0–100 scale set in onPrepared; utils.progressToTimer turns it and the
		// duration in milliseconds into the seek target.
		mHandler.removeCallbacks(mUpdateTimeTask);
		int totalDuration = mPlayer.getDuration();
		int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);

		// forward or backward to certain seconds
		mPlayer.seekTo(currentPosition);

		// update timer progress again
		updateProgressBar();
	}

	/**
	 * Runnable that refreshes the timer labels and progress bar
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		// Reads the duration and current position in milliseconds and converts them into the
		// labels and the bar value.
		public void run() {
			long totalDuration = mPlayer.getDuration();
			long currentDuration = mPlayer.getCurrentPosition();
			// Displaying Total Duration time
			songTotalDurationLabel.setText("" + utils.milliSecondsToTimer(totalDuration));
			// Displaying time completed playing
			songCurrentDurationLabel.setText("" + utils.milliSecondsToTimer(currentDuration));
			// Updating progress bar
			int progress = utils.getProgressPercentage(currentDuration, totalDuration);
			// utils.getProgressPercentage supplies the value, which fits the bar maximum of 100
			// set in onPrepared.
			songProgressBar.setProgress(progress);
			// Running this again after 100 milliseconds
			mHandler.postDelayed(this, 100);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Passes the resume event on to the banner ad view when it exists.
		if (mAdView != null)

		{
			mAdView.resume();
		}

	}

	public void updateProgressBar() {
		// The first run comes after 100 ms, and run reposts itself, so callers remove pending
		// callbacks first to avoid two loops running at once.
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	private class DownloadFile extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Non-cancelable, so the screen is blocked until onPostExecute dismisses the dialog.
			pDialog = new ProgressDialog(SingleContactActivity.this);
            pDialog.setTitle("Please Wait..");
            pDialog.setMessage("Ringtone Loading Only First Time...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... strings) {
			/* Download Music file in SDcard Start -> */
			Log.d("hello", String.valueOf(contactList.size()));
			try {
                // Recomputes the paths for currentpostion so that fullpath ends up naming the file
                // just downloaded.
                if(god_id.equals("3")) {
                    cacheDir = new File(Environment.getExternalStorageDirectory(), "Sounds/Mediagod/saibabaringtone/saibaba");
                    downloadFile = new File(cacheDir, "saibaba" + currentpostion + ".mp3");
                    temppath = cacheDir + "/saibaba";
                    fullpath = cacheDir + "/saibaba" + currentpostion + ".mp3";
                }
				if (!cacheDir.exists()) {
					cacheDir.mkdirs();
				}
				// The entry's "ringtone_url" has spaces replaced by %20 before it is parsed as a
				// URL.
				String ringtoneUrl = contactList.get(currentpostion).get("ringtone_url");
				URL url = new URL(ringtoneUrl.replace(" ", "%20"));
				InputStream input = new BufferedInputStream(url.openStream());
				OutputStream output = new FileOutputStream(downloadFile);

				// Copies in 2048-byte chunks until read returns -1, logging a running chunk count.
				byte data[] = new byte[2048];
				int count;
				long i = 0;
				while ((count = input.read(data)) != -1) {
					i++;
					Log.e("while", "A" + (i));
					output.write(data, 0, count);

				}
				output.flush();
				output.close();
				input.close();
				/* Download Music file in SDcard End -> */

			} catch (Exception e) {
				e.printStackTrace();
				downloadFile.delete(); // no part of a failed download stays to be taken for the ringtone
				// Returning the exception text signals failure to onPostExecute; returning null
				// means the file was written.
				return e.toString();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String res) {
			super.onPostExecute(res);
			// If the activity was destroyed while downloading, no dialog, toast or player is
			// touched.
			if (isDestroyed()) {
				return;
			}

			pDialog.dismiss();


            // The new player replaces mPlayer before the result check; on failure it is left
            // unprepared and a toast is shown.
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (res != null) {
                Toast.makeText(SingleContactActivity.this, "Ringtone Loading Failed", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                // Plays fullpath, which doInBackground pointed at the downloaded file.
                mPlayer.setDataSource(fullpath);
                mPlayer.prepareAsync();
                mPlayer.setOnPreparedListener(new OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mPlayer.start();
                        songProgressBar.setProgress(0);
                        songProgressBar.setMax(100);
                        updateProgressBar();
                    }
                });
                mPlayer.setOnCompletionListener(new OnCompletionListener() {
                    /* Complete event on music play */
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
    // Prepares synchronously on the calling thread, then starts looping playback at half volume
    // and records 0.5 in finalvolumevalue.
    private void initMediaPlayer() {
		/* Media player initalize */
		try {
			Log.d("called",  god_id);
			mPlayer.setDataSource(cacheDir + "/saibaba"+ currentpostion + ".mp3");
			mPlayer.prepare();
			mPlayer.start();
			mPlayer.setLooping(true);
			mPlayer.setVolume(0.5f, 0.5f);
			finalvolumevalue = 0.5f;


		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer loop before releasing the player, so no pending run reads a released
		// instance.
		mHandler.removeCallbacks(mUpdateTimeTask);
		mPlayer.release();
	}

	public void displayInterstitial() {
		// Shows the ad only if loading has finished; otherwise nothing happens.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

}
