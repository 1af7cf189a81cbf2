/*
 * Preference row for a RenRen account that shows the user name stored by ShareAccountManager and
 * switches the button between its two labels; clicks go to a RenRenLoginClickListener given this
 * row.
 */
package com.mt.mtgif.setting;

import android.content.Context;
import android.os.Handler;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mt.mtgif.R;
import com.mt.tools.AppLog;
import com.mt.tools.CountdownTask;

public class RenRenPreference extends Preference{
	Context context;
	com.mt.util.share.managers.ShareAccountManager shareManager;
	private String userName;
	Button loginButton;
	TextView nameLabel;
	Handler handler = new RenRenHandler(this);
	CountdownTask toaster;
	
	
	public RenRenPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setLayoutResource(R.layout.item_settings_snsaccount);
		if(shareManager == null)
			shareManager = new com.mt.util.share.managers.ShareAccountManager(context);
		toaster = new CountdownTask(context);
	}

	/**刷新姓名标签*/
	private void refreshLabel(){
		// Any exception, such as a null view or a failure in the share manager, is caught and
		// logged so binding continues.
		try {
			userName = shareManager.getUserName(com.mt.share.config.RenrenConstants.PLATFORM);
			// A non-null, non-empty name counts as logged in; otherwise a placeholder name and the
			// login label are shown.
			if(userName != null && !userName.equals("")){
				nameLabel.setText(userName);
				loginButton.setText("注销");
			}else {
				nameLabel.setText("...");
				loginButton.setText("登录");
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}
	
	
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		loginButton = (Button)view.findViewById(R.id.btn_setting_snslogin);
		
		// Both views are looked up before refreshLabel, which writes to each.
		nameLabel = (TextView)view.findViewById(R.id.txt_setting_snsname);
		refreshLabel();
		loginButton.setOnClickListener(new RenRenLoginClickListener(this));
		
	}
}
