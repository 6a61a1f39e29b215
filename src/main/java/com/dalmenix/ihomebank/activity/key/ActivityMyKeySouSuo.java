/*
 * Searches the lock aliases in the key table of mykey.db as the user types, and returns a tapped
 * alias to the caller. onInit opens the database and binds the adapter to arrayStrings. Each text
 * change clears that list, queries the table and refills it through queryInfo, and onDestroy
 * closes the database.
 */
package com.dalmenix.ihomebank.activity.key;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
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

public class ActivityMyKeySouSuo extends BaseOtherActivity {
	private SQLiteDatabase database;
	ListView listview;
	ArrayList<String> arrayStrings = new ArrayList<String>();
	ChooseCityListAdapter adapter;
	EditText edit_inputcity;
	ImageView delete;
	View v_statusbar;
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.close_icon:
				finish();
				break;
		}
	}

	@Override
	protected int layout_id() {
		return R.layout.activity_key_sou_suo;
	}

	@Override
	protected void onReadIntent(Bundle extras) {

	}

	private TextView add_shap_title_tv;
private ImageView close_icon;

    @Override
	protected void onInitController() {

	}

	@Override
	protected void onInit() {
		setStatusBarHeight(v_statusbar);
		add_shap_title_tv.setText("搜索钥匙");
		adapter  = new ChooseCityListAdapter(ActivityMyKeySouSuo.this, arrayStrings);
		listview.setAdapter(adapter);
		// The database is opened once here and shared by every query the text watcher runs, until
		// onDestroy closes it.
		database = SQLiteDatabase.openOrCreateDatabase(DBOpenHelper.DB_PATH + "/databases/" + "mykey.db", null);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tapped alias is sent back in the lock_alias extra with result code 104, and
				// the screen ends.
				edit_inputcity.setText(arrayStrings.get(position));
				Intent it = new Intent();
				it.putExtra("lock_alias", arrayStrings.get(position));
				setResult(104, it);
				finish();
			}
		});
		edit_inputcity.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(final CharSequence s, int start, int before, int count) {
				// The clear button shows only while the field has text.
				if (s.length() > 0)
				{
					delete.setVisibility(View.VISIBLE);
				}
				else

				{
					delete.setVisibility(View.GONE);
				}
				// Each edit clears the list so matches from the previous text aren't kept.
				arrayStrings.clear();
				adapter.notifyDataSetChanged();
				String string = edit_inputcity.getText().toString();
				// Empty text runs no query, so the list stays empty.
				if (string.length() > 0) {
					// The typed text is bound as an argument; aliases that contain it are listed.
					cursor = database.rawQuery("select * from key where lock_alias like ?", new String[]{"%" + string + "%"});
					queryInfo(cursor);
					cursor.close();
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	protected Cursor cursor;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (database != null) {
			database.close();
		}
	}

					/**
					 * Appends the lock_alias column of each row to arrayStrings, which the adapter
					 * shares, and returns that same list. An exception while reading stops the
					 * loop and keeps the aliases read so far.
					 */
					public ArrayList<String>  queryInfo(Cursor cursor)
					{

						try
						{
							while (cursor.moveToNext())
							{
								String key_alias = cursor.getString(cursor
										.getColumnIndex("lock_alias"));
								arrayStrings.add(key_alias);
							}
						}
						catch (Exception e)
						{
							e.toString();
						}
						return arrayStrings;
					}
}
