/*
 * Ends a widget lock sound by releasing the player and pushing the off image through the
 * provider's static views, manager and ids.
 */
package it.dr.carlockwidget;

import android.media.MediaPlayer;

class SmallWidgetCompletionListener implements MediaPlayer.OnCompletionListener {

	final WidgetClassSmall widget;

	SmallWidgetCompletionListener(final WidgetClassSmall widget)
	{
		this.widget = widget;
		
	}

	// Frees the finished player, advances the toggle and shows the "off" image
	@Override
	public void onCompletion(final MediaPlayer player) {
		player.release();
		// A tap at 1 leaves 2; this makes it 3, so the next tap plays again instead of stopping.
		WidgetClassSmall.value++;
		WidgetClassSmall.remoteViews.setImageViewResource(R.id.logo, R.drawable.off);
		
		WidgetClassSmall.appWidgetManager.updateAppWidget(WidgetClassSmall.appWidgetIds, WidgetClassSmall.remoteViews);
	}
}
