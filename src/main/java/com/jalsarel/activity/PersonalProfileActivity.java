/*
 * Shows the user's sex, signature and avatar and lets the user change them. Tapping the avatar
 * area offers camera or album. The chosen picture goes through the system crop screen, is loaded
 * as a bitmap, saved as a JPEG into the app's private files and uploaded under the method name
 * "upavatar". Tapping the sex area posts a "profile" edit, and the server's answer is stored
 * through Util before updateUI redraws from those stored values. photoUri carries a MediaStore row
 * between startActivityForResult and onActivityResult, where request codes 10005, 10006 and 10007
 * chain the camera, album and crop steps.
 */
package com.jalsarel.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jalsarel.httpconnection.HttpConnectionRequest;
import com.jalsarel.model.AvatarModel;
import com.jalsarel.model.EditProfile;
import com.jalsarel.topu.BaseActivity;
import com.jalsarel.topu.R;
import com.jalsarel.utils.ActivityUtil;
import com.jalsarel.utils.ImageTools;
import com.jalsarel.utils.SnackUtil;
import com.jalsarel.utils.Trace;
import com.jalsarel.utils.Util;
import com.jalsarel.view.CircleImageView;

import cz.msebera.android.httpclient.Header;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalProfileActivity extends BaseActivity {

	@Bind(R.id.profile_sex_tv)
	@Nullable
	TextView profile_sex_tv;

	@Bind(R.id.profile_sign_tv)
	@Nullable
	TextView profile_sign_tv;

	@Bind(R.id.profile_avatar_iv)
	@Nullable
	CircleImageView profile_avatar_iv;

	/**
	 * Set to this in onCreate; the Util calls and the snackbar use it, so it must be set before
	 * updateUI runs.
	 */
	private Context context;

	private DisplayImageOptions options;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_profile);
		context = this;
		setActionBar(getActionBar(), R.string.personal_page);
		// ButterKnife.bind must follow setContentView, because it looks the bound views up in the
		// inflated layout.
		ButterKnife.bind(this);

		// The default avatar is shown while loading, on failure and for an empty URL. RGB_565
		// stores two bytes per pixel instead of four. These options must exist before updateUI
		// passes them to displayImage.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(200))
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar)
				.showImageOnLoading(R.drawable.default_avatar)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		updateUI();
	}

	/**
	 * Redraws all three views from the values Util holds, not from a server reply, so it is called
	 * after those values are stored.
	 */
	private void updateUI() {
		Trace.i("getSex " + Util.getSex(context) + " getIntro "
				+ Util.getIntro(context));
		profile_sex_tv.setText(Util.getSex(context));
		profile_sign_tv.setText(Util.getIntro(context));
		imageLoader.displayImage(Util.getAvatarUrl(context), profile_avatar_iv,
				options);
	}

	@OnClick({ R.id.profile_avatar_v, R.id.sex_sign_v, R.id.profile_sign_v })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.profile_avatar_v:
			showCameraPic();
			break;
		case R.id.sex_sign_v:
			showDialog();
			break;
		case R.id.profile_sign_v:
			ActivityUtil.editContentActivity(PersonalProfileActivity.this);
			break;
		}

	}

	/**
	 * 设置头像
	 */
	private void showCameraPic() {
		new MaterialDialog.Builder(this)
				.items(R.array.get_avatar)
				.itemsCallback(new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog dialog, View view,
							int which, CharSequence text) {
						Trace.i("whichwhich " + which);
						// Item 0 of the get_avatar array starts the camera and item 1 the album
						// picker; any other position does nothing.
						switch (which) {
						case 0:
							getImageFromCamera();
							break;
						case 1:
							getImageFromAlbum();
							break;
						}
					}
				}).show();
	}

	/**
	 * The "upavatar" tag comes back as result[0] in onHttpConnectionComplete, where it picks the
	 * branch that stores the new avatar URL.
	 */
	public void uploadAvatar(String picUrl) {
		connection.uploadFile("upavatar",
				HttpConnectionRequest.addEditProfilePicParam(picUrl));
	}

	protected void getImageFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 10006);
	}

	protected void getImageFromCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its shot into a new MediaStore row whose URI is kept in photoUri, so
		// onActivityResult can fall back to it when the result carries no data URI.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE,
				ImageTools.createPhotoFileNameByConstant());
		photoUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		Trace.i("originalUri album " + photoUri);
		startActivityForResult(intent, 10005);
	}

	/**
	 * Asks the crop screen for a 1:1, 400 by 400 JPEG written back over the same URI. return-data
	 * is false, so the picture is read from that URI and not from the result intent. The result
	 * arrives as 10007.
	 */
	private void getCropPic(Uri uri) {
		// 调用系统裁图功能
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 400);
		intent.putExtra("outputY", 400);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection

		startActivityForResult(intent, 10007);
	}

	/**
	 * The crop is written to a new MediaStore row kept in photoUri, so the picked picture stays as
	 * it was, and a result without data.getData() falls back to that row.
	 */
	private void getCropAlbumPic(Uri uri) {
		// 调用系统裁图功能
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setData(uri);
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 400);
		intent.putExtra("outputY", 400);
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("return-data", false);
		photoUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(intent, 10007);
	}

	/**
	 * Shared between the launch methods and onActivityResult. getImageFromCamera and
	 * getCropAlbumPic overwrite it, and each result branch falls back to it when the intent has no
	 * data URI.
	 */
	private Uri photoUri;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri originalUri = null;
		boolean isKLT = false;
		Trace.i("requestCode " + requestCode + " resultCode  " + resultCode
				+ " -1");
		// Cancelled or failed results stop here, so a cancelled crop leaves the avatar unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		// Album pick: the picked URI, or photoUri when none is returned, is handed to the crop
		// screen.
		if (requestCode == 10006) {
			if (data != null && data.getData() != null) {
				originalUri = data.getData();
				Trace.i("originalUri albu1111m " + originalUri + " xx "
						+ photoUri);
			} else if (isKLT == false) {
				originalUri = photoUri;
				Trace.i("originalUri albu2222m " + originalUri + " xx "
						+ photoUri);
			}
			Trace.i("originalUri album " + originalUri + " xx " + photoUri);
			getCropAlbumPic(originalUri);
		} else if (requestCode == 10005) {
			if (data != null && data.getData() != null) {
				originalUri = data.getData();

			} else if (isKLT == false) {
				originalUri = photoUri;
			}
			Trace.i("originalUri aa " + originalUri + " xx " + photoUri);
			// Camera shot: the crop starts only when a URI was found, either in the result or in
			// the row made by getImageFromCamera.
			if (originalUri != null)
				getCropPic(originalUri);

		} else if (requestCode == 10007) {
			// Crop done: the image is read from the returned URI, or else from photoUri, where the
			// crop was told to write.
			ContentResolver resolver = getContentResolver();
			if (data != null && data.getData() != null) {
				originalUri = data.getData();
				Trace.i("originalUri al6666m " + originalUri + " xx "
						+ photoUri);
			} else if (isKLT == false) {
				originalUri = photoUri;
				Trace.i("originalUri alb5555m " + originalUri + " xx "
						+ photoUri);
			}
			Trace.i("originalUri " + originalUri + " xx " + photoUri);
			if (originalUri != null) {

				try {
					// 直接从临时文件后去拍摄照片
					Bitmap photo = MediaStore.Images.Media.getBitmap(resolver,
							originalUri);
					// 保存图片
					String imgName = ImageTools
							.createPhotoFileNameByConstant();
					// savePicture also starts the upload, so the file is sent before the preview
					// is shown.
					savePicture(imgName, photo);
					if (photo != null) {
						// The preview keeps a fifth of each side, so a 400 by 400 crop shows as 80
						// by 80.
						Bitmap smallBitmap = ImageTools.zoomBitmap(photo,
								photo.getWidth() / 5, photo.getHeight() / 5);
						profile_avatar_iv.setImageBitmap(smallBitmap);
					}

					Trace.i("imgName " + imgName);
					Toast.makeText(this, "已保存本应用的files文件夹下", Toast.LENGTH_LONG)
							.show();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == 10008) {
			// A 10008 result only reads the stored values back into the views.
			updateUI();
		}

	}

	/**
	 * 保存图片的实现方法
	 */
	private void savePicture(String imgName, Bitmap bitmap) {
		FileOutputStream fos = null;
		try {
			// MODE_PRIVATE writes into the app's own files directory, the same directory that
			// getFilesDir() gives for the upload path. Quality 100 is the highest JPEG setting.
			fos = openFileOutput(imgName, MODE_PRIVATE);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The upload runs even when writing failed, because the exceptions above are only logged.
		uploadAvatar(getFilesDir() + "/" + imgName);
	}

	/**
	 * Resolves a content URI to the file path in its DATA column by reading the first row of the
	 * query, so the URI must match a MediaStore image row.
	 */
	public String uri2filePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA }; // 宣告欄位的索引
		Cursor cursor = managedQuery(uri, proj, null, null, null); // 透過URI查詢資料
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); // 取得索引值
		cursor.moveToFirst(); // 將索引移到第一筆資料。
		return cursor.getString(column_index); // 透過索引，取回資料。
	}

	@Override
	public void onHttpConnectionComplete(int statusCode, Header[] headers,
			String[] result) {
		super.onHttpConnectionComplete(statusCode, headers, result);
		// result[0] holds the method name given when the request was sent, and result[1] holds the
		// response body.
		String method = result[0];
		String resultBody = result[1];
		JSONObject json;
		try {
			json = new JSONObject(resultBody);
			// optString returns an empty string for a missing key, so an answer without errorCode
			// skips the avatar update.
			String errorStr = json.optString("errorCode");
			String resultStr = json.optString("result");
			if ("upavatar".equals(method)) {
				// Only an errorCode of "200" stores the new avatar; the middle-size URL from data
				// becomes what updateUI loads next.
				if ("200".equals(errorStr)) {
					JSONObject dataObject = json.getJSONObject("data");
					AvatarModel avatarModel = JSON.parseObject(
							dataObject.toString(), AvatarModel.class);
					Util.setAvatarUrl(context, avatarModel.getMiddle());
					Trace.i("resultStrresultStr");
					SnackUtil.show(context, resultStr);
				}
			} else if ("profile".equals(method)) {
				// This branch has no errorCode check. A missing data object throws a
				// JSONException, which is only logged, so the views stay unchanged.
				String data = json.getJSONObject("data").toString();
				EditProfile editProfile = JSON.parseObject(data,
						EditProfile.class);
				Util.setEditProfileInfo(editProfile, context);
				Util.setIntro(context, editProfile.getIntro());
				Util.setSex(context, editProfile.getSex());
				updateUI();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
		}
	}

	private void showDialog() {
		new MaterialDialog.Builder(this)
				.items(R.array.sex)
				.itemsCallback(new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog dialog, View view,
							int which, CharSequence text) {
						// Item 0 of the sex array is sent as "1" and item 1 as "2"; any other
						// position sends nothing.
						switch (which) {
						case 0:
							editProfileRequest("1");
							break;
						case 1:
							editProfileRequest("2");
							break;
						default:
							break;

						}
					}
				}).show();

	}

	/**
	 * Sends only the sex, with empty strings for the other two fields. The "profile" tag routes
	 * the response to the profile branch.
	 */
	private void editProfileRequest(String sex) {
		connection
				.post("profile", HttpConnectionRequest.editProfileParams("", sex, ""));
	}

}
