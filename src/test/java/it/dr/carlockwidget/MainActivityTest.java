/*
 * Robolectric tests for the main screen. On opening, the screen shows the title font, the off
 * picture, and a banner whose request lists the expected test devices. A tap at nonzero music
 * volume plays the lock sound and shows the on picture. A second tap ends that player and starts a
 * new one. Once the sound finishes after 300 ms, the off picture returns. At zero volume a tap
 * only shows a toast. The static helpers are shared with WidgetTest.
 */
package it.dr.carlockwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		// The player is static and outlives a test, so it is cleared; the zero-volume test relies
		// on this to expect null.
		MainActivity.mediaPlayer = null;
		// Registration has to happen before any tap creates a player, or the sound will not be
		// found.
		registerLockSound();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/** MediaPlayer.create finds the lock sound, 300 ms long, only once it is registered. */
	static void registerLockSound() {
		// The data source is the package's android.resource URI for the raw id, and MediaInfo(300,
		// 0) gives a duration of 300 ms with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://it.dr.carlockwidget/" + R.raw.lock),
				new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	/**
	 * Flags 0 show no volume UI; tests that want sound set 5, while the others leave music volume
	 * at 0.
	 */
	static void setMusicVolume(final Context context, final int volume) {
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	static int picture(final ImageView image) {
		// Returns the resource id the image's drawable was created from.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void screenOpensWithTitleFontPictureAndBanner() {
		final TextView title = activity.findViewById(R.id.titolo);
		assertEquals("grobold.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
		assertEquals(R.drawable.off, picture(activity.controlImage));
		final AdView banner = (AdView) ((LinearLayout) activity.findViewById(R.id.pubbl)).getChildAt(0);
		// The banner is the first child of the pubbl layout, and its request keeps the test
		// devices in the order they were added.
		assertEquals(List.of(AdRequest.DEVICE_ID_EMULATOR, "YOUR_TEST_DEVICE_ID"), banner.getRequest().getTestDevices());
		// Runs the activity through pause, resume, stop and destroy, so the banner's lifecycle
		// calls run too.
		controller.pause().resume().pause().stop().destroy();
	}

	@Test
	public void tapPlaysLockSoundShowsOnAndStartsOverUntilItCompletes() {
		setMusicVolume(activity, 5);
		activity.controlImage.performClick();
		final MediaPlayer first = MainActivity.mediaPlayer;
		assertEquals(R.raw.lock, shadowOf(first).getSourceResId());
		assertTrue(first.isPlaying());
		assertEquals(R.drawable.on, picture(activity.controlImage));

		// Tapping again while playing moves the first player to END and creates a fresh one that
		// plays from the start.
		activity.controlImage.performClick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertNotSame(first, MainActivity.mediaPlayer);
		assertTrue(MainActivity.mediaPlayer.isPlaying());

		// Advancing by the sound's 300 ms lets completion fire, which brings back the off picture
		// and ends the player.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertEquals(R.drawable.off, picture(activity.controlImage));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(MainActivity.mediaPlayer).getState());
	}

	@Test
	public void tapAtZeroMusicVolumeOnlyShowsTheToast() {
		// Music volume is left at its starting value of 0 here.
		activity.controlImage.performClick();
		assertEquals(activity.getText(R.string.volume), ShadowToast.getTextOfLatestToast());
		assertNull(MainActivity.mediaPlayer);
		assertEquals(R.drawable.off, picture(activity.controlImage));
	}
}
