/*
 * Creates ConfigData before super.onCreate so stored settings are loaded by the time the tabs are
 * built, then publishes itself as instance.
 */
package com.ralrotor.minierp.activity;

import android.os.Bundle;

import com.ralrotor.minierp.config.ConfigData;

/**
 * The launcher: the main screen with its five tabs. It first reloads the stored settings (the
 * current currency) from the database.
 */
public class MainActivity extends AbsSettingActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		new ConfigData(this);
		super.onCreate(savedInstanceState);
		instance = this;
	}
}
