/*
 * Collects rent amounts for a contract and returns them to the calling screen as a comma-separated
 * list of values multiplied by 100. onInit reads the period count, contract duration and contract
 * type from the launching intent and prepares the single-amount form. onClick switches among three
 * modes: plain rent entry, in-house installments and bank installments. It does this by flipping
 * boolean flags and showing or hiding each mode's layout. Save validates the active mode's fields,
 * builds the amount list and finishes with result code 110 for bank mode or 106 otherwise.
 */
package com.dalmenix.ihomebank.activity.hetong;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.web.WebActivity;

import java.util.ArrayList;

public class ActivityEditFangZuXinXi extends BaseOtherActivity {
    ImageView close_icon;
    /**
     * Per-year rent fields created by fenqi(), in year order; save reads amounts from them in this
     * order when isExpand is false.
     */
    ArrayList<EditText> arrayListEdit = new ArrayList<>();
    EditText edit;
    TextView txt;
    LinearLayout qishu_container;
    int qishu;
    TextView save,tv_hetong;
    RelativeLayout shifoutongyi;
    ToggleButton toggle_button,toggle_fenqi,bank_fenqi,tb_hetong;
    LinearLayout layout_zujin,fenqi,bank;
    /**
     * isExpand true means one amount field (edit) is applied to every period, false means one
     * field per year. The two toggle handlers keep isFenQi and isBank from being true together,
     * and isHetong tracks the agreement toggle and starts as agreed.
     */
    boolean isExpand = true,isFenQi = false,isBank=false,isHetong = true;
    View v_statusbar;
    RelativeLayout xuanzefenqi;
    TextView txt_fenqishu,add_lift_tv,bank_huankuan;
    private RelativeLayout layout;
    RelativeLayout bufenqi,layout_fenqi,layout_bank,layout_sifang;
    private ArrayAdapter adapter;
    private PopupWindow mPopWin;
    EditText fenqi_huankuan,bank_je;
    String type,totalDate;
    private String contractNo;
    private OptionsPickerView pvOptionsZhiFu;
    private ArrayList<String> options1ItemsZhiFu = new ArrayList();
    @Override
    protected int layout_id() {
        return R.layout.activity_hetong_fangzuxinxi;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle bundle) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close_icon:{
                this.finish();
                break;
            }
            case R.id.tv_hetong:{
                Intent intent = new Intent(ActivityEditFangZuXinXi.this, WebActivity.class);
                // Opens the installment agreement page in WebActivity, passing the contract number
                // and the user ID and password stored in SPUtils as query parameters.
                intent.putExtra("url", NetPublicConstant.WEB_URL02+"/contract/stageagreement?" + "contract_no=" + contractNo + "&uid=" + SPUtils.get(ActivityEditFangZuXinXi.this, null, "user_ID", "")+"&psw="+ SPUtils.get(ActivityEditFangZuXinXi.this, null, "password", ""));
                intent.putExtra("title","分期协议");
                startActivity(intent);
                break;
            }

