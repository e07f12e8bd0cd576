/*
 * String constants shared by the HTTP layer, in three groups. Method names go to HttpConnection,
 * which places them in the request URL and echoes them back as result[0]. Request keys are used by
 * HttpConnectionRequest when it fills RequestParams. The remaining groups are small value sets for
 * the home feed type and the search type.
 */
package com.jalsarel.httpconnection;

public class HttpConnectionConstant {


	/* HOME_COURSE_TYPE */
	public static final String HOME_FEED_ALL_COURSE_TYPE = "1";
	/**
	 * Values sent under the type key (TYPE_REQUEST) when building home feed parameters.
	 */
	public static final String HOME_FEED_HOT_COURSE_TYPE = "2";

	/* METHOD */
	public static final String HOME_COURSE_FEED_METHOD = "index";
	/**
	 * Method names: each becomes part of the request URL, so changing a spelling changes the
	 * endpoint that is called.
	 */
	public static final String APP_INDEX_BANNER = "index_banner";
	public static final String APP_INDEX_NEW = "index_new";

	/**
	 * The kvideo methods take a kvideoid parameter; detail, signup and cancel send it together
	 * with the login token.
	 */
	public static final String COURSE_DETAIL_METHOD = "kvideo_detail";
	public static final String APP_KVIDEO_SIGNUP_METHOD = "kvideo_signup";
	public static final String APP_KVIDEO_CANCEL_SIGNUP_METHOD = "kvideo_cancel_signup";
	public static final String APP_USER_SIGNUP_LIST_METHOD = "user_signup_list";
	public static final String APP_KVIDEO_TEACHER_METHOD = "kvideo_teacher";
	public static final String APP_CONNECT_METHOD = "connect";
	/**
	 * Login, captcha and register methods are sent with the base parameters only, without a token.
	 */
	public static final String APP_LOGIN_METHOD = "login";
	public static final String APP_GETCAPTCHA_METHOD = "getcaptcha";
	public static final String APP_CHECKCAPTCHA_METHOD = "checkcaptcha";
	public static final String APP_REGISTER_METHOD = "register";
	public static final String APP_CATEGORY_METHOD = "category";

	public static final String APP_CLASS_KVIDEO_METHOD = "class_kvideo";
	public static final String APP_SEARCH_KWD_METHOD = "search_kwd";
	public static final String APP_SEARCH_METHOD = "search";
	public static final String APP_KVIDEO_DISCUSS_METHOD = "kvideo_discuss";
	public static final String APP_KVIDEO_ADD_DISCUSS_METHOD = "kvideo_add_discuss";
	public static final String APP_PROFILE_METHOD = "profile";
	/**
	 * This is the method to pair with the multipart avatar parameters from addEditProfilePicParam.
	 */
	public static final String APP_UPAVATAR_METHOD = "upavatar";

	/**
	 * Kept under its existing constant name; the value is "course_info".
	 */
	public static final String APP_COURSE_INFOT_METHOD = "course_info";

	/* KEY_REQUEST */
	public static final String MODE_REQUEST = "mode";
	/**
	 * Parameter keys: mode, ver and apikey go into every request through addBassParams, and token
	 * into those built by addTokenParams.
	 */
	public static final String VERSION_REQUEST = "ver";
	public static final String APIKEY_REQUEST = "apikey";
	public static final String KVIDEOID_REQUEST = "kvideoid";
	public static final String USERNAME_REQUEST = "username";
	public static final String PASSWORD_REQUEST = "password";
	public static final String AC_REQUEST = "ac";
	public static final String ACCESS_TOKEN_REQUEST = "access_token";
	public static final String OPENID_REQUEST = "openid";
	public static final String MOBILE_REQUEST = "mobile";
	public static final String CAPTCHA_REQUEST = "captcha";
	public static final String CLASSID_REQUEST = "classid";
	/**
	 * KEY_WORD_REQUEST is the key for the full search and KWD_REQUEST the key for associative
	 * search; the two are different keys.
	 */
	public static final String KEY_WORD_REQUEST = "key_word";
	public static final String SELECT_NUM_REQUEST = "select_num";
	public static final String START_NUM_REQUEST = "start_num";
	public static final String SEARCH_TYPE_REQUEST = "search_type";
	public static final String KWD_REQUEST = "kwd";
	public static final String DISCUSS_CONTENT_REQUEST = "discuss_content";
	/**
	 * tid and pid are sent only when replying to a comment.
	 */
	public static final String TID_REQUEST = "tid";
	public static final String PID_REQUEST = "pid";

	public static final String TOKEN_REQUEST = "token";
	public static final String TYPE_REQUEST = "type";
	public static final String NICKNAME_REQUEST = "nickname";
	public static final String SEX_REQUEST = "sex";
	public static final String INTRO_REQUEST = "intro";

	/* SEARCH_TYPE */
	public static final String SEARCH_TYPE_GET_KWD_PARAMS = "get_kwd";
	/**
	 * Values for the search_type key passed to searchParams.
	 */
	public static final String SEARCH_TYPE_GET_ALL_TYPE_PARAMS = "get_all_type";
	public static final String SEARCH_TYPE_GET_ONE_TYPE_PARAMS = "get_one_type";

}
