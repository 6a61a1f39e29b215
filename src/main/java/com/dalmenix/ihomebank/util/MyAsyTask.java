/*
 * Shrinks a photo file in the background and then, on the main thread, swaps its path into an
 * adapter's list. doInBackground decodes the file, passes it through ImageFactory.ratio with 1000
 * and 750, and writes the result back to the same file as a JPEG at quality 100. onPostExecute
 * then replaces the list's last entry with the file path and refreshes the adapter.
 */
package com.dalmenix.ihomebank.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.dalmenix.ihomebank.adapter.FangYuanRenZhengAdpter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class MyAsyTask extends AsyncTask<String, Void, String> {
    List<String> list;
    int type;
    private File file;
    FangYuanRenZhengAdpter adapter;
    ScrapImg scrapImg;

    public MyAsyTask(File file, int type, List<String> list, FangYuanRenZhengAdpter adapter, ScrapImg scrapImg) {
        this.type = type;
        this.list = list;
        this.file = file;
        this.adapter = adapter;
        this.scrapImg = scrapImg;
    }

    @Override
    protected String doInBackground(String... params) {

        // Timestamps logged between the steps show how long decoding, scaling and writing each
        // take.
        Log.d("==========shijian", System.currentTimeMillis() + "");
        Bitmap ImageBm = BitmapFactory.decodeFile(file.getAbsolutePath());
        Log.d("==========shijian", System.currentTimeMillis() + "");
        // 按比例压缩，下面写入的是压缩后的图
        ImageFactory imageFactory = new ImageFactory();
        ImageBm = imageFactory.ratio(ImageBm, 1000f, 750f);

        Log.d("==========shijian", System.currentTimeMillis() + "");
        FileOutputStream fos = null;
        try {
            // Opening the source path for output overwrites the original file with the scaled
            // image.
            fos = new FileOutputStream(file.getAbsolutePath());
            ImageBm.compress(Bitmap.CompressFormat.JPEG, 100, fos);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Flushing and closing sit in finally, so the stream is released even when writing
            // fails.
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.d("==========shijian", System.currentTimeMillis() + "");
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        // An empty list skips the whole update, including the callback. Otherwise
        // scrapImg.complete runs first, and then the last entry is swapped for the file path, so a
        // list of [a, b] becomes [a, path].
        if (list.size() > 0) {
            scrapImg.complete();
            list.remove(list.size() - 1);
            list.add(file.getAbsolutePath());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fired from onPostExecute on the main thread, before the list and adapter are updated.
     */
    public interface ScrapImg {
        void complete();
    }
}
