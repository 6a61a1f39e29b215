package com.dalmenix.ihomebank;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): launches MainActivity as a fresh install does, against the local
 * server, and prints what the screen shows. Not part of the test run (the name matches no test).
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        MainActivity main = start(MainActivity.class, null);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog: " + texts(dialog.getWindow().getDecorView()));
            }
        }
        System.out.println("== MainActivity: " + texts(main.getWindow().getDecorView()));
    }
}