            case R.id.tb_hetong:{
                // Only flips the flag; the save handler reads it in installment mode and refuses
                // to save until it is true.
                isHetong = !isHetong;
                break;
            }
            //保存
            case R.id.save:{

                StringBuffer buffer = new StringBuffer();
                // Bank mode is checked before every other mode and returns a single amount.
                // Example: bank_je "12.5" appends "1250.0," and the trailing comma is then cut, so
                // zujinxinxi is "1250.0".
                if (isBank){
                    // bank_huankuan is filled only by the picker's selection callback, so this
                    // requires a choice in the picker.
                    if (bank_huankuan.getText().toString().equals("")){
                        ByAlert.alert("请选择分期方式");
                        return;
                    }
                    if (bank_je.getText().toString().equals("")){
                        ByAlert.alert("请输入分期金额");
                        return;
                    }
                    buffer.append((Double.parseDouble(bank_je.getText().toString())*100) + ",");
                    Intent intent = new Intent();
                    intent.putExtra("date",bank_huankuan.getText().toString().trim());
                    intent.putExtra("bank",isBank?"是":"否");
                    intent.putExtra("fenqi",isFenQi?"是":"否");

                    // Strips the final comma that each append leaves behind; an empty buffer
                    // yields an empty string.
                    intent.putExtra("zujinxinxi",buffer.length()>0?buffer.toString().substring(0,buffer.length()-1):"");
                    // Result code 110 marks bank mode, which also carries the chosen payment
                    // method under "date"; the other modes finish with 106.
                    setResult(110,intent);
                    finish();
                    break;
                }
                //首先判断是否是分期付款校验
                if (isFenQi){
                    if (fenqi_huankuan.getText().toString().equals("")){
                        ByAlert.alert("请输入分期金额");
                        return;
                    }
                    // Consent is checked after the amount, so an empty amount is reported first.
                    if (!isHetong){
                        ByAlert.alert("你还没有同意四方分期合同");
                        return;
                    }

                    buffer.append((Double.parseDouble(fenqi_huankuan.getText().toString())*100) + ",");
                }else{//一次性付款或者 包含每年付款或者
                    //首先判断填写
                    boolean flag = false;
                    // Per-year mode stops at the first empty field and rejects the whole save,
                    // discarding anything already appended.
                    if (!isExpand) {
                        for (int i = 0; i < arrayListEdit.size(); i++) {
                            String p = arrayListEdit.get(i).getText().toString();
                            if (p.equals("")) {
                                flag = true;
                                break;
                            }
                            buffer.append((Double.parseDouble(p) * 100) + ",");
                        }
                        if (flag) {
                            ByAlert.alert("请将租金信息输入完整");
                            return;
                        }
                    }else{
                        if(edit.getText().toString().equals("")) {
                            ByAlert.alert("请输入每年应付的金额");
                            return;
                        }
                        // Single-amount mode repeats the same value once per period. Example:
                        // totalFenQi 3 and "2000" give "200000.0,200000.0,200000.0".
                        for (int j = 0; j < totalFenQi; j++) {

                                buffer.append((Double.parseDouble(edit.getText().toString()) * 100)+",");
                        }
                    }
                }

                System.out.println(buffer.toString()+"________>");

                Intent intent = new Intent();

                intent.putExtra("zujinxinxi",buffer.length()>0?buffer.toString().substring(0,buffer.length()-1):"");
                intent.putExtra("fenqi",isFenQi?"是":"否");
                intent.putExtra("bank",isBank?"是":"否");

                setResult(106,intent);
                finish();
                break;
            }
            case R.id.toggle_button:{
                // Switching to per-year mode needs a period count; it hides the single-amount row
                // and builds one field per period.
                if (isExpand){
                    if (totalFenQi == 0){
                        ByAlert.alert("请先选择分期");
                        return;
                    }
                    bufenqi.setVisibility(View.GONE);
                    fenqi(totalFenQi);
                }else{
                    // Switching back restores the single field and clears arrayListEdit so the
                    // next fenqi() call starts from an empty list.
                    edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    txt.setText("请输入每期租金:");
                    edit.setHint("请输入每期租金");
                    bufenqi.setVisibility(View.VISIBLE);
                    qishu_container.removeAllViews();
                    arrayListEdit.clear();
                }
                // The flag flips only after the views change, so each branch above tests the mode
                // being left.
                isExpand = !isExpand;
                break;
            }
            case R.id.toggle_fenqi:{
                // Turning installments off shows the rent layout again only when bank mode is not
                // active. Turning them on hides it and forces bank mode off, unchecking its toggle
                // so the UI and the flags agree.
                if (isFenQi){
                    if (!isBank){
                        layout_zujin.setVisibility(View.VISIBLE);
                    }

                    fenqi.setVisibility(View.GONE);
                }else{
                    layout_zujin.setVisibility(View.GONE);
                    fenqi.setVisibility(View.VISIBLE);
                    if (isBank){
                        isBank = !isBank;
                        bank_fenqi.setChecked(isBank);
                        bank.setVisibility(View.GONE);
                    }
                }
                isFenQi = !isFenQi;
                break;
            }

