/*
 * Runs a screen that collects a property address, an optional room choice and up to three groups
 * of document photos, then submits them for verification through HousePresenter. Typing in
 * spinner1 asks the presenter for known rooms, and update() receives the result as an Observer. If
 * addresses come back, the user picks one and isHave becomes true. If none come back, the photo
 * form opens and the address is built from spinners 1 to 4. Photos come from the camera or the
 * picker and are added to three static path lists, each shown in its own grid. Submitting either
 * calls verifyApply directly, or first uploads the lists one after another, with the last upload's
 * success calling verifyApply.
 */
package com.dalmenix.ihomebank.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.me.AuthorIngActivity;
import com.dalmenix.ihomebank.adapter.FangYuanRenZhengAdpter;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.AddressListBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.MyAsyTask;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.uploadmultipleimage.MultipartRequest;
import com.dalmenix.ihomebank.widget.CustomSpinner;
import com.dalmenix.ihomebank.widget.photo.CopyOfPhotoActivity;
import com.dalmenix.ihomebank.widget.photo.CopyOfTestPicActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 房源认证页
 */
public class ActivityRenZheng extends BaseOtherActivity implements Observer {
    /**
     * Result code sent back through setResult when a new verification request succeeds, together
     * with the position extra read in onResume.
     */
    public static int ActivityRenZheng_ResultOk = 5;
    TextView add_shap_title_tv;
    View v_statusbar;
    ImageView close_icon;
    GridView fangchanzheng, weituoshu, shoufanghetong;
    /**
     * Each of these static lists holds image paths for one grid and backs that grid's adapter.
     * Because they are static, their contents outlive the activity until onDestroy clears them.
     * They are also the file source for one upload step each.
     */
    public static List<String> listImg = new ArrayList<>();
    public static List<String> listImg2 = new ArrayList<>();
    public static List<String> listImg3 = new ArrayList<>();
    LinearLayout li_weituoshu, li_shoufanghetong;
    LinearLayout addr_tianchong;
    TextView select_addr;
    private Intent acintent;
    /**
     * Read from the launching intent in onResume, defaulting to 0, and returned unchanged to the
     * caller on success.
     */
    private int position;
    String role;
    /**
     * Request code for the gallery pick; onActivityResult sends it to setPickImg, while REAL_PHONE
     * (101) goes to setImageCamera.
     */
    private static final int REAL_PICTURE = 102;
    private String localSelectPath02;
    String address;
    TextView card_tijiao;

    /**
     * opencamera first points this at the target directory and then at the photo file.
     * setImageCamera reads it back after the camera returns, so the path survives only as long as
     * this field does.
     */
    private File file02;
    private String fileName02;
    /**
     * imgs counts finished MyAsyTask runs and startImgs counts started ones; both are reset in
     * onDestroy.
     */
    private int imgs = 0;
    private int startImgs = 0;
    private String uid;
    private Map<String, String> map;
    CustomSpinner spinner1, spinner2, spinner3, spinner4;
    EditText room_num_edt;
    // 自定义的弹出框类
    PopupWindows cameraPopupWindow;

    RadioGroup radioGroup;
    EditText fabu_fangchanzhengno;
    /**
     * Which grid the current photo action targets: 1 for fangchanzheng, 2 for weituoshu, 3 for
     * shoufanghetong. Every grid click sets it, and the popup, setImageCamera and setPickImg read
     * it.
     */
    int type;
    private String no, addrDetail;
    private String houseNo, roomNum, roomName;
    CustomSpinner drop_down;
    ListView listview;
    private List<String> list;
    private ArrayAdapter<String> adapter;
    HousePresenter housePresenter;
    /**
     * Both arrays have nine entries, so any room count used with subList must be between 0 and 9.
     * Anything outside that range throws IndexOutOfBoundsException.
     */
    private String[] charArray = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I"};
    private String[] numArray = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09"};
    private List<AddressListBean.Address> addresses;
    private AddressListBean.Address selectAddress;
    LinearLayout photo_form, ll_drop_down, can_num;
    TextView txt_two_addressdetail;
    /**
     * True once the server has returned existing addresses or the user has picked one. On submit,
     * true skips spinner validation and all photo uploads and calls verifyApply with an empty room
     * count.
     */
    private boolean isHave = false;

