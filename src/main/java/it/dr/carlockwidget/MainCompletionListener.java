package it.dr.carlockwidget;

import android.media.MediaPlayer;

class MainCompletionListener implements MediaPlayer.OnCompletionListener {

	final ToggleClickListener clickListener;

	MainCompletionListener(final it.dr.carlockwidget.ToggleClickListener clickListener)
	{
		this.clickListener = clickListener;
		
	}

	// Shows the "off" image again once the sound has finished
	@Override
	public void onCompletion(final MediaPlayer player) {
		// Reaches the image through the click listener's activity, so it needs no reference of its
		// own.
		this.clickListener.activity.controlImage.setImageResource(R.drawable.off);
	}
}
