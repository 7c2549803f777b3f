package it.dr.carlockwidget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class ToggleClickListener implements OnClickListener {

	final MainActivity activity;

	ToggleClickListener(final MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		// Stops a sound that is still playing, so each tap starts over. On the first tap the
		// static player is null, and after a finished sound it is released; the catch skips this.
		try
		{
			if (MainActivity.mediaPlayer.isPlaying())
			{
				MainActivity.mediaPlayer.stop();
				MainActivity.mediaPlayer.release();
			}
			
		}catch (final Exception e) {}
		final AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)!=0)
		{
			// create returns a prepared player, so start needs no prepare call.
			MainActivity.mediaPlayer = MediaPlayer.create(activity,R.raw.lock);
			activity.controlImage.setImageResource(R.drawable.on);
			MainActivity.mediaPlayer.start();
			MainActivity.mediaPlayer.setOnCompletionListener(new MainCompletionListener(this));
		}else
		{
			Toast.makeText(activity, activity.getText(R.string.volume), Toast.LENGTH_SHORT).show();
		}
	}
}
