/*
 * Supplies the activity_search_1 layout to BaseOtherActivity; the init, intent-reading and click
 * hooks are all left empty.
 */
package com.dalmenix.ihomebank.activity.homefragment;

import android.os.Bundle;
import android.view.View;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;

public class HomeSearchToActivity extends BaseOtherActivity {
	@Override
	protected int layout_id() {
		return R.layout.activity_search_1;
	}

	@Override
	protected void onInitController() {

	}

	@Override
	protected void onReadIntent(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onInit() {

	}
}
