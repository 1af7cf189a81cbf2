/*
 * Preference row for a Sina Weibo account: after binding it shows the user name stored by
 * ShareAccountManager and switches the button label by whether that name is empty. It hands
 * activity results to a SinaHelper created on first use from the context cast to Activity.
 */
package com.mt.mtgif.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meitu.mtgif.sns.SinaHelper;
import com.mt.mtgif.R;
import com.mt.tools.AppLog;

public class SinaPreference extends Preference {

	Context context;
	com.mt.util.share.managers.ShareAccountManager shareManager;
	String userName;
	Button loginButton;
	TextView nameLabel;
	private SinaHelper sinaHelper;
	Handler handler = new SinaHandler(this);

	public SinaPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setLayoutResource(R.layout.item_settings_snsaccount);
		if (shareManager == null) {
			shareManager = new com.mt.util.share.managers.ShareAccountManager(context);
		}
	}

	final SinaHelper getSinaHelper() {
		if (sinaHelper == null) {
			sinaHelper = new SinaHelper((Activity) context);
		}
		return sinaHelper;
	}

	/** 刷新姓名标签 */
	public void refreshLabel() {
		// Exceptions, such as those from null views before onBindView, are logged rather than
		// thrown.
		try {
			userName = shareManager.getUserName(com.mt.util.share.managers.SinaShareConstants.PLATFORM);
			// TextUtils.isEmpty treats both a null and an empty name as logged out.
			if (TextUtils.isEmpty(userName)) {
				nameLabel.setText("...");
				loginButton.setText("登录");
			} else {
				nameLabel.setText(userName);
				loginButton.setText("注销");
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	/** 新浪微博认证回调 */
	public void onAuthResult(int requestCode, int resultCode, Intent data) {
		getSinaHelper().handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		loginButton = (Button) view.findViewById(R.id.btn_setting_snslogin);

		nameLabel = (TextView) view.findViewById(R.id.txt_setting_snsname);
		refreshLabel();
		// The click listener is attached after the labels show the current state.
		loginButton.setOnClickListener(new SinaLoginClickListener(this));

	}
}
