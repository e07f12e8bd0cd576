/*
 * Builds the loopj RequestParams for each API call, one static factory per call. Every factory
 * starts from addBassParams, which adds mode "2", ver "1" and a fresh random apikey, or from
 * addTokenParams, which also adds the stored login token. The call-specific keys from
 * HttpConnectionConstant are added after that. The token lookup reads the static context field, so
 * an instance must be constructed with an Activity before any token-based factory runs.
 */
package com.jalsarel.httpconnection;

import android.app.Activity;
import android.util.Base64;

import com.loopj.android.http.RequestParams;
import com.jalsarel.utils.Trace;
import com.jalsarel.utils.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Random;

public class HttpConnectionRequest {

	public static RequestParams params;
	/**
	 * Shared by all static factories; each constructor call overwrites it, so the Activity of the
	 * most recently built instance is the one used for token lookup.
	 */
	public static Activity context;

	public HttpConnectionRequest(Activity activity) {

		context = activity;
	}

	private static RequestParams addBassParams() {

		// A new RequestParams on each call, so keys added by one factory never leak into another
		// request.
		RequestParams params = new RequestParams();
		params.add(HttpConnectionConstant.MODE_REQUEST, "2");
		params.add(HttpConnectionConstant.VERSION_REQUEST, "1");
		params.add(HttpConnectionConstant.APIKEY_REQUEST, getBase64Code());
		return params;

	}

	private static RequestParams addTokenParams() {

		RequestParams params = addBassParams();
		params.add(HttpConnectionConstant.MODE_REQUEST, "2");
		params.add(HttpConnectionConstant.VERSION_REQUEST, "1");
		// Util.getToken receives the static context, which is still null if no instance has been
		// constructed yet.
		params.add(HttpConnectionConstant.TOKEN_REQUEST,
				Util.getToken(context));
		return params;

	}

	/***************** 根据条件选择首页课程列表的参数 *****************/
	public static RequestParams homeFeedParams(String type, String start_num,
			String select_num) {
		// start_num and select_num are passed through as strings; no numeric check is made here.
		RequestParams params = addBassParams();
		params.add(HttpConnectionConstant.TYPE_REQUEST, type);
		params.add(HttpConnectionConstant.START_NUM_REQUEST, start_num);
		params.add(HttpConnectionConstant.SELECT_NUM_REQUEST, select_num);
		return params;
	}

	/***************** 首页课程列表的参数 *****************/
	public static RequestParams homePageFeedParams(String start_num,
			String select_num) {

		// Same paging keys as homeFeedParams, but without the type key.
		RequestParams params = addBassParams();
		params.add(HttpConnectionConstant.START_NUM_REQUEST, start_num);
		params.add(HttpConnectionConstant.SELECT_NUM_REQUEST, select_num);
		return params;

	}

	/***************** 获取老师列表的参数 *****************/
	public static RequestParams getTeacherListParams(String kvideoid) {
		// Base set plus kvideoid with no token, unlike courseDetailParams, which sends the same id
		// with the token.
		RequestParams params = addBassParams();
		params.add(HttpConnectionConstant.KVIDEOID_REQUEST, kvideoid);
		return params;
	}

	/** 点击首页某一课程列表的参数 * */
	public static RequestParams courseDetailParams(String kvideoid) {
		// Course detail, signup and cancel-signup produce identical key sets (base keys, token,
		// kvideoid); only the method name the caller posts them with decides which call is made.
		RequestParams params = addTokenParams();
		params.add(HttpConnectionConstant.KVIDEOID_REQUEST, kvideoid);
		return params;
	}

	/** 报名课程的参数 * */
	public static RequestParams signupParams(String kvideoid) {
		RequestParams params = addTokenParams();
		params.add(HttpConnectionConstant.KVIDEOID_REQUEST, kvideoid);
		return params;
	}

