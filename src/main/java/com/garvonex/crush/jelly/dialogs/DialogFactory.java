/*
 * Builds a Dialog from a DialogConfig in a fixed order. It plays the sound, creates the dialog
 * with the theme and runs setupDialog before setContentView. It then applies the size, then the
 * cancel settings and the window animation.
 */
package com.garvonex.crush.jelly.dialogs;

import android.app.Dialog;
import android.content.Context;

import com.garvonex.crush.jelly.common.MusicController;

public class DialogFactory {
	public static Dialog createDialog(DialogConfig dialogConfig, Context context) {

		int soundRes = dialogConfig.getSoundRes();
		if (soundRes != 0) {
			MusicController.playSoundEffect(context, soundRes);
		}

		Dialog dialog = new Dialog(context, dialogConfig.getThemeStyle());
		dialogConfig.setupDialog(dialog);
		dialog.setContentView(dialogConfig.getLayoutId());

		// Both values must be nonzero for the size to apply. MATCH_PARENT and WRAP_CONTENT are
		// negative constants and pass, while a single 0 keeps the theme size on both axes.
		if (dialogConfig.getWidth() != 0 && dialogConfig.getHeight() != 0) {
			dialog.getWindow().setLayout(dialogConfig.getWidth(),
										dialogConfig.getHeight());
		}

		dialogConfig.configureDialog(dialog);
		// The window's attribute object is changed in place.
		dialog.getWindow().getAttributes().windowAnimations = dialogConfig
				.getAnimationStyle();
		return dialog;
	}
}
