/*
 * Runs a single screen that plays a looping tone chosen from nine recorded frequencies, animates
 * an image while the tone plays and posts a status notification. The tone is picked with a seek
 * bar whose position p stands for (p*2+6) kHz, or with three shortcut buttons that jump the bar to
 * 16, 18 or 20 kHz. Tapping the image toggles playback. One MediaPlayer field is released and
 * rebuilt on every play, and every notify and cancel uses notification id 1. A private preferences
 * file keeps the bar position, a launch counter and a rating state, and the last two decide
 * whether the back key exits or first shows a rating prompt.
 */
package com.MitaVex.antimosquito;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.MitaVex.antimosquito.unti.AndroidApp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainShow extends AppCompatActivity{
	/**
	 * Starts as a fresh player so the first release or stop acts on an object rather than on null.
	 */
	private MediaPlayer mp3= new MediaPlayer();
	/**
	 * Raw resource that an image tap plays; the seek bar listener keeps it in step with the bar
	 * position.
	 */
	private int IdMusic;
   AnimationDrawable animation;
	private Button btn16,btn18,btn20;
	private ImageView imgViewDuoiKien;
	private SeekBar verticalSeekBar;
	private TextView tv;
	private	int idProgress;
	/**
	 * Press counters for the shortcut buttons, whose parity picks the pressed or the normal
	 * background.
	 */
	private int int16,int18,int20;
	/**
	 * 1 while this screen treats the tone as playing and 0 otherwise; the image tap branches on
	 * it.
	 */
	private int playing;
	private int tappedOnce;
    private NotificationManager alarmNotificationManager;
	private AdView mAdView;

	private InterstitialAd mInterstitialAd;


	/**
	 * Launch count including this launch, compared with 3 when the back key is pressed.
	 */
	private int noDay;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_show);
		mAdView=findViewById(R.id.ad_view1);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.build();
		mAdView.loadAd(adRequest);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();
		// The stored counter defaults to 0, so the first launch stores 1 and the third stores 3,
		// the run on which the back key always prompts.
		noDay=getDay();
		noDay=noDay+1;
		Log.w("here",noDay+"");
		// count launches

		savingDay(noDay);
		imgViewDuoiKien =findViewById(R.id.imageView);
		// SeekBar
		verticalSeekBar = findViewById(R.id.seekBar);
		verticalSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress));
		tv=findViewById(R.id.textView);
		// Button
		btn16 =findViewById(R.id.btn16kHz);
		btn18 =findViewById(R.id.btn18kHz);
		btn20 =findViewById(R.id.btn22kHz);
		Toast.makeText(MainShow.this,"Tap on this image to Start/Stop",Toast.LENGTH_LONG).show();

		alarmNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent, so tapping the notice reopens
		// this screen.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, MainShow.class),
				PendingIntent.FLAG_CANCEL_CURRENT);
		NotificationCompat.Builder alamNotificationBuilder = new NotificationCompat.Builder(
				this).setContentTitle("Anti Mosquito is running")
				.setSmallIcon(R.mipmap.ic_launcher)
				.setStyle(new NotificationCompat.BigTextStyle()
						.bigText(""))
				.setContentText("Tap to open");
		alamNotificationBuilder.setContentIntent(contentIntent);
		alamNotificationBuilder.setAutoCancel(true);

		// Three frames of 200 ms each, looping, give a 600 ms cycle that runs only between start
		// and stop calls.
		animation =new AnimationDrawable();
		animation.addFrame(getResources().getDrawable(R.drawable.cover),200);
		animation.addFrame(getResources().getDrawable(R.drawable.cover1), 200);
		animation.addFrame(getResources().getDrawable(R.drawable.cover2), 200);
		animation.setOneShot(false);
		imgViewDuoiKien.setImageResource(R.drawable.cover);
		// Restores the saved bar position; the default 6 maps to 6*2+6 = 18 kHz and resource k18.
		idProgress=getProgress();
		verticalSeekBar.setProgress(idProgress);
		tv.setText((idProgress*2+6)+" kHz");
		if(idProgress==0) {IdMusic= R.raw.k6;}
		if(idProgress==1) {IdMusic= R.raw.k8;}
		if(idProgress==2) {IdMusic= R.raw.k10;}
		if(idProgress==3) {IdMusic= R.raw.k12;}
		if(idProgress==4) {IdMusic= R.raw.k14;}
		if(idProgress==5) {IdMusic= R.raw.k16;}
        if(idProgress==6) {IdMusic= R.raw.k18;}
        if(idProgress==7) {IdMusic= R.raw.k20;}
        if(idProgress==8) {IdMusic= R.raw.k22;}

		imgViewDuoiKien.setImageDrawable(animation);
		imgViewDuoiKien.setOnClickListener(new Button.OnClickListener() {
											   @Override
											   public void onClick(View arg0) {
												   // Every tap first tries the interstitial, and if
												   // none is loaded it requests one instead.
												   showInterstitial();
												   if(tappedOnce==0)
												   {	imgViewDuoiKien.setImageDrawable(animation);    }

												   tappedOnce=1;
												   // start playing when stopped, otherwise stop
												   if(playing==0)
												   {
													   // Start branch: animate, loop the current IdMusic
													   // and post notice 1, which the stop branch and
													   // onDestroy cancel.
													   animation.start();
													   playSound(IdMusic);
													   alarmNotificationManager.notify(1, alamNotificationBuilder.build());
													   playing=1;
												   }
												   else {
													   animation.stop();
													   imgViewDuoiKien.setImageDrawable(animation);
													   // Stops without releasing; the next playSound
													   // releases this player before creating a new one.
													   pauseClickRunning();
													   playing=0;
													   alarmNotificationManager.cancel(1);
												   }
											   }

										   }

		);



		verticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged (SeekBar seekBar,int progress, boolean fromUser){
				// Example: progress 3 gives 3*2+6 = 12 kHz and resource k12. Every change is
				// saved, including changes made by the shortcut buttons' setProgress calls.
				tv.setText((progress*2+6)+" kHz");
				if(progress==0) IdMusic= R.raw.k6;
				if(progress==1) IdMusic= R.raw.k8;
				if(progress==2){
                    IdMusic= R.raw.k10;}
				if(progress==3){
					IdMusic= R.raw.k12;}
				if(progress==4){
					IdMusic= R.raw.k14;}
				if(progress==5){
					IdMusic= R.raw.k16;}
                if(progress==6){
                    IdMusic= R.raw.k18;}
                if(progress==7){
                    IdMusic= R.raw.k20;}
                if(progress==8){
                    IdMusic= R.raw.k22;}
                SavingProgress(progress);

			}

			@Override
			public void onStartTrackingTouch (SeekBar seekBar){

			}

			@Override
			public void onStopTrackingTouch (SeekBar seekBar){
				// Releasing the bar restarts playback with the new tone even if it had been
				// stopped, and sets playing to 1 so the next image tap stops it.
				pauseClickRunning();
				playing=1;
				playSound(IdMusic);
				alarmNotificationManager.notify(1, alamNotificationBuilder.build());
				animation.start();
			}
		});
		btn16.setOnClickListener(new Button.OnClickListener(){
									 @Override
									 public void onClick(View v) {
										 // Resets the other two shortcut backgrounds and restarts
										 // playback. An even count shows the pressed background
										 // and an odd count the normal one, so the first press
										 // shows pressed and the second normal, while the tone
										 // plays either way.
										 animation.start();
										 btn20.setBackgroundResource(R.drawable.btn20khz);
										 btn18.setBackgroundResource(R.drawable.btn18khz);
										 pauseClickRunning();
										 playing=1;
										 if(int16%2==0)
										 { btn16.setBackgroundResource(R.drawable.btn16khzdown);}
										 else
										 { btn16.setBackgroundResource(R.drawable.btn16khz);}
										 int16++;
										 playSound(R.raw.k16);
										 // setProgress fires onProgressChanged when the position
										 // changes, which sets IdMusic to k16 so later image taps
										 // replay it. The explicit save also covers the case where
										 // the bar already sat at 5.
										 verticalSeekBar.setProgress(5);
										 SavingProgress(5);
										 tv.setText("16 kHz");


									 }
								 }
		);
		btn18.setOnClickListener(new Button.OnClickListener(){
									 @Override
									 public void onClick(View v) {
										 animation.start();
										 btn16.setBackgroundResource(R.drawable.btn16khz);
										 btn20.setBackgroundResource(R.drawable.btn20khz);
										 pauseClickRunning();
										 playing=1;
										 if(int18%2==0)
										 {
											 btn18.setBackgroundResource(R.drawable.btn18khzdown);
										 }
										 else
										 {
											 btn18.setBackgroundResource(R.drawable.btn18khz);
										 }
										 int18++;
										 playSound(R.raw.k18);
										 // Same pattern as the 16 kHz shortcut, with bar position
										 // 6 (6*2+6 = 18).
										 verticalSeekBar.setProgress(6);
										 SavingProgress(6);
										 tv.setText("18 kHz");

									 }
								 }
		);
		btn20.setOnClickListener(new Button.OnClickListener(){
									 @Override
									 public void onClick(View v) {
										 animation.start();
										 btn16.setBackgroundResource(R.drawable.btn16khz);
										 btn18.setBackgroundResource(R.drawable.btn18khz);
										 pauseClickRunning();
										 playing=1;
										 if(int20%2==0)
										 {
											 btn20.setBackgroundResource(R.drawable.btn20khzdown);
										 }
										 else
										 {
											 btn20.setBackgroundResource(R.drawable.btn20khz);
										 }

										 int20++;
										 playSound(R.raw.k20);
										 // Position 7 gives 7*2+6 = 20 kHz, matching the tone
										 // started above.
										 verticalSeekBar.setProgress(7);
										 SavingProgress(7);
										 tv.setText("20 kHz");


									 }
								 }
		);

	}
	/**
	 * Replaces the shared player. MediaPlayer.create returns a prepared player, so start can
	 * follow it at once, and looping keeps the tone going until it is stopped or released.
	 */
	public void playSound(int soundId)
	{		   try
	{
		// Exceptions from releasing the old player are ignored, so any earlier player state is
		// accepted before it is replaced.
		mp3.release();
	}
	catch(Exception e){}

		mp3=MediaPlayer.create(this, soundId);
		mp3.setVolume(1000,1000);
		mp3.setLooping(true);
		mp3.start();
		mp3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();}
		});
	}
	/**
	 * Exceptions are swallowed, for example stopping a player that was already released, so
	 * callers may invoke this in any player state.
	 */
	public void pauseClickRunning()
	{
		   try {
			   mp3.stop();
		   }
		   catch(Exception e){}

	}
	/**
	 * The "progress" file also holds the "rate" and "day" keys. "key" holds the bar position, 0 to
	 * 8, with a default of 6.
	 */
	public int getProgress() {

		SharedPreferences saving = getSharedPreferences("progress", MODE_PRIVATE);
		return saving.getInt("key", 6);

	}
	/**
	 * commit writes synchronously, so the value is stored before the call returns.
	 */
	public void SavingProgress(int add) {
		SharedPreferences pre = getSharedPreferences("progress", MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putInt("key",add);
		editor.commit();
	}
	@Override
	public void onBackPressed() {
		// Back exits only when the rating state is 1 and this is not the third launch. For
		// example, rate 0 on launch 2 prompts, and rate 1 on launch 3 also prompts.
		if(getRate()==1&&noDay!=3)
		{
			super.onBackPressed();
		}
		else
			dialogRate();
	}
	public void dialogRate() {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setMessage("You'll vote it 5 star , right ? ^^") ;
		// Not cancelable, so the dialog closes only through one of its two buttons.
		builder1.setCancelable(false);
		builder1.setPositiveButton(
				"Yeahhhh, why not ",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
							 Toast.makeText(MainShow.this, "Thank you soooo muchhhh ^^ ! ", Toast.LENGTH_LONG).show();
							AndroidApp.goToApp(MainShow.this);
							// Rate 1 lets later back presses exit, and setting the counter to 5
							// makes later launches count 6, 7 and up, so the third-launch check is
							// not reached again by counting.
							savingRate(1);
							savingDay(5);
							dialog.cancel();
						}
				});
		builder1.setNegativeButton(
				"No :(",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						// Check rated or unrated
						if(getRate()!=2)
						{
						savingRate(2);
							Toast.makeText(MainShow.this, "Please rate it 5 star , plzzzz :((((((((( ", Toast.LENGTH_LONG).show();
						dialog.cancel();
					}
						else
						{
							savingRate(1);
							Toast.makeText(MainShow.this, "Thank you !", Toast.LENGTH_LONG).show();
							dialog.cancel();
							finish();
						}

					}
				});

		AlertDialog alert11 = builder1.create();

		alert11.show();
	}

