/*
 * Runs phone-number verification before registration in two steps: request a code for a valid
 * number, then submit the code entered. A request starts a 60-second MyCount timer whose ticks
 * reach MyHandler as messages; these disable the request button and show the seconds left until it
 * is re-enabled. Both calls go through the inherited connection, and replies arrive in
 * onHttpConnectionComplete or onHttpConnectionFailed, told apart by the method name in result[0].
 * A rejected or failed code request stops the timer and frees the button at once, while an
 * accepted code opens registration with the phone number and closes this screen.
 */
package com.jalsarel.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gc.materialdesign.views.ButtonRectangle;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.jalsarel.httpconnection.HttpConnectionRequest;
import com.jalsarel.topu.BaseActivity;
import com.jalsarel.topu.R;
import com.jalsarel.utils.ActivityStackControlUtil;
import com.jalsarel.utils.ActivityUtil;
import com.jalsarel.utils.SnackUtil;
import com.jalsarel.utils.StringUtil;
import com.jalsarel.utils.Trace;
import com.jalsarel.utils.Util;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码页面
 * 
 *
 */
public class VerifyCodeActivity extends BaseActivity {
	
	@Bind(R.id.verify_phone_et)
	MaterialEditText verify_phone_et;
	@Bind(R.id.verify_et)
	MaterialEditText verify_et;
	
	@Bind(R.id.verify_bt)
	ButtonRectangle verify_bt;
	@Bind(R.id.verify_regist_bt)
	ButtonRectangle verify_regist_bt;

	private MyCount mc;
	
	@BindString(R.string.phone_cannot_empty) String phone_cannot_empty;
	@BindString(R.string.resend_verify_code) String resend_verify_code;
	@BindString(R.string.verify_cannot_empty) String verify_cannot_empty;
	@BindString(R.string.phone_is_wrong) String phone_is_wrong;
	@BindString(R.string.resend) String resend;
	
	private Context context;
	/**
	 * The phone number sent with the code check: the last text read by checkPhoneEditInfo, or "0"
	 * if no request was ever tried.
	 */
	String verifyPhoneString = "0";
	
	MyHandler handler = new MyHandler();
	
