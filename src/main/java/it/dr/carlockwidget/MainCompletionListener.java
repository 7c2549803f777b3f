package it.dr.carlockwidget;

import android.media.MediaPlayer;

class MainCompletionListener implements MediaPlayer.OnCompletionListener {

	final ToggleClickListener clickListener;

	MainCompletionListener(final ToggleClickListener clickListener)
	{
		this.clickListener = clickListener;
		
	}

	// Frees the finished player and shows the "off" image again
	@Override
	public void onCompletion(final MediaPlayer player) {
		player.release();
		// Reaches the image through the click listener's activity, so it needs no reference of its
		// own.
		this.clickListener.activity.controlImage.setImageResource(R.drawable.off);
	}
}
