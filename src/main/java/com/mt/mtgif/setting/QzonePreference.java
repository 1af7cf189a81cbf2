/*
 * Preference row for a QZone account: it shows the stored user name and one of two button labels
 * depending on whether TencentTokenStore holds a token, and forwards activity results to a lazily
 * created TencentHelper. The hosting context must be an Activity implementing TencentSSOListener,
 * and the labels can only be set after onBindView has found the views.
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

import com.meitu.mtgif.sns.TencentHelper;
import com.meitu.mtgif.sns.TencentTokenStore;
import com.mt.mtgif.R;
import com.mt.tools.AppLog;
import com.mt.tools.CountdownTask;

public class QzonePreference extends Preference{
	
	TextView nameLabel;
	Button loginButton;
	private String userName;
	private TencentHelper qzoneHelper;
	Handler handler = new QzoneHandler(this);
	com.mt.util.share.managers.ShareAccountManager shareManager;
	TencentSSOListener loginListener;
	Context context;
	private CountdownTask toaster;

	public QzonePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			// A context that is not an Activity, or does not implement TencentSSOListener, fails
			// here and is rethrown as a ClassCastException.
			loginListener = (TencentSSOListener)(Activity)context;
		} catch (ClassCastException e) {
			throw new ClassCastException(TencentPreference.class.getSimpleName().toString()+ "must implement LoginListener");
		}
		this.context = context;
		setLayoutResource(R.layout.item_settings_snsaccount);
		if(shareManager == null){
			shareManager = new com.mt.util.share.managers.ShareAccountManager(context);
		}
		toaster = new CountdownTask(context);
	}
	
	/**
	 * Created on first use, casting the stored context to Activity.
	 */
	final TencentHelper getQzoneHelper(){
		if (qzoneHelper == null){
			qzoneHelper = new TencentHelper((Activity)context);
		}
		return qzoneHelper;
	}
	
	/**刷新姓名标签*/
	final void refreshLabel(){
		try {
			// Login state comes from the token, while the name comes from the share manager under
			// "Qzone".
			if(!TextUtils.isEmpty(TencentTokenStore.getToken(getContext()))){
				userName = shareManager.getUserName("Qzone");
				nameLabel.setText(userName);
				loginButton.setText("注销");
			} else {
				nameLabel.setText("...");
				loginButton.setText("登录");
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	public void refresh(){
		refreshLabel();
	}
	
	/**腾讯认证回调*/
	public void onAuthResult(int requestCode, int resultCode, Intent data){
		getQzoneHelper().handleActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		loginButton = (Button)view.findViewById(R.id.btn_setting_snslogin);
		loginButton.setOnClickListener(new QzoneLoginClickListener(this));
		nameLabel = (TextView)view.findViewById(R.id.txt_setting_snsname);
		refreshLabel();
		
        
		
		
	}

}