    @Override
    protected int layout_id() {
        return R.layout.activity_renzhengfangyuan;
    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("房源认证");
        fangchanzheng.setTag("");
        weituoshu.setTag("");

        housePresenter = new HousePresenter(this);
        // These extras are read once here. role is dereferenced with equals just below, so this
        // screen expects a role extra on every launch.
        houseNo = getIntent().getStringExtra("house_no");
        role = getIntent().getStringExtra("role");
        address = getIntent().getStringExtra("address");
        map = new HashMap<>();
        txt_two_addressdetail.setText(address);

        // "fangdong" hides both the weituoshu and shoufanghetong sections. "jingjiren" only forces
        // weituoshu visible and leaves shoufanghetong as the layout defines it.
        if (role.equals("fangdong")) {
            li_weituoshu.setVisibility(View.GONE);
            li_shoufanghetong.setVisibility(View.GONE);
        } else if (role.equals("jingjiren")) {
            li_weituoshu.setVisibility(View.VISIBLE);
        }
        // The adapters wrap the static lists directly, so adding a path and calling
        // notifyDataSetChanged is enough to show it. onResume replaces these adapters with new
        // ones.
        adapter1 = new FangYuanRenZhengAdpter(this, listImg);
        fangchanzheng.setAdapter(adapter1);
        adapter2 = new FangYuanRenZhengAdpter(this, listImg2);
        weituoshu.setAdapter(adapter2);
        adapter3 = new FangYuanRenZhengAdpter(this, listImg3);
        shoufanghetong.setAdapter(adapter3);
        fangchanzheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                type = 1;
                // A click at index equal to the list size falls one past the last stored path and
                // opens the camera/album popup. Any lower index opens the preview activity for
                // that image.
                if (listImg.size() == position) {
                    cameraPopupWindow = new PopupWindows(ActivityRenZheng.this, fangchanzheng);
                } else {
                    Intent mIntent = new Intent(ActivityRenZheng.this, CopyOfPhotoActivity.class);
                    mIntent.putExtra("ID", position);
                    // The preview's type extra is one higher than the grid's type field: 2, 3 and
                    // 4 for grids 1, 2 and 3. The preview is launched with REAL_PHONE, so a
                    // RESULT_OK from it also reaches setImageCamera.
                    mIntent.putExtra("type", 2);
                    startActivityForResult(mIntent, REAL_PHONE);
                }
            }
        });
        weituoshu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                type = 2;
                if (listImg2.size() == position) {
                    cameraPopupWindow = new PopupWindows(ActivityRenZheng.this, weituoshu);
                } else {
                    Intent mIntent = new Intent(ActivityRenZheng.this, CopyOfPhotoActivity.class);
                    mIntent.putExtra("ID", position);
                    mIntent.putExtra("type", 3);
                    startActivityForResult(mIntent, REAL_PHONE);
                }
            }
        });
        shoufanghetong.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                type = 3;
                if (listImg3.size() == position) {
                    cameraPopupWindow = new PopupWindows(ActivityRenZheng.this, shoufanghetong);
                } else {
                    Intent mIntent = new Intent(ActivityRenZheng.this, CopyOfPhotoActivity.class);
                    mIntent.putExtra("ID", position);
                    mIntent.putExtra("type", 4);
                    startActivityForResult(mIntent, REAL_PHONE);
                }
            }
        });
        room_num_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is ignored. Otherwise the number picks how many labels drop_down
                // offers, in the style chosen by the radio group.
                if (s.length() > 0) {
                    try {
                        int num = Integer.parseInt(s.toString().trim());
                        if (radioGroup.getCheckedRadioButtonId() == R.id.radio_num) {
                            // For example, "3" with radio_num checked gives 01, 02, 03; with the
                            // other button checked it gives A, B, C. "0" gives an empty menu.
                            drop_down.setMenu(Arrays.asList(numArray).subList(0, num));
                        } else {
                            drop_down.setMenu(Arrays.asList(charArray).subList(0, num));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ActivityRenZheng.this, "请输入正确的数字", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        spinner1.setMenu(getResources().getStringArray(R.array.building_number));
        spinner2.setMenu(getResources().getStringArray(R.array.house_number));
        spinner3.setMenu(getResources().getStringArray(R.array.room_number));
        spinner4.setMenu(getResources().getStringArray(R.array.last_number));

        // An empty spinner1 hides every dependent section and clears addrDetail. Any other content
        // asks the server for rooms at the intent address followed by that content, and the reply
        // arrives in update as _verifyHomeList_success.
        spinner1.setOnEditChangeListner(new CustomSpinner.OnEditChangeListener() {
            @Override
            public void onEditChange(String content) {
                if (content.isEmpty()) {
                    goneAllFrom();
                    addrDetail = "";
                } else {
                    housePresenter.getVerifyRoomList(houseNo, address + content);
                }
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same mapping as the text watcher, re-run when the label style changes so the
                // menu follows the newly checked button. An empty room count leaves the menu
                // untouched.
                if (room_num_edt.getText().toString().isEmpty()) return;
                try {
                    int num = Integer.parseInt(room_num_edt.getText().toString().trim());
                    if (checkedId == R.id.radio_num) {
                        drop_down.setMenu(Arrays.asList(numArray).subList(0, num));
                    } else {
                        drop_down.setMenu(Arrays.asList(charArray).subList(0, num));
                    }
                } catch (Exception e) {
                    Toast.makeText(ActivityRenZheng.this, "请输入正确的数字", Toast.LENGTH_SHORT).show();
                }
            }
        });

        drop_down.setEditTextGone();
        // Starts with all nine numeric labels until a room count or a selected address narrows the
        // menu.
        drop_down.setMenu(numArray);
        drop_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drop_down.showMenu();
            }
        });
        list = new ArrayList<>();
        // The ArrayAdapter is built on list, so adapter.clear() also empties list, and update()
        // appends to list directly before notifying.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isHave = true;
                listview.setVisibility(View.GONE);
                // addresses and list are filled in the same order in update, so one position
                // indexes both.
                selectAddress = addresses.get(position);
                String selectStr = list.get(position);
                // Removes the intent address from the chosen full string to leave only the detail
                // part. For example, with address "Main St 1" and a choice of "Main St 1 Bldg 3",
                // addrDetail becomes " Bldg 3". Every occurrence is removed, not just a leading
                // one.
                addrDetail = selectStr.replace(address, "");
                select_addr.setText(addrDetail);
                addr_tianchong.setVisibility(View.GONE);
                showUI();
                // Clearing the adapter empties list as well, so the options have to be fetched
                // again through spinner1.
                adapter.clear();
            }
        });
        select_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the address list and the fill-in area and blanks the current choice.
                // addrDetail keeps its previous value until a new selection or a spinner1 change
                // replaces it.
                listview.setVisibility(View.VISIBLE);
                addr_tianchong.setVisibility(View.VISIBLE);
                select_addr.setText("");
            }
        });
    }

    /**
     * Hides the room dropdown, room-count row, photo form and radio group together; used when
     * spinner1 is cleared.
     */
    private void goneAllFrom() {
        ll_drop_down.setVisibility(View.GONE);
        can_num.setVisibility(View.GONE);
        photo_form.setVisibility(View.GONE);
        radioGroup.setVisibility(View.GONE);
    }

    /**
     * Requires selectAddress to be set. When the server gave no explicit room list, the first
     * room_num labels are used: numeric for room_type 1, letters for anything else. For example,
     * room_type 2 with room_num 4 gives A to D. Otherwise the server's list is used as given.
     */
    private void showUI() {
        ll_drop_down.setVisibility(View.VISIBLE);
        if (selectAddress.getList().isEmpty()) {
            if (selectAddress.getRoom_type() == 1) {
                drop_down.setMenu(Arrays.asList(numArray).subList(0, selectAddress.getRoom_num()));
            } else {
                drop_down.setMenu(Arrays.asList(charArray).subList(0, selectAddress.getRoom_num()));
            }
        } else {
            drop_down.setMenu(selectAddress.getList());
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // handlerError turns the observed argument into a ResultEntity. Only a non-null result is
        // dispatched on its event type; other results only close the progress dialog below.
        ResultEntity json = handlerError(arg);
        if (json != null) {
            if ((json.getEventType()).equals("_verifyApply_success")) {
                // When isHave is true, an existing address was submitted, so the screen closes
                // without a result code. A new submission instead returns position with code 5 and
                // opens AuthorIngActivity.
                if (isHave) {
                    Toast.makeText(this, "房源已通过认证", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    ByAlert.alert("请求已提交");
                    acintent.putExtra("position", position);
                    setResult(ActivityRenZheng_ResultOk, acintent);
                    startActivity(new Intent(this, AuthorIngActivity.class));
                    finish();
                }
            } else if (json.getEventType().equals("_verifyApply_fail")) {
                ByAlert.alert(json.getMsg());
            }else if (json.getEventType().equals("_verifyHomeList_success")){
                AddressListBean addressListBean = (AddressListBean) json.getData();
                addresses = addressListBean.getAddress_list();
                // No known address means the user must supply one, so the photo form opens. The
                // room-count controls appear only when can_room_num is 1.
                if (addresses == null || addresses.isEmpty()) {
                    isHave = false;
                    listview.setVisibility(View.GONE);
                    photo_form.setVisibility(View.VISIBLE);
                    if (addressListBean.getCan_room_num() == 1){
                        can_num.setVisibility(View.VISIBLE);
                        ll_drop_down.setVisibility(View.VISIBLE);
                        radioGroup.setVisibility(View.VISIBLE);
                    }
                } else {
                    isHave = true;
                    // Old entries are cleared before appending, so repeated spinner1 edits do not
                    // stack results.
                    adapter.clear();
                    listview.setVisibility(View.VISIBLE);
                    for (AddressListBean.Address address : addresses) {
                        list.add(address.getAddress());
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        }
        // Runs for every notification, including ones that were not handled above, so a dialog
        // opened by the upload chain is closed once the presenter reports.
        closeProgressDialog();
    }

    /**
     * Building this popup also shows it immediately at the bottom of the given parent's window.
     * Callers keep the instance in cameraPopupWindow so that later photo handling can dismiss it.
     */
    public class PopupWindows extends PopupWindow {

        @SuppressWarnings("deprecation")
        public PopupWindows(Context mContext, View parent) {

            View view = View
                    .inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            setWidth(WindowManager.LayoutParams.FILL_PARENT);
            setHeight(WindowManager.LayoutParams.FILL_PARENT);
            // An empty background drawable, together with focusable and outside-touchable, lets a
            // touch outside the content dismiss the window.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    opencamera();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ActivityRenZheng.this, CopyOfTestPicActivity.class);
                    // The picker receives the target grid and how many more images that grid can
                    // take, capped at 12 per grid. For example, 5 stored paths give a max of 7.
                    // The picker is started without a result code, so its selection does not pass
                    // through onActivityResult.
                    intent.putExtra("type", type);
                    if (type == 1){
                        intent.putExtra("max", 12 - listImg.size());
                    }else if (type == 2){
                        intent.putExtra("max", 12 - listImg2.size());
                    }else if (type == 3){
                        intent.putExtra("max", 12 - listImg3.size());
                    }
                    startActivity(intent);
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

    }

    /**
     * File name of the latest photo, built from the current time so a new shot does not overwrite
     * the previous one.
     */
    private String picture_name;
    private static final int REAL_PHONE = 101;

    // 启动手机摄像头开始拍照
    void opencamera() {

        // 以当前时间为相片命名，以免继续拍摄的时候覆盖上一张
        picture_name = DateFormat.format("yyyyMMdd_hhmmss",
                Calendar.getInstance(Locale.CHINA))
                + ".jpg";

        // 创建目录，存在SD卡根目录的Image文件夹
        String baseDiskPath = Environment.getExternalStorageDirectory() + "/"
                + "Image" + "/";

        file02 = new File(baseDiskPath);
        // The boolean from mkdirs is ignored. If the directory already exists it returns false and
        // the path is used anyway.
        file02.mkdirs();
        //创建完成返回值可能为false
        fileName02 = baseDiskPath + picture_name;
        // From here on, file02 is the photo file itself, and setImageCamera reads this value after
        // the camera returns.
        file02 = new File(fileName02);

        // 挂载了sd卡,才去调用相机
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // An implicit IMAGE_CAPTURE intent, pinned to the com.android.camera package only when
            // that package has a launch intent on the device.
            Intent intent = new Intent();
            // 系统相机存在时指定由它拍照
            if (getPackageManager().getLaunchIntentForPackage(
                    "com.android.camera") != null) {
                intent.setPackage("com.android.camera");
            }
            intent.setAction("android.media.action.IMAGE_CAPTURE");
            if (Build.VERSION.SDK_INT >= 24)
            {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //把一个file转换为FileProvider支持的content://URI
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.dalmenix.zhujia.fileprovider", file02));
            }
            else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file02));
            }
            startActivityForResult(intent, REAL_PHONE);

        } else {
            Toast.makeText(this, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the system image picker for external media; the chosen URI comes back under
     * REAL_PICTURE.
     */
    void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REAL_PICTURE);
    }

    // 将拍摄的照片加入列表并显示出来
    void setImageCamera(Intent data) {
        // 检测sd是否可用
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.i("TestFile",
                    "SD card is not avaiable/writeable right now.");
            return;
        }
        // Ignores the returned intent and adds the file path chosen in opencamera to the list for
        // the current type. It refreshes that grid and starts a MyAsyTask for the file, and the
        // task's completion increments imgs.
        if (type == 1) {
            listImg.add(file02.getAbsolutePath());
            adapter1.notifyDataSetChanged();
            startImgs++;
            new MyAsyTask(file02, type, listImg, adapter1, new MyAsyTask.ScrapImg() {

                @Override
                public void complete() {
                    imgs++;
                    Log.d("=======com", "imgs==" + imgs);
                }
            }).execute();
        } else if (type == 2) {
            listImg2.add(file02.getAbsolutePath());
            adapter2.notifyDataSetChanged();
            startImgs++;
            new MyAsyTask(file02, type, listImg2, adapter2, new MyAsyTask.ScrapImg() {

                @Override
                public void complete() {
                    imgs++;
                    Log.d("=======com", "imgs==" + imgs);
                }
            }).execute();
        } else if (type == 3) {
            listImg3.add(file02.getAbsolutePath());
            adapter3.notifyDataSetChanged();
            startImgs++;
            new MyAsyTask(file02, type, listImg3, adapter3, new MyAsyTask.ScrapImg() {

                @Override
                public void complete() {
                    imgs++;
                    Log.d("=======com", "imgs==" + imgs);
                }
            }).execute();
        }
        // The popup may never have been created, for example when the camera is opened from the
        // open_camera button. Any exception from dismiss is caught and only printed.
        try {
            cameraPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setPickImg(Intent data) {
        // The picked URI is resolved to a path before being stored, because the lists and the
        // upload code handle paths, not URIs.
        Uri uri = data.getData();
        String selectPath = null;
        selectPath = getRealPathFromURI(uri);
        localSelectPath02 = selectPath;
        if (type == 1) {
            listImg.add(localSelectPath02);
            adapter1.notifyDataSetChanged();
        } else if (type == 2) {
            listImg2.add(localSelectPath02);
            adapter2.notifyDataSetChanged();
        } else if (type == 3) {
            listImg3.add(localSelectPath02);
            adapter3.notifyDataSetChanged();
        }
        if (cameraPopupWindow != null) {
            cameraPopupWindow.dismiss();
        }
    }

    /**
     * Queries the media DATA column for the URI's file path. If the lookup throws, the URI's own
     * path is returned instead, which may not be a real file path.
     */
    private String getRealPathFromURI(Uri contentUri) {
        try {
            Cursor cursor = managedQuery(contentUri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return contentUri.getPath();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled; cancelled or failed results from the camera, picker or
        // preview leave the lists unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK: {
                switch (requestCode) {
                    case REAL_PICTURE:
                        setPickImg(data);
                        break;
                    case REAL_PHONE:
                        setImageCamera(data);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onInitController() {

    }

    private FangYuanRenZhengAdpter adapter1;
    private FangYuanRenZhengAdpter adapter2;
    private FangYuanRenZhengAdpter adapter3;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_camera:
                opencamera();
                break;
            case R.id.pick_image:
                pickImage();
                break;
            case R.id.close_icon:
                finish();
                break;
            case R.id.card_tijiao:
                if (!isHave){
                    // Spinners 2 to 4 must each be consistent. If the selection is the literal
                    // "无", the edit text must be empty; otherwise the edit text must be filled.
                    // Either mismatch stops the submit.
                    if (!spinner2.getEdtText().isEmpty() && spinner2.getText().equals("无") || !spinner2.getText().equals("无") && spinner2.getEdtText().isEmpty()) {
                        Toast.makeText(this, "请完善上方地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!spinner3.getEdtText().isEmpty() && spinner3.getText().equals("无") || !spinner3.getText().equals("无") && spinner3.getEdtText().isEmpty()) {
                        Toast.makeText(this, "请完善上方地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!spinner4.getEdtText().isEmpty() && spinner4.getText().equals("无") || !spinner4.getText().equals("无") && spinner4.getEdtText().isEmpty()) {
                        Toast.makeText(this, "请完善上方地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Builds the detail address from spinner1 plus each later spinner whose
                    // selection is not "无". For example, spinners 1 and 3 filled with spinners 2
                    // and 4 set to "无" give spinner1's content followed by spinner3's.
                    addrDetail = spinner1.getContent();
                    if (!spinner2.getText().equals("无")) {
                        addrDetail = addrDetail + spinner2.getContent();
                    }
                    if (!spinner3.getText().equals("无")) {
                        addrDetail = addrDetail + spinner3.getContent();
                    }
                    if (!spinner4.getText().equals("无")) {
                        addrDetail = addrDetail + spinner4.getContent();
                    }
                }

                // Appending "" turns whatever SPUtils returns into a string, and it is "" when no
                // user_ID is stored.
                uid = SPUtils.get(this, null, "user_ID","") + "";
                no = fabu_fangchanzhengno.getText().toString();
                if (no.equals("")) {
                    ByAlert.alert("请输入房产证编号");
                    return;
                }
                // addrDetail can still be null when isHave is true but no list item was chosen.
                // That case, and an empty value, stop the submit.
                if (addrDetail==null || addrDetail.isEmpty()) {
                    ByAlert.alert("请完善详细地址");
                    return;
                }
                roomName = drop_down.getText();
                roomNum = room_num_edt.getText().toString();
                // For an existing address, verifyApply is called with an empty room count. A new
                // address goes through the photo uploads first, and the last upload's success
                // listener makes the call.
                if (isHave){
                    housePresenter.verifyApply(uid, houseNo, no, address + addrDetail, "", roomName);
                }else {
                    // The dialog stays open through the whole upload chain. An upload error closes
                    // it in that step's error listener, and update closes it after the presenter
                    // reports.
                    showProgressDialog("图片上传中", false);
                    fangchanzheng(listImg);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Final upload step for jingjiren: listImg3 is sent under the given type. Only its success
     * calls verifyApply, using the room count and room name captured when submit was pressed.
     */
    private void shoufanghetong(List<String> listImg, String type) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("type", type);
        map.put("house_no", houseNo);

        List<File> fileList = new ArrayList<File>();
        // Every stored path becomes a File under the "image[]" field, and the uid, type and
        // house_no form fields go alongside.
        for (int i = 0; i < listImg.size(); i++) {
            File mFile = new File(listImg.get(i));
            fileList.add(mFile);
        }
        MultipartRequest multiPartRequest = new MultipartRequest(NetPublicConstant.URL+"/file/upload?client_id=YOUR_CLIENT_ID", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                housePresenter.verifyApply(uid, houseNo, no, address + addrDetail, roomNum, roomName);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                closeProgressDialog();
                Toast.makeText(ActivityRenZheng.this, "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        }, "image[]", fileList, map);
        // The request is passed to MyApplcation.addRequest; the chain moves on only inside the
        // listeners above.
        MyApplcation.addRequest(multiPartRequest);
    }

    /**
     * First upload step, sending listImg with type "property". On success, jingjiren continues to
     * weiTuoShu, and every other role goes straight to verifyApply.
     */
    private void fangchanzheng(List<String> listImg) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("type", "property");
        map.put("house_no", houseNo);

        List<File> fileList = new ArrayList<File>();
        for (int i = 0; i < listImg.size(); i++) {
            File mFile = new File(listImg.get(i));
            fileList.add(mFile);
        }
        MultipartRequest multiPartRequest = new MultipartRequest(NetPublicConstant.URL+"/file/upload?client_id=YOUR_CLIENT_ID", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (role.equals("jingjiren")) {
                    weiTuoShu(listImg2);
                } else {
                    housePresenter.verifyApply(uid, houseNo, no, address + addrDetail, roomNum, roomName);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                closeProgressDialog();
                Toast.makeText(ActivityRenZheng.this, "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        }, "image[]", fileList, map);
        MyApplcation.addRequest(multiPartRequest);
    }

    /**
     * Middle upload step, only used for jingjiren. It sends the given list with type "agent", then
     * chains to shoufanghetong with listImg3 and type "shoufang".
     */
    protected void weiTuoShu(List<String> listImg) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("type", "agent");
        map.put("house_no", houseNo);

        List<File> fileList = new ArrayList<File>();
        for (int i = 0; i < listImg.size(); i++) {
            File mFile = new File(listImg.get(i));
            fileList.add(mFile);
        }
        MultipartRequest multiPartRequest = new MultipartRequest(NetPublicConstant.URL+"/file/upload?client_id=YOUR_CLIENT_ID", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                shoufanghetong(listImg3, "shoufang");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                closeProgressDialog();
                Toast.makeText(ActivityRenZheng.this, "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        }, "image[]", fileList, map);
        MyApplcation.addRequest(multiPartRequest);
    }

    /**
     * 当activity销毁时把，静态变量所引用的东西清空，防止资源浪费
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lists are static, so without clearing them here the next instance of this screen
        // would open with the previous session's images.
        listImg.clear();
        listImg2.clear();
        listImg3.clear();
        imgs = 0;
        startImgs = 0;
        map = null;
    }

    /**
     * 界面恢复时重新读取位置并重建适配器，以显示最新的图片
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The intent is stored so that update can return position on it through setResult.
        acintent = getIntent();
        position = acintent.getIntExtra("position", 0);

        adapter1 = new FangYuanRenZhengAdpter(ActivityRenZheng.this,
                listImg);
        fangchanzheng.setAdapter(adapter1);
        adapter2 = new FangYuanRenZhengAdpter(ActivityRenZheng.this,
                listImg2);
        weituoshu.setAdapter(adapter2);
        adapter3 = new FangYuanRenZhengAdpter(ActivityRenZheng.this,
                listImg3);
        shoufanghetong.setAdapter(adapter3);
    }
}
