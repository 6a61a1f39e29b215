// Plain stand-in for the OliveApp liveness SDK's detection screen (sample view controller): there
// is no camera detector and no liveness service, so initialization reports success and every
// verification ends in failure (LIVENESS_UNAVAILABLE); it never reports a live face by itself.
package com.dalmenix.ihomebank.oliveapp.liveness.sample.liveness.view_controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.OliveappFaceInfo;

public class LivenessDetectionMainActivity extends Activity {

    // 检测服务不可用
    public static final int LIVENESS_UNAVAILABLE = 1;

    private Handler handler = new Handler(Looper.getMainLooper());
    private LivenessDetectionFrames frames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        tip.setText("正在进行活体检测");
        setContentView(tip);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onInitializeSucc();
                }
            }
        });
    }

    public void onInitializeSucc() {
    }

    public void onInitializeFail(Throwable e) {
    }

    /**
     * 开始动作检测：没有检测服务，结果为失败
     */
    public void startVerification() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onLivenessFail(LIVENESS_UNAVAILABLE, null);
                }
            }
        });
    }

    public void onLivenessSuccess(OliveappFaceInfo faceInfo) {
    }

    public void onLivenessSuccess(LivenessDetectionFrames livenessDetectionFrames, OliveappFaceInfo faceInfo) {
        frames = livenessDetectionFrames;
    }

    public void onLivenessFail(int code, LivenessDetectionFrames livenessDetectionFrames) {
        frames = null;
    }

    public LivenessDetectionFrames getLivenessDetectionPackage() {
        return frames;
    }
}
