package it.dr.carlockwidget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {

	/**
	 * Static so ToggleClickListener can stop the previous sound before it starts a new one.
	 */
	static MediaPlayer mediaPlayer = null;
	ImageView controlImage = null;
	private TextView titleView = null;
	private AdView adView;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		titleView = this.findViewById(R.id.titolo);
		titleView.setTypeface(Typeface.createFromAsset(getAssets(), "grobold.ttf"), Typeface.NORMAL);
		
		controlImage = this.findViewById(R.id.telecomando);
		// Tapping the remote image plays the lock sound and switches the picture to "on".
		controlImage.setOnClickListener(new ToggleClickListener(this));
		
		// banner
		this.adView = new AdView(this);
		this.adView.setAdSize(AdSize.BANNER);
		this.adView.setAdUnitId("YOUR_AD_UNIT_ID");

		final LinearLayout layout = this.findViewById(R.id.pubbl);
		layout.addView(this.adView);
		// Emulators and the listed device get test ads rather than live ones.
		final AdRequest ar = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)       // All emulators
		.addTestDevice("YOUR_TEST_DEVICE_ID") 
		.build();
		this.adView.loadAd(ar);
	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Identify menu item using the order: groupId, itemId, order, title
		// groupId menu item association tag
		// itemId is the integer used to identify the menu id in onOptionsItemSelected
		// order determines the order in which the item appear in the options menu
		final MenuItem item1 = menu.add(1,0,1,"About");
		// set the icon
		item1.setIcon(android.R.drawable.ic_dialog_info);
		item1.setAlphabeticShortcut('s');

		return super.onCreateOptionsMenu(menu);
	}

	// this should be called when the activity ends/closes 
	@Override 
	public void onDestroy() { 
		if (this.adView!=null) { 
			this.adView.destroy(); 
		} 
		super.onDestroy(); 
	} 


	@Override 
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Detect which menu is selected with the help of the itemId
		switch (item.getItemId()) {
		// 0 is the id given to the About item in onCreateOptionsMenu.
		case 0 :
			final Intent intent = new Intent(this,AboutActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	// fires when your activity is on it's way to being paused
	@Override 
	public void onPause() { 
		// The banner pauses before the activity pauses, and onResume resumes it after
		// super.onResume, mirroring this order.
		if (this.adView!=null) { 
			this.adView.pause(); 
		} 
		super.onPause(); 
	} 

	@Override 
	public void onResume() { 
		super.onResume(); 
		if (this.adView!=null) { 
			this.adView.resume(); 
		} 
	}

}