private void showInterstitial() {
    // Show the ad if it's ready. Otherwise reload the ad.
    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
        mInterstitialAd.show();
    } else {
        requestNewInterstitial();
    }
}
    /**
     * Also called from onAdClosed, so a new ad starts loading after each one is dismissed.
     */
    private void requestNewInterstitial() {

        // Request a new ad if one isn't already loading or loaded.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest=new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }
	/**
	 * Rating states: 0 never answered, 1 settled, 2 declined once.
	 */
	public void savingRate(int values)
	{
		SharedPreferences pre = getSharedPreferences("progress", MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putInt("rate",values);
		editor.commit();
	}
	public int getRate() {

		SharedPreferences saving = getSharedPreferences("progress", MODE_PRIVATE);
		return saving.getInt("rate", 0);

	}
	public void savingDay(int values)
	{
		SharedPreferences pre = getSharedPreferences("progress", MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putInt("day",values);
		editor.commit();
	}
	/**
	 * The launch counter defaults to 0 before any launch has stored a value.
	 */
	public int getDay() {

		SharedPreferences saving = getSharedPreferences("progress", MODE_PRIVATE);
		return saving.getInt("day", 0);

	}
	@Override
	public void onResume() {
		super.onResume();
		// The banner is resumed and paused in step with the activity lifecycle.
		if (mAdView != null) {
			mAdView.resume();
		}

	}

	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}
	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (mAdView != null) {
			mAdView.destroy();
		}
		// The tone and its notice end with the screen that owns the player.
		mp3.release();
		// Clears notice 1 so the notice does not outlive the screen.
		alarmNotificationManager.cancel(1);
		super.onDestroy();

	}
}
