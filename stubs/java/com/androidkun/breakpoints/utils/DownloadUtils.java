// Small working replacement for the breakpoints (resumable) downloader: one HTTP connection per
// file (the thread-count argument is not used), resumed from the ".part" file with a Range header.
// Progress goes out as EventBus EventMessages: 4 started, 5 progress, 6 finished, 7 failed,
// 8 paused.
package com.androidkun.breakpoints.utils;

import android.content.Context;

import com.androidkun.breakpoints.event.DownloadData;
import com.androidkun.breakpoints.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DownloadUtils {
    private static final Map<String, Task> tasks = new HashMap<>();

    /**
     * context and threadCount are ignored here, and the file comes over one connection; the
     * library's downLoad splits the download over threadCount threads.
     */
    public static void downLoad(Context context, String url, String path, String fileName, int threadCount) {
        synchronized (tasks) {
            if (tasks.containsKey(url)) {
                return;
            }
            Task task = new Task(url, new File(path, fileName));
            tasks.put(url, task);
            task.start();
        }
    }

    public static void pauseDownLoad(Context context, String url) {
        synchronized (tasks) {
            Task task = tasks.get(url);
            if (task != null) {
                task.paused = true;
            }
        }
    }

    private static class Task extends Thread {
        private final String url;
        private final File target;
        volatile boolean paused;
        private long done;
        private long total = -1;

        Task(String url, File target) {
            this.url = url;
            this.target = target;
        }

        private int percent() {
            return total > 0 ? (int) (done * 100 / total) : 0;
        }

        private void post(int type) {
            EventBus.getDefault().post(new EventMessage(type, new DownloadData(percent())));
        }

        @Override
        public void run() {
            File part = new File(target.getPath() + ".part");
            HttpURLConnection conn = null;
            try {
                target.getParentFile().mkdirs();
                done = part.length();
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                if (done > 0) {
                    conn.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    done = 0; // 服务器不支持断点，从头下载
                } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code);
                }
                String len = conn.getHeaderField("Content-Length");
                if (len != null) {
                    total = done + Long.parseLong(len.trim());
                }
                post(4);
                InputStream in = conn.getInputStream();
                RandomAccessFile raf = new RandomAccessFile(part, "rw");
                try {
                    raf.setLength(done);
                    raf.seek(done);
                    byte[] buf = new byte[8192];
                    int n;
                    int last = percent();
                    while ((n = in.read(buf)) != -1) {
                        raf.write(buf, 0, n);
                        done += n;
                        if (paused) {
                            post(8);
                            return;
                        }
                        if (percent() != last) {
                            last = percent();
                            post(5);
                        }
                    }
                } finally {
                    in.close();
                    raf.close();
                }
                target.delete();
                if (!part.renameTo(target)) {
                    throw new IOException("rename failed");
                }
                total = done;
                post(6);
            } catch (IOException | RuntimeException e) {
                post(7);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                synchronized (tasks) {
                    tasks.remove(url);
                }
            }
        }
    }
}
