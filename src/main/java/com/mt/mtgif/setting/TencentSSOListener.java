package com.mt.mtgif.setting;

/** Told when a QQ login or logout changed the token both Tencent rows show. */
public interface TencentSSOListener {
	/**
	 * type names the row whose login or logout just finished.
	 */
	void onLoginResult(TencentType type);
}
