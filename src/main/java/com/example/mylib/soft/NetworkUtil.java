package com.example.mylib.soft;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * L:com.example.mylib.soft.NetworkUtil
 * 作用：检测网络
 * */
public final class NetworkUtil {
	
	/**
	 * 判断网络是否可用
	 * @param context  上下文
	 * @return true可用，false不可用
	 * */
	public static boolean isNetworkConnected(Context context) {
		// Compares the state name, so CONNECTING counts as unavailable.
		final String CONNECTED = "CONNECTED";
		boolean mobileF;
		// A device without a mobile radio, or without wifi, has no info for that type.
		NetworkInfo mobile = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		mobileF = mobile != null && mobile.getState().toString().equals(CONNECTED);
		if (mobileF) {
			return true;
		}
		// The wifi lookup runs only when mobile is not connected.
		NetworkInfo wifi = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifi != null && wifi.getState().toString().equals(CONNECTED);
	}
}
