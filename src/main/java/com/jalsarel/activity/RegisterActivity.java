/*
 * Collects a username and password, validates them locally and posts a registration request under
 * the tag "register", together with a mobile number passed in by the launching intent. The shared
 * connection from the base activity delivers the reply to onHttpConnectionComplete, which matches
 * the tag. On success it stores the returned login profile and closes the registration screens;
 * otherwise it shows the server message. The activity registers itself with
 * ActivityStackControlUtil on creation and removes itself on destroy, which lets finishRegister
 * close it from the success path.
 */
package com.jalsarel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gc.materialdesign.views.ButtonRectangle;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.jalsarel.db.Login;
import com.jalsarel.httpconnection.HttpConnectionRequest;
import com.jalsarel.topu.BaseActivity;
import com.jalsarel.topu.R;
import com.jalsarel.utils.ActivityStackControlUtil;
import com.jalsarel.utils.SnackUtil;
import com.jalsarel.utils.Trace;
import com.jalsarel.utils.Util;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.register_username_et)
    MaterialEditText register_username_et;
    @Bind(R.id.register_password_et)
    MaterialEditText register_password_et;
    @Bind(R.id.register_bt)
    ButtonRectangle register_bt;

    @BindString(R.string.user_cannot_empty)
    String user_cannot_empty;

    Context context;

    Intent data;

    /**
     * checkEditInfo refreshes username and passwd from the edit fields before getRegister reads
     * them, while mobile comes only from the intent and stays null if that extra is missing.
     */
    String username;
    String mobile;
    String passwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.register_layout);

        setActionBar(getActionBar(), R.string.register);

        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        ActivityStackControlUtil.addRegister(this);

        context = this;

        data = getIntent();

        if (data != null) {

            mobile = data.getStringExtra("mobile");

            Trace.d("mobile " + mobile);
        }
    }

    @OnClick({R.id.register_bt,})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.register_bt:

                checkEditInfo();

                break;

            default:
                break;
        }
    }

    private void getRegister() {

        connection.post("register", HttpConnectionRequest.registerParams(username, mobile, passwd));
    }

    /**
     * The checks run in order and only the first failure is shown: an empty username, a username
     * over 40 characters, a password under 6 characters, then a password that Util.isChineseChar
     * flags. For example, a 5-character password is rejected while a 6-character one moves on to
     * the character check. Only input that passes every check is sent.
     */
    private void checkEditInfo() {

        username = register_username_et.getEditableText().toString();

        passwd = register_password_et.getEditableText().toString();

        if (username.length() == 0) {

            register_username_et.setError(user_cannot_empty);
        } else {

            if (username.length() > 40) {

                register_username_et.setError("用户名不能大于40个字符");
            } else if (passwd.length() < 6) {

                register_password_et.setError("密码必须大于6位");
            } else {

                if (Util.isChineseChar(passwd)) {

                    register_password_et.setError("密码只能包含英文字母和字符");
                } else {

                    getRegister();
                }
            }
        }
    }

    @Override
    public void onHttpConnectionComplete(int statusCode, Header[] headers, String[] result) {

        super.onHttpConnectionComplete(statusCode, headers, result);

        // result[0] carries the tag passed to connection.post and result[1] the response body.
        String method = result[0];
        String rv = result[1];
        try {

            JSONObject o = new JSONObject(rv);
            String errorStr = o.optString("errorCode");
            String resultStr = o.optString("result");

            if ("register".equals(method)) {

                // An errorCode of "200" means success. A reply without a "data" object throws
                // JSONException and ends in the catch below, so the screen stays open and no login
                // info is stored.
                if ("200".equals(errorStr)) {

                    String data = o.getJSONObject("data").toString();
                    Login loginProfile = JSON.parseObject(data, Login.class);
                    Util.setLoginInfo(context, loginProfile);
                    SnackUtil.toastShow(context, resultStr);
                    ActivityStackControlUtil.finishRegister();
                } else {

                    SnackUtil.show(context, resultStr);
                }
            }

        } catch (JSONException | com.alibaba.fastjson.JSONException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onHttpConnectionFailed(int statusCode, Header[] headers, String[] result, Throwable throwable) {

        super.onHttpConnectionFailed(statusCode, headers, result, throwable);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        ActivityStackControlUtil.removeRegister(this);
    }
}