            case R.id.bank_fenqi:{
                // Mirrors the installment toggle. Turning bank mode on also opens the
                // payment-method picker and forces installment mode off.
                if (isBank){
                    if (!isFenQi){
                        layout_zujin.setVisibility(View.VISIBLE);
                    }

                    bank.setVisibility(View.GONE);
                }else{
                    layout_zujin.setVisibility(View.GONE);
                    bank.setVisibility(View.VISIBLE);
                    pvOptionsZhiFu.show();
                    if (isFenQi){
                        isFenQi = !isFenQi;
                        toggle_fenqi.setChecked(isFenQi);
                        fenqi.setVisibility(View.GONE);
                    }
                }
                isBank = !isBank;
                break;
            }

        }
    }
    /**
     * Number of periods, taken from the intent's "qishu" in onInit with 0 replaced by 1. It drives
     * how many fields fenqi() builds and how many times the single amount is repeated on save.
     */
    protected int totalFenQi;
    private void fenqi(int a){
        // Removes old rows but leaves arrayListEdit alone; the toggle handler clears that list
        // when per-year mode is left.
        qishu_container.removeAllViews();
        for (int i = 0; i < a; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_hetong,null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0,5,0,5);
            TextView txt = (TextView) view.findViewById(R.id.txt);
            // Labels are 1-based, so the first row is year 1.
            txt.setText("第"+(i+1)+"年月租金");
            final EditText edit = (EditText) view.findViewById(R.id.edit);
            edit.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit.setTextSize(16);
            arrayListEdit.add(edit);
            edit.setHint("输入第"+(i+1)+"年月租金");
            qishu_container.addView(view,params);
        }
    }
    private int year, month;
    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        this.contractNo = this.getIntent().getStringExtra("contractNo");
        type = getIntent().getStringExtra("type");
        // Contract type "2" shows both installment options; any other value hides them, and a
        // missing type leaves the layout's default visibility.
        if (type != null) {
            if (type.equals("2")) {
                layout_fenqi.setVisibility(View.VISIBLE);
                layout_bank.setVisibility(View.VISIBLE);
            } else  {
                layout_fenqi.setVisibility(View.GONE);
                layout_bank.setVisibility(View.GONE);
            }
        }
        totalDate = getIntent().getStringExtra("totalDate");

        // totalDate is split on dashes into years, months and days, and zero parts are dropped
        // from the label. Example: "1-0-15" matches the third branch and shows 1年15天; "0-0-0"
        // matches no branch and keeps the full form set first.
        String a =totalDate;
        String date = "";
        String b[] = null;
        if (a != null) {
            b = a.split("-");
        }
        if (b != null) {
            date = b[0] + "年" + b[1] + "月" + b[2] + "天";
            year = Integer.parseInt(b[0].trim());
            month = Integer.parseInt(b[1].trim());

            if (!b[0].equals("0") && !b[1].equals("0") && !b[2].equals("0")) {
                date = b[0] + "年" + b[1] + "月" + b[2] + "天";
            } else if (b[0].equals("0") && !b[1].equals("0") && !b[2].equals("0")) {
                date = b[1] + "月" + b[2] + "天";
            } else if (!b[0].equals("0") && b[1].equals("0") && !b[2].equals("0")) {
                date = b[0] + "年" + b[2] + "天";
            } else if (b[0].equals("0") && b[1].equals("0") && !b[2].equals("0")) {
                date = b[2] + "天";
            } else if (!b[0].equals("0") && !b[1].equals("0") && b[2].equals("0")) {
                date = b[0] + "年" + b[1] + "月";
            } else if (b[0].equals("0") && !b[1].equals("0") && b[2].equals("0")) {
                date = b[1] + "月";
            } else if (!b[0].equals("0") && b[1].equals("0") && b[2].equals("0")) {
                date = b[0] + "年";
            }
        }
        // The list must be filled before initOptionPicker, which hands it to the picker; the
        // selected index maps back into this list.
        options1ItemsZhiFu.add("合同期一年,用户分11期");
        options1ItemsZhiFu.add("合同期一年,用户半年分两次5期");
        options1ItemsZhiFu.add("合同期半年,用户分5期");
        initOptionPicker();
        txt_fenqishu.setText(date);



        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        txt.setText("请输入每年月租金:");
        edit.setHint("请输入每年月租金");
        save.setVisibility(View.VISIBLE);
        save.setTextSize(16);
        add_lift_tv.setText("填写房租信息");
        // A missing or zero period count is treated as one period.
        qishu = getIntent().getIntExtra("qishu",0);
        if(qishu==0){
            qishu=1;
        }
        totalFenQi =qishu;
    }

    private void initOptionPicker() {//付款方式选择器
        pvOptionsZhiFu = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes options1ItemsZhiFu; the chosen text goes into bank_huankuan,
                // which bank-mode save requires to be non-empty.
                String tx = options1ItemsZhiFu .get(options1);
                bank_huankuan.setText(tx);

            }
        }).setTitleText("付款方式选择")
                .setContentTextSize(16)
                .setTitleSize(16)//设置标题文字大小
                .setSubCalSize(16)
                .setSelectOptions(0,1)
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(0xFFCCCCCC)//设置分割线的颜色
                .setBgColor(Color.WHITE)//滚轮布局的颜色,此处设置为白色

                .setTitleBgColor(0xFFFFFFFF)//标题栏背景色
                .setTitleColor(Color.BLACK)//标题字体颜色
                .setCancelColor(Color.BLACK)//取消按钮字体颜色
                .setSubmitColor(Color.BLACK)//确定按钮字体颜色
                .setTextColorCenter(Color.BLACK)//选择条目字体颜色
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setLabels("", "", "")
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();

        pvOptionsZhiFu.setPicker(options1ItemsZhiFu);
    }
}
