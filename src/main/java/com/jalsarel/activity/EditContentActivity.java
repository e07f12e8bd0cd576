/*
 * Lets the user edit the intro text and send it to the server. onCreate fills the EditText with
 * the intro stored through Util. The menu item posts the text as a "profile" request on the
 * inherited connection. onHttpConnectionComplete receives the request name in result[0] and the
 * JSON body in result[1]. When errorCode is "200", it stores the returned profile, intro and sex
 * locally and finishes with RESULT_OK; otherwise it shows the server's result message in a
 * snackbar.
 */
package com.jalsarel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jalsarel.httpconnection.HttpConnectionRequest;
import com.jalsarel.model.EditProfile;
import com.jalsarel.topu.BaseActivity;
import com.jalsarel.topu.R;
import com.jalsarel.utils.SnackUtil;
import com.jalsarel.utils.Trace;
import com.jalsarel.utils.Util;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑简介
 */
public class EditContentActivity extends BaseActivity {

    private Context context;
    @Nullable
    @Bind(R.id.edit_content_et)
    EditText edit_content_et;


    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_content_layout);
        ButterKnife.bind(this);
        context = this;
        setActionBar(getActionBar(),R.string.sign);
        // Must run after ButterKnife.bind, since it writes into edit_content_et.
        updaetUI();
    }

    private void updaetUI(){
        Trace.i("Util.getIntro(context) " + Util.getIntro(context));
        edit_content_et.setText(Util.getIntro(context));

        edit_content_et.setFocusable(true);

    }

    private Intent data;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_content, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case R.id.edit_content_mi:
                editProfileRequest();
                break;

        }

        // The selection is still passed to the base class after the request is posted.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideSoftKeyBoard(this);

    }


    private void editProfileRequest(){
        // Only the intro carries a value; the other two parameter arguments are empty strings.
        String intro = edit_content_et.getText().toString();
        connection.post("profile", HttpConnectionRequest.editProfileParams("","",intro));
    }
    @Override
    public void onHttpConnectionComplete(int statusCode, Header[] headers, String[] result) {
        super.onHttpConnectionComplete(statusCode, headers, result);
        String method = result[0];
        String rv = result[1];
        try {
            JSONObject o = new JSONObject(rv);
            // optString returns an empty string for a missing key, so a body without errorCode
            // falls to the snackbar branch.
            String errorStr = o.optString("errorCode");
            String resultStr = o.optString("result");

            // Replies for any other request name are ignored here.
            if("profile".equals(method)){
                if("200".equals(errorStr)){
                    // getJSONObject throws if "data" is missing; the catch below only logs, so the
                    // activity stays open.
                    String data = o.getJSONObject("data").toString();
                    EditProfile editProfile = JSON.parseObject(data, EditProfile.class);
                    Util.setEditProfileInfo(editProfile,context);
                    Util.setIntro(context, editProfile.getIntro());
                    Util.setSex(context, editProfile.getSex());
                    Trace.d("getIntro = "+editProfile.getIntro());
                    Trace.d("setSex = "+editProfile.getSex());

                    // RESULT_OK tells the caller that the profile changed before this screen
                    // closes.
                    setResult(RESULT_OK);
                    finish();

                }else{
                    SnackUtil.show(context,resultStr);
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpConnectionFailed(int statusCode, Header[] headers, String[] result, Throwable throwable) {
        super.onHttpConnectionFailed(statusCode, headers, result, throwable);
    }
}
