/*
 * Static helpers used across the app: storage paths, image picking, camera capture and
 * downscaling, Base64 encoding of files, date arithmetic, network checks, dialing, APK install and
 * version lookup. The path helpers all start from getSDPath, which returns an empty string when
 * external storage is not mounted. Callers treat that empty string as meaning there is no storage.
 * Several helpers read resources and system services through AppConfig.getContext() instead of a
 * passed-in context.
 */
package cc.tm.mash.sjdl.vxin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.Log;
import android.widget.Toast;

import cc.tm.mash.sjdl.vxin.R;
import cc.tm.mash.sjdl.vxin.entity.query.QueryById;
import cc.tm.mash.sjdl.vxin.service.version.VersionUpdateManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.kobjects.base64.Base64;

public class AppTools {
	/**
	 * Folder suffixes appended to the storage root, so each one starts with a slash.
	 */
	private static String IMAGE_PATH = "/TRICP/DCIM/";// 文件保存路径

	private static String IMAGE_PATH_COMPRES = "/TRICP/DCIM/COMPRES/";// 压缩后保存路径

	private static String APP_PATH = "/TRICP/APP/";

	/**
	 * 获取系统时间
	 * 
	 * @param pattern
	 * @return
	 */
	public static String getTime(String pattern) {
		// A new formatter is made on each call and uses the default locale and time zone. An
		// invalid pattern makes the constructor throw IllegalArgumentException.
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		return dateFormat.format(new java.util.Date());
	}

