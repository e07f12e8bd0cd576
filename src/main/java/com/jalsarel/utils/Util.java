/*
 * Static helpers for an Android app. Most methods read or write one SharedPreferences file named
 * "prefernces" through the shared static mSpInstance, which getSharePreferences opens lazily with
 * whichever Context arrives first. Login data comes in through setLoginInfo or setEditProfileInfo,
 * is split into separate string keys, and is read back by getters that replace absent values with
 * defaults such as "0" or "". Other helpers build web page URLs from the stored token, format
 * durations and byte counts, check network state, and report external-storage space through
 * FileSizeUtil. clearSharedPreferences uses mSpInstance directly, so some getter or setter must
 * have opened it first.
 */
package com.jalsarel.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.jalsarel.db.Login;
import com.jalsarel.model.EditProfile;
import com.jalsarel.topu.R;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {
	/**
	 * Shared handle for every preference read and write. It is set only once, so Context arguments
	 * passed in later calls do not change which file is used.
	 */
	private static SharedPreferences mSpInstance = null;

	/**
	 * setVersion stores this value and getVersion defaults to 1, so with this value
	 * isBiggerVersion stays false until the number returned here is raised above the stored one.
	 */
	public static int getVer(){
		return 1;
	}
	
	public static String getMode(){
		return "2";
	}
	
	public static String getApp(){
		return "1";
	}
	
	public static String getDeviceID(Context context) {
		// Starting from an empty string means the += turns a null MAC address or ANDROID_ID into
		// the text "null" rather than returning null.
		String deviceId = "";
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// From Android 6 the MAC address reads as the same placeholder on every device.
		deviceId += Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? info.getMacAddress()
				: Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return deviceId;
	}
	
	public static String getResouseString(Activity context,int resourseId){
		return context.getResources().getString(resourseId);
	}
	
	/**
	 * Only the exact string "1" counts as true; null or any other text gives false.
	 */
	public static  boolean hasMore(String hasMoreStr) {
		return "1".equals(hasMoreStr);
	}
	
	/**
	 * Prices that isCourseFree accepts show the localized free label; every other price is
	 * combined with the yuan sign instead.
	 */
	public static  String getCourseCoast(String price, Resources rssouce){
		String priceSting = "";
		if(isCourseFree(price)){
			priceSting = rssouce.getString(R.string.free);
		}else{
			priceSting = StringUtil.combineString("¥",price);
		}
		return priceSting;
	}
	
	/**
	 * Only the literal "0" counts as free, so "0.00" or an empty string is treated as a paid
	 * price.
	 */
	public static  boolean isCourseFree(String price) {
		return "0".equals(price);
	}
	
	public static  void clearSharedPreferences() {
		mSpInstance.edit().clear().commit();
	}

	// 用户信息存储
	public static  void setLoginInfo(Context context, Login loginInfo) {
		// A null login is ignored and leaves every stored value untouched.
		if (loginInfo != null) {
			setLogin(loginInfo.getUid(), loginInfo.getToken(),
					loginInfo.getUsername(), loginInfo.getSex(),
					loginInfo.getIntro(), loginInfo.getAvatar_file(), context);
		}
	}
	/**
	 * Each of the six keys is written and committed in its own edit rather than in one batch.
	 */
	private static void setLogin(String uid, String token, String username,String sex,String intro,String avatarUrl,Context context){
		setStringPreferences("uid", uid, context);
		setStringPreferences("token", token, context);
		setStringPreferences("username", username, context);
		setStringPreferences("avatarUrl", avatarUrl, context);
		setStringPreferences("sex", sex, context);
		setStringPreferences("intro", intro, context);
	}
	public static  void setIntro(Context context,String intro) {
		setStringPreferences("intro", intro, context);
	}
	
	public static  void setAvatarUrl(Context context,String avatarUrl) {
		setStringPreferences("avatarUrl", avatarUrl, context);
	}
	
	public static  void setSex(Context context,String sex) {
		setStringPreferences("sex", sex, context);
	}
	
	public static  void setEditProfileInfo(EditProfile editProfile, Context context) {
		// Only sex and intro change here; uid, token, username and avatar keep their stored
		// values.
		if (editProfile != null) {
			setEditProfile(editProfile.getSex(), editProfile.getIntro(),  context);
		}
	}
	
	private static void setEditProfile(String sex,String intro,Context context){
		setStringPreferences("sex", sex, context);
		setStringPreferences("intro", intro, context);
	}
	
	public static void setVersion(Context context) {
		Util.setIntPreferences("version", getVer(), context);
	}
	
	public static  int  getVersion(Context context) {
		getSharePreferences(context);
		// Returns 1 when no version has been saved yet.
		return mSpInstance.getInt("version", 1);
	}
	
	/**
	 * This is an instance method, so callers need a Util object. It is true only when getVer
	 * exceeds the stored version.
	 */
	public  boolean isBiggerVersion(Context context) {
		return Util.getVer() > Util.getVersion(context);
	}

	public static  void setUserLoginName(Context context,String userLoginName) {
		Util.setStringPreferences("login_account", userLoginName, context);
	}
	public static  String getUserloginAccount(Context context) {
		getSharePreferences(context);
		// A missing account becomes an empty string, so callers never receive null.
		String loginAccount = mSpInstance.getString("login_account", null);
		if (loginAccount == null) {
			loginAccount = "";
		}
		return loginAccount;
	}

	public static  void setStringPreferences(String name, String value,
			Context context) {
		getSharePreferences(context);
		// commit writes synchronously and blocks the calling thread until the file is saved.
		mSpInstance.edit().putString(name, value).commit();
	}
	public static  void setBooleanPreferences(String name, boolean value,
			Context context) {
		getSharePreferences(context);
		mSpInstance.edit().putBoolean(name, value).commit();
	}
	
	public static void setIntPreferences(String name, int value,Context context){
		getSharePreferences(context);
		mSpInstance.edit().putInt(name, value).commit();
	}
	
	private static SharedPreferences getSharePreferences(Context context) {
		// The file is opened only on the first call. Callers use the cached mSpInstance rather
		// than the return value.
		if (mSpInstance == null)
			mSpInstance = context.getSharedPreferences("prefernces",
					Context.MODE_PRIVATE);
		return mSpInstance;
	}

	public static  String getUid(Context context) {
		getSharePreferences(context);
		// A missing uid reads as "0", which isLogin treats as logged out.
		String uid = mSpInstance.getString("uid", null);
		if (uid == null) {
			uid = "0";
		}
		return uid;
	}

	public static  String getUsername(Context context) {
		getSharePreferences(context);
		String username = mSpInstance.getString("username", null);
		if (username == null) {
			username = "";
		}
		return username;
	}

	public static  String getToken(Context context) {
		getSharePreferences(context);
		// A missing token reads as "0", and that value then goes into the buy and feedback URLs.
		String token = mSpInstance.getString("token", null);
		if (token == null) {
			token = "0";
		}
		return token;
	}

	public static  String getSex(Context context){
		getSharePreferences(context);
		// The stored code "1" maps to the male label and "2" to the female label; anything else,
		// including an unset key, gives an empty string.
		String sexNum= mSpInstance.getString("sex", null);
		String sex = "";
		if ("1".equals(sexNum)) {
			sex = context.getResources().getString(R.string.male);
		}else if("2".equals(sexNum)){
			sex = context.getResources().getString(R.string.female);
		}
			
		return sex;
	}
	public static  String getIntro(Context context){
		getSharePreferences(context);
		// Unlike most getters here, this returns null when no intro has been stored.
		return mSpInstance.getString("intro", null);
	}
	
	public static  String getAvatarUrl(Context context) {
		getSharePreferences(context);
		String avatarUrl = mSpInstance.getString("avatarUrl", null);
		if (avatarUrl == null) {
			avatarUrl = "0";
		}
		return avatarUrl;
	}
	
	public static  boolean isLogin(Context context) {
		// Logged in means the uid parses as a positive integer. The default "0" gives false, "15"
		// gives true, and text such as "abc" throws NumberFormatException, which is caught so the
		// result is also false.
		String uid = Util.getUid(context);
		try {
			int intUid = Integer.valueOf(uid);
			if (intUid > 0)
				return true;
		}catch(NumberFormatException e){
			
		}
		return false;
		
	}
	
	public static  void setCellPlay(Context context,boolean isPlay){
		Util.setBooleanPreferences("cell_play", isPlay, context);
	}
	
	public static  void setSplash(Context context,boolean isSetSplash){
		Util.setBooleanPreferences("splash", isSetSplash, context);
	}
	
	public static  void setGuide(Context context,boolean isSetGuide){
		Util.setBooleanPreferences("guide", isSetGuide, context);
	}
	
	public static  boolean getGuide(Context context){
		getSharePreferences(context);
		// This flag and the other boolean flags read false until their setters have run.
		return mSpInstance.getBoolean("guide", false);
	}
	
	public static  boolean getCellPlay(Context context){
		getSharePreferences(context);
		return mSpInstance.getBoolean("cell_play", false);
	}
	
	public static  boolean getSplash(Context context){
		getSharePreferences(context);
		return mSpInstance.getBoolean("splash", false);
	}
	
	public static void setPlayAuto(Context context,boolean isAutoPlay){
		Util.setBooleanPreferences("play_auto", isAutoPlay, context);
	}
	
	public static  boolean getPlayAuto(Context context){
		getSharePreferences(context);
		return mSpInstance.getBoolean("play_auto", false);
	}
	
	/**
	 * 验证手机格式
	 */
	public  static boolean isMobileNO(String mobiles) {
		// The pattern takes exactly 11 characters: "[1]", then "[0-9]", then nine more digits.
		// "12345678901" matches, while a 10-digit string or one starting with 2 does not.
		String telRegex = "^[1][0-9]\\d{9}$";// 第1位为数字1，后面是10位0～9的数字
		Pattern pattern = Pattern.compile(telRegex);
		Matcher matcher = pattern.matcher(mobiles);
		return matcher.matches();
	}
    
    /**
     * 是否包含中文字符
     */
	public static boolean isChineseChar(String str){
        boolean temp = false; 
        Pattern p=Pattern.compile("[\u4e00-\u9fa5]"); 
        Matcher m = p.matcher(str); 
        // find succeeds on any single character in the range, so "abc中" returns true and "abc"
        // returns false.
        if (m.find()) 
            temp = true; 
       return temp;
    }
	
	public static boolean isCertificate(String certificate){
		// Only "1" is true; null or any other value is false.
		return "1".equals(certificate);
	}
	
    public static  String getCourseDetailUrl(String courseId){
    	// courseId is appended without URL encoding.
    	return StringUtil.combineString("http://www.courses.example/mobile/index.php?do=kvideo_detail&show_desc=app&kvideoid=",courseId);
    }
    
    public static  String getAboutUrl(){
    	return "http://www.courses.example/mobile/index.php?do=app_about_us";
    }
    
    /**
     * The seconds are treated as a time after the epoch and formatted in GMT, so they read as a
     * clock offset. 75 gives "01:15" and 3725 gives "01:02:05"; the hour field appears only from
     * 3600 upward.
     */
    @SuppressLint("SimpleDateFormat")
	public static  String getSecondToMMSS(int second){
    	SimpleDateFormat df  = new SimpleDateFormat(second < 3600 ? "mm:ss" : "HH:mm:ss");
    	df.setTimeZone(TimeZone.getTimeZone("GMT"));
    	Date date = new Date();
    	date.setTime(second*1000);
    	return df.format(date);
    }
    
    @SuppressLint("SimpleDateFormat")
	public static  String MMSStoSecond(String MMss){
    	// Text in "mm:ss" form is parsed as a date and the total is rebuilt from minutes and
    	// seconds, so "02:30" gives "150". Text that does not parse has its stack trace printed
    	// and returns an empty string.
    	SimpleDateFormat df  = new SimpleDateFormat("mm:ss");
    	Date date;
    	String time = "";
		try {
			date = df.parse(MMss);
			time = StringUtil.combineString("" + (date.getMinutes() * 60 + date.getSeconds()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return time;
    }
    
    public static boolean isSignup(String signup){
    	// Any value other than "1", including null, gives false; the "0" branch only repeats the
    	// default.
    	boolean signupBoolean = false;
    	if("1".equals(signup))
    		signupBoolean = true;
    	else if("0".equals(signup)){
    		signupBoolean = false;
    	}
    	return signupBoolean;
    }
    
    public static boolean isWifi(Context context){
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when an active network exists and its type is Wi-Fi; no active network gives
		// false.
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null
				&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}
    
    /**
     * Instance method that scans every network and returns true at the first one in CONNECTED
     * state. It prints each network's state and type name to standard output as it goes, and
     * returns false when none is connected or the service is missing.
     */
    public  boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null && info.length != 0) {
				for (int i = 0; i < info.length; i++) {
					System.out.println(i + "===状态===" + info[i].getState());
					System.out.println(i + "===类型===" + info[i].getTypeName());
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
    
    public static  String bytes2kb(long bytes) {
		// The size is divided by 1024*1024, rounding up to two decimals. Values above 1 are shown
		// in MB; otherwise the size is divided again by 1024 and shown in KB. For example, 2097152
		// gives "2.0MB", while 1536 gives 0.01 MB and falls through to "1.5KB". Exactly 1048576 is
		// not above 1, so it shows as "1024.0KB".
		BigDecimal filesize = new BigDecimal(bytes);
		BigDecimal megabyte = new BigDecimal(1024 * 1024);
		float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
				.floatValue();
		String size;
		if (returnValue > 1)
			size = (returnValue + "MB");
		else {
			BigDecimal kilobyte = new BigDecimal(1024);
			returnValue = filesize.divide(kilobyte, 2, BigDecimal.ROUND_UP)
					.floatValue();
			size = (returnValue + "KB");
		}
		return size;
	}
    
    public static String getSystemVersion(Context context){
		String appVersion="";
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			// Returns the manifest versionName, or an empty string when the package lookup fails.
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			appVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appVersion;
    }
    
    public static  String getBuyUrl(String videoId,Context context) {
		// The token comes from getToken, so a logged-out user sends "0".
		String buyUrl = StringUtil.combineString("https://www.courses.example/mobile/index.php?do=app_add_order","&kvideoid=",videoId,"&token=",Util.getToken(context));
		return buyUrl;
	}
    
    public static String getFeedbackUrl(Context context){
		// Adds the stored token, the fixed version from getVer and the mode from getMode as query
		// parameters.
		return StringUtil.combineString("https://www.courses.example/mobile/index.php?do=feedback","&token=",Util.getToken(context),"&ver=",(Util.getVer()+""),"&mode=",Util.getMode());
    }
    
    public static boolean createDownloadFolder(){
		// The path comes from getDownloadFolderDir, which is empty when external storage is not
		// mounted.
		return createFoler(getDownloadFolderDir());

	}
	
	private static boolean createFoler(String dirPath){
		boolean isSuccess = false;
		File createPath = new File(dirPath);
		if (!createPath.exists()) {
			createPath.mkdirs();
		}
		// Success means the directory exists afterwards, whether it was just made or already
		// there; the result of mkdirs itself is not checked.
		if (createPath.exists()) {
			Trace.i("createFoler"+createPath.getAbsolutePath());
			isSuccess = true;
		} 
		return isSuccess;
	}
	
	public static String getDownloadFolderDir(){
		String  dir = "";
		// The returned path ends with a slash and points into a dot-prefixed folder. It is an
		// empty string when external storage is not mounted.
		String state = android.os.Environment.getExternalStorageState();
		if(android.os.Environment.MEDIA_MOUNTED.equals(state)){
			File sdcardDir = android.os.Environment.getExternalStorageDirectory();
			dir = sdcardDir.getPath()+"/topu/.video/";
		}
		return dir;
	}
	
	public static String getCameraFolderDir(){
		String  dir = "";
		String state = android.os.Environment.getExternalStorageState();
		if(android.os.Environment.MEDIA_MOUNTED.equals(state)){
			File sdcardDir = android.os.Environment.getExternalStorageDirectory();
			dir = sdcardDir.getPath()+"/topu/.camera/";
		}
		return dir;
	}
	
	public static boolean checkDownloadStatus(Context context){
		boolean checkStatus = false;
		Resources resources = context.getResources();
		// Shows a snackbar for the first check that fails, testing for missing storage before full
		// storage. Returns true only when both checks pass.
		if(!FileSizeUtil.externalMemoryAvailable()){
			SnackUtil.show(context, resources.getString(R.string.please_insert_sdcard));
		}else if(!FileSizeUtil.isHaveSpace()){
			SnackUtil.show(context,resources.getString(R.string.sdcard_is_full));
		}else 
			checkStatus = true;
		return  checkStatus;
	}
	
	public static String getSdcardSize(Context context){
		// Returns "0G" when external storage is unavailable; getTotalSdcardPBSize computes the
		// same total.
		String sdSize = "0G";
		if (FileSizeUtil.externalMemoryAvailable()) {
			sdSize = FileSizeUtil.formatFileSizeGigaBytes(FileSizeUtil.getTotalExternalMemorySize());
		}
		return sdSize;
	}
	
	public static String getAvailableSdcardSize(Context context){
		String sdSize = "0G";
		if (FileSizeUtil.externalMemoryAvailable()) {
			sdSize = FileSizeUtil.formatFileSizeGigaBytes(FileSizeUtil.getAvailableExternalMemorySize());
		}
		return sdSize;
	}
	
	public static String getTotalSdcardPBSize(Context context){
		String sdSize = "0G";
		if (FileSizeUtil.externalMemoryAvailable()) {
			sdSize = FileSizeUtil.formatFileSizeGigaBytes(FileSizeUtil.getTotalExternalMemorySize());
		}
		return sdSize;
	}
	
	public static String getVideoUsedSize(){
		String sdSize = "0G";
		// Any exception while measuring the download folder has its stack trace printed, and the
		// result stays "0G".
		try{
			sdSize = FileSizeUtil.formatFileSizeGigaBytes(FileUtil.getFileSize(getDownloadFolderDir()));
		}catch(Exception e){
			e.printStackTrace();
		}
		return sdSize;
	}
	
	public static String getSdcardSpaceDesciption(Context context){
		String resStr = context.getResources().getString(R.string.sdcard_space_description);
		// Fills the format resource with the space used by videos first and the free space second.
		return String.format(resStr, getVideoUsedSize(),getAvailableSdcardSize(context));
	}
	
	public static int getSdcardSpacePBInt(Context context){
		// Removes the last character of the formatted size, parses the rest, scales it by 100 and
		// truncates toward zero.
		float sdSpace = (Float.parseFloat(StringUtil.removeLastChar(getTotalSdcardPBSize(context)))*100);
		return (int)sdSpace;
	}
	
	public static int getSdcardSpaceUsedPBInt(Context context){
		// Same scaling as the total, applied to the space used by the download folder.
		float sdSpace = (Float.parseFloat(StringUtil.removeLastChar(getVideoUsedSize()))*100);
		return (int)sdSpace;
	}
	
	/**
	 * The cast is unchecked: the caller's expected type decides T, and a mismatch shows up as a
	 * ClassCastException at the call site.
	 */
	public  <T extends View> T retrieveView(Activity context, int viewId) {
		return (T) context.findViewById(viewId);
	}
	
}
