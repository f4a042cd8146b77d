/*
 * Holds one dialog and dismisses it on any click of the view it is set on, which also fires that
 * dialog's dismiss listener.
 */
package com.garvonex.crush.jelly.listeners;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the given dialog when its view is clicked.
 */
public class DismissDialogClickListener implements View.OnClickListener {

	private final Dialog dialog;

	public DismissDialogClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
