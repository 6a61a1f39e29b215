// Small working replacement for PickerView's custom-layout hook: gets the inflated custom layout
// so the app can wire its own buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
