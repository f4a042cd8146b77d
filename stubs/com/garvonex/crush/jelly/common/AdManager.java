package com.garvonex.crush.jelly.common;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the app's door to an ad service, which is not rebuilt here. A load always gives a
 * blank placeholder interstitial; showing it shows nothing and closes it at once.
 */
public class AdManager {

	public static final String interstitialAdUnitId = "placeholder-interstitial";

	private static final AdManager instance = new AdManager();
	private boolean interstitialReady;

	/**
	 * Told when a shown interstitial closes.
	 */
	public interface AdCloseCallback {
		void onClose();
	}

	public static AdManager getInstance(Context context) {
		return instance;
	}

	public void loadInterstitial(Activity activity, String adUnitId) {
		interstitialReady = true;
	}

	public boolean isInterstitialReady() {
		return interstitialReady;
	}

	/**
	 * Uses the loaded interstitial up and tells the callback that it closed.
	 */
	public void showInterstitial(AdCloseCallback callback) {
		interstitialReady = false;
		callback.onClose();
	}
}
