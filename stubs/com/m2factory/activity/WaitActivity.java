package com.m2factory.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the outside library's screen that waits for an interstitial ad, which can't be
 * had. It hands the extras it was started with back as its RESULT_OK data and finishes.
 */
public class WaitActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtras(getIntent()));
		finish();
	}
}
