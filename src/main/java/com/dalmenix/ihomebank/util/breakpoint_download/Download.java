/*
 * Downloads one file over HTTP into a fixed file name under a local directory, resuming from the
 * bytes already on disk, and reports progress to a listener. start builds a Handler on the calling
 * thread and queues download on a shared static thread pool. The worker thread posts message codes
 * that the Handler turns into listener callbacks. pause and cancel only set volatile flags that
 * the read loop checks after each chunk, and resuming goes through start(true) again. The static
 * helpers at the end create files, directories and temporary files and print their results to
 * standard output.
 */
package com.dalmenix.ihomebank.util.breakpoint_download;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 单个下载线程
 */
public class Download {
    /**
     * Message codes posted from the worker thread and mapped to listener callbacks in start's
     * Handler; they only need to be distinct.
     */
    private static final int START = 0x001;
    private static final int PUBLISH = 0x002;
    private static final int PAUSE = 0x003;
    private static final int CANCEL = 0x004;
    private static final int ERROR = 0x005;
    private static final int SUCCESS = 0x006;
    private static final int GOON = 0x007;
    /**
     * Shared by all instances; with the default single thread, queued downloads run one after
     * another.
     */
    private static ExecutorService mThreadPool = Executors.newFixedThreadPool(1);

    /**
     * Read by the worker thread after each chunk and set from pause or cancel on another thread,
     * hence volatile.
     */
    private volatile boolean isPause = false;                //是否暂停下载
    private volatile boolean isCanceled = false;                //是否取消下载

    private int mDownloadId;                        //下载编号
    private String mUrl;                        //下载地址
    private String mFileName;                    //文件名称
    private String mLocalPath;                    //文件本地存储目录路径
    private OnDownloadListener mListener;        //下载监听器

    /**
     * mkdir creates only the last directory level. The path is later joined to the file name by
     * plain concatenation, so localPath needs a trailing separator for the file to sit inside it.
     */
    public Download(int downloadId, String url, String localPath) {
        File file = new File(localPath);
        if (!file.exists()){
            file.mkdir();
        }
        Log.d("==request_params=", "本地地址；"+localPath + "zhujia.apk");
        mDownloadId = downloadId;
        mUrl = url;
        mFileName = "zhujia.apk";
        mLocalPath = localPath;
    }

    //配置下载线程池
    public static void configDownloadTheadPool(int threadCount) {
        // Only replaces the reference; tasks already on the previous pool keep running there, and
        // only later start calls use the new one.
        mThreadPool = Executors.newFixedThreadPool(threadCount);
    }

    //设置下载监听器
    public Download setOnDownloadListener(OnDownloadListener l) {
        mListener = l;
        return this;
    }

    //获取文件名
    public String getFileName() {
        return mFileName;
    }

