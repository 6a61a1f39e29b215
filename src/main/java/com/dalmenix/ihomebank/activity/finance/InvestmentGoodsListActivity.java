/*
 * Toggles a sort arrow on two header labels. Tapping either label flips one shared flag and puts
 * the up or down arrow to the right of the tapped label. Tapping the first label also shows a
 * centered toast. The init hooks and the Observer update are empty.
 */
package com.dalmenix.ihomebank.activity.finance;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;

import java.util.Observable;
import java.util.Observer;

public class InvestmentGoodsListActivity extends BaseOtherActivity implements Observer {

    private TextView tvLiushui;
    private TextView tvTimeData;
    private String type;
    /**
     * Shared by both labels. Example: tap the first label and it gets paixu while the flag becomes
     * false; then tap the second and it gets paixu_down.
     */
    private boolean isliu = true;
    @Override
    protected int layout_id() {
        return R.layout.activityinvetment_tab_view;
    }

    @Override
    protected void onInit() {


    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLiushui:
                type = "leift";

                onTextViewDrawables(type);
                Toast toast = Toast.makeText(InvestmentGoodsListActivity.this, "Toast show", Toast.LENGTH_LONG);
                // Centers the toast, shifted 10 pixels on the y axis.
                toast.setGravity(Gravity.CENTER, 0, 10);
                toast.show();
                break;
            case R.id.tvTimeData:
                type = "right";
                onTextViewDrawables(type);
                break;

        }
    }

    public void onTextViewDrawables(String type) {
        if (isliu) {
            isliu = false;
            Drawable drawable = getResources().getDrawable(R.drawable.paixu);
            // setCompoundDrawables uses the drawable's bounds as they are, so without setBounds
            // the arrow would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            // Any type other than "leift" targets the second label.
            if (type.equals("leift")) {
                tvLiushui.setCompoundDrawables(null, null, drawable, null);
            } else {
                tvTimeData.setCompoundDrawables(null, null, drawable, null);
            }
        }else{
            isliu = true;
            Drawable drawable1 = getResources().getDrawable(R.drawable.paixu_down);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                    drawable1.getMinimumHeight());
            if (type.equals("leift")) {
                tvLiushui.setCompoundDrawables(null, null, drawable1, null);
            } else {
                tvTimeData.setCompoundDrawables(null, null, drawable1, null);
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {

    }
}
