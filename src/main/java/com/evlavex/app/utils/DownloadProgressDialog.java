/*
 * Downloads a file over HTTP GET to a fixed path on external storage while a dialog shows the
 * progress. A worker thread writes the file and posts messages 0 to 3 to a Handler, which updates
 * the bar and text and forwards each event to the DownloadListener. The constructor deletes and
 * recreates the empty target file, and startDownload shows the dialog before starting the thread.
 * Dismissing the dialog, by the user or after a failure, sets cancelled, which ends the read loop
 * and suppresses the finish message. The worker thread writes totalBytes and bytesRead, and the
 * handler reads them.
 */
package com.evlavex.app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrafen.wxn.commontools.L;
import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.T;
import com.evlavex.app.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("HandlerLeak")
public class DownloadProgressDialog {
    private static final Object TAG = "DownFileProgressDialog";
    private Activity activity;
    ProgressBar progressBar;
    TextView progressText;
    String apkUrl;
    // 文件保存路径
    private String filePath;
    private File apkFile;
    private Dialog dialog;
    // 是否停止下载
    boolean cancelled = false;
    // 目标文件存储的文件大小
    long totalBytes;
    // 当前已下载的文件大小
    int bytesRead;
    DownloadListener listener;
    //dialog是否可以被取消
    private boolean cancelable = true;
    // 0:开始下载 1:下载进度 2:下载完成 3:下载失败
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0: {
                    // The maximum is 100 because case 1 feeds the bar a percentage, not a byte
                    // count.
                    progressBar.setMax(100);
                    L.i("文件长度----------->", progressBar.getMax() + "");
                    if (listener != null) {
                        listener.onTotalSize(totalBytes);
                    }
                    break;
                }
                case 1: {
                    if (totalBytes > 0) {
                        // The double division avoids integer truncation. For example, 262144 bytes
                        // read of 1048576 gives 0.25 × 100 = 25, so the text reads "下载进度:25%".
                        int countPro = (int) (((double) bytesRead / totalBytes) * 100);
                        progressBar.setProgress(countPro);
                        progressText.setText("下载进度:" + countPro + "%");
                    } else {
                        progressBar.setProgress((int) totalBytes);
                        // With an unknown length, the text shows the bytes read so far formatted
                        // by S.getFileSize.
                        progressText.setText("下载进度:" + S.getFileSize(bytesRead));
                    }

                    if (listener != null) {
                        listener.onProgress(totalBytes, bytesRead);
                    }
                    break;
                }
                case 2: {
                    if (listener != null) {
                        listener.onFinished();
                    }
                    break;
                }
                case 3: {
                    // Closing the dialog tells the listener through onDismissed.
                    T.showShort(activity, "网络无连接");
                    dialog.dismiss();
                    break;
                }
            }
        }
    };

    /**
     * Deleting and recreating the file means each instance starts from an empty file. mkdirs also
     * creates the missing "zpy" parent directory.
     */
    public DownloadProgressDialog(Activity activity) {
        this.activity = activity;
        //1、定义apk文件路径
        String SDCardRoot = Environment.getExternalStorageDirectory()
                + "/zpy" + "/downFile";
        File fileDir = new File(SDCardRoot);
        //在外置存储卡下创建下载文件夹
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        //下载文件
        filePath = Environment.getExternalStorageDirectory()
                + "/zpy/downFile/zpy.apk";

        apkFile = new File(filePath);
        //创建文件
        if (apkFile.exists()) {
            apkFile.delete();
        }
        if (!apkFile.exists()) {
            try {
                apkFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public File getFile() {
        return apkFile;
    }

    /**
     * The dialog is built first so progressBar and progressText exist before the worker's first
     * message arrives.
     */
    public void startDownload(String url) {
        this.apkUrl = url;
        showProgressDialog();
        bytesRead = 0;
        launchDownloadThread();
    }

    /**
     * Only valid after startDownload, because the dialog is created there. Dismissing also stops
     * the download through the dismiss listener.
     */
    public void dismissDialog() {
        dialog.dismiss();
    }

    private void showProgressDialog() {
        // The custom layout is put into the window after show(), and the progress views are looked
        // up from that window.
        dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.layout_downlaod);

        progressText = (TextView) dialog.getWindow().findViewById(R.id.tv);
        progressBar = (ProgressBar) dialog.getWindow().findViewById(R.id.down_pb);

        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // Every dismissal goes through here: back key, outside touch, dismissDialog, or the
        // failure case in the handler.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cancelled = true;
                if (listener != null)
                    listener.onDismissed();
            }
        });
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    private void launchDownloadThread() {
        Thread downloadThread = new Thread() {
            @Override
            public void run() {
                try {
                    downloadFile(apkUrl);
                } catch (Exception ex) {
                    // Unchecked exceptions that escape downloadFile are turned into the same
                    // failure message 3.
                    handler.sendEmptyMessage(3);
                }
            }
        };
        downloadThread.start();
    }

    /**
     * Runs on the worker thread. It posts 0 once the stream is open, 1 after each chunk, then 2 on
     * completion. A non-200 status or an I/O error posts 3 instead.
     */
    final void downloadFile(String apkUrl) {
        FileOutputStream fos = null;
        InputStream is = null;
        HttpURLConnection conn = null;

        try {
            URL url = new URL(apkUrl);
            // 开始建立链接
            conn = (HttpURLConnection) url
                    .openConnection();
            // 设置超时间为5秒
            conn.setConnectTimeout(5000);
            // The read timeout applies to each read call, so a stalled transfer fails after 5
            // seconds without data.
            conn.setReadTimeout(5000);
            // 设置请求方式
            conn.setRequestMethod("GET");

            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                handler.sendEmptyMessage(3);
            } else {
                is = conn.getInputStream();
                totalBytes = conn.getContentLength();

                // 把数据存入文件中
                fos = new FileOutputStream(apkFile);
                byte[] buffer = new byte[4096];
                int len;
                handler.sendEmptyMessage(0);
                // The cancelled flag is checked after a read returns, so the chunk read at the
                // moment of cancellation is dropped. The partial file stays on disk.
                while ((len = is.read(buffer)) != -1 && !cancelled) {
                    fos.write(buffer, 0, len);
                    //累计读取的文件长度
                    bytesRead += len;
                    // One message goes out per chunk of at most 4096 bytes. A 4 MB file produces
                    // about 1024 progress updates.
                    handler.sendEmptyMessage(1);
                }

                fos.flush();
                // A dismissed dialog stops the download, so the file is not complete.
                if (!cancelled) {
                    handler.sendEmptyMessage(2);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        } finally {
            // Each stream is closed in its own try, so a failure closing the file still lets the
            // input stream close and the connection disconnect.
            try {
                if (fos != null){
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }

        }
    }
}
