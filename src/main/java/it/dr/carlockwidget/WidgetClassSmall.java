/*
 * Turns one widget size into a tap toggle that plays the lock sound or stops it. onUpdate builds
 * the views, wires the click broadcast back to this class and caches views, manager and ids in
 * static fields, which onReceive and SmallWidgetCompletionListener read later. The parity of value
 * picks the action: odd plays and shows the on image, even stops and shows off. When pushing the
 * update fails because that static state is gone, onReceive rebuilds it from the installed
 * widgets.
 */
package it.dr.carlockwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.RemoteViews;
import android.widget.Toast;

public class WidgetClassSmall extends AppWidgetProvider {
	private static MediaPlayer mediaPlayer;
	static RemoteViews remoteViews;
	static AppWidgetManager appWidgetManager;
	static int[] appWidgetIds;
	/**
	 * The same string is used in every size's provider, but the click intent names this class, so
	 * taps reach only this provider.
	 */
	public static String actionRefresh = "ActionReceiverRefresh";
	/**
	 * Starts odd so the first tap plays; both taps and finished sounds add to it.
	 */
	static int value = 1; // toggle

	public static final int getLockSound() {
		return R.raw.lock;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Runs first so the standard widget broadcasts still reach onUpdate.
		super.onReceive(context, intent);
		String action = intent.getAction();
		if (action.equals(actionRefresh)) {

			// Even means the last tap started a sound that has not ended yet.
			if (value % 2 == 0) {
				remoteViews.setImageViewResource(R.id.logo, R.drawable.off);
				try {
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
						mediaPlayer.release();
					}
				} catch (final Exception e) {
				}
			} else {
				try {
					final AudioManager audioManager = (AudioManager) context
							.getSystemService(Context.AUDIO_SERVICE);
					if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
						mediaPlayer = MediaPlayer.create(context,
								getLockSound());
						remoteViews.setImageViewResource(R.id.logo,
								R.drawable.on);
						mediaPlayer.start();
						mediaPlayer
								.setOnCompletionListener(new SmallWidgetCompletionListener(
										this));
					} else {
						Toast
						.makeText(context, context.getText(R.string.volume),
								Toast.LENGTH_SHORT).show();
						// Nothing plays, so with the increment below the parity is unchanged; when the
						// state was lost, the catch below keeps it itself.
						if (remoteViews != null) {
							WidgetClassSmall.value++;
						}
					}
					
				} catch (final Exception e) {
					// The views were lost with the process, so the new player never started: free it.
					if (mediaPlayer != null) {
						mediaPlayer.release();
					}
				}
			}

			try {
				WidgetClassSmall.appWidgetManager.updateAppWidget(
						WidgetClassSmall.appWidgetIds,
						WidgetClassSmall.remoteViews);
			} catch (final Exception e) {
				// static state was lost, rebuild it from the installed widgets
				final ComponentName theWidget = new ComponentName(context,
						WidgetClassSmall.class);
				WidgetClassSmall.appWidgetIds = AppWidgetManager.getInstance(
						context).getAppWidgetIds(theWidget);

				WidgetClassSmall.appWidgetManager = AppWidgetManager
						.getInstance(context);
				WidgetClassSmall.remoteViews = new RemoteViews(context
						.getPackageName(), R.layout.widget_layouts);
				// These views replace the widget's, so they need the click intent too.
				WidgetClassSmall.remoteViews.setOnClickPendingIntent(R.id.layout,
						PendingIntent.getBroadcast(context, 0, new Intent(context,
								WidgetClassSmall.class).setAction(actionRefresh), 0));
				WidgetClassSmall.appWidgetManager.updateAppWidget(
						WidgetClassSmall.appWidgetIds,
						WidgetClassSmall.remoteViews);
				// Together with the increment after this block, this adds two, so a tap that hit
				// lost state keeps the parity; for example, 1 becomes 3.
				WidgetClassSmall.value++;
				super.onReceive(context, intent);
			}

			// Example: at 1 the tap plays and leaves 2; a second tap before the sound ends stops
			// it and leaves 3.
			WidgetClassSmall.value++;
		}
	}

	@Override
	public void onUpdate(final Context context,
			final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
		// Fresh views with the click wired in; the statics set here are what onReceive and the
		// completion listener use later.
		WidgetClassSmall.remoteViews = new RemoteViews(
				context.getPackageName(), R.layout.widget_layouts);
		WidgetClassSmall.appWidgetManager = appWidgetManager;
		WidgetClassSmall.appWidgetIds = appWidgetIds;

		final Intent intent = new Intent(context, WidgetClassSmall.class);
		intent.setAction(WidgetClassSmall.actionRefresh);

		final PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				0, intent, 0);

		WidgetClassSmall.remoteViews.setOnClickPendingIntent(R.id.layout,
				pendingIntent);

		appWidgetManager.updateAppWidget(appWidgetIds,
				WidgetClassSmall.remoteViews);

	}
}
