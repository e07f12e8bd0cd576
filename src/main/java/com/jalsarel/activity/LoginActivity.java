/*
 * Lets a user sign in or move on to registration. onCreate wires the two fields and two clickable
 * views; onClick checks that both fields are filled and posts a "login" request through
 * connection; onHttpConnectionComplete reads the JSON reply, saves the returned user through
 * Util.setLoginInfo and closes with RESULT_OK. The screen registers itself with
 * ActivityStackControlUtil in onCreate and unregisters in onDestroy, so those two calls must stay
 * paired.
 */
package com.jalsarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.gc.materialdesign.views.ButtonRectangle;
import com.jalsarel.db.Login;
import com.jalsarel.httpconnection.HttpConnectionRequest;
import com.jalsarel.topu.BaseActivity;
import com.jalsarel.topu.R;
import com.jalsarel.utils.ActivityStackControlUtil;
import com.jalsarel.utils.SnackUtil;
import com.jalsarel.utils.Util;
import com.rengwuxian.materialedittext.MaterialEditText;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面. A successful login stores the user and returns RESULT_OK to the caller.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private MaterialEditText login_username_et;
    private MaterialEditText login_password_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        setActionBar(getActionBar(), R.string.login);
        // A finished registration closes this screen too.
        ActivityStackControlUtil.addRegister(this);
        login_username_et = (MaterialEditText) findViewById(R.id.login_username_et);
        login_password_et = (MaterialEditText) findViewById(R.id.login_password_et);
        ((ButtonRectangle) findViewById(R.id.login_bt)).setOnClickListener(this);
        findViewById(R.id.login_register_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the register text is handled specially; every other click, which here is the login
        // button, falls through to validation.
        if (view.getId() == R.id.login_register_tv) {
            startActivity(new Intent(this, VerifyCodeActivity.class));
            return;
        }
        String username = login_username_et.getText().toString();
        String password = login_password_et.getText().toString();
        // Username is checked first, so with both fields empty only the username shows an error.
        if (username.length() == 0) {
            login_username_et.setError(getString(R.string.user_cannot_empty));
        } else if (password.length() == 0) {
            login_password_et.setError(getString(R.string.password_cannot_empty));
        } else {
            connection.post("login", HttpConnectionRequest.loginParams(username, password));
        }
    }

    @Override
    public void onHttpConnectionComplete(int statusCode, Header[] headers, String[] result) {
        super.onHttpConnectionComplete(statusCode, headers, result);
        try {
            // result[1] is parsed as JSON before result[0] is compared with the "login" name given
            // to post; a body that isn't JSON ends in the catch and nothing is shown.
            JSONObject o = new JSONObject(result[1]);
            if ("login".equals(result[0])) {
                // optString yields "" when errorCode is missing, so such a reply counts as a
                // failure and shows its "result" text.
                if ("200".equals(o.optString("errorCode"))) {
                    // If "data" is absent, getJSONObject throws, the catch prints it and the
                    // screen stays open without storing anything.
                    Util.setLoginInfo(this, JSON.parseObject(o.getJSONObject("data").toString(), Login.class));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    SnackUtil.show(this, o.optString("result"));
                }
            }
        } catch (JSONException | com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackControlUtil.removeRegister(this);
    }
}
