/*
 * Checks the server for a newer app build and, if the user agrees, downloads it and hands it to
 * AppTools.inistallAPKFile. getAppVersion sends the request with this object's Handler, and
 * showIsUpdata compares versions and picks a dialog. The download button starts a worker thread
 * that writes the APK and checks its signers. It then posts either the file path or the failure
 * code back to the handler. The handler, the shared progress dialog and the stored VersionEntity
 * connect these steps.
 */
package cc.tm.mash.sjdl.vxin.service.version;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cc.tm.mash.sjdl.vxin.R;
import cc.tm.mash.sjdl.vxin.entity.VersionEntity;
import cc.tm.mash.sjdl.vxin.entity.query.QueryById;
import cc.tm.mash.sjdl.vxin.util.AppConfig;
import cc.tm.mash.sjdl.vxin.util.AppTools;
import cc.tm.mash.sjdl.vxin.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 
 * APP版本更新类
 * 
 */
public class VersionUpdateManager {

    /**
     * Message codes for the handler; Constants.NETWORK_CONNECTION_EXCEPTION signals any failure,
     * shown as a network error.
     */
    public static final int GET_APPVERSION_CODE_RESULT = 1000;

    /**
     * Carries the downloaded file's path in msg.obj and is posted only after the signer check
     * passes.
     */
    public static final int UPDATA_APPLICATION_RESULT = 1001;

    /**
     * A value of 1 shows the spinner during the check and a toast when the reply is null. Any
     * nonzero value shows the up-to-date dialog, and 0 stays silent unless an update exists. For
     * example, 2 checks without a spinner but still reports being current.
     */
    private int updataType = 0;

    /**
     * One dialog serves both the version check and the download; downloadAppLication changes its
     * message before showing it again.
     */
    private ProgressDialog progressDialog;

    /**
     * Set in showIsUpdata and read by showUpdataDialog for the version text and tips.
     */
    private VersionEntity versionReturnModel;

    private Activity activity;

    private VersionService versionService;

    /**
     * Must run on a thread with a Looper, normally the main thread, because the handler field
     * initializer binds to the constructing thread's Looper.
     */
    public VersionUpdateManager(Activity activity, int updataType) {
        this.activity = activity;
        this.updataType = updataType;
        versionService = new VersionServiceImpl();
        progressDialog = new ProgressDialog(this.activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("版本检测");
        progressDialog.setMessage("版本更新检测中,请稍后...");
    }

    /**
     * The outcome arrives later in handleMessage, so nothing is returned here; only updataType 1
     * shows the spinner.
     */
    public void getAppVersion(QueryById versionQuery) {
        if (updataType == 1) {
            progressDialog.show();
        }
        versionService.getNewVersion(handler, GET_APPVERSION_CODE_RESULT, versionQuery);
    }

    private boolean judgeIsUpdata(VersionEntity versionReturnModel) {
        // version_code must hold a decimal integer, and surrounding spaces are trimmed. For
        // example, " 12 " becomes 12: against a local 11 the result is true, and against an equal
        // 12 it is false.
        int serverVersion = Integer.parseInt(versionReturnModel.getVersion_code().trim());
        int localVersion = AppTools.getVersionCode();
        return serverVersion > localVersion;
    }

    /**
     * Runs every result on the thread the handler was created on, so the worker thread reports
     * through messages instead of touching dialogs.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_APPVERSION_CODE_RESULT:
                    showIsUpdata((VersionEntity) msg.obj);
                    break;
                case UPDATA_APPLICATION_RESULT:
                    progressDialog.cancel();
                    progressDialog.dismiss();
                    AppTools.inistallAPKFile(activity, (String) msg.obj);
                    break;
                // Covers a failed request, download errors and a signer mismatch alike.
                case Constants.NETWORK_CONNECTION_EXCEPTION:
                    progressDialog.dismiss();
                    Toast.makeText(
                            activity,
                            AppConfig.getContext().getResources()
                                    .getString(R.string.network_connection_exception), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * 请求请求是否更新
     */
    private void showIsUpdata(VersionEntity versionReturnModel) {
        progressDialog.dismiss();

        if (versionReturnModel == null) {
            if (updataType == 1) {
                // Reposts the failure code to the same handler so the toast path is shared; for
                // other updataType values a null reply is ignored.
                handler.sendMessage(handler.obtainMessage(Constants.NETWORK_CONNECTION_EXCEPTION));
            }
        } else {
            Log.i("test", "getVERSION 版本号 : " + versionReturnModel.getVersion_code() + " ; DOWN_URL : "
                    + versionReturnModel.getDownload_url());
            this.versionReturnModel = versionReturnModel;
            if (!judgeIsUpdata(versionReturnModel)) {
                // 如果当前为非无属性检测更新则提示
                if (updataType != 0) {
                    showNotUpdataDialog();
                }
            } else {
                // 显示是否需要更新
                showUpdataDialog(versionReturnModel);
            }
        }
    }

    /**
     * 因app版本相同不用更新，显示的对话框
     */
    private void showNotUpdataDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle("更新检测");
        dialog.setMessage("当前版本为最新版本，无需更新！");
        dialog.setNegativeButton("确定", null);
        dialog.create().show();
    }

