/*
 * Set on a dialog as its dismiss listener: any dismissal resets ScoreState's dialog flag.
 */
package com.garvonex.crush.jelly.listeners;

import android.content.DialogInterface;

import com.garvonex.crush.jelly.common.ScoreState;

/**
 * Clears the dialog flag when a dialog goes, so the next dialog may open.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {

	@Override
	public void onDismiss(DialogInterface dialog) {
		ScoreState.setDialogShown(false);
	}
}
