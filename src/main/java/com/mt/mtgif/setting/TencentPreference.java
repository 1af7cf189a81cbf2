/*
 * Preference row for a Tencent Weibo account: login state comes from whether TencentTokenStore
 * holds a token, the shown name from ShareAccountManager, and activity results go to a
 * TencentHelper created on first use. Its context must be an Activity implementing
 * TencentSSOListener, and refresh lets that activity update the labels after a login callback.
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

public class TencentPreference  extends Preference{

	TextView nameLabel;
	Button loginButton;
	com.mt.util.share.managers.ShareAccountManager shareManager;

	private TencentHelper tencentHelper;

	private String userName ="";
	Handler handler = new TencentHandler(this);
	TencentSSOListener loginListener;
	Context context;
	
	public TencentPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			// Fails with a ClassCastException if the context is not an Activity or does not
			// implement TencentSSOListener.
			loginListener = (TencentSSOListener)(Activity)context;
		} catch (ClassCastException e) {
			throw new ClassCastException(TencentPreference.class.getSimpleName().toString()+ "must implement LoginListener");
		}
		setLayoutResource(R.layout.item_settings_snsaccount);	
		this.context = context;
		if(shareManager == null)
			shareManager = new com.mt.util.share.managers.ShareAccountManager(context);		
    }
	
	final TencentHelper getTencentHelper(){
		if (tencentHelper == null){
			tencentHelper = new TencentHelper((Activity)context);
		}
		return tencentHelper;
	}  
	
	/**刷新姓名标签*/
	final void refreshLabel(){
		try {
			
			// The name is read before the token check; with a token but no stored name, the label
			// shows no name next to the logout text.
			userName = shareManager.getUserName(com.mt.util.share.managers.TencentShareConstants.PLATFORM);
			if(TextUtils.isEmpty(TencentTokenStore.getToken(getContext()))){
				nameLabel.setText("...");
				loginButton.setText("登录");
			}else {
				nameLabel.setText(userName);
				loginButton.setText("注销");
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
	
    public void refresh(){
		refreshLabel();
	}
    
	/**腾讯微博认证回调*/
	public void onAuthResult(int requestCode, int resultCode, Intent data){
			getTencentHelper().handleActivityResult(requestCode, resultCode, data);
	}
	
	
	
    @Override
	protected void onBindView(View view) {
		super.onBindView(view);
		loginButton = (Button)view.findViewById(R.id.btn_setting_snslogin);
		
		nameLabel = (TextView)view.findViewById(R.id.txt_setting_snsname);
		refreshLabel();
		loginButton.setOnClickListener(new TencentLoginClickListener(this));
	}
}
