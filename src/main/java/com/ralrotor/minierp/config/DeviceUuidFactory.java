/*
 * Gives one stable device UUID: the constructor reads the stored id, or makes one and saves it,
 * and getDeviceUuid returns it.
 */
package com.ralrotor.minierp.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * A UUID for this device, made on first use and kept in the app's preferences so every later call
 * returns the same one. ConfigData keys the stored points and membership with it.
 */
public class DeviceUuidFactory {
	private static final String PREFS_FILE = "device_id";
	private static final String PREFS_DEVICE_ID = "device_id";
	private UUID uuid;

	public DeviceUuidFactory(Context context) {
		// The class lock keeps two constructors running together from making and storing different
		// ids.
		synchronized (DeviceUuidFactory.class) {
			SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, 0);
			String id = prefs.getString(PREFS_DEVICE_ID, null);
			if (id != null) {
				uuid = UUID.fromString(id);
			} else {
				// Made from the device's ANDROID_ID where there is one, else at random.
				String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				if (androidId != null && androidId.length() > 0) {
					// Name-based, so the same ANDROID_ID always yields the same UUID, even after
					// the stored value is lost.
					uuid = UUID.nameUUIDFromBytes(androidId.getBytes());
				} else {
					uuid = UUID.randomUUID();
				}
				// commit writes before returning, so the id is stored before the lock is released.
				prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
			}
		}
	}

	public UUID getDeviceUuid() {
		return uuid;
	}
}
