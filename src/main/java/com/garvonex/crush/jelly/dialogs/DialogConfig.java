/*
 * Supplies the settings that DialogFactory.createDialog reads for each dialog: layout, theme,
 * window setup, size, cancel behaviour, animation and opening sound. Unless a subclass overrides
 * them, a dialog uses the platform dialog theme and animation, plays no sound, keeps the theme's
 * size and cannot be cancelled.
 */
package com.garvonex.crush.jelly.dialogs;

import android.app.Dialog;

import com.m2factory.utils.DialogWindowHelper;

public abstract class DialogConfig {

	public abstract int getLayoutId();

	public int getAnimationStyle() {
		return android.R.style.Animation_Dialog;
	}

	public void configureDialog(Dialog dialog) {
		if (dialog != null) {
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		}
	}

	// 0 keeps the size given by the theme
	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	public int getThemeStyle() {
		return android.R.style.Theme_Dialog;
	}

	public void setupDialog(Dialog dialog) {
		if (dialog != null) {
			DialogWindowHelper.getInstance().prepareWindow(dialog);
			DialogWindowHelper.getInstance().applyWindowStyle(dialog);
		}
	}
	
	/**
	 * 0 means no sound is played.
	 */
	public int getSoundRes() {
		return 0;
	}
}
