/*
 * Uploads local image files one at a time as multipart POSTs on a shared pool of four threads,
 * then reports results on the main thread. getInstance creates the single instance lazily. Each
 * execute call queues one task, which builds its own OkHttp client and a main-looper Handler and
 * loops over the paths. For each file it sends message 0 with the parsed data, or message 1 on
 * failure. The Handler turns these into OnSuccess or OnError calls, so the listener can be called
 * once per file, and an exception ends the loop with a single error.
 */
package com.dalmenix.ihomebank.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.AvatarBeans;
import com.dalmenix.ihomebank.bean.AvatarDataBeans;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class UploadImage {
    /**
     * The pool has four fixed threads, so up to four execute calls run at once and further calls
     * wait in the queue.
     */
    private ExecutorService executorService;
    private static UploadImage upload;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private UploadImage() {
        executorService = Executors.newFixedThreadPool(4);
    }

    /**
     * synchronized stops two threads from each creating an instance on first use.
     */
    public synchronized static UploadImage getInstance() {
        if (upload == null) {
            upload = new UploadImage();
        }
        return upload;
    }

    public void execute(final String[] str, final String type, final OnUploadlistener uploadListener, final Object other) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The Handler is bound to the main looper, so listener callbacks run on the UI
                // thread even though this code runs on a pool thread.
                @SuppressLint("HandlerLeak") Handler handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                ArrayList<AvatarDataBeans> result = (ArrayList<AvatarDataBeans>) msg.obj;
                                uploadListener.OnSuccess(result);
                                break;
                            case 1:
                                uploadListener.OnError("上传失败");
                                break;
                        }
                    }
                };
                try {
                    OkHttpClient client = new OkHttpClient();
                    client.setConnectTimeout(10, TimeUnit.SECONDS);
                    client.setReadTimeout(10, TimeUnit.SECONDS);
                    client.setWriteTimeout(10, TimeUnit.SECONDS);
                    // Each path gets its own request and its own callback; for example, two paths
                    // that both succeed call OnSuccess twice.
                    for (int i = 0; i < str.length; i++) {
                        File file = new File(str[i]);
                        System.out.println("uid" + (String) SPUtils.get(MyApplcation.ctx, null, "user_ID", "") + "?>" + file.getName());
                        MultipartBuilder builder = new MultipartBuilder()
                                .type(MultipartBuilder.FORM)
                                .addFormDataPart("uid", (String) SPUtils.get(MyApplcation.ctx, null, "user_ID", ""))
                                .addFormDataPart("type", type)
                                .addFormDataPart("image", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
                        // house_no is added only when other is non-null, using its toString value.
                        if (other != null)
                            builder.addFormDataPart("house_no", other.toString());


                        Request request = new Request.Builder()
                                .url(NetPublicConstant.URL + "/file/upload?client_id=YOUR_CLIENT_ID")
                                .post(builder.build())
                                .build();

                       Response  response = client.newCall(request).execute();

                        if (response.isSuccessful()) {
                            String respStr = response.body().string();
                            System.out.println("图片上传的结果" + respStr);
                            Gson gson = new Gson();
                            try {
                                AvatarBeans avatar = gson.fromJson(respStr, AvatarBeans.class);
                                Message message = new Message();
                                // Code 0 means success, and its data is expected to be the
                                // ArrayList that the handler casts msg.obj to.
                                if (avatar.getCode() == 0) {
                                    message.what = 0;
                                    message.obj = avatar.getData();
                                    handler.sendMessage(message);
                                } else {
                                    message.what = 1;
                                    message.obj = avatar.getData();
                                    handler.sendMessage(message);
                                }

                            } catch (Exception e) {
                                // When Gson cannot map the body, the raw data field is read as
                                // text, but the handler ignores obj for message 1, so the listener
                                // still gets only the fixed failure text. If this JSON parse also
                                // throws, the outer catch ends the loop.
                                Message message = new Message();
                                JSONObject jsObj = new JSONObject(respStr);
                                String data = jsObj.getString("data");
                                message.what = 1;
                                message.obj = data;
                                handler.sendMessage(message);
                            }
                        } else {//图片上传失败
                            // A non-2xx status closes the body, reports an error for this file and
                            // moves on to the next path.
                            response.body().close();
                            handler.sendEmptyMessage(1);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
        });

    }

    public interface OnUploadlistener {
        void OnSuccess(ArrayList<AvatarDataBeans> res);

        void OnError(String msg);
    }
}