    /**
     * 显示是否需要更新的对话框
     */
    private void showUpdataDialog(final VersionEntity versionReturnModel) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle("更新检测");
        // Reads the field assigned just before in showIsUpdata, which holds the same object as the
        // parameter.
        dialog.setMessage("发现新版本，版本号为 " + this.versionReturnModel.getVersion() + "\r\n"
                + this.versionReturnModel.getUpgrade_tips());
        dialog.setPositiveButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs only when the user taps download; the cancel button does nothing further.
                downloadAppLication(versionReturnModel);
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.create().show();
    }

    /**
     * 判断下载的apk与当前应用是否使用相同的签名
     */
    private boolean hasSameSigner(String apkPath) throws PackageManager.NameNotFoundException {
        PackageManager pm = activity.getPackageManager();
        // Reads signatures straight from the downloaded file; an archive that can't be parsed or
        // is unsigned yields false.
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
        // The set comparison ignores order and duplicates, but the two sets must match exactly, so
        // one extra or missing signer gives false.
        return new HashSet<Signature>(Arrays.asList(archive.signatures))
                .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
    }

    /**
     * 下载最新的apk
     */
    private void downloadAppLication(final VersionEntity versionReturnModel) {
        progressDialog.setMessage("文件下载中,请稍后...");
        progressDialog.show();
        // Network and file work run off the Looper thread, and results go back only through
        // handler messages.
        new Thread(new Runnable() {
            public void run() {
                try {
                    int byteread = 0;

                    // The file is named after the app inside the APP folder, so each download
                    // overwrites the same file.
                    String appPath = AppTools.getAppSavePath() + File.separator
                            + AppConfig.getContext().getResources().getString(R.string.app_name);

                    // A malformed download_url throws MalformedURLException, which the IOException
                    // branch below catches.
                    URL url = new URL(versionReturnModel.getDownload_url());
                    URLConnection conn = url.openConnection();
                    conn.connect();
                    // Closed before the signature check so the archive is fully written to disk,
                    // and closed on a failure too.
                    try (InputStream inStream = conn.getInputStream();
                            FileOutputStream fs = new FileOutputStream(new File(appPath))) {
                        byte[] buffer = new byte[128];
                        // read returns -1 at end of stream, which ends the loop; each pass writes
                        // only the bytes actually read, up to 128.
                        while ((byteread = inStream.read(buffer)) > 0) {
                            fs.write(buffer, 0, byteread);
                        }
                    }
                    // A file signed by another key is not installed and is reported as a failure.
                    if (!hasSameSigner(appPath)) {
                        handler.sendMessage(handler.obtainMessage(Constants.NETWORK_CONNECTION_EXCEPTION));
                        return;
                    }
                    handler.sendMessage(handler.obtainMessage(UPDATA_APPLICATION_RESULT, appPath));
                } catch (IOException e) {
                    Log.e("", "" + e);
                    handler.sendMessage(handler.obtainMessage(Constants.NETWORK_CONNECTION_EXCEPTION));
                } catch (Exception e) {
                    Log.e("", "" + e);
                    handler.sendMessage(handler.obtainMessage(Constants.NETWORK_CONNECTION_EXCEPTION));
                }
            }
        }).start();
    }
}
