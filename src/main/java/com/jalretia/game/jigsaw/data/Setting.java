/*
 * Process-wide singleton over the setting preferences file: each getter reads with a default
 * (music and sound on, zero coins) and each setter commits its single key at once.
 */
package com.jalretia.game.jigsaw.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 游戏设置：音乐、音效开关和金币数，保存在SharedPreferences中。
 */
public final class Setting {
	/**
	 * 唯一实例；以后传入null取得的就是它。
	 */
	private static Setting instance = null;

	private SharedPreferences preferences = null;

	private Setting(Context context) {
		preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
	}

	/**
	 * The first call must pass a non-null context; its preferences then serve every later call.
	 */
	public static Setting getInstance(Context context) {
		if (instance == null) {
			instance = new Setting(context);
		}
		return instance;
	}

	public boolean isMusicEnabled() {
		return preferences.getBoolean("music", true);
	}

	public void setMusicEnabled(boolean enabled) {
		preferences.edit().putBoolean("music", enabled).commit();
	}

	public boolean isSoundEnabled() {
		return preferences.getBoolean("sound", true);
	}

	public void setSoundEnabled(boolean enabled) {
		preferences.edit().putBoolean("sound", enabled).commit();
	}

	public int getCoins() {
		return preferences.getInt("coins", 0);
	}

	public void setCoins(int coins) {
		preferences.edit().putInt("coins", coins).commit();
	}

	/**
	 * A negative amount subtracts coins.
	 */
	public void addCoins(int coins) {
		setCoins(getCoins() + coins);
	}
}
