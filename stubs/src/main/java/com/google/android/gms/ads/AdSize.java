/*
 * Stand-in for the mobile ads SDK's banner size, which no registry here serves: only the BANNER
 * constant that MainActivity uses.
 */
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