	/** 取消报名课程的参数 * */
	public static RequestParams cancelSignupParams(String kvideoid) {
		RequestParams params = addTokenParams();
		params.add(HttpConnectionConstant.KVIDEOID_REQUEST, kvideoid);
		return params;
	}

	/** 登录请求 * */
	public static RequestParams loginParams(String username, String password) {
		RequestParams params = addBassParams();
		params.add(HttpConnectionConstant.USERNAME_REQUEST, username);
		params.add(HttpConnectionConstant.PASSWORD_REQUEST, password);
		return params;
	}

	/** 第三方登录请求 * */
	public static RequestParams thirdPartyLoginParams(String platform,
			String access_token, String openid) {
		RequestParams params = addBassParams();
		// The platform identifier is sent under the key "ac", beside the third-party access_token
		// and openid.
		params.add(HttpConnectionConstant.AC_REQUEST, platform);
		params.add(HttpConnectionConstant.ACCESS_TOKEN_REQUEST, access_token);
		params.add(HttpConnectionConstant.OPENID_REQUEST, openid);
		return params;
	}

	/** 注册获取验证码请求 * */
	public static RequestParams registerVerifyParams(String mobile) {
		RequestParams params = addBassParams();
		// Sends only the mobile number; verifyCodeParams then sends it again together with the
		// captcha.
		params.add(HttpConnectionConstant.MOBILE_REQUEST, mobile);
		return params;
	}

	/** 验证验证码请求 * */
	public static RequestParams verifyCodeParams(String mobile, String captcha) {
		RequestParams params = addBassParams();
		params.add(HttpConnectionConstant.MOBILE_REQUEST, mobile);
		params.add(HttpConnectionConstant.CAPTCHA_REQUEST, captcha);
		return params;
	}

	/** 注册请求* */
	public static RequestParams registerParams(String username, String mobile,
			String passwd) {
		RequestParams params = addBassParams();
		params.add(HttpConnectionConstant.USERNAME_REQUEST, username);
		params.add(HttpConnectionConstant.MOBILE_REQUEST, mobile);
		// passwd is sent under the same "password" key that login uses.
		params.add(HttpConnectionConstant.PASSWORD_REQUEST, passwd);
		return params;
	}

	/**** 所有分类课程 *****/
	public static RequestParams categoryParams() {

		// The category list needs no extra keys, so the base set is returned as is.
		return addBassParams();

	}

	/**** 获取一个类别信息得参数 *****/
	public static RequestParams oneCategoryParams(String classid,
			String start_num, String select_num) {

		RequestParams params = addBassParams();
		// classid picks the category; the two paging keys follow as in the home feed.
		params.add(HttpConnectionConstant.CLASSID_REQUEST, classid);
		params.add(HttpConnectionConstant.START_NUM_REQUEST, start_num);
		params.add(HttpConnectionConstant.SELECT_NUM_REQUEST, select_num);
		return params;

	}

	/**** 联想搜索 *****/
	public static RequestParams associativeSearchParams(String kwd) {

		RequestParams params = addBassParams();
		// Associative search uses the "kwd" key, while searchParams uses "key_word".
		params.add(HttpConnectionConstant.KWD_REQUEST, kwd);
		return params;

	}

	/**** 搜索 *****/
	public static RequestParams searchParams(String key_word,
			String start_num, String select_num, String search_type) {

		RequestParams params = addBassParams();
		params.add(HttpConnectionConstant.KEY_WORD_REQUEST, key_word);
		params.add(HttpConnectionConstant.START_NUM_REQUEST, start_num);
		params.add(HttpConnectionConstant.SELECT_NUM_REQUEST, select_num);
		// search_type carries one of the SEARCH_TYPE_* values from HttpConnectionConstant.
		params.add(HttpConnectionConstant.SEARCH_TYPE_REQUEST, search_type);
		return params;

	}

