/*
 * Stand-in for the mobile ads SDK's banner view, which no registry here serves: an empty view that
 * keeps the request it is given and fetches or shows no ad. Only the members MainActivity calls,
 * and the request, so that a test can see what was loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private AdRequest request;

	public AdView(final Context context) {
		super(context);
	}

	public void setAdSize(final AdSize adSize) {
	}

	public void setAdUnitId(final String adUnitId) {
	}

	public void loadAd(final AdRequest request) {
		this.request = request;
	}

	/** The request last loaded, or null before loadAd. */
	public AdRequest getRequest() {
		return request;
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
