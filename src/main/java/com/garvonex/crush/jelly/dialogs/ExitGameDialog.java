/*
 * Asks the player to confirm leaving: yes cancels the dialog and finishes the activity, and no
 * dismisses through DismissDialogClickListener. The full-screen dialog is built through
 * DialogFactory, guarded by the ScoreState dialog flag and given a DialogDismissListener. After
 * the first layout pass, a one-time listener pads the body by three quarters of the footer height
 * and lowers the footer's bottom margin. It waits for layout because the measured heights are only
 * known once layout has run.
 */
package com.garvonex.crush.jelly.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonex.crush.jelly.R;
import com.garvonex.crush.jelly.common.DrawableLoader;
import com.garvonex.crush.jelly.common.GameAssets;
import com.garvonex.crush.jelly.common.ScoreState;
import com.garvonex.crush.jelly.listeners.DialogDismissListener;
import com.garvonex.crush.jelly.listeners.DismissDialogClickListener;

public class ExitGameDialog extends DialogConfig{


	public ExitGameDialog() {
		super();
	}
	public void showExitDialog(final Activity activity) {
		// Uses the same ScoreState dialog flag as the result dialogs, so it does not open while the
		// flag is set.
		if (ScoreState.isDialogShown())
			return;
		else
			ScoreState.setDialogShown(true);
		final Dialog dialog = DialogFactory.createDialog(this, activity);
		dialog.setOnDismissListener(new DialogDismissListener());

		LinearLayout body = dialog.findViewById(R.id.linearLayoutExitGameDialogBody);
		LinearLayout footer=dialog.findViewById(R.id.linearLayoutExitGameDialogFooter);
        ImageView yes = dialog.findViewById(R.id.imageViewExitDialogTrue);
        ImageView no = dialog.findViewById(R.id.imageViewExitDialogFalse);
        TextView message = dialog.findViewById(R.id.textViewExitGameDialogMessage);
        message.setTypeface(GameAssets.loadArcenaTypeface(activity));
        DrawableLoader.setImageStates(yes, "true_normal", "true_pressed");
        DrawableLoader.setImageStates(no, "false_normal", "false_pressed");
        
        //padding 
        footer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed on its first call so the margin is cut only once. setLayoutParams below
                // starts another layout, which would otherwise run this again and keep
                // subtracting.
                footer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int footerHeight = footer.getHeight();
                int bodyHeight = body.getHeight();
                
                // Top and bottom each get three quarters of the footer height: a 200 pixel footer
                // gives 100 + 50 = 150.
                body.setPadding(0,footerHeight/2+footerHeight/4,0,footerHeight/2+footerHeight/4);

                // The footer's parent must be a FrameLayout, otherwise this cast throws.
                FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) footer.getLayoutParams();
                // With a 200 pixel footer, a 600 pixel body and a margin of 0, the margin becomes
                // 0 - (100 + 300) = -400.
                params.bottomMargin=params.bottomMargin-(footerHeight/2+bodyHeight/2);
                footer.setLayoutParams(params);
            }
        });
		
        
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first closes the dialog window before the activity finishes.
                dialog.cancel();
                activity.finish();
            }
        });
        
        no.setOnClickListener(new DismissDialogClickListener(dialog));

        dialog.show();
	}
	@Override
	public int getLayoutId() {
		return R.layout.dialog_exit_game;
	}
	
	@Override
	public int getAnimationStyle() {
		return R.style.exit_dialog_style;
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
	public int getWidth() {
		return LayoutParams.MATCH_PARENT;
	}

	@Override
	public int getHeight() {
		return LayoutParams.MATCH_PARENT;
	}
}
