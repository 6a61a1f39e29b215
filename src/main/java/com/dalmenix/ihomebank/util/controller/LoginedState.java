/*
 * Logged-in strategy: each navigation action builds an explicit Intent from the given activity to
 * its matching screen and ignores the object argument. The caller is not finished, so pressing
 * back on the new screen returns to it.
 */
package com.dalmenix.ihomebank.util.controller;

import android.app.Activity;
import android.content.Intent;

import com.dalmenix.ihomebank.activity.guanjia.ActivityGuanJia;
import com.dalmenix.ihomebank.activity.home.ActivityWoDeQiuZu;
import com.dalmenix.ihomebank.activity.key.ActivityMyKey;
import com.dalmenix.ihomebank.activity.me.ActivityMyData;
import com.dalmenix.ihomebank.activity.myzhujia.ActivityMyWallte;
import com.dalmenix.ihomebank.activity.myzhujia.ActivityMyappointment;
import com.dalmenix.ihomebank.activity.myzhujia.ActivityMycollection;
import com.dalmenix.ihomebank.activity.qianyue.ActivityMySign;

public class LoginedState implements ILoginState {

    @Override
    public void onMyRental(Activity activity, Object object) {
        // Same screen for both rental views; the object argument does not change the destination.
        activity.startActivity(new Intent(activity, ActivityWoDeQiuZu.class));
    }

    @Override
    public void onMyMoneyClick(Activity activity, Object object) {
        // Wallet opens ActivityMyWallte directly, with no extras passed.
        activity.startActivity(new Intent(activity, ActivityMyWallte.class));
    }

    @Override
    public void onMyHousekeeper(Activity activity, Object object) {
        activity.startActivity(new Intent(activity, ActivityGuanJia.class));
    }

    @Override
    public void collection(Activity activity, Object object) {

    }

    @Override
    public void onMyAppointmentClick(Activity activity, Object object) {
        activity.startActivity(new Intent(activity, ActivityMyappointment.class));
    }

    @Override
    public void onMyCollectionClick(Activity activity, Object object) {
        activity.startActivity(new Intent(activity, ActivityMycollection.class));
    }

    @Override
    public void onMySignClick(Activity activity, Object object) {
        // Signing records open ActivityMySign; no contract data is passed, so that screen must
        // load its own.
        activity.startActivity(new Intent(activity, ActivityMySign.class));
    }

    @Override
    public void onMyPersonalCenter(Activity activity, Object object) {
        // The personal center maps to ActivityMyData.
        activity.startActivity(new Intent(activity, ActivityMyData.class));
    }

    @Override
    public void beifen(Activity activity, Object object) {
        // beifen opens ActivityMyKey, the screen the interface describes as the key page.
        activity.startActivity(new Intent(activity, ActivityMyKey.class));
    }

}
