package com.jalretia.game.agent;

/**
 * Stand-in for the maker's SMS billing SDK, which is not served: it sends no message and takes
 * no payment. Every recharge answers unpaid.
 */
public final class FishySDKManager {

	/** Takes no payment and answers unpaid (false). */
	public static boolean smsRecharge(int amount, String userId) {
		return false;
	}

	/** No billing account here: an empty id. */
	public static String getUserId() {
		return "";
	}
}
