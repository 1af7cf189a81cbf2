/*
 * Share-account settings screen that inflates its preference rows from set_sns_account and is the
 * TencentSSOListener the Tencent and QZone rows require from their context. Login callbacks
 * refresh one row, and every activity result is passed to each of the three rows that exist.
 */
package com.mt.mtgif.setting;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.widget.Button;
import android.widget.TextView;

import com.mt.mtgif.R;

public class SetIDActivity extends PreferenceActivity implements TencentSSOListener {
	
	private Button backButton;
	private TextView titleView;
	
	/**
     * 处理各平台登录回调
     */
    @Override
    public void onLoginResult(TencentType type) {
        // A QZONE result refreshes the row stored under key "ten", and a TENCENT_WEIBO result the
        // row under "qzone"; other types do nothing.
        switch (type) {
            case QZONE:
			TencentPreference tencentPerf = (TencentPreference) findPreference("ten");
        	if (tencentPerf != null) {
				tencentPerf.refresh();
			}
                break;
            case TENCENT_WEIBO:
			QzonePreference qzonePerf = (QzonePreference) findPreference("qzone");
        	if (qzonePerf != null) {
				qzonePerf.refresh();
			}
                break;
            default:
                break;
        }
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	
	// Results go to every row without checking requestCode; a key missing from the XML gives null
	// and is skipped, while a key bound to another Preference type throws on the cast.
	TencentPreference tencentPerf = (TencentPreference) findPreference("ten");
	if (tencentPerf != null) {
		tencentPerf.onAuthResult(requestCode, resultCode, data);
	}
	
	QzonePreference qzonePerf = (QzonePreference) findPreference("qzone");
	if (qzonePerf != null) {
		qzonePerf.onAuthResult(requestCode, resultCode, data);
	}
	
	SinaPreference sinaPerf = (SinaPreference) findPreference("sina");
	if (sinaPerf != null) {
		sinaPerf.onAuthResult(requestCode, resultCode, data);
	}
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_setting);
		addPreferencesFromResource(R.xml.set_sns_account);
		
		backButton=(Button)findViewById(R.id.btn_backHome);
		titleView=(TextView)findViewById(R.id.txt_home_title);
		titleView.setText("分享帐号");
		backButton.setOnClickListener(new SetIDBackClickListener(this));
	}
}
