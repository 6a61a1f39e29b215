/*
 * Background task type carrying an adapter, a key list, a context and a completion callback as
 * public fields.
 */
package com.dalmenix.ihomebank.util;

import android.content.Context;
import android.os.AsyncTask;

import com.dalmenix.ihomebank.adapter.key.KeyTwoAdapter;
import com.dalmenix.ihomebank.ttKey.Key;

import java.util.List;

public class KJXLockAsyn extends AsyncTask<Integer, Void, String> {
    public KeyTwoAdapter adapter;
    public BatterySetting batterySetting;
    public List<Key> list;
    public Context mContext;

    /**
     * None of the arguments are stored, so the fields stay null unless they are assigned directly.
     */
    public KJXLockAsyn(Context mContext, KeyTwoAdapter adapter, List<Key> list, BatterySetting batterySetting) {
    }

    @Override
    protected String doInBackground(Integer... arg0) {
        // Does no work in the background and hands null to onPostExecute.
        return null;
    }

    public interface BatterySetting {
        void complete();
    }
}
