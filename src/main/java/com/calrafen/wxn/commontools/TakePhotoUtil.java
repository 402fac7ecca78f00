/*
 * Keeps one shared instance holding the current activity and target ImageView, and lets a screen
 * pick a photo from the camera or the gallery. getInstance(atv, iv) creates that instance or
 * rebinds both fields. sharePopup shows a bottom popup whose buttons start a camera or gallery
 * activity with CAMERA_WITH_DATA or PHOTO_PICKED_WITH_DATA. The caller's onActivityResult then
 * hands the returned Intent to loadImgFromGallery or loadImgFromTakePhoto. Both decode into the
 * static bitMap, recycling the previous one first, and return a file path. The two static builders
 * only create crop or pick Intents for the caller to start.
 */
package com.calrafen.wxn.commontools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import java.io.File;
import java.io.IOException;

public class TakePhotoUtil {
	/**
	 * Inflates the popup, starts every activity and shows messages; it is replaced on each
	 * getInstance(atv, iv) call.
	 */
	public Activity activity;
	public ImageView imageView;
	/**
	 * The two request codes go to startActivityForResult, so the caller's onActivityResult
	 * compares requestCode against them to choose which loader to call.
	 */
	public static final int PHOTO_PICKED_WITH_DATA = 3021;// 选择本地图片
	public static final int CAMERA_WITH_DATA = 3023;// 拍照时返回
	public File mCurrentPhotoFile;
	/**
	 * Computed once, when the class loads, from the external storage directory at that moment.
	 */
	private static final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	/**
	 * Null means the next sharePopup inflates a new layout; a non-null value is reused with its
	 * old listeners.
	 */
	PopupWindow mPopupWindow;

	private TakePhotoUtil(Activity atv, ImageView iv) {
		activity = atv;
		imageView = iv;
		mCurrentPhotoFile = null;
	}

	/**
	 * Shared by both static loaders; each recycles it before decoding, so any bitmap decoded
	 * earlier is unusable once a loader runs again.
	 */
	private static Bitmap bitMap;

	private static TakePhotoUtil instance = null;// 单例

	/**
	 * Only the first call constructs; later calls just overwrite activity and imageView, so popup
	 * anchoring and activity results follow the most recent caller.
	 */
	public static TakePhotoUtil getInstance(Activity atv, ImageView iv) {
		if (instance == null) {
			instance = new TakePhotoUtil(atv, iv);
		} else {
			instance.activity = atv;
			instance.imageView = iv;
		}
		return instance;
	}

	// 用于通过Activity onActivityResult()之前一定要调用getInstance(Activity
	// atv)方法来得到实例
	public static TakePhotoUtil getInstance() {
		// loadImgFromGallery reads imageView through this without a null check, so a
		// NullPointerException follows if the two-argument form was never called.
		return instance;
	}