    /**
     * 开始下载
     * @param isGoon 是否是继续下载
     */
    public void start(boolean isGoon) {
        // new Handler() binds to the calling thread's Looper, so start must be called from a
        // thread that has one, and all listener callbacks run on that thread. mListener must be
        // set before any message arrives.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case START:
                        // obj is a boxed long set by download, parsed back through its string
                        // form.
                        mListener.onStart(mDownloadId, Long.parseLong(msg.obj.toString()));
                        break;
                    case PUBLISH:
                        mListener.onPublish(mDownloadId, msg.obj + "");
                        break;
                    case PAUSE:
                        mListener.onPause(mDownloadId);
                        break;
                    case CANCEL:
                        mListener.onCancel(mDownloadId);
                        break;
                    case ERROR:
                        mListener.onError(mDownloadId);
                        break;
                    case SUCCESS:
                        // Same concatenated path that download writes to.
                        mListener.onSuccess(mDownloadId, new File(mLocalPath+mFileName));
                        break;
                    case GOON:
                        mListener.onGoon(mDownloadId, Long.parseLong(msg.obj.toString()));
                        break;
                }
            }
        };
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                download(isGoon, handler);
            }
        });
    }

    //下载文件
    private void download(boolean isGoon, Handler handler) {
        Log.d("==request_params=", "开始下载。。。");
        long localLength;
        long remoteLength;
        HttpResponse httpResponse;
        RandomAccessFile RAFile = null;
        DefaultHttpClient httpClient = null;
        try {
            // Mode rwd writes content synchronously to the device. The file is created if absent
            // and not truncated, so existing bytes remain for resuming.
            RAFile = new RandomAccessFile(new File(mLocalPath+mFileName), "rwd");
            httpClient = new DefaultHttpClient();
            httpClient.setParams(getHttpParams());
            HttpGet httpGet = new HttpGet(mUrl);
            localLength = getLocalFileLength();                //获取本地文件大小
            // A separate full GET is sent just to read the content length before the actual
            // download request.
            remoteLength = getRemoteFileLength();            //获取远程文件大小
            if (remoteLength == -1) {                        //下载文件不存在
                Log.d("==request_params=", "下载文件不存在...");
                RAFile.close();
                handler.sendEmptyMessage(ERROR);
                return;
            }

            // Resumes only when 0 < local < remote; getLocalFileLength maps missing or empty files
            // to -1. Example: 3000 of 10000 bytes on disk seeks to 3000 and asks for
            // bytes=3000-10000. Otherwise the pointer stays at 0 and the whole body is written
            // from the start.
            if (localLength > -1 && localLength < remoteLength) {                //本地文件存在，进行断点续传。
                Log.d("==request_params=", "本地文件存在...");
                RAFile.seek(localLength);
                httpGet.addHeader("Range", "bytes=" + localLength + "-" + remoteLength);
            }

            Message message = Message.obtain();                //开始下载
            // START carries the total remote size for a fresh start; GOON carries the bytes
            // already on disk for a resume.
            if (!isGoon) {
                message.what = START;
                message.obj = remoteLength;
            } else {
                message.what = GOON;
                message.obj = localLength;
            }
            handler.sendMessage(message);

            httpResponse = httpClient.execute(httpGet);
            int code = httpResponse.getStatusLine().getStatusCode();
            // Statuses 200 through 300 inclusive pass, which covers 206 from a Range request. Any
            // other status goes to the catch block and ends as ERROR.
            if (code < 200 || code > 300) {
                throw new IOException("HTTP status " + code);
            }
            InputStream is = httpResponse.getEntity().getContent();
            byte[] buf = new byte[2048];
            int length;
            while ((length = is.read(buf)) != -1) {
                RAFile.write(buf, 0, length);
                localLength += length;

                Message pMsg = Message.obtain();                        //下载进度提示。
                pMsg.what = PUBLISH;
                // Percentage of the full remote size, counted from the resume offset. Example:
                // 5120 of 10240 bytes gives 50, sent as the string "50".
                pMsg.obj = (int) ((localLength / (float) remoteLength) * 100) + "";
                handler.sendMessage(pMsg);
                Log.d("download==", mDownloadId + "已下载" + localLength);
                Log.d("download==", mDownloadId + "已下载" + remoteLength);
                // Breaking out lets the cleanup below close the file and connection; the partial
                // file is kept for a later resume.
                if (isPause) {
                    handler.sendEmptyMessage(PAUSE);        //下载暂停
                    Log.d("==request_params=", "下载暂停...");
                    break;
                }
                // Deletes the partial file and returns early, so neither PAUSE nor SUCCESS is
                // sent.
                if (isCanceled){
                    Log.d("==request_params=", "手动关闭下载。。");
                    RAFile.close();
                    httpClient.getConnectionManager().shutdown();
                    new File(mLocalPath+mFileName).delete();
                    handler.sendEmptyMessage(CANCEL);
                    return;
                }
            }
            RAFile.close();
            httpClient.getConnectionManager().shutdown();

            // A paused loop also reaches here, so SUCCESS is sent only when the loop ended at end
            // of stream.
            if (!isPause) {
                handler.sendEmptyMessage(SUCCESS);        //下载成功
            }
        } catch (Exception e) {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
            if (RAFile != null) {
                try {
                    RAFile.close();
                } catch (IOException ignored) {
                }
            }
            handler.sendEmptyMessage(ERROR);            //下载错误
        }
    }

    //暂停下载
    public synchronized boolean pause(boolean pause) {
        // Resuming queues a new task with isGoon true, which rereads the file length and sends a
        // Range header. Like start, this must run on a Looper thread.
        if (!pause) {
            Log.d("==request_params=", "继续下载");
            isPause = false;
            start(true);
        } else {
            Log.d("==request_params=", "暂停下载");
            // Takes effect only after the worker finishes writing its current chunk.
            isPause = true;
        }
        return isPause;
    }

    //取消下载
    public synchronized void cancel() {
        isCanceled = true;
        // While paused, no loop is running to see the flag, so the partial file is deleted here;
        // otherwise the running loop deletes it.
        if (isPause){
            new File(mLocalPath+mFileName).delete();
        }

    }

    //获取本地文件大小
    public synchronized long getLocalFileLength() {
        File file = new File(mLocalPath+mFileName);
        long length = -1;
        if (file.exists()) {
            length = file.length();
        } else {

            length = -1;
        }
        Log.d("==request_params=", "本地文件大小"+length);
        // Missing and zero-length files both return -1, which download treats as nothing to
        // resume.
        return length<=0?-1:length;
    }

    //获取远程文件大小
    public synchronized long getRemoteFileLength() {
        // Returns -1 for a status outside 200..300 or any exception; getContentLength is negative
        // when the server sends no length. Because this is synchronized, pause and cancel on the
        // same instance wait until this request finishes.
        long length = -1;
        HttpResponse httpResponse;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            httpClient.setParams(getHttpParams());
            HttpGet httpGet = new HttpGet(mUrl);
            httpResponse = httpClient.execute(httpGet);

            int code = httpResponse.getStatusLine().getStatusCode();
            if (code < 200 || code > 300) {
                length = -1;
            } else {
                length = httpResponse.getEntity().getContentLength();
            }

            httpClient.getConnectionManager().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
            httpClient.getConnectionManager().shutdown();
        }
        Log.d("==request_params=", "远程文件大小"+length);
        return length;
    }

    //获取http请求参数
    private static HttpParams getHttpParams() {
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        HttpProtocolParams.setUseExpectContinue(params, true);
        HttpProtocolParams.setUserAgent(params, "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2041.4 Safari/537.36");

        // Both waits are 4 seconds: one to obtain a connection from the manager, one to establish
        // it.
        ConnManagerParams.setTimeout(params, 4000L);
        HttpConnectionParams.setConnectionTimeout(params, 4000);
        return params;
    }

    //关闭线程
    public static void closeDownloadThread() {
        if (mThreadPool != null){
            // Interrupts running tasks and drops queued ones. Afterwards execute throws
            // RejectedExecutionException until configDownloadTheadPool installs a new pool.
            mThreadPool.shutdownNow();
        }
    }

    /**
     * 创建单个文件
     * @param filePath 文件绝对路径
     */
    public static boolean createFile(String filePath) {
        // Returns false when the file exists, the path ends with a separator, missing parent
        // directories can't be made, or creation fails; returns true only when a new file was
        // created.
        File file = new File(filePath);
        if (file.exists()) {
            System.out.println("创建单个文件" + filePath + "失败，目标文件已存在！");
            return false;
        }
        if (filePath.endsWith(File.separator)) {
            System.out.println("创建单个文件" + filePath + "失败，目标文件不能为目录！");
            return false;
        }
        if (!file.getParentFile().exists()) {
            System.out.println("目标文件所在目录不存在，准备创建它！");
            if (!file.getParentFile().mkdirs()) {
                System.out.println("创建目标文件所在目录失败！");
                return false;
            }
        }
        try {
            if (file.createNewFile()) {
                System.out.println("创建单个文件" + filePath + "成功！");
                return true;
            } else {
                System.out.println("创建单个文件" + filePath + "失败！");
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("创建单个文件" + filePath + "失败！" + e.getMessage());
            return false;
        }
    }

    /** 创建目录
     * @param destDirName 目标目录名
     * @return 目录创建成功返回true，否则返回false
     */
    public static boolean createDir(String destDirName) {
        File dir = new File(destDirName);
        if (dir.exists()) {
            System.out.println("创建目录" + destDirName + "失败，目标目录已经存在");
            return false;
        }
        // dir was already built from the original string, so the appended separator only changes
        // the logged path.
        if (!destDirName.endsWith(File.separator)) {
            destDirName = destDirName + File.separator;
        }
        //创建目录
        if (dir.mkdirs()) {
            System.out.println("创建目录" + destDirName + "成功！");
            return true;
        } else {
            System.out.println("创建目录" + destDirName + "失败！");
            return false;
        }
    }

    /**
     * 创建临时文件
     * @param prefix 临时文件名的前缀
     * @param suffix 临时文件名的后缀
     * @param dirName 临时文件所在目录， 如果输入null，则在默认临时文件目录下创建临时文件
     * @return 临时文件创建成功则返回临时文件的绝对路径，否则返回null
     */
    public static String createTempFile(String prefix, String suffix, String dirName) {
        File tempFile = null;
        // A null dirName uses the platform's default temporary directory; otherwise the directory
        // is first created if missing.
        if (dirName == null) {
            try {
                //在默认文件夹下创建临时文件
                tempFile = File.createTempFile(prefix, suffix);
                //返回临时文件的路径
                return tempFile.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("创建临时文件失败！" + e.getMessage());
                return null;
            }
        } else {
            File dir = new File(dirName);
            //如果临时文件所在目录不存在，首先创建
            if (!dir.exists()) {
                if (!Download.createDir(dirName)) {
                    System.out.println("创建临时文件失败，不能创建临时文件所在的目录！");
                    return null;
                }
            }
            try {
                //在指定目录下创建临时文件
                tempFile = File.createTempFile(prefix, suffix, dir);
                // Returns the canonical path, with links and relative parts resolved.
                return tempFile.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("创建临时文件失败！" + e.getMessage());
                return null;
            }
        }
    }

    //下载监听器
    public interface OnDownloadListener {
        /**
         * fileSize is the remote length from getRemoteFileLength.
         */
        void onStart(int id, long fileSize);        //开始下载

        /**
         * progress is a whole-number percentage sent as a string.
         */
        void onPublish(int id, String progress);        //下载进度

        void onPause(int id);                        //下载暂停

        void onCancel(int id);                        //下载取消

        void onError(int id);                        //下载错误

        void onSuccess(int id, File file);            //下载成功

        /**
         * localSize is the number of bytes on disk when the resumed request was prepared.
         */
        void onGoon(int id, long localSize);        //继续下载
    }
}