	/**
	 * 获取系统图片
	 * 
	 * @param activity
	 */
	public static void getSystemImage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The picked image arrives in the activity's onActivityResult under SELECT_PICTURE.
		activity.startActivityForResult(intent, Constants.SELECT_PICTURE);
	}

	/**
	 * 通过Uri得到图片的绝对路经
	 * 
	 * @param uri
	 * @return
	 */
	public static String getAbsolutePath(Context context, Uri uri) {
		String imgPath = null;
		if (uri != null) {
			// A file URI becomes a path by stripping the scheme and percent-decoding the rest, so
			// %20 becomes a space.
			if (uri.toString().contains("file://")) {
				String str = uri.toString().replace("file://", "");
				imgPath = Uri.decode(str);
			} else {
				// 可以使用managedQuery()代替，使用managedQuery()时，activity会管理Cursor的生命周期。
				String[] proj = { MediaStore.Images.Media.DATA };
				// Content URIs are resolved through the media DATA column, and only the first row
				// is read. A null or empty cursor leaves the result null.
				Cursor cursor = context.getContentResolver()
						.query(uri, proj, null, null, null);
				if (cursor != null) {
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					if (cursor.moveToFirst()) {
						imgPath = cursor.getString(column_index);
					}
					cursor.close();
				}
			}
		}
		return imgPath;
	}

	/**
	 * 获取拍摄照片保存路径
	 * 
	 * @param activity
	 * @return
	 */
	public static String getCapturePath(Activity activity) {
		// The photo is named by a timestamp accurate to the second, so two captures in the same
		// second get the same path.
		String currentTime = new SimpleDateFormat(Constants.yyyyMMddHHmmss)
				.format(new java.util.Date());
		String capturePath = getImageSavePath() + "/" + currentTime + ".jpg";
		Intent cameraintent = new Intent("android.media.action.IMAGE_CAPTURE");
		cameraintent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(capturePath)));
		// The returned path is where the camera writes. The image exists there only after the
		// activity receives CAMERA_REQUEST_CODE.
		activity.startActivityForResult(cameraintent, Constants.CAMERA_REQUEST_CODE);

		return capturePath;
	}

	/**
	 * 图片压缩保存路径
	 * 
	 * @return
	 */
	public static String getImageCompresPath() {
		File file = null;
		// Returns "" when storage is unmounted or the folder cannot be created. An existing folder
		// is returned as is.
		if (getSDPath().equals("")) {
			return "";
		}
		file = new File(getSDPath() + IMAGE_PATH_COMPRES);
		if (!file.exists()) {
			if (file.mkdirs()) {
				return file.getPath();
			}
		} else {
			return file.getPath();
		}
		return "";
	}

	public static String getImageSavePath() {
		String sDPath = getSDPath();
		if ("".equals(sDPath)) {
			Toast.makeText(AppConfig.getContext(), "请插入SD卡", Toast.LENGTH_SHORT).show();
			return "";
		} else {
			sDPath = sDPath + IMAGE_PATH;
		}
		File file = new File(sDPath);
		if (!file.mkdirs()) {
			file.mkdirs();
			sDPath = file.getPath();
		}
		return sDPath;
	}

	/**
	 * 获取sd的路径
	 * 
	 * @return
	 */
	public static String getSDPath() {
		File sdDir = null;
		// Only the MEDIA_MOUNTED state counts; read-only mounts and removed cards give "".
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
			String sdPath = sdDir.toString();
			return sdPath;
		} else {
			return "";
		}
	}

	/**
	 * 获取sd卡剩余容量
	 */
	public static long getSDAvailableStore() {
		String path = getSDPath();
		if ("".equals(path))
			return 0;
		StatFs statFs = new StatFs(path);
		long blocSize = statFs.getBlockSize(); // block的长度
		long availaBlock = statFs.getAvailableBlocks(); // 可使用的block
		// Free bytes for the app: for example, 1000 available blocks of 4096 bytes give 4,096,000.
		// Both factors are long, so the product does not overflow an int.
		long availableSpare = (availaBlock * blocSize);
		return availableSpare;
	}

	/**
	 * 判断网络是否可用
	 */
	public static boolean netWorkJuder() {
		ConnectivityManager conManager = (ConnectivityManager) AppConfig
				.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means there is no connection. isAvailable covers a network that
		// exists but cannot be used.
		NetworkInfo networkinfo = conManager.getActiveNetworkInfo();
		if (networkinfo == null || !networkinfo.isAvailable()) {
			// 当前网络不可用;
			return false;
		}
		return true;
	}

	/**
	 * 压缩图片
	 * 
	 * @param fromPath
	 * @param toPath
	 * @param reqWidth
	 * @return
	 */
	public static String zipImage(String fromPath, String toPath, int reqWidth) {

		Log.i("test1", "fromPath  : " + fromPath + " ; toPath : " + toPath);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;// 只读取图片尺寸
		BitmapFactory.decodeFile(fromPath, options);

		int be;
		// The longer side is divided by reqWidth and rounded up. For a 3000x2000 image with
		// reqWidth 800, 3000/800 = 3, plus 1 for the remainder 600, so be = 4. reqWidth must be
		// positive, because zero would divide by zero.
		if (options.outWidth > options.outHeight) {
			// 宽屏显示
			be = options.outWidth / reqWidth;
			be += (options.outWidth % reqWidth) == 0 ? 0 : 1;
		} else {
			// 竖屏显示
			be = options.outHeight / reqWidth;
			be += (options.outHeight % reqWidth) == 0 ? 0 : 1;
		}
		// A side of zero gives be = 0, which is raised to 1 so the image decodes at full size.
		if (be <= 0)
			be = 1;
		options.inSampleSize = be;

		// The second decode reads the pixels, sampled down by be.
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(fromPath, options);
		if (bitmap == null)
			return toPath;

		// Writes JPEG at quality 100 and returns toPath, even if the source could not be decoded
		// or writing failed.
		File file = new File(toPath);

		try (FileOutputStream outputStream = new FileOutputStream(file)) {
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
				outputStream.flush();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return toPath;
	}

	/**
	 * Returns the file's whole content as Base64, or "" when the file is missing or reading fails.
	 */
	public static String getFileByte(String path) {
		File file = new File(path);
		// The length is read before the existence check; a missing file reports 0 and the read is
		// skipped.
		long len = file.length();
		if (file.exists()) {
			FileInputStream inputStream = null;
			StringBuffer strBuff = new StringBuffer();
			try {
				inputStream = new FileInputStream(file);
				byte[] fileB = new byte[(int) len];
				int n = 0;
				int read = 0;
				// Reads until the buffer is full or the file ends, then encodes only the bytes read.
				while (n < fileB.length && (read = inputStream.read(fileB, n, fileB.length - n)) != -1) {
					n += read;
				}
				// For example, a 3-byte file yields 4 Base64 characters.
				String byteStr = Base64.encode(Arrays.copyOf(fileB, n));
				strBuff.append(byteStr);
				return strBuff.toString();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return "";
	}

	/**
	 * Whole days from date1 to date2 in yyyy-MM-dd format, negative if date2 is earlier. Null,
	 * empty or unparseable input gives 0.
	 */
	public static long getDays(String date1, String date2) {
		if (date1 == null || date1.equals(""))
			return 0;
		if (date2 == null || date2.equals(""))
			return 0;
		// 转换为标准时间
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		Date mydate = null;
		try {
			date = myFormatter.parse(date1);
			mydate = myFormatter.parse(date2);
		} catch (Exception e) {
			return 0;
		}
		// Integer division truncates toward zero: a difference of 172,800,000 ms gives 2 days,
		// while 36 hours gives 1.
		long day = (mydate.getTime() - date.getTime()) / (24 * 60 * 60 * 1000);
		return day;
	}

	/**
	 * 打开拨号界面
	 * 
	 * @param activity
	 * @param phoneCode
	 */
	public static void callPhone(Activity activity, String phoneCode) {

		Intent intent = new Intent();
		// ACTION_DIAL only fills in the dialer and the user still places the call, so no call
		// permission is needed here.
		String tel = "tel:" + phoneCode;
		intent.setData(Uri.parse(tel));
		intent.setAction(Intent.ACTION_DIAL);
		activity.startActivity(intent);
	}

	/**
	 * 获取APK保存路径
	 * 
	 * @return
	 */
	public static String getAppSavePath() {
		File file = null;
		// Works like getImageCompresPath but for the APK folder: "" when storage is unmounted or
		// the folder cannot be made.
		if (getSDPath().equals("")) {
			return "";
		}
		file = new File(getSDPath() + APP_PATH);
		if (!file.exists()) {
			if (file.mkdirs()) {
				return file.getPath();
			}
		} else {
			return file.getPath();
		}
		return "";
	}

	public static void inistallAPKFile(Activity activity, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package-archive MIME type makes the system installer handle the file.
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public static int getVersionCode() {
		int verCode = 0;
		try {
			// Stays 0 if the package cannot be found.
			verCode = AppConfig.getContext().getPackageManager().getPackageInfo(
					AppConfig.getContext().getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return verCode;
	}

	/**
	 * @desc 判断当前wifi是否可用.
	 * @param context
	 * @return boolean
	 */
	public static boolean isWIFIConnection(Context context) {
		boolean isWIFIConn = false;
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
		// A null active network shows a toast and returns false. Any connection other than WiFi
		// returns false without a toast.
		if (activeNetInfo == null) {
			// no enable net is unconnection
			Toast.makeText(context, "当前的网络连接不可用", Toast.LENGTH_SHORT).show();
		} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			isWIFIConn = true;
		}
		return isWIFIConn;
	}

	/**
	 * 系统文字粘贴功能
	 * 
	 * @param context
	 * @param text
	 *            粘贴的内容
	 */
	public static void systemTextCopy(Context context, String text) {
		// Uses the legacy text ClipboardManager, whose setText replaces the clipboard's current
		// content.
		ClipboardManager cm = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(text);
	}
	
	/**
	 * 检查版本
	 */
	public static void getUpdateVersion(Activity activity, int updataType) {
		VersionUpdateManager verManager = new VersionUpdateManager(activity, updataType);
		// The app id sent to the version service comes from the tripc_id integer resource.
		final int id = AppConfig.getContext().getResources().getInteger(R.integer.tripc_id);
		verManager.getAppVersion(new QueryById(id));
	}
}
