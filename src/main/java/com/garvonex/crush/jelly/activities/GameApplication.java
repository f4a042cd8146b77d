/*
 * Keeps one shared object that holds the bubble cells and the current level data, and uses saved
 * preferences to count launches and pick a promotional dialog. getInstance creates the object once
 * and then only swaps in the caller's context, and that context is what the dialogs and package
 * lookups use.
 */
package com.garvonex.crush.jelly.activities;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import com.m2factory.core.AppPrefs;
import com.m2factory.promo.MarketHelper;
import com.m2factory.promo.ShareHelper;
import com.garvonex.crush.jelly.R;
import com.garvonex.crush.jelly.common.CellHolder;
import com.garvonex.crush.jelly.common.LevelStats;

/* Holds the shared bubble collection and the current level data */
public class GameApplication extends Application {
	
	/**
	 * Static, so every screen sees the same cells, keyed by cell position; the initial capacity of
	 * 80 matches an 8-column grid of 80 cells.
	 */
	public static final SparseArray<CellHolder> bubbles = new SparseArray<CellHolder>(80);	
	/**
	 * Static, so a value set through any instance is returned by every later getLevelData call.
	 */
	private static LevelStats levelData;
	private static GameApplication instance;
	private Context mContext;
	
	private GameApplication(Context context) {
	
		mContext = context;
	}
	
	
	public static GameApplication getInstance(Context context) {
		
		if (instance == null) {
			instance = new GameApplication(context);			
			
		} else {			
			// Each later call replaces the stored context, so the dialogs in showPromoDialog use
			// whichever caller asked last.
			instance.mContext = context;			
		}

		return instance;
	}
	
	public void setLevelData(LevelStats levelData) {		
		GameApplication.levelData = levelData;
	}
	
	public LevelStats getLevelData() {		
		return levelData;
	}
	
	
	/**
	 * Increment the number of game launches
	 */
	public void incrementRunCount() {
		
		int runCount = AppPrefs.getInt("run time", 0);		
		runCount++;	
		AppPrefs.putInt("run time", runCount);
	}
	

	/**
	 * Show rate or share dialogs depending upon the run count
	 */
	public void showPromoDialog() {
		
		int runCount = AppPrefs.getInt("run time", 0);
		
		// Sharing is tested first, so a count matching both rules (such as 0, which passes both
		// modulo tests) opens the share dialog. A count of 30 fails both share tests (30 % 11 is
		// 8) but 30 % 15 is 0, so the rate dialog opens.
		if (runCount == 5 || runCount % 11 == 0) {
			ShareHelper.getInstance().showShareDialog(mContext, mContext.getPackageName(), R.string.share, R.string.close, R.drawable.share_img, R.string.dialog_share_title, R.string.dialog_share_message, false);			
		}
		
		else if (runCount == 6 || runCount % 15 == 0) {
			MarketHelper.getInstance().showRateDialog(mContext, mContext.getPackageName(), R.string.rate, R.string.close, R.drawable.rate_img, R.string.dialog_rate_title, R.string.dialog_rate_message, false, null);		}
	}
	
	
	/**
	 * Store the current version code in the preferences
	 */
	public void logVersionCode() {
		
		PackageInfo pInfo = null;
		try {
			pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			
		} catch (PackageManager.NameNotFoundException e) {			
			e.printStackTrace();
		}
		
		// The code is stored under "version code".
		AppPrefs.putInt("version code", pInfo.versionCode);
	}
}
