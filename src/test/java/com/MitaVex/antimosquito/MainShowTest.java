/*
 * Drives the MainShow screen under Robolectric and checks its behaviour through its views, shared
 * preferences, media player, notification and ad views. Each test launches the screen, acts on a
 * view or the back key, then reads state back through small helpers: label and slider for the
 * frequency controls, player for the private mp3 field, running for notification id 1, and prefs
 * for the "progress" file holding "key", "day" and "rate". backToDialog and press together drive
 * the rating dialog, which some tests open more than once on the same screen.
 */
package com.MitaVex.antimosquito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainShowTest {
    @Before
    public void mediaSupport() {
        // ShadowMediaPlayer needs media info for every data source it is given; a provider that
        // returns a default MediaInfo for any source lets each raw tone load and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Robolectric gives each test a fresh application, so these preferences start empty unless a
     * test writes them first.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("progress", Context.MODE_PRIVATE);
    }

    private static MainShow launch() {
        // setup() runs the screen through create, start and resume, so its launch counting and ad
        // loading have already happened when this returns.
        return Robolectric.buildActivity(MainShow.class).setup().get();
    }

    private static String label(MainShow a) {
        return ((TextView) a.findViewById(R.id.textView)).getText().toString();
    }

    private static SeekBar slider(MainShow a) {
        return a.findViewById(R.id.seekBar);
    }

    private static MediaPlayer player(MainShow a) {
        // Reads the private field by name, so renaming mp3 in MainShow breaks these tests; after a
        // stop and restart the field holds a new player, so callers re-read it.
        return ReflectionHelpers.getField(a, "mp3");
    }

    private static Notification running(MainShow a) {
        // Id 1 is the notification posted while the tone plays; null means none is showing.
        return shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    private static AlertDialog backToDialog(MainShow a) {
        // Back is expected to open the rating dialog rather than close the screen, and the helper
        // fails the test if the dialog is missing or its message differs.
        a.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You'll vote it 5 star , right ? ^^", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // A dialog button click reaches its listener through a main-looper message, so idling runs
        // the listener's preference writes, toasts and finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsDefaultStepCountsLaunchAndRequestsAds() {
        MainShow a = launch();
        // The asserted pairs fit label kHz = 2 × progress + 6: the default step 6 gives 18, step 2
        // gives 10 and step 7 gives 20.
        assertEquals("18 kHz", label(a));
        assertEquals(6, slider(a).getProgress());
        assertEquals(1, prefs().getInt("day", 0));
        assertEquals("Tap on this image to Start/Stop", ShadowToast.getTextOfLatestToast());
        assertNotNull(((AdView) a.findViewById(R.id.ad_view1)).getAdRequest());
        // The interstitial reports loaded right after launch because loadAd fills it at once here.
        assertTrue(((InterstitialAd) ReflectionHelpers.getField(a, "mInterstitialAd")).isLoaded());
        ImageView image = a.findViewById(R.id.imageView);
        assertEquals(3, ((AnimationDrawable) image.getDrawable()).getNumberOfFrames());
    }

    @Test
    public void tapStartsToneAndNotificationNextTapStopsThem() {
        ActivityController<MainShow> controller = Robolectric.buildActivity(MainShow.class).setup();
        MainShow a = controller.get();
        ImageView image = a.findViewById(R.id.imageView);
        AnimationDrawable animation = (AnimationDrawable) image.getDrawable();
        // The first tap plays k18, the tone of the default step, looping, and starts the animation
        // and the notification together.
        image.performClick();
        MediaPlayer player = player(a);
        assertEquals(R.raw.k18, shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertTrue(animation.isRunning());
        assertEquals("Anti Mosquito is running",
                running(a).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        image.performClick();
        assertFalse(player.isPlaying());
        assertFalse(animation.isRunning());
        assertNull(running(a));

        // A tap after a stop puts the old player in END and creates a new one, which is why the
        // next line fetches the player again.
        image.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        MediaPlayer next = player(a);
        assertTrue(next.isPlaying());
        // Tearing down the screen must end the current player and leave no notification.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(next).getState());
        assertNull(running(a));
    }

    @Test
    public void sliderPicksStepToneAndKeepsItForNextLaunch() {
        MainShow a = launch();
        SeekBar bar = slider(a);
        // setProgress alone updates the label and saves the step; the test then calls
        // onStopTrackingTouch itself, the point at which it expects the k10 tone, notification and
        // animation.
        bar.setProgress(2);
        assertEquals("10 kHz", label(a));
        assertEquals(2, prefs().getInt("key", -1));
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(R.raw.k10, shadowOf(player(a)).getSourceResId());
        assertTrue(player(a).isPlaying());
        assertNotNull(running(a));
        assertTrue(((AnimationDrawable) ((ImageView) a.findViewById(R.id.imageView)).getDrawable()).isRunning());

        // A second launch reads the saved step 2 and raises day from 1 to 2.
        MainShow again = launch();
        assertEquals(2, slider(again).getProgress());
        assertEquals("10 kHz", label(again));
        assertEquals(2, prefs().getInt("day", 0));
    }

    @Test
    public void presetsPlayTheirToneMoveSliderAndFlipTheirImage() {
        MainShow a = launch();
        // The third preset plays k20, moves to step 7 and labels 20 kHz.
        int[] ids = {R.id.btn16kHz, R.id.btn18kHz, R.id.btn22kHz};
        int[] tones = {R.raw.k16, R.raw.k18, R.raw.k20};
        int[] normal = {R.drawable.btn16khz, R.drawable.btn18khz, R.drawable.btn20khz};
        int[] pressed = {R.drawable.btn16khzdown, R.drawable.btn18khzdown, R.drawable.btn20khzdown};
        for (int i = 0; i < 3; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(tones[i], shadowOf(player(a)).getSourceResId());
            assertTrue(player(a).isPlaying());
            assertEquals(5 + i, slider(a).getProgress());
            assertEquals(5 + i, prefs().getInt("key", -1));
            assertEquals((16 + 2 * i) + " kHz", label(a));
            // Only the preset clicked last shows its down image; every other preset shows its
            // normal one.
            for (int j = 0; j < 3; j++) {
                assertEquals(j == i ? pressed[j] : normal[j],
                        shadowOf(a.findViewById(ids[j]).getBackground()).getCreatedFromResId());
            }
        }
        // Clicking the active preset again turns its image back to normal.
        a.findViewById(ids[2]).performClick();
        assertEquals(normal[2], shadowOf(a.findViewById(ids[2]).getBackground()).getCreatedFromResId());
    }

    @Test
    public void noTwiceRatesOneAndClosesScreen() {
        MainShow a = launch();
        AlertDialog dialog = backToDialog(a);
        // The first No stores rate 2 and keeps the screen open; a second No on the same screen
        // stores 1, shows a thank-you toast and finishes.
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, prefs().getInt("rate", 0));
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());

        press(backToDialog(a), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, prefs().getInt("rate", 0));
        assertEquals("Thank you !", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void yesOpensOwnStorePageAndSavesRating() {
        MainShow a = launch();
        // Yes opens the store page for the app's own package and stores rate 1 and day 5.
        press(backToDialog(a), AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.MitaVex.antimosquito", store.getDataString());
        assertEquals(1, prefs().getInt("rate", 0));
        assertEquals(5, prefs().getInt("day", 0));
    }

    @Test
    public void backExitsOnceRatedExceptOnThirdLaunch() {
        // commit writes synchronously, so the value is stored before the first launch reads it.
        prefs().edit().putInt("rate", 1).commit();
        MainShow first = launch();
        first.onBackPressed();
        assertTrue(first.isFinishing());

        // This second launch only advances the count; the third launch shows the dialog again even
        // though rate is 1.
        launch();
        MainShow third = launch();
        backToDialog(third);
        assertFalse(third.isFinishing());
    }

    @Test
    public void notificationReopensMainShow() {
        MainShow a = launch();
        ((ImageView) a.findViewById(R.id.imageView)).performClick();
        // The notification's content intent targets MainShow, so tapping it returns to this
        // screen.
        Intent open = shadowOf(running(a).contentIntent).getSavedIntent();
        assertEquals(MainShow.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void bannerFollowsScreenLifecycle() {
        ActivityController<MainShow> controller = Robolectric.buildActivity(MainShow.class).setup();
        AdView banner = controller.get().findViewById(R.id.ad_view1);
        // Pause, resume and destroy of the screen are each expected to reach the banner.
        controller.pause();
        assertTrue(banner.isPaused());
        controller.resume();
        assertFalse(banner.isPaused());
        controller.pause().stop().destroy();
        assertTrue(banner.isDestroyed());
    }
}
