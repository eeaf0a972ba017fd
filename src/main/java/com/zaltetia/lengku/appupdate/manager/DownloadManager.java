/*
 * Offers an app update in a dialog and, if the user accepts, downloads the APK and opens the
 * installer. Callers get the shared instance with getInstance, which also makes the given context,
 * cast to an Activity, the dialog's owner. They then set the name, URL, icon, version code,
 * description and optionally a configuration before calling download. The update button starts a
 * background thread that streams the response into a file in the external cache folder. The finish
 * step is posted back to the main thread, where it may post a notification and launch the
 * installer through a FileProvider URI.
 */
package com.zaltetia.lengku.appupdate.manager;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.zaltetia.lengku.appupdate.config.UpdateConfiguration;
import com.zaltetia.lengku.appupdate.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app update: a dialog with the new version's description, then the APK downloaded to the
 * app's cache folder and handed to the installer.
 */
public class DownloadManager {
    private static final String TAG = "AppUpdate";
    /**
     * One instance serves every caller, so settings stay in place between calls until they are
     * overwritten.
     */
    private static DownloadManager sInstance;

    private Activity mActivity;
    private String mApkName;
    private String mApkUrl;
    private int mSmallIcon;
    private int mApkVersionCode;
    private String mApkDescription;
    /**
     * Defaults apply until setConfiguration replaces this object.
     */
    private UpdateConfiguration mConfiguration = new UpdateConfiguration();

    public static synchronized DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        // Replaced on every call, so the dialog opens over the latest caller; a context that is
        // not an Activity makes this cast throw ClassCastException.
        sInstance.mActivity = (Activity) context;
        return sInstance;
    }

    public DownloadManager setApkName(String apkName) {
        mApkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        mApkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        mSmallIcon = smallIcon;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        mConfiguration = configuration;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        mApkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        mApkDescription = apkDescription;
        return this;
    }

    /**
     * Shows the update dialog; its update button starts the download.
     */
    public void download() {
        // With forcedUpgrade, back presses and outside taps do not dismiss the dialog and the
        // later button is left out, so updating is the dialog's only exit.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本 (" + mApkVersionCode + ")")
                .setMessage(mApkDescription)
                .setCancelable(!mConfiguration.forcedUpgrade)
                .setPositiveButton("立即更新", (d, w) -> startDownload());
        if (!mConfiguration.forcedUpgrade) {
            builder.setNegativeButton("以后再说", null);
        }
        // The button exists only after show, so its colour is applied afterwards.
        AlertDialog dialog = builder.show();
        Button update = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // -1 is the unset value from UpdateConfiguration.
        if (update != null && mConfiguration.dialogButtonTextColor != -1) {
            update.setTextColor(mConfiguration.dialogButtonTextColor);
        }
    }

    private void startDownload() {
        // The application context is used for the work that runs on the background thread and the
        // later posts, since the activity may be gone by then.
        Context context = mActivity.getApplicationContext();
        if (mConfiguration.showBgdToast) {
            Toast.makeText(context, "正在后台下载新版本", Toast.LENGTH_SHORT).show();
        }
        // Toasts and the installer launch must run on the main thread, so the thread's results are
        // posted through this handler.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Try-with-resources closes the response, and with it the connection, on every path.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(mApkUrl).build()).execute()) {
                // A status outside 200 to 299 becomes an IOException, so it reaches the same
                // failure toast as a network error.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // Any older file of the same name is deleted first, so a previous download is
                // overwritten.
                File file = FileUtil.createFile(context.getExternalCacheDir().getPath(), mApkName);
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                if (mConfiguration.enableLog) {
                    Log.d(TAG, "downloaded " + file + " (" + file.length() + " bytes)");
                }
                main.post(() -> onDownloaded(context, file));
            } catch (IOException e) {
                Log.e(TAG, "download failed", e);
                // The toast shows the exception message, for example "HTTP 404" from the status
                // check above.
                main.post(() -> Toast.makeText(context, "下载失败: " + e.getMessage(), Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    private void onDownloaded(Context context, File file) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileProvider", which must match a provider
        // declared for this app; the MIME type marks the file as an APK.
        install.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file),
                "application/vnd.android.package-archive");
        // NEW_TASK is needed because the launch comes from an application context, and the read
        // grant lets the installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (mConfiguration.showNotification) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from Android O, and creating one whose id already
            // exists does no harm.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(TAG, "应用更新", NotificationManager.IMPORTANCE_LOW));
            }
            // The notification id is fixed at 1, so a later download replaces the earlier notice.
            manager.notify(1, new NotificationCompat.Builder(context, TAG).setSmallIcon(mSmallIcon)
                    .setContentTitle("新版本下载完成").setContentText(mApkName).build());
        }
        if (mConfiguration.jumpInstallPage) {
            context.startActivity(install);
        }
    }
}
