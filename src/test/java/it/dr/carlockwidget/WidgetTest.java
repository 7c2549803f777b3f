/*
 * Parameterized Robolectric tests run every case once for each of the three widget providers.
 * Setup first empties the provider's statics through reflection, then adds a widget through the
 * shadow widget manager and keeps its inflated view. Each tap clicks the layout and runs the main
 * looper. The tests check the logo, the toast, and every MediaPlayer caught by a create listener.
 * They also check the static value: from 1 it becomes 2 when the sound starts and 3 when it stops,
 * so the tests read an odd value as off and an even one as on.
 */
package it.dr.carlockwidget;

import static it.dr.carlockwidget.MainActivityTest.picture;
import static it.dr.carlockwidget.MainActivityTest.registerLockSound;
import static it.dr.carlockwidget.MainActivityTest.setMusicVolume;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The three widget classes work alike: each test runs for each of them. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WidgetTest {

	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> widgets() {
		// Each row holds one constructor argument, and the name "{0}" labels the run with the
		// class.
		return List.of(new Object[] {WidgetClassSmall.class}, new Object[] {WidgetClassMedium.class},
				new Object[] {WidgetClassLarge.class});
	}

	private final Class<? extends AppWidgetProvider> widget;
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Holds every player created during the test, in order, even after the widget has dropped
	 * them.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();
	private ShadowAppWidgetManager widgets;
	private int id;
	private View view;

	public WidgetTest(final Class<? extends AppWidgetProvider> widget) {
		this.widget = widget;
	}

	@Before
	public void addWidget() throws Exception {
		// The statics outlive a test, so each test begins as a restarted process would: views,
		// manager and ids are null, and value is 1.
		loseStaticState();
		registerLockSound();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		widgets = shadowOf(AppWidgetManager.getInstance(context));
		// The manager updates the provider with the layout and returns the new widget id.
		id = widgets.createWidget(widget, R.layout.widget_layouts);
		// The view belongs to this id, so it has to be fetched again after the home screen
		// rebuilds it.
		view = widgets.getViewFor(id);
	}

	/** Empties the statics, as they are when the process has restarted. */
	private void loseStaticState() throws Exception {
		for (final String name : new String[] {"remoteViews", "appWidgetManager", "appWidgetIds"}) {
			widget.getDeclaredField(name).set(null, null);
		}
		widget.getDeclaredField("value").setInt(null, 1);
	}

	private int value() throws Exception {
		return widget.getDeclaredField("value").getInt(null);
	}

	private void tap() {
		// Runs the work the click posted to the main looper, so the provider has handled the tap
		// before anything is asserted.
		view.findViewById(R.id.layout).performClick();
		ShadowLooper.idleMainLooper();
	}

	private int logo() {
		return picture(view.findViewById(R.id.logo));
	}

	@Test
	public void addedWidgetShowsOffAndATapAtZeroVolumeOnlyShowsTheToast() {
		assertEquals(R.drawable.off, logo());
		tap();
		assertEquals(context.getText(R.string.volume), ShadowToast.getTextOfLatestToast());
		assertTrue(players.isEmpty());
		assertEquals(R.drawable.off, logo());
	}

	@Test
	public void tapPlaysTheLockSoundAndATapWhilePlayingStopsIt() throws Exception {
		setMusicVolume(context, 5);
		tap();
		final MediaPlayer player = players.get(0);
		assertEquals(R.raw.lock, shadowOf(player).getSourceResId());
		assertTrue(player.isPlaying());
		assertEquals(R.drawable.on, logo());
		// Starting the sound moves value from 1 to 2.
		assertEquals(2, value());

		tap();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertEquals(R.drawable.off, logo());
		assertEquals(3, value());
		// Stopping the sound creates no new player.
		assertEquals(1, players.size());
	}

	@Test
	public void completionShowsOffAndTheNextTapPlaysAgain() throws Exception {
		setMusicVolume(context, 5);
		tap();
		// Completion after the 300 ms sound moves value from 2 to 3 and brings back the off logo.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertEquals(R.drawable.off, logo());
		assertEquals(3, value());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

		tap();
		// The next tap starts a second player.
		assertEquals(2, players.size());
		assertTrue(players.get(1).isPlaying());
		assertEquals(R.drawable.on, logo());
	}

	@Test
	public void tapAfterTheStaticStateWasLostRebuildsItAndKeepsTheParity() throws Exception {
		setMusicVolume(context, 5);
		// The statics are lost after the widget was added, so the tap has to find the widget's ids
		// again.
		loseStaticState();
		tap();
		// The rebuilt ids hold exactly the one widget that was added.
		assertArrayEquals(new int[] {id}, (int[]) widget.getDeclaredField("appWidgetIds").get(null));
		assertNotNull(widget.getDeclaredField("remoteViews").get(null));
		// Value ends at 3, which is odd, so the widget is off and the next tap should play again.
		assertEquals(3, value());
		assertEquals(R.drawable.off, logo());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

		// The home screen draws the widget afresh from the views it was last given.
		widgets.reconstructWidgetViewAsIfPhoneWasRotated(id);
		// Rebuilding replaces the view, so the old reference no longer shows the widget.
		view = widgets.getViewFor(id);
		tap();
		// The most recently created player is the one this tap started.
		final MediaPlayer player = players.get(players.size() - 1);
		assertTrue(player.isPlaying());
		assertEquals(R.drawable.on, logo());
	}
}
