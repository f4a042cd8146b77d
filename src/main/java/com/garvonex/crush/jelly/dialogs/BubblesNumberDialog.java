/*
 * Shows a cancelable picker of six number images in a three-column grid, built through
 * DialogFactory from the settings this class overrides. A tap closes the dialog and hands the
 * tapped position to ChooseGameActivity.selectBubblesNumber. showNumberPicker stores the context
 * in mContext before calling createDialog. createDialog calls getWidth, and getWidth reads the
 * screen width through that context.
 */
package com.garvonex.crush.jelly.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.garvonex.crush.jelly.R;
import com.garvonex.crush.jelly.activities.ChooseGameActivity;
import com.garvonex.crush.jelly.adapters.BubblesNumberAdapter;
import com.garvonex.crush.jelly.common.GameAssets;
import com.garvonex.crush.jelly.util.ScreenInfo;

import java.util.ArrayList;

public class BubblesNumberDialog extends DialogConfig{

	/**
	 * Null until showNumberPicker runs, so getWidth must not be called before that.
	 */
	private Context mContext;
	public BubblesNumberDialog() {
		super();
	}
	public void showNumberPicker(final Context context) {
		this.mContext=context;
		
		// The list order fixes the positions: 0 is "number_3" and 5 is "number_8". The listener
		// passes the position, not the number.
		ArrayList<String>numberImageNames=new ArrayList<String>();
		numberImageNames.add("number_3");
		numberImageNames.add("number_4");
		numberImageNames.add("number_5");
		numberImageNames.add("number_6");
		numberImageNames.add("number_7");
		numberImageNames.add("number_8");
		final Dialog dialog = DialogFactory.createDialog(this, context);
		
		TextView message = dialog.findViewById(R.id.textViewBubblesNumberDialogMessage);
		message.setTypeface(GameAssets.loadArcenaTypeface(context));
		
		GridView gridView=dialog.findViewById(R.id.gridViewBubblesNumbersDialogNumbers);
		gridView.setNumColumns(3);
		ArrayAdapter<String> adapter=new BubblesNumberAdapter(context, android.R.layout.simple_list_item_1, numberImageNames);
		gridView.setAdapter(adapter);	
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The context must be a ChooseGameActivity, otherwise the cast on the next line
				// throws.
				dialog.cancel();
				((ChooseGameActivity)context).selectBubblesNumber(position);
			}});
		dialog.show();
	}
	@Override
	public int getLayoutId() {
		return R.layout.dialog_bubbles_number;
	}
	
	@Override
	public int getAnimationStyle() {
		return R.style.left_to_right_style; 
	}

	@Override
	public int getThemeStyle() {
		return R.style.game_dialogs_theme; 
	}
	@Override
	public int getSoundRes() {
		return R.raw.play_sound; 
	}

	@Override
	public void configureDialog(Dialog dialog) {
		if (dialog != null) {
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
		}
	}
	
	@Override
	public int getWidth() {
		// The quarter width is truncated before scaling: a 1080 pixel screen gives 270, and 270
		// times 3.4 is 918.
		return (int)((int)(ScreenInfo.getInstance(mContext).getScreenWidth()/4.0f)*3.4f);
	}

	@Override
	public int getHeight() {
		// WRAP_CONTENT is nonzero, so DialogFactory still applies the size together with the
		// computed width.
		return LayoutParams.WRAP_CONTENT;
	}
}
