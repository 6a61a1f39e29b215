/*
 * Configures the shared Universal Image Loader once, in a static block, and provides load for
 * showing a URL in an ImageView. The block runs the first time the class is used, so
 * MyApplcation.ctx must already be set by then. Network fetches go through an OkHttp-based
 * downloader with a 5 s connect timeout and a 30 s read timeout. Every image uses the same
 * placeholder while loading, for an empty URI and on failure.
 */
package com.dalmenix.ihomebank.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class XImageLoader {
    /**
     *  配置imageload
     */
    static {
        // This is one eighth of the heap limit in bytes, later cast to int for the memory cache
        // size.
        long maxMemory = Runtime.getRuntime().maxMemory() / 8;
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // Fewer than four cores gives three loader threads, otherwise one fewer than the core
        // count; for example, 2 cores give 3 threads and 8 cores give 7.
        availableProcessors=availableProcessors<4?3: availableProcessors-1;
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_image_2)
                .showImageForEmptyUri(R.drawable.default_image_2)
                .showImageOnFail(R.drawable.default_image_2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // RGB_565 uses two bytes per pixel against four for ARGB_8888 but has no alpha. The disk
        // cache 80<<20 is 83,886,080 bytes, and LIFO serves the most recently requested image
        // first.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(MyApplcation.ctx)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(availableProcessors)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize((int)maxMemory)
                .diskCacheSize(80<<20)// 80MB
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(displayImageOptions)
                .imageDownloader(new DownloadImageFromNetWork(MyApplcation.ctx, 5000, 30000))
                .writeDebugLogs().build();
        ImageLoader.getInstance().init(configuration);

    }

    /**
     *  加载图片
     */
    public static void load(String i,ImageView imageView){
        // Delegates to the ImageLoader set up above, which shows the placeholder at once and loads
        // the image asynchronously.
        ImageLoader.getInstance().displayImage(i, imageView);
        DebugLog.v("downloadImg",""+i);
    }
    private static class DownloadImageFromNetWork extends BaseImageDownloader {
        /**
         * @param context
         *            Application context
         * @param connectTimeout
         *            Connection timeout in milliseconds
         * @param readTimeout
         *            Read timeout in milliseconds
         */
        public DownloadImageFromNetWork(Context context, int connectTimeout,int readTimeout) {
            super(context, connectTimeout, readTimeout);
        }

        @Override
        protected InputStream getStreamFromNetwork(String imageUri,Object extra) throws IOException {
            try {
                // A new OkHttp client is built for each image, using the timeouts passed to the
                // constructor.
                OkHttpClient client=new OkHttpClient();
                client.setConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
                client.setReadTimeout(readTimeout, TimeUnit.MILLISECONDS);
                Request request=new Request.Builder().url(imageUri).build();
                Response response=client.newCall(request).execute();
                // A non-2xx response closes its body and returns null rather than throwing.
                if (response.isSuccessful()){
                    return response.body().byteStream();
                }else{
                        response.body().close();
                        return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // IOExceptions are passed back to the loader, while any other exception falls
                // through to return null.
                if (e instanceof IOException) throw (IOException) e;
            }
            return null;
        }
    }

}
