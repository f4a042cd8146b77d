package com.m2factory.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the outside library's store helper, which can't be had. The store app is the
 * host: its pages open by Intent.
 */
public class MarketHelper {

	static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

	private static final MarketHelper instance = new MarketHelper();

	public static MarketHelper getInstance() {
		return instance;
	}

	/**
	 * Asks the player to rate the app; the positive button opens its store page and
	 * laterListener, when given, hears the negative one.
	 */
	public void showRateDialog(final Context context, final String packageName, int positiveText, int negativeText,
			int icon, int title, int message, boolean cancelable, DialogInterface.OnClickListener laterListener) {
		new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
				.setCancelable(cancelable).setNegativeButton(negativeText, laterListener)
				.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openPage(context, "market://details?id=" + packageName);
					}
				}).show();
	}

	public void openAppPage(Activity activity, String packageName) {
		openPage(activity, "market://details?id=" + packageName);
	}

	public void openDeveloperPage(Activity activity, String developerName) {
		openPage(activity, "market://search?q=pub:" + Uri.encode(developerName));
	}

	private void openPage(Context context, String address) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
	}
}
