/*
 * Feedback screen with contact and content fields; submit and back go through listeners given this
 * activity, and submitAdvice runs the send on an AdviseSubmitThread while an AdviseHandler holding
 * this activity is kept in handler. disableInput and enableInput lock and unlock both fields, the
 * latter also clearing them.
 */
package com.mt.mtgif.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import com.mt.mtgif.R;
import com.mt.tools.AppLog;
import com.mt.tools.CountdownTask;
import com.mt.tools.TextLimitWatcher;

public class AdviseActivity extends Activity{
	private Button btnSubmit;
	private Button btnBack;
	EditText contactEdit;
	EditText contentEdit;
	CountdownTask toaster;
	Message message;
	String contact;
	String content;
	boolean sending = false;
	
	Handler handler = new AdviseHandler(this);
	
	/**
	 * Returns true only if both fields were locked; any exception is swallowed and reported as
	 * false.
	 */
	final boolean disableInput(){
		boolean result = false;
		try{
			contactEdit.setEnabled(false);
			contactEdit.setFocusableInTouchMode(false);
			contentEdit.setEnabled(false);
			contentEdit.setFocusableInTouchMode(false);
			result = true;
		} catch(Exception e){
			
		}
		return result;
	}
	
	/**
	 * Re-enables and empties both fields; returns false if any of these calls throws.
	 */
	final boolean enableInput(){
		boolean result = true;
		try{
			contactEdit.setEnabled(true);
			contactEdit.setFocusableInTouchMode(true);
			contentEdit.setEnabled(true);
			contentEdit.setFocusableInTouchMode(true);
			contactEdit.setText("");
			contentEdit.setText("");
		} catch (Exception e){
			result = false;
		}
		return result;
	}
	
	/**发送反馈信息*/
	public boolean submitAdvice(){
		// Returns true even when starting the thread throws; the exception is only logged.
		try{
			new AdviseSubmitThread(this).start();
		} catch(Exception e){
			AppLog.logException(e);
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advise);
		btnSubmit = (Button)findViewById(R.id.btn_submit_ok);
		btnBack = (Button)findViewById(R.id.btn_submit_back);
		contactEdit = (EditText)findViewById(R.id.et_contact);
		contentEdit = (EditText)findViewById(R.id.et_submit_content);
		btnBack.setOnClickListener(new AdviseBackClickListener(this));
		btnSubmit.setOnClickListener(new AdviseSubmitClickListener(AdviseActivity.this));
		toaster = new CountdownTask(this);
		// A TextLimitWatcher with limit 500 is attached to the contact field only.
		contactEdit.addTextChangedListener(new TextLimitWatcher(500, contactEdit, this));
	}
}
