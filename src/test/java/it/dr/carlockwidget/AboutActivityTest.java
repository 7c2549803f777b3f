/*
 * Robolectric tests check two things: that the options menu opens the about screen, and what that
 * screen shows. The screen has a logo, a bold author line, a version line, and two link lines. The
 * helper assertLine checks a line's text and its font. The helper assertLink builds on assertLine
 * and also clicks the line's link.
 */
package it.dr.carlockwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTypeface;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void aboutInTheOptionsMenuStartsAboutActivity() {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the menu item with id 0, which the test expects to be the about entry; the second 0
		// is the flags argument.
		shadowOf(main).getOptionsMenu().performIdentifierAction(0, 0);
		assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutShowsLogoAuthorVersionAndTwoLinksThatOpenTheirAddresses() {
		final AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// The shadow records which drawable resource the logo was made from, so pictures are
		// compared by resource id.
		assertEquals(R.drawable.icon, shadowOf(((ImageView) about.findViewById(R.id.logo)).getDrawable()).getCreatedFromResId());
		assertLine(about, R.id.author, about.getString(R.string.autore), Typeface.BOLD);
		assertLine(about, R.id.version, about.getString(R.string.versione), Typeface.NORMAL);
		assertLink(about, R.id.lblClickable, R.string.altreApp, "https://play.google.com/store/apps/developer?id=Example+Developer");
		assertLink(about, R.id.donate, R.string.donazioni,
				"https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=YOUR_BUTTON_ID");
	}

	private static TextView assertLine(final AboutActivity about, final int id, final String text, final int style) {
		final TextView line = about.findViewById(id);
		assertEquals(text, line.getText().toString());
		// The shadow keeps the family name and style the typeface was created with, which lets the
		// test check the asset font.
		final ShadowTypeface.FontDesc font = shadowOf(line.getTypeface()).getFontDescription();
		assertEquals("grobold.ttf", font.getFamilyName());
		assertEquals(style, font.getStyle());
		return line;
	}

	private static void assertLink(final AboutActivity about, final int id, final int label, final String address) {
		// Each link line reads as its label resource followed by ": Click qui", so the expected
		// text is built from the label.
		final TextView line = assertLine(about, id, about.getString(label) + ": Click qui", Typeface.NORMAL);
		// Looks for link spans across the whole text and requires exactly one.
		final URLSpan[] links = ((Spanned) line.getText()).getSpans(0, line.length(), URLSpan.class);
		assertEquals(1, links.length);
		// Clicking the span starts a view intent, which Robolectric records as the activity's next
		// started activity.
		links[0].onClick(line);
		final Intent opened = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse(address), opened.getData());
	}
}
