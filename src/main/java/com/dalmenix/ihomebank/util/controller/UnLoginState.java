/*
 * Logged-out strategy: every action, collection included, ignores the object argument and sends
 * the user to the login screen through one shared helper.
 */
package com.dalmenix.ihomebank.util.controller;

import android.app.Activity;
import android.content.Intent;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.login.LoginActivity;

public class UnLoginState implements ILoginState {

    /**
     * Puts LoginActivity on top of the caller without finishing it, so backing out of login
     * returns to the page that asked.
     */
    private void doUnLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        // This must come right after startActivity to take effect. anim_raiseup is the enter
        // animation, and 0 means the outgoing screen gets no exit animation.
        activity.overridePendingTransition(R.anim.anim_raiseup, 0);
    }

    @Override
    public void onMyRental(Activity activity, Object object) {
        doUnLogin(activity);
    }

    @Override
    public void onMyMoneyClick(Activity activity, Object object) {
        doUnLogin(activity);
    }

    @Override
    public void onMyHousekeeper(Activity activity, Object object) {
        doUnLogin(activity);
    }

    @Override
    public void onMyAppointmentClick(Activity activity, Object object) {
        doUnLogin(activity);
    }

    @Override
    public void onMyCollectionClick(Activity activity, Object object) {
        doUnLogin(activity);
    }

    @Override
    public void onMySignClick(Activity activity, Object object) {
        doUnLogin(activity);
    }

    @Override
    public void onMyPersonalCenter(Activity activity, Object object) {
        doUnLogin(activity);
    }

    @Override
    public void collection(Activity activity, Object object) {
        // Unlike LoginedState, adding a favourite while logged out does act: it redirects to
        // login.
        doUnLogin(activity);
    }

    @Override
    public void beifen(Activity activity, Object object) {
        doUnLogin(activity);
    }
}