	/**** 获取正在学习的课程 *****/
	public static RequestParams learningParams(String token, String start_num,
			String select_num) {

		// The caller supplies the token here and the base set is used, so the static context is
		// not read.
		RequestParams params = addBassParams();
		params.add(HttpConnectionConstant.TOKEN_REQUEST, token);
		params.add(HttpConnectionConstant.START_NUM_REQUEST, start_num);
		params.add(HttpConnectionConstant.SELECT_NUM_REQUEST, select_num);
		return params;

	}

	/**** 播放课程信息 *****/
	public static RequestParams coursePlayParams(String kvideoid) {

		RequestParams params = addTokenParams();
		params.add(HttpConnectionConstant.KVIDEOID_REQUEST, kvideoid);
		return params;

	}

	/**** 播放课程的评论列表 *****/
	public static RequestParams coursePlayCommentsParams(String kvideoid,
			String start_num, String select_num) {

		// Comment listing sends the token plus kvideoid and the two paging keys.
		RequestParams params = addTokenParams();
		params.add(HttpConnectionConstant.KVIDEOID_REQUEST, kvideoid);
		params.add(HttpConnectionConstant.START_NUM_REQUEST, start_num);
		params.add(HttpConnectionConstant.SELECT_NUM_REQUEST, select_num);
		return params;

	}

	/**** 播放课程的评论 *****/
	public static RequestParams coursePlayAddCommentsParams(String kvideoid,
			String discussContent) {

		RequestParams params = addTokenParams();
		params.add(HttpConnectionConstant.KVIDEOID_REQUEST, kvideoid);
		params.add(HttpConnectionConstant.DISCUSS_CONTENT_REQUEST,
				discussContent);
		return params;

	}

	/**** 播放课程的评论回复 *****/
	public static RequestParams coursePlayReplyCommentsParams(String kvideoid,
			String discussContent, String tid, String pid) {

		RequestParams params = addTokenParams();
		params.add(HttpConnectionConstant.KVIDEOID_REQUEST, kvideoid);
		// A reply adds tid and pid to the kvideoid and content that a new comment sends.
		params.add(HttpConnectionConstant.TID_REQUEST, tid);
		params.add(HttpConnectionConstant.PID_REQUEST, pid);
		params.add(HttpConnectionConstant.DISCUSS_CONTENT_REQUEST,
				discussContent);
		return params;

	}

	/**** 编辑个人资料 *****/
	public static RequestParams editProfileParams(String nickname, String sex,
			String intro) {

		RequestParams params = addTokenParams();
		// Profile edits send the three fields as given, together with the token.
		params.add(HttpConnectionConstant.NICKNAME_REQUEST, nickname);
		params.add(HttpConnectionConstant.SEX_REQUEST, sex);
		params.add(HttpConnectionConstant.INTRO_REQUEST, intro);
		return params;

	}

	/**** 首页banner信息列表 *****/
	public static RequestParams homePageBannerParams() {

		// The banner list needs only the base keys.
		return addBassParams();

	}

	/**** 上传用户头像 *****/
	public static RequestParams addEditProfilePicParam(String pic) {

		// The avatar image goes into the token set as a file part named "img_avatar", which makes
		// the request multipart.
		RequestParams params = addTokenParams();

		Trace.i("addEditProfilePicParamPic " + pic);

		File file = new File(pic);

		try {

			// loopj throws FileNotFoundException when the file is missing; the catch only prints
			// the trace and the params come back without img_avatar, so the request carries the
			// token fields alone.
			params.put("img_avatar", file);
			// Logged only when the file part was added.
			Trace.i("addEditProfilePicParam " + file.exists() + " "
					+ file.getAbsolutePath() + " size " + file.length());

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return params;

	}

	public static String getBase64Code() {

		Random random = new Random();
		// nextInt(99999) yields 0 to 99998 in decimal; for example, 42 becomes "42".
		String s = random.nextInt(99999) + "";

		// With Base64.DEFAULT the output ends in a newline, so "42" encodes to "NDI=" followed by
		// "\n".
		return new String(Base64.encode(s.getBytes(), Base64.DEFAULT));

	}
}