	/**
	 * Message codes: 1 is a tick carrying the seconds left under "time", and 2 marks the end of
	 * the countdown.
	 */
	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Only the first tick disables the button, and later ticks just relabel it; a tick
				// carrying 59 shows resend_verify_code followed by "(59)".
				if (verify_bt.isEnabled()) {
					verify_bt.setEnabled(false);
				}
				verify_bt.setText(StringUtil.combineString(resend_verify_code,"(",
						""+ msg.getData().getLong("time"), ")" ));
			} else if (msg.what == 2) {
				verify_bt.setEnabled(true);
				verify_bt.setText(resend);
			}
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verify_code_layout);
		context = this;
		setActionBar(getActionBar(), R.string.verify_code);
		ButterKnife.bind(this);
		
		// 60000 ms counted in 1000 ms steps gives about one tick per second, and this single timer
		// is restarted on each request.
		mc = new MyCount(60000, 1000);
		// Registered here and removed in onDestroy, so the two calls must stay paired.
		ActivityStackControlUtil.addRegister(this);
		
	}
	
	/**
	 * 获取验证码
	 */
	private void getVerifyCode(){
		connection.post("getcaptcha", HttpConnectionRequest.registerVerifyParams(verify_phone_et.getEditableText().toString()));
	}
	
	/**
	 * 验证码验证
	 */
	private void verifyCode(){
		connection.post("checkcaptcha", HttpConnectionRequest.verifyCodeParams(verifyPhoneString, verify_et.getEditableText().toString()));
	}
	
	
	/**
	 * 检查手机号
	 */
	private void checkPhoneEditInfo(){
		// Stored before validation, so an empty or invalid number still replaces the value that
		// verifyCode will send.
		verifyPhoneString = verify_phone_et.getEditableText().toString();
		if (verifyPhoneString.length() == 0) {
			verify_phone_et.setError(phone_cannot_empty);
		} else if(!Util.isMobileNO(verifyPhoneString)){
			verify_phone_et.setError(phone_is_wrong);
		}else {
			getVerifyCode();
			// The timer starts as soon as the request is sent, without waiting for the reply; a
			// rejection cancels it.
			mc.start();
		}
	}
	
	/**
	 * 判断验证码
	 */
	private void checkVerifyEditInfo(){
		String verifyCodeString = verify_et.getEditableText().toString();
		if (verifyCodeString.length() == 0) {
			verify_et.setError(verify_cannot_empty);
		} else {
			verifyCode();
		}
	}
	
	@OnClick({R.id.verify_bt,R.id.verify_regist_bt})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.verify_bt:
			checkPhoneEditInfo();
			break;
		case R.id.verify_regist_bt:
			checkVerifyEditInfo();
			// The event is logged on every tap, even when an empty code means no request goes out.
			umengOnEvent(context, "click015");
			break;
		}
	}
	
	@Override
	public void onHttpConnectionComplete(int statusCode, Header[] headers,
			String[] result) {
		super.onHttpConnectionComplete(statusCode, headers, result);
		// result[0] names the request and result[1] holds its JSON body.
		String method = result[0];
		String rv = result[1];
		try {
			JSONObject o = new JSONObject(rv);
			String errorStr = o.optString("errorCode");
			String resultStr = o.optString("result");
			if ("getcaptcha".equals(method)) {
				// Only an errorCode of "200" counts as success; any other value, including the
				// empty string optString returns for a missing key, takes the error branch.
				if (errorStr.equals("200")) {
					SnackUtil.toastShow(context, resultStr);
				} else {
					verify_phone_et.setError(resultStr);
					mc.cancel();
					// Dropping queued tick messages stops a tick already posted from disabling the
					// button again after this reset.
					handler.removeMessages(1);
					verify_bt.setEnabled(true);
					verify_bt.setText(resend);
				}
			} else if("checkcaptcha".equals(method)){
				if (errorStr.equals("200")) {
					SnackUtil.toastShow(context, resultStr);
					Trace.d("verifyPhoneString "+verifyPhoneString);
					//注册页面
					ActivityUtil.registerActivity(context, verifyPhoneString);
					finish();
				} else {
					verify_et.setError(resultStr);
				}
			}
			
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		} catch (com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onHttpConnectionFailed(int statusCode, Header[] headers,
			String[] result, Throwable throwable) {
		super.onHttpConnectionFailed(statusCode, headers, result, throwable);
		String method = result[0];
		String rv = result[1];
		try {
			JSONObject o = new JSONObject(rv);
			if ("getcaptcha".equals(method)) {
				// As for a rejected request: the button is enabled again at once.
				mc.cancel();
				handler.removeMessages(1);
				verify_bt.setEnabled(true);
				verify_bt.setText(resend);
			} else if("checkcaptcha".equals(method)){
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.verify_code_menu, menu);
		return true;
	}

	
	/**
	 * 倒计时60s功能
	 *
	 */
	private class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		
		public void onFinish() {
			// The button is reset here directly and then again when message 2 is handled.
			verify_bt.setEnabled(true);
			verify_bt.setText(resend);
		
			Message message = new Message();
			message.what = 2;
			handler.sendMessage(message);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Message message = new Message();
			Bundle data = new Bundle();
			// Integer division rounds the seconds down, so 59700 ms left shows as 59.
			data.putLong("time", millisUntilFinished / 1000);
			message.setData(data);
			message.what = 1;
			handler.sendMessage(message);
		}

	}
	
	/**
	 * 取消计时器服务
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling keeps the timer from posting ticks to the handler after the screen is gone.
		mc.cancel();
		ActivityStackControlUtil.removeRegister(this);
	}
}
