/*
 * Sends the profile-screen actions to whichever ILoginState is current. This is a static strategy
 * that starts as UnLoginState, so every forwarded action opens login until setLoginState swaps it.
 * Switching to LoginedState also starts the Umeng push agent and registers the stored user ID as a
 * push alias of type "ihome". The state lives in static fields, so all callers in the process
 * share one current state.
 */
package com.dalmenix.ihomebank.util.controller;

import android.app.Activity;

import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.util.DebugLog;
import com.dalmenix.ihomebank.util.SPUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.Observable;
import java.util.Observer;

public class LoginController implements Observer {
    private static PushAgent mPushAgent;
    /**
     * The logged-out default means calls made before any login still reach the login screen
     * instead of a null state.
     */
    private static ILoginState loginState = new UnLoginState();

    public static void setLoginState(ILoginState state) {
        loginState = state;
        // Any other ILoginState implementation is stored but runs neither branch, so no push setup
        // happens for it.
        if (loginState instanceof UnLoginState) {
            DebugLog.v("bytag", "未登录。。。");
        } else if (loginState instanceof LoginedState) {
            // Needs MyApplcation.ctx to be set already; the agent is cached in the static field.
            mPushAgent = MyApplcation.ctx.getmPushAgent();
            mPushAgent.onAppStart();
            // Reads the saved user_ID through SPUtils with an empty-string default; the cast
            // relies on the stored value being a String.
            String deviceToken = (String) SPUtils.get(MyApplcation.ctx, null, "user_ID", "");//默认定义为string
            // Each call with a LoginedState repeats onAppStart and addAlias; the callback only
            // prints the result and does not retry.
            mPushAgent.addAlias(deviceToken, "ihome", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    System.out.println(isSuccess + "arg222" + message);
                }

            });
        }
    }

    /**
     * Each forwarder reads loginState at call time, so the same button acts differently before and
     * after login.
     */
    public static void onMyRental(Activity activity, Object object) {
        loginState.onMyRental(activity, object);
    }

    public static void onMyMoneyClick(Activity activity, Object object) {
        loginState.onMyMoneyClick(activity, object);
    }

    public static void onMyHousekeeper(Activity activity, Object object) {
        loginState.onMyHousekeeper(activity, object);
    }

    public static void onMyAppointmentClick(Activity activity, Object object) {
        loginState.onMyAppointmentClick(activity, object);
    }

    public static void onMyCollectionClick(Activity activity, Object object) {
        loginState.onMyCollectionClick(activity, object);
    }

    public static void onMySignClick(Activity activity, Object object) {
        loginState.onMySignClick(activity, object);
    }


    public static void onMyPersonalCenter(Activity activity, Object object) {
        loginState.onMyPersonalCenter(activity, object);
    }

    public static void beifen(Activity activity, Object object) {
        loginState.beifen(activity, object);
    }

    @Override
    public void update(Observable observable, Object data) {

    }
}
