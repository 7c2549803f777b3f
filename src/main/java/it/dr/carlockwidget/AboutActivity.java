/*
 * Shows the about screen: fills the author and version labels from string resources, sets a font
 * from the assets on four labels, and turns two labels into tappable links. Each link is built
 * from a localized prefix, a colon and an HTML anchor.
 */
package it.dr.carlockwidget;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		final ImageView img = this.findViewById(R.id.logo);
		
		final TextView txt = this.findViewById(R.id.author);
		txt.setText(getString(R.string.autore));
		// Each label loads the font from assets again; only the author label also asks for bold
		// style.
		txt.setTypeface(Typeface.createFromAsset(getAssets(), "grobold.ttf"), Typeface.BOLD);
		
		final TextView txtVer = this.findViewById(R.id.version);
		txtVer.setText(getString(R.string.versione));
		txtVer.setTypeface(Typeface.createFromAsset(getAssets(), "grobold.ttf"));
		
		final TextView txtAltro = this.findViewById(R.id.lblClickable);
		txtAltro.setTypeface(Typeface.createFromAsset(getAssets(), "grobold.ttf"));
		
		final TextView txtDonate = this.findViewById(R.id.donate);
		txtDonate.setTypeface(Typeface.createFromAsset(getAssets(), "grobold.ttf"));
		
		final StringBuilder urlString = new StringBuilder(); 
		urlString.append(getText(R.string.altreApp));
		urlString.append(": ");
		// This anchor markup becomes a link only after Html.fromHtml parses it below.
		urlString.append("<A HREF='https://play.google.com/store/apps/developer?id=Example+Developer'>Click qui</A>");

		txtAltro.setText(Html.fromHtml(urlString.toString()));
		// Without this movement method the link spans are drawn, but tapping them does nothing.
		txtAltro.setMovementMethod(LinkMovementMethod.getInstance());
		
		final StringBuilder donateString = new StringBuilder();
		
		donateString.append(getText(R.string.donazioni));
		donateString.append(": ");
		// Same prefix, colon and anchor pattern as the label above.
		donateString.append("<A HREF='https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=YOUR_BUTTON_ID'>Click qui</A>");
		
		txtDonate.setText(Html.fromHtml(donateString.toString()));
		txtDonate.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
