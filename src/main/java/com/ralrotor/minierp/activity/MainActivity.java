package com.ralrotor.minierp.activity;

import android.os.Bundle;

/**
 * The launcher: the main screen with its five tabs.
 */
public class MainActivity extends AbsSettingActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}
}
