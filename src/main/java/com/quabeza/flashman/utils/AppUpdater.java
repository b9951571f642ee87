/*
 * Downloads an update package from downloadUrl on a background thread while a progress dialog
 * shows, then installs it only if its package name and signatures match the installed app.
 * showUpdateDialog starts the flow, and downLoadApk runs getFileFromServer. The download reports
 * its result by posting DOWNLOAD_OK or DOWNLOAD_ERROR to the handler, which shows a toast and, on
 * success, calls installApkFromLocalPath. The writer and the installer share one file path,
 * apkName under the external storage root. getVersionCode is a separate static helper.
 */
package com.quabeza.flashman.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.quabeza.flashman.R;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class AppUpdater {
    /**
     * Message codes posted to handler; the download, install and thread failure paths all use
     * DOWNLOAD_ERROR.
     */
    protected static final int DOWNLOAD_OK = 1;
    protected static final int DOWNLOAD_ERROR = 2;
    /**
     * Fixed name, so every download overwrites the same file and the installer reads it back from
     * the same path.
     */
    private final String apkName = "tmp.apk";
    /**
     * 下载地址！
     */
    private String downloadUrl;
    private Activity activity;
    int type;
    public static final int INSTALL_PACKAGES_REQUESTCODE = 100;
    /**
     * Built with no Looper argument, so the handler is bound to the looper of the thread that
     * creates the AppUpdater. Messages posted from the download thread run handleMessage on that
     * thread, which shows the toasts and starts the installer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOAD_OK:
                    Toast.makeText(activity,"下载成功",Toast.LENGTH_SHORT).show();
                    installApkFromLocalPath();
                    break;
                case DOWNLOAD_ERROR:
                    Toast.makeText(activity,"下载更新失败",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    public AppUpdater(Activity activity, String downloadUrl) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
    }
    private void safeClose(Closeable is) throws IOException {
        if (is != null) is.close();
    }

    /**
     * 从服务器获取要安装的文件更新程序！
     * @param path
     * @throws Exception
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void getFileFromServer(String path, ProgressDialog pd) throws Exception {
        InputStream is = null;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        Message msg = new Message();
        HttpURLConnection conn = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            // Only 200 counts as success; any other code is thrown and caught below, becoming
            // DOWNLOAD_ERROR.
            if (200 == conn.getResponseCode()) {
                // Progress is tracked in bytes, and the label in whole kilobytes by integer
                // division: a 3,145,728 byte body gives a max of 3145728 and a sizeKb of 3072.
                int size = conn.getContentLength();
                int sizeKb = size / 1024;
                pd.setMax(size);
                is = conn.getInputStream();
                //写到 sdcard中！
                File file = new File(Environment.getExternalStorageDirectory(), apkName);
                fos = new FileOutputStream(file);
                bis = new BufferedInputStream(is);
                byte[] buffer = new byte[1024];
                int len;
                int total = 0;
                // Each read returns up to 1024 bytes. After 1536 bytes the bar is at 1536 and the
                // label reads "1 kb/3072 kb".
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    pd.setProgress(total);
                    pd.setProgressNumberFormat(String.format("%d kb/%d kb",total / 1024, sizeKb));
                }
                // Sent once the stream has reached its end.
                msg.what = DOWNLOAD_OK;
                handler.sendMessage(msg);
            } else {
                throw new Exception("HttpURLConnection 返回码=" + conn.getResponseCode());
            }
        } catch (Exception e) {
            // Also catches the non-200 exception thrown above, so the method throws to its caller
            // only when a close in finally fails.
            msg.what = DOWNLOAD_ERROR;
            handler.sendMessage(msg);
            e.printStackTrace();
        } finally {
            // Closing happens in finally so the file and the connection are released after a
            // failed download too.
            if (conn != null) conn.disconnect();
            // safeClose rethrows IOException, which then reaches the catch in downLoadApk.
            safeClose(fos);
            safeClose(bis);
            safeClose(is);
        }
    }

    /**
     * 更新提示框！
     * @param i
     */
    public void showUpdateDialog(int i) {
        // The type is stored in a field, and only 0 and 1 show a dialog; any other value does
        // nothing.
        this.type = i;
        switch (i) {
            case 0:
                AlertDialog alert = new AlertDialog
                        .Builder(activity)
                        .setTitle("发现新版本")
                        .setMessage("为更好的体验，请及时更新新版本")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setPositiveButton("更新", new DialogInterface.OnClickListener() {//直接下载更新
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                downLoadApk();
                            }
                        }).create();
                alert.show();
                // The buttons are recolored after show(), because getButton returns them only once
                // the dialog has been built.
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.default_blue));
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.default_blue));
                break;
            case 1:
                AlertDialog alert2 = new AlertDialog
                        .Builder(activity)
                        .setTitle("发现新版本")
                        .setMessage("当前版本影响运行的问题，请更新版本")
                        .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                downLoadApk();
                            }
                        }).create();
                // Forced update: there is no negative button, and neither back nor a touch outside
                // dismisses the dialog, so the only way out is to update.
                alert2.setCancelable(false);//不可取消
                alert2.setCanceledOnTouchOutside(false);
                alert2.show();
                alert2.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.default_blue));
                break;
        }
    }

    /**
     * 下载更新版本！
     */
    private void downLoadApk() {
        final ProgressDialog pd;    //进度条对话框
        pd = new ProgressDialog(activity);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.show();
        // The network work runs off the calling thread; the progress dialog is already shown
        // before it starts.
        new Thread() {
            @Override
            public void run() {
                try {
                    getFileFromServer(downloadUrl, pd);
                    // getFileFromServer handles its own download errors, so this dismissal is
                    // reached after both success and a reported failure.
                    sleep(2000);
                    pd.dismiss(); //结束掉进度条对话框
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = DOWNLOAD_ERROR;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 安装下载后的apk文件
     */
    public void installApkFromLocalPath() {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), apkName);
            // On a mismatch the file is deleted and the thrown IOException becomes a
            // DOWNLOAD_ERROR toast, so the installer never opens.
            if (!isSignedLikeThisApp(file)) {
                file.delete();
                throw new IOException("安装包签名不一致");
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //将安装包URI包装成共享的URI
                uri = FileProvider.getUriForFile(activity, "com.quabeza.flashman.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri,"application/vnd.android.package-archive");
            activity.startActivity(intent);
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = DOWNLOAD_ERROR;
            handler.sendMessage(msg);
            e.printStackTrace();
        }
    }

    /**
     * True only when the archive parses, its package name equals this app's, both signature arrays
     * are non-null, the installed array is non-empty, and the two arrays are equal element by
     * element in the same order.
     */
    private boolean isSignedLikeThisApp(File file) {
        PackageManager pm = activity.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !activity.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && archive.signatures != null
                    && installed.signatures.length > 0
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取当前version！
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup fails, so callers get 0 rather than an exception.
        int i = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),0);
            i = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
}
