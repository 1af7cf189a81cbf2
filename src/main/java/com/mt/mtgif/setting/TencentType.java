/*
 * Names which Tencent row reported a login result to TencentSSOListener.
 */
package com.mt.mtgif.setting;

public enum TencentType {
	QZONE, TENCENT_WEIBO
}