	/**
	 * Inflates the popup only when none is kept. Every button nulls mPopupWindow after
	 * dismissing, so the next call builds a fresh one bound to the current activity.
	 */
	public void sharePopup() {
		mCurrentPhotoFile = null;
		if (mPopupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.take_photo_popwindow, null);

			Button btnTakePhoto = (Button) layout
					.findViewById(R.id.take_photo_popwindow_button1);
			btnTakePhoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPopupWindow.dismiss();
					mPopupWindow = null;
					doTakePhoto();
				}
			});

			Button btnAlum = (Button) layout
					.findViewById(R.id.token_photo_popwindow_button2);
			btnAlum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPopupWindow.dismiss();
					mPopupWindow = null;
					doPickPhotoFromGallery();
				}
			});

			Button btnCancel = (Button) layout
					.findViewById(R.id.token_photo_popwindow_button3);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPopupWindow.dismiss();
					mPopupWindow = null;
				}
			});

			mPopupWindow = new PopupWindow(layout,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}
		mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(false);
		// The popup is focusable and not outside-touchable, so taps outside it don't close it;
		// only the buttons and Back do.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 设置好参数之后再show
		mPopupWindow.showAtLocation(imageView, Gravity.BOTTOM, 0, 0);
		// Both listeners are attached after showAtLocation; the dismiss listener does nothing, so
		// closing by Back leaves mPopupWindow set.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
			}
		});
		mPopupWindow.setTouchInterceptor(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// 这里返回false，则外部点击时会相应点击的View，返回true则不会
				return false;
			}
		});
	}

	protected void doTakePhoto() {
		try {
			// mkdirs returns false when the directory already exists or can't be made; the result
			// is ignored and capture starts either way.
			PHOTO_DIR.mkdirs();// 创建照片的存储目录
			// 去拍照
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// No EXTRA_OUTPUT is set, so a camera app normally returns only a small bitmap in the
			// "data" extra, which loadImgFromTakePhoto reads first.
			activity.startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			T.showShort(activity, "照相机没有找到");
		}
	}

	// 从相册获得照片
	protected void doPickPhotoFromGallery() {
		try {
			// Picks from the external images content URI; the result Intent's data is a content
			// Uri that loadImgFromGallery opens and queries.
			final Intent intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent,
					TakePhotoUtil.PHOTO_PICKED_WITH_DATA);
		} catch (final ActivityNotFoundException e) {
			T.showShort(activity, "相册没有找到");
		}
	}

	/** 调用系统裁切图片 */
	public static Intent getPhotoPickIntent() {
		// Crop extras ask for a 1:1 crop at 80 by 80 returned inline in the Intent; only apps that
		// read these extras honour them.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 80);
		intent.putExtra("outputY", 80);
		intent.putExtra("return-data", true);
		return intent;
	}

	// 裁剪图片方法实现
	public static Intent getCropImageIntent(Uri photoUri) {

		// This action is not a public platform constant, so whoever starts this Intent must handle
		// ActivityNotFoundException.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		return intent;

	}

	// 相册图片上传处理
	public static String loadImgFromGallery(Activity atv, Intent data) {
		// Stays null when data is null, an IOException occurs, or the provider gives no path.
		String path = null;
		if (data == null) {
			return null;
		} else {
			if (bitMap != null)
				bitMap.recycle();
			ContentResolver resolver = atv.getContentResolver();
			try {
				// 获得图片的uri
				Uri originalUri = data.getData();
				bitMap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
				// Only when an ImageView is bound is the full-size decode replaced by the result
				// of zoomBitmap(bitMap, 600, 400); this method never puts it into the view.
				if (getInstance().imageView != null) {
					getInstance().imageView.setVisibility(View.VISIBLE);
					bitMap = BitmapUtils.zoomBitmap(bitMap, 600, 400);// 限制在600*400
				}
				// 通过ContentProvider查询图片的路径
				String[] proj = { MediaStore.Images.Media.DATA };
				// Asks the provider for the DATA column to turn the content Uri into a file path.
				Cursor cursor = atv.managedQuery(originalUri, proj, null,
						null, null);
				// A provider may give no cursor, no DATA column or no row; the path stays null then.
				int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if (columnIndex >= 0 && cursor.moveToFirst()) {
					path = cursor.getString(columnIndex);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return path;
	}

	/**
	 * 处理照相回来的图片和相册的图片
	 * 
	 * @param atv
	 *            Activity
	 * @param data
	 *            Intent
	 * @return String 返回图片存储路径
	 */
	public static String loadImgFromTakePhoto(Activity atv, Intent data,
			int picWidth, int picHireght) {
		if (bitMap != null)
			bitMap.recycle();
		// Both branches first read the "data" extra and, when it is absent, read the Intent's Uri
		// through the ContentResolver.
		String sdStatus = Environment.getExternalStorageState();
		ContentResolver resolver = atv.getContentResolver();
		data.getExtras();
		
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
			bitMap = data.getParcelableExtra("data");
			if (bitMap == null) {
				Uri uri = data.getData();
				try {
					// A null getData() throws NullPointerException at uri.toString(); the catch
					// swallows it and bitMap stays null.
					byte[] bytes = IOUtils.toBytes(resolver.openInputStream(Uri
							.parse(uri.toString())));
					if (bitMap != null)
						bitMap.recycle();
					bitMap = BitmapUtils.getBitmapFromBytes(bytes);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			bitMap = data.getParcelableExtra("data");
			if (bitMap == null) {
				Uri uri = data.getData();
				try {
					byte[] bytes = IOUtils.toBytes(resolver.openInputStream(Uri
							.parse(uri.toString())));
					if (bitMap != null)
						bitMap.recycle();
					bitMap = BitmapUtils.getBitmapFromBytes(bytes);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// A null bitmap only triggers the message; saveBitmap is still called with it.
		if (bitMap != null) {
			bitMap = BitmapUtils.zoomBitmap(bitMap, picWidth, picHireght);
		} else {
			T.showShort(atv, "没有找到图片");
		}

		// Returns whatever saveBitmap gives for a name from FileUtils.getPhotoFileName().
		return BitmapUtils.saveBitmap(bitMap, FileUtils.getPhotoFileName());
	}
}
