/*
 * Searches the key aliases stored in the local SQLite file mykey.db as the user types, and returns
 * the chosen one to the caller. Each text change builds a LIKE pattern from the input, queries the
 * key table and hands the new list to the adapter. Tapping a result finishes with result code 103
 * and puts the alias in the intent under "lock_alias". The database opens in onInit and closes in
 * onDestroy.
 */
package com.dalmenix.ihomebank.activity.key;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ChooseCityListAdapter;
import com.dalmenix.ihomebank.db.DBOpenHelper;

import java.util.ArrayList;

public class ActivityKeySouSuo extends BaseOtherActivity {
    private SQLiteDatabase database;
    ChooseCityListAdapter adapter;
    EditText edit_inputcity;
    ListView listview;
    ArrayList<String> arrayStrings = new ArrayList<String>();
    protected Cursor cursor;
    private ImageView close_icon;
    private TextView add_shap_title_tv;
    View v_statusbar;
    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("搜索钥匙");
        adapter = new ChooseCityListAdapter(ActivityKeySouSuo.this, arrayStrings);
        listview.setAdapter(adapter);
        // The path is built from DBOpenHelper.DB_PATH; the handle stays open until onDestroy.
        database = SQLiteDatabase.openOrCreateDatabase(DBOpenHelper.DB_PATH + "/databases/mykey.db", null);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                edit_inputcity.setText(arrayStrings.get(i));
                Intent intent = new Intent();
                intent.putExtra("lock_alias", arrayStrings.get(i));
                // Result code 103 with the alias under "lock_alias" is what the caller receives.
                setResult(103, intent);
                finish();
            }
        });
        edit_inputcity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon shows only while there is text.
                if (charSequence.length() > 0) {
                    delete.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                }

                // A fresh list each time, so earlier results do not carry over; empty input leaves
                // it empty and clears the shown results.
                arrayStrings = new ArrayList<String>();
                String string = edit_inputcity.getText().toString();
                if (!TextUtils.isEmpty(string)) {
                    // fuzzy pattern: every typed character in order, anything in between
                    String sql_where = "" ;
                    // Puts % before each character and % after the last, e.g. "ab" gives "%a" then
                    // "%a%b%", which matches any alias containing a then later b.
                    for (int i3 = 0; i3 < string.length(); i3++) {
                        if (i3 < string.length() - 1) {
                            sql_where = sql_where + "%" +string.charAt(i3);
                        } else {
                            sql_where = sql_where + "%" +string.charAt(i3)+"%";
                        }
                    }
                    // The pattern is bound as a parameter, not spliced into the SQL; a typed % or
                    // _ still acts as a LIKE wildcard.
                    cursor = database.rawQuery("select * from key where lock_alias like ?", new String[]{sql_where});
                    arrayStrings = queryInfo(cursor);
                    // The cursor is closed as soon as its rows are copied.
                    cursor.close();
                }
                adapter.refreshData(arrayStrings);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @Override
    protected void onReadIntent(Bundle getIntent) {
    }


    @Override
    protected int layout_id() {
        return R.layout.activity_key_sou_suo;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (database != null) {
            database.close();
        }
    }

    ImageView delete;

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.close_icon:
                finish();
                break;
        }

    }

    /**
     * Appends every row's lock_alias to the arrayStrings field and returns that same list, so the
     * caller resets the field first as onTextChanged does; an exception ends the loop and returns
     * the rows read so far.
     */
    public ArrayList<String> queryInfo(Cursor cursor) {
        try {
            while (cursor.moveToNext()) {
                arrayStrings.add(cursor.getString(cursor.getColumnIndex("lock_alias")));
            }
        } catch (Exception e) {
            e.toString();
        }
        return arrayStrings;
    }

}
