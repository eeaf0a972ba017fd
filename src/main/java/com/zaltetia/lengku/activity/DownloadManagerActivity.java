/*
 * Lists files the server offers for the last fourteen days plus today, and lets each row be
 * deleted, downloaded, opened or shared. downloadManager fetches the list on start and on
 * pull-to-refresh, restoring each item's localUri from BaseApplication under the item id.
 * downloadFile streams a file into the app's documents directory through saveFile. saveFile
 * records the resulting file: URI on the item and in BaseApplication. openFile and shareFile build
 * a URI from localUri and so need it set. Deletion goes through one confirmation dialog that is
 * reused.
 */
package com.zaltetia.lengku.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.adapter.DownloadAdapter;
import com.zaltetia.lengku.appupdate.utils.FileUtil;
import com.zaltetia.lengku.base.BaseActivity;
import com.zaltetia.lengku.base.BaseApplication;
import com.zaltetia.lengku.bean.DownloadItem;
import com.zaltetia.lengku.bean.SingleMessageBean;
import com.zaltetia.lengku.network.NewCommonObserver;
import com.zaltetia.lengku.network.Transformer;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.m7.imkfsdk.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadManagerActivity extends BaseActivity {
    @BindView(R.id.file_rv_layout)
    RecyclerView rvFileLayout;
    @BindView(R.id.file_srl_layout)
    SwipeRefreshLayout srlFileLayout;
    /**
     * Download directory, resolved on the first save and cached for later ones.
     */
    String path;

    /**
     * Created with an empty list; rows arrive through setNewData in downloadManager.
     */
    DownloadAdapter downloadAdapter = new DownloadAdapter(R.layout.item_file_info,new ArrayList<>());
    /**
     * delDialog and mainView are built on the first delete tap and reused for later ones.
     */
    AlertDialog delDialog;
    View mainView;

    public static void show(Context context) {
        Intent intent = new Intent(context,DownloadManagerActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected String getActionBarTitle() {
        return getString(R.string.download_manager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_manager;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        // Pull-to-refresh reloads the list; the spinner is stopped in downloadManager's reply
        // handler.
        srlFileLayout.setOnRefreshListener(this::downloadManager);
        downloadAdapter.bindToRecyclerView(rvFileLayout);
        downloadAdapter.setEmptyView(R.layout.empty_view);
        // Row buttons are told apart by view id; the item is looked up by its position when the
        // button is tapped.
        downloadAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DownloadItem.DataItem dataItem = downloadAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.mbtn_delete:
                    if (delDialog == null) {
                        delDialog = new AlertDialog.Builder(this).create();
                        // The content view is attached by setContentView after show at the end of
                        // this case, not through the builder.
                        mainView = LayoutInflater.from(this).inflate(R.layout.dialog_common, null);
                        TextView tv_message = mainView.findViewById(R.id.tv_message);
                        TextView tv_cancel = mainView.findViewById(R.id.tv_cancel);
                        TextView tv_confirm = mainView.findViewById(R.id.tv_confirm);
                        tv_message.setText(getString(R.string.del_message));
                        tv_cancel.setText(getString(R.string.cancel));
                        tv_confirm.setText(getString(R.string.sure));
                        tv_cancel.setOnClickListener(v -> delDialog.dismiss());
                    }
                    // 每次点击都重新绑定，确保删除的是当前条目
                    mainView.findViewById(R.id.tv_confirm).setOnClickListener(v1 -> {
                        try {
                            sSharedApi.deleteFile(BaseApplication.get("tokenType", "") + " " + BaseApplication.get("token", ""), convertToJsonRequestBody(new JSONObject().put("id", dataItem.id).toString())).compose(Transformer.switchSchedulers(this, false)).subscribe(new NewCommonObserver<SingleMessageBean>(DownloadManagerActivity.this) {
                                @Override
                                public void doOnNext(SingleMessageBean baseBeanData) {
                                    // On 200 the row is removed by the position captured at tap
                                    // time, and the empty view is switched on once the last row is
                                    // gone.
                                    if (baseBeanData.code == 200) {
                                        downloadAdapter.remove(position);
                                        if (downloadAdapter.getData().isEmpty()) {
                                            downloadAdapter.isUseEmpty(true);
                                        } else {
                                            downloadAdapter.isUseEmpty(false);
                                        }
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The dialog closes as soon as the request is issued, before the server
                        // replies; a JSONException still closes it without sending.
                        delDialog.dismiss();
                    });
                    // Content and gravity are applied right after show each time the dialog is
                    // opened.
                    if (!delDialog.isShowing()) {
                        delDialog.show();
                        delDialog.setContentView(mainView);
                        delDialog.getWindow().setGravity(Gravity.CENTER);
                    }
                    break;
                case R.id.mbtn_download:
                    downloadFile(dataItem);
                    break;
                case R.id.mbtn_share:
                    shareFile(dataItem);
                    break;
                case R.id.mbtn_view:
                    openFile(dataItem);
                    break;
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        downloadManager();
    }

    private void downloadFile(DownloadItem.DataItem fileinfo) {
        // The raw pathUrl is fetched with no auth header; the network call runs on an io thread,
        // and saveFile then runs on the main thread with the response.
        sSharedApi.downloadFile(fileinfo.pathUrl).subscribeOn(
                Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(
                responseBody -> saveFile(responseBody, fileinfo),
                throwable -> {
                    throwable.printStackTrace();
                    ToastUtils.showShort(this, "下载失败: " + throwable.getMessage());
                }
        );
    }

    /**
     * Copies the body into path/fileName in 2048-byte chunks, then records where the file went.
     */
    private void saveFile(ResponseBody body, DownloadItem.DataItem fileInfo) {
        //以流的形式进行储存，先获取相应的流
        InputStream is = body.byteStream();
        //进行byte数组的转存
        byte[] buff = new byte[2048];
        int len;
        if (path == null) {
            // App-specific external storage under Documents; FileUtil.createDirDirectory is called
            // so the folder exists before files are created.
            path = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath();
            FileUtil.createDirDirectory(path);
        }
        // A non-null name must resolve inside path; for example "../x.pdf" resolves to a sibling
        // of the directory, so the download is dropped with a toast.
        if (fileInfo.fileName != null && !isInsideDir(new File(path), new File(path, fileInfo.fileName))) {
            body.close();
            ToastUtils.showShort(this, "下载失败: " + fileInfo.fileName);
            return;
        }
        //在本地根据相应路径创建文件
        File file = FileUtil.createFile(path, fileInfo.fileName);
        //输出文件路径日志
        Log.i("files", file.toURI().toString());
        //创建输出流，将数据写入文件
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // read returns -1 at end of stream, and only len bytes of each chunk are written, so a
            // short final chunk is not padded.
            while ((len = is.read(buff)) != -1) {
                fos.write(buff, 0, len);    // 写入文件
            }
            //清除缓存
            fos.flush();
            //关闭输入流
            is.close();
        } catch (IOException e) {
            // A failed copy is not recorded as downloaded; the partial file is removed.
            e.printStackTrace();
            body.close();
            file.delete();
            ToastUtils.showShort(this, "下载失败: " + e.getMessage());
            return;
        }
        // The file: URI string is stored so openFile and shareFile can turn it back into a File;
        // keying it by id lets downloadManager restore it after a reload.
        fileInfo.localUri = file.toURI().toString();
        BaseApplication.set(fileInfo.id.toString(), fileInfo.localUri);
        // indexOf finds the row holding this same item, so only that row is redrawn with its new
        // localUri.
        downloadAdapter.notifyItemChanged(downloadAdapter.getData().indexOf(fileInfo));
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links; the added separator stops a
     * sibling such as docs2 from passing as inside docs. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Precondition: localUri is set, either by saveFile or restored in downloadManager.
     */
    private void openFile(DownloadItem.DataItem fileinfo) {
        // 定义资源对象
        Intent openFileIntent = new Intent();
        // 设置Action属性
        openFileIntent.setAction(Intent.ACTION_VIEW);
        openFileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
//        默认
        openFileIntent.addCategory(Intent.CATEGORY_DEFAULT);

        Uri uri;
        // From API 24 a file: URI cannot be handed to another app, so the file is wrapped in a
        // content URI from the FileProvider registered under packageName + ".fileProvider"; older
        // versions pass the file: URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", new File(URI.create(fileinfo.localUri)));
        } else {
            uri = Uri.parse(fileinfo.localUri);
        }
        openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);// 临时允许读/写
        // The MIME type comes from the name alone: a name ending in xlsx is opened as a
        // spreadsheet, and any other suffix as PDF.
        if (fileinfo.fileName.endsWith("xlsx")) {
            //        获取文件file的MIME类型
            String type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
//        设置intent的data和Type属性。
            openFileIntent.setDataAndType(/* uri = */ uri, /* type = */ type);
//        校验是否有可以打开指定文件的应用；
            if (openFileIntent.resolveActivity(getPackageManager()) != null) { // 有
                startActivity(openFileIntent);
            } else { // 没有
                //        弹出系统提示对话框
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this);
                dialog.setMessage("没有应用可以打开该文件，请到应用商店下载Office或Wps等支持打开excel表格的应用。");
                dialog.setPositiveButton("确定", null);
                dialog.show();
            }

        } else {
            //        获取文件file的MIME类型
            String type = "application/pdf";
//        设置intent的data和Type属性。
            openFileIntent.setDataAndType(/* uri = */ uri, /* type = */ type);
//        校验是否有可以打开指定文件的应用；
            if (openFileIntent.resolveActivity(getPackageManager()) != null) { // 有
                startActivity(openFileIntent);
            } else { // 没有
                //        弹出系统提示对话框
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this);
                dialog.setMessage("没有应用可以打开该文件，请到应用商店下载Office或Wps等支持打开PDF文件的应用。");
                dialog.setPositiveButton("确定", null);
                dialog.show();
            }
        }
    }

    /**
     * Same URI and MIME rules as openFile, but only read access is granted and the user picks the
     * target app from a chooser.
     */
    private void shareFile(DownloadItem.DataItem fileinfo) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", new File(URI.create(fileinfo.localUri)));
        } else {
            uri = Uri.parse(fileinfo.localUri);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(fileinfo.fileName.endsWith("xlsx") ? "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" : "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "分享文件"));
    }

    private void downloadManager() {
        try {
            // Asks for files between midnight fourteen days ago and now; an empty reply list shows
            // the empty view.
            sSharedApi.downloadManager(BaseApplication.get("tokenType", "") + " " + BaseApplication.get("token", ""), convertToJsonRequestBody(new JSONObject().put("startTime", getStartTime(-14)).put("endTime", getEndTime(0)).toString())).compose(Transformer.switchSchedulers(this, false)).subscribe(new NewCommonObserver<DownloadItem>(this) {
                @Override
                public void doOnNext(DownloadItem baseBean) {
                    super.doOnNext(baseBean);
                    // Stops the refresh spinner on any reply that reaches here, including a
                    // non-200 one.
                    if (srlFileLayout.isRefreshing()) {
                        srlFileLayout.setRefreshing(false);
                    }
                    if (baseBean.code == 200) {
                        baseBean.data.forEach(fileInfo -> {
                            // Only a non-empty saved value is copied onto the item.
                            if (!Objects.equals(BaseApplication.get(fileInfo.id.toString(), ""), "")) {
                                fileInfo.localUri = BaseApplication.get(fileInfo.id.toString(), "");
                            }
                        });
                        downloadAdapter.setNewData(baseBean.data);
                        if (baseBean.data.isEmpty()) {
                            downloadAdapter.isUseEmpty(true);
                        } else {
                            downloadAdapter.isUseEmpty(false);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any exception here, such as a JSONException while building the body, is rethrown
            // unchecked out of initData or the refresh callback.
            throw new RuntimeException(e);
        }
    }

    /**
     * Shifts today by differenceDay days and formats it with the time fixed at 00:00:00, since
     * digits in the pattern are literal text; -14 gives midnight fourteen days back.
     */
    private String getStartTime(int differenceDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, differenceDay);
        Date targetDate = calendar.getTime();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
        return formatter.format(targetDate);
    }

    /**
     * Same shift as getStartTime but keeps the current clock time, so 0 gives this moment to the
     * second.
     */
    private String getEndTime(int differenceDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, differenceDay);
        Date targetDate = calendar.getTime();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(targetDate);
    }

    public static RequestBody convertToJsonRequestBody(String jsonContent) {
        // 创建指定MediaType的RequestBody
        return RequestBody.create(jsonContent, MediaType.get("application/json;charset=UTF-8"));
    }
}
