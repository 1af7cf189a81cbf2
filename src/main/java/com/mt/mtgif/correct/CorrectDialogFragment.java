/*
 * Shows a non-cancelable tip dialog whose layout and mode come from the arguments given to
 * newInstance, and reports button presses to a CorrectDialogListener. The ok and next areas are
 * handled by separate listener classes that read this fragment's package-private fields. Both act
 * only while the ready bit in clickFlags is set, which happens 500 ms after the view is built, and
 * each clears it on its first click so a press is reported once. The close button dismisses
 * without a callback.
 */
package com.mt.mtgif.correct;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mt.mtgif.R;

public class CorrectDialogFragment extends DialogFragment {
	
	/**
	 * Layout resource to inflate; R.layout.dialog_correct also wires the next area and label, and
	 * both click listeners branch on this value.
	 */
	int resId;
	/**
	 * Mode switch: 0 and 1 pick different label text and listener callbacks; any other value
	 * leaves the label as inflated and sends no callback.
	 */
	int mark;
	/**
	 * Starts at 0, so ok and next clicks are ignored until the delayed setClickEnabled(true) runs.
	 */
	int clickFlags = 0;
	int clickReadyFlag = 0x01;
	RelativeLayout okLayout;
	private RelativeLayout nextLayout;
	private ImageButton closeButton;
	CorrectDialogListener listener;
	/**
	 * Dismiss delay in milliseconds, written by the next listener on each accepted click.
	 */
	int clickDelay = 0;
	
	public static CorrectDialogFragment newInstance(int resId, int mark){
		CorrectDialogFragment fragment = new CorrectDialogFragment();
		
		Bundle data = new Bundle();
		data.putInt("resid", resId);
		data.putInt("mark", mark);
		
		// The arguments bundle is read back in onCreate(), so resId and mark survive the fragment being
		// recreated.
		fragment.setArguments(data);
		
		return fragment;
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(resId, container, false);
		okLayout = (RelativeLayout)rootView.findViewById(R.id.layout_close);
		okLayout.setOnClickListener(okClickListener);
		if (resId == R.layout.dialog_correct){
			nextLayout = (RelativeLayout)rootView.findViewById(R.id.layout_next);
			nextLayout.setOnClickListener(nextClickListener);
			TextView txt = (TextView)rootView.findViewById(R.id.txt_ok_label);
			if (mark == 0){
				txt.setText("拍摄方向校正");
			} else if (mark == 1){
				txt.setText(R.string.main_menu_close);
			}
		}
		closeButton = (ImageButton)rootView.findViewById(R.id.btn_close_tips);
		closeButton.setOnClickListener(closeClickListener);
		//延迟后才允许点击
		new Handler().postDelayed(new Runnable(){
			public void run(){
				setClickEnabled(true);
			}
		}, 500);
		
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resId = getArguments().getInt("resid");
		mark = getArguments().getInt("mark");
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
		setCancelable(false);
	}
	
	public void setListener(CorrectDialogListener listener){
		this.listener = listener;
	}
	
	/**
	 * Created with the fragment, so it posts to the thread that built it; the next listener uses
	 * it to delay dismissal.
	 */
	Handler handler = new Handler();
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		if (null != dialog){
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Consuming the back key, together with setCancelable(false), keeps the dialog
					// open until a button dismisses it.
					if (keyCode == KeyEvent.KEYCODE_BACK){
						return true;
					} else {
						return false;
					}
				}
			});
		}
		return dialog;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	public void setClickEnabled(boolean enabled){
		if (enabled){
			clickFlags |= clickReadyFlag;
		} else {
			clickFlags &= ~clickReadyFlag;
		}
	}
	
	private android.view.View.OnClickListener okClickListener = new CorrectOkClickListener(this);
	private android.view.View.OnClickListener nextClickListener = new CorrectNextClickListener(this);
	private android.view.View.OnClickListener closeClickListener = new android.view.View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};
	
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (null != listener){
			listener.onDialogCancel();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}


}
