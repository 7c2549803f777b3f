/*
 * Stand-in for the mobile ads SDK's ad request, which no registry here serves: it only keeps the
 * test devices its builder is given.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	private final List<String> testDevices;

	private AdRequest(final List<String> testDevices) {
		this.testDevices = testDevices;
	}

	public List<String> getTestDevices() {
		return testDevices;
	}

	public static final class Builder {

		private final List<String> testDevices = new ArrayList<>();

		public Builder addTestDevice(final String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new ArrayList<>(testDevices));
		}
	}
}
