package com.m2factory.promo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Stand-in for the outside library's share prompt, which can't be had: a dialog that asks the
 * player to share the app's store link.
 */
public class ShareHelper {

	private static final ShareHelper instance = new ShareHelper();

	public static ShareHelper getInstance() {
		return instance;
	}

	/**
	 * The resource ids give the dialog's buttons, icon, title and message. The positive button
	 * sends the store link through the system's share chooser.
	 */
	public void showShareDialog(final Context context, final String packageName, int positiveText, int negativeText,
			int icon, int title, int message, boolean cancelable) {
		new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
				.setCancelable(cancelable).setNegativeButton(negativeText, null)
				.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
								.putExtra(Intent.EXTRA_TEXT, MarketHelper.STORE_PAGE + packageName);
						context.startActivity(Intent.createChooser(share, null));
					}
				}).show();
	}
}
