/*
 * A form screen for starting a house listing: it collects a title, a residential area and up to
 * nine photos, then passes them to ActivityFaBuHouseTwo. Photos enter the static listImg in one of
 * two ways: a camera shot (request 1) that is then cropped (request 400), or the picker
 * CopyOfTestPicActivity. The grid adapter and the cover image read listImg directly, and onRestart
 * rebuilds the adapter so the grid matches the list when the user returns. The area comes back
 * from ChooseAreaActivity on request 101 with result 104. onDestroy empties listImg and releases
 * the static context.
 */
package com.dalmenix.ihomebank.activity.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.me.ChooseAreaActivity;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.EditBean;
import com.dalmenix.ihomebank.constants.SPContants;
import com.dalmenix.ihomebank.custom.XGridView;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.ImageCompress;
import com.dalmenix.ihomebank.util.LoadingDialogTwo;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.XImageLoader;
import com.dalmenix.ihomebank.widget.photo.Bimp;
import com.dalmenix.ihomebank.widget.photo.CopyOfPhotoActivity;
import com.dalmenix.ihomebank.widget.photo.CopyOfTestPicActivity;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Activity wiring relies on BaseOtherActivity: layout_id supplies the layout, and onInit,
 * onInitController and onClick are called from the base class.
 */
public class ActivityFaBuHouse extends BaseOtherActivity {

    private ImageView fabu_house_add;
    private EditText fabu_house_title;
    private ImageView fabu_house_img;
    private EditText fabu_house_people;
    private EditText fabu_house_phone;
    private TextView fabu_house_ok;
    private LinearLayout fabu_house_imgs;
    ImageView fabu_house_close;
    private TextView fabu_house_fangshi;
    TextView fabu_house_v;
    private XGridView noScrollgridview;
    private GridAdapter adapter;
    private String fileName;
    /**
     * Request code for the camera capture; its result is handled in onActivityResult, which then
     * starts the crop under request code 400.
     */
    private static final int TAKE_PICTURE_FANG_YUAN = 1;
    /**
     * Set in onInit, so getInstance returns the most recently initialised instance, or null before
     * any or once that instance is destroyed.
     */
    public static ActivityFaBuHouse context;
    public static ImageView  imgv;
    private String picture_name;
    private EditBean editBean;
    private String xiaoquCode;
    Intent intent;
    private String uid;
    private int pxW;
    RelativeLayout re_choose_city;
    TextView tv_city;
    View v_statusbar;
    /**
     * Stays empty until ChooseAreaActivity returns a name, and the submit button refuses to
     * continue while it is empty.
     */
    private String xiaoQuArea = "";
    public static ActivityFaBuHouse getInstance() {
        return context;
    }

    @Override protected int layout_id() {
        return R.layout.activity_fabu_house;
    }


    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabu_house_close:
                finish();
                break;
            case R.id.re_choose_city:
                intent =new Intent(ActivityFaBuHouse.this,ChooseAreaActivity.class);
                startActivityForResult(intent,101);
                break;
            case R.id.fabu_house_ok:

                // Submission stops with an alert when no area is chosen, the title is empty or no
                // photo has been added.
                if(xiaoQuArea.equals("")||fabu_house_title.getText().toString().equals("")||listImg.size()<=0){
                    ByAlert.alert("请完善信息");
                    return;
                }else{
                    imgBuffer= new StringBuffer();
                    uid = "" + SPUtils.get(this, null, "user_ID", "");
                    List<String> files=new ArrayList<String>();
                    // Each path is replaced by the path ImageCompress.compress returns, in the
                    // same order, so the first entry stays the cover. listImg is cleared and
                    // refilled in place because the adapter reads this same static list.
                    for (String s:listImg){
                        files.add(ImageCompress.compress(s));
                    }
                    listImg.clear();
                    listImg.addAll(files);

                    String title = fabu_house_title.getText().toString();
                    String phone = fabu_house_phone.getText().toString();
                    String people = fabu_house_people.getText().toString();

                    intent = new Intent(ActivityFaBuHouse.this, ActivityFaBuHouseTwo.class);


                    intent.putExtra("list", (Serializable) listImg);
                    intent.putExtra("title", title);
                    intent.putExtra("imgIds", imgBuffer.toString());
                    intent.putExtra("xiaoquCode", xiaoquCode);
                    intent.putExtra("phone", phone);
                    // The people extra is the stored realName, not the masked text shown in
                    // fabu_house_people.
                    intent.putExtra("people", ""+ SPUtils.get(this, null, "realName", ""));
                    // The parts are joined with no separator: city "A", area "B" and xiaoQuArea
                    // "C" give an address of "ABC" and a detail of "AC".
                    intent.putExtra("address", ""+ SPUtils.get(this, null, SPContants.SELECT_CITY, "") + SPUtils.get(this, null, SPContants.SELECT_AREA, "")+xiaoQuArea);
                    intent.putExtra("detail", SPUtils.get(this, null, SPContants.SELECT_CITY, "") +xiaoQuArea);
                    startActivity(intent);

                }
                break;


        }
    }

    public void guanbi() {
        finish();
    }

    @Override protected void onInit() {
        setStatusBarHeight(v_statusbar);
        // Publishes this instance for getInstance; onDestroy clears it only if it still points
        // here.
        context = this;
        fabu_house_v.setVisibility(View.GONE);
        loadingDialogTwo = new LoadingDialogTwo(this);
    }

    String file_path ;

    /**
     * Builds a unique file path in a temp folder on external storage, named with the current
     * milliseconds. file_path is kept in a field because onActivityResult and getCropImageIntent
     * read it after the camera returns.
     */
    public void photo() {
        file_path = Environment.getExternalStorageDirectory() + "/temp/"+ System.currentTimeMillis() + ".jpg";
        File file = new File(file_path);
            if(!file.getParentFile().exists()){
                file.getParentFile().mkdirs();
            }

        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, "com.dalmenix.zhujia.fileprovider", file);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            Uri uri = Uri.fromFile(file);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        try {
            startActivityForResult(openCameraIntent, TAKE_PICTURE_FANG_YUAN);
        } catch (ActivityNotFoundException e) {
            ByAlert.alert("摄像头尚未准备好");
        }
    }
    String crop_path ;
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case TAKE_PICTURE_FANG_YUAN:
                // A shot is only sent to the crop step while fewer than nine images are held; with
                // nine, the captured photo is ignored.
                if (listImg.size() < 9) {
                    if (resultCode == Activity.RESULT_OK) {

                        // decodeFile returns null when no readable image was written, for example
                        // after a cancelled capture, so no crop is started.
                        if(BitmapFactory.decodeFile(file_path) != null){
                            doCropPhoto(new File(file_path));
                        }
                    }
                }
                break;
            case 400:
                // The name has one-second resolution, so two crops within the same second share a
                // name and the later one overwrites the earlier.
                picture_name = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                // Reads the crop output through outputUri, which getCropImageIntent set when it
                // built the crop intent.
                Bitmap photo = BitmapFactory.decodeFile(outputUri.getPath());
                if (photo != null) {
                    FileOutputStream fileOutputStream = null;
                    String rootPath = Environment.getExternalStorageDirectory().getPath();
                    File file = new File(rootPath + "/Image/");
                    file.mkdirs();// 创建文件夹
                    fileName = rootPath + "/Image/" + picture_name;
                    try {
                        fileOutputStream = new FileOutputStream(fileName);
                        // The cropped bitmap is re-encoded as a JPEG at quality 100 into the Image
                        // folder, and that new path is the one stored in listImg.
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.flush();
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    listImg.add(fileName);
                    adapter.notifyDataSetChanged();
                    // The cover view always shows listImg's first entry, so a new image changes
                    // the cover only when it is the first.
                    XImageLoader.load("file://"+listImg.get(0),fabu_house_img);

                }

                break;
            default:
                break;
        }
        // These checks run after the switch for every request. Code 101 is shared by
        // ChooseAreaActivity and CopyOfPhotoActivity: result 102 resets the cover to the
        // placeholder, and result 104 carries the area code and name.
        if (requestCode == 101 && resultCode == 102) {
            fabu_house_img.setImageResource(R.drawable.wutu);
        }
        if(requestCode == 101 && resultCode==104 && data!=null){
            xiaoquCode=data.getStringExtra("xiaoqu");
            xiaoQuArea = data.getStringExtra("xiaoquName");
            tv_city.setText(xiaoQuArea);
        }
    }

    /**
     * A fresh adapter is bound on each return, and the cover is reloaded from the first image, or
     * the placeholder when the list is empty.
     */
    @Override protected void onRestart() {
        adapter = new GridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        if (listImg.size() > 0) {
            XImageLoader.load("file://"+listImg.get(0),fabu_house_img);
        } else {
            fabu_house_img.setImageResource(R.drawable.wutu);
        }
        super.onRestart();
    }

    List<String> list = new ArrayList<String>();
    protected StringBuffer imgBuffer =new StringBuffer();
    LoadingDialogTwo loadingDialogTwo;
    private String path = "";

    protected void doCropPhoto(File f) {
        // Request 400 routes the crop result to the branch of onActivityResult that saves it into
        // listImg.
        startActivityForResult(getCropImageIntent(f), 400);
    }
    Uri outputUri;
    /**
     * 构造裁剪图片的Intent.
     *
     * @param f 待裁剪的图片
     */
    public Intent getCropImageIntent(File f) {
        Intent newIntent = new Intent("com.android.camera.action.CROP");

        crop_path = Environment.getExternalStorageDirectory() + "/crop/"+ System.currentTimeMillis() + ".jpg";
        File pathFile = new File(file_path);
        if(!pathFile.getParentFile().exists()){
            pathFile.getParentFile().mkdirs();
        }
        Uri input,output;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            input = FileProvider.getUriForFile(this, "com.dalmenix.zhujia.fileprovider", f);
            output = Uri.fromFile(pathFile);
        } else {
            input= Uri.fromFile(f);
            output = Uri.fromFile(pathFile);
        }
        newIntent.setDataAndType(input, "image/*");
        newIntent.putExtra("crop", "true");
        newIntent.putExtra("aspectX", 4);
        newIntent.putExtra("aspectY", 3);
        newIntent.putExtra(MediaStore.EXTRA_OUTPUT,output);
        newIntent.putExtra("scale",true);
        newIntent.putExtra("scaleUpIfNeeded",true);
        outputUri = output;

        return newIntent;
    }

    @Override protected void onReadIntent(Bundle bundle) {

    }

    @Override protected void onInitController() {
        // Bimp.drr is emptied each time this screen is set up.
        Bimp.drr.clear();
        uid = "" + SPUtils.get(this, null, "user_ID", "");
        // The phone and name fields are read-only and filled from the stored user profile.
        fabu_house_phone.setEnabled(false);
        fabu_house_phone.setText("" + SPUtils.get(this, null, "mobile", ""));
        String xingbie = "" + SPUtils.get(this, null, "sex", "");

        String s = "";
        // For sex "0" the suffix is realName's length minus one asterisks, so a three-character
        // name shows as its first character plus "**". Values "1" and "2" append an honorific
        // instead, and any other value appends nothing.
        if (xingbie.equals("0")) {
            int length =("" + SPUtils.get(this, null, "realName", "")).length();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i1 = 0; i1 < length-1 ;i1++){
                s = s+"*";
            }
        } else if (xingbie.equals("1")) {
            s = "女士";
        } else if (xingbie.equals("2")) {
            s = "先生";
        }else {
            s = "";
        }

        fabu_house_people.setEnabled(false);
        String people = "" + SPUtils.get(this, null, "realName", "");
        if(!people.equals("")){
            fabu_house_people.setText(people.charAt(0)+s);
        }else {
            // A blank stored name shows "无" instead.
            fabu_house_people.setText("无");
        }

        noScrollgridview = (XGridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell, at index listImg.size(), is the add button and opens the source
                // popup. Any other cell opens CopyOfPhotoActivity at that position with type 1
                // under request 101.
                if (position == listImg.size()) {

                    new PopupWindows(ActivityFaBuHouse.this, noScrollgridview);
                } else {
                    Intent intent = new Intent(ActivityFaBuHouse.this, CopyOfPhotoActivity.class);
                    intent.putExtra("ID", position);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 101);

                }
            }
        });

        noScrollgridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false on the add cell leaves the long press unconsumed.
                if(position ==listImg.size())
                    return false;
                // 长按的图片移到首位作为封面
                listImg.add(0,listImg.get(position));
                // After the insert at 0, the original item has moved to position+1. For example,
                // [a,b,c] long-pressed at 2 becomes [c,a,b,c] and then [c,a,b].
                listImg.remove(position+1);
                XImageLoader.load("file://"+listImg.get(0),fabu_house_img);
                adapter.notifyDataSetChanged();
                return true;
            }
        });

        fabu_house_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A title that wraps past one line is left-aligned, and a single-line title is
                // right-aligned.
                if(fabu_house_title.getLineCount()>1 ) {
                    fabu_house_title.setGravity(Gravity.LEFT);
                } else {
                    fabu_house_title.setGravity(Gravity.RIGHT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }



    @Override protected void onStart() {
        super.onStart();
    }

    /**
     * Constructing the popup shows it at once over the bottom of the parent, with camera, gallery
     * and cancel buttons; each button dismisses it.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);

            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background, together with outside-touchable and focusable, lets a touch
            // outside the popup or the back key dismiss it.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();

                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(ActivityFaBuHouse.this, CopyOfTestPicActivity.class);
                    intent.putExtra("type", 4);
                    // The picker is limited to the free slots, so with 6 images held it may return
                    // at most 3 more.
                    intent.putExtra("max", 9 - listImg.size());
                    startActivity(intent);
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Because listImg is static, it is emptied here so the next instance starts with no
        // photos. OkGo requests tagged with this activity are also cancelled.
        listImg.clear();
        OkGo.getInstance().cancelTag(this);
        if (context == this) {
            context = null;
        }
    }

    /**
     * Static list of local image file paths, shared by the grid, the cover view and the next
     * screen. Index 0 is the cover, and the UI caps the list at nine.
     */
    public static List<String> listImg = new ArrayList<String>();

    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int selectedPosition = -1;
        private boolean shape;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        @Override
        public int getCount() {
            // One extra cell beyond the images holds the add button.
            return (listImg.size() + 1);
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * GridView Item设置
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position == listImg.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_addpic_unfocused));
                // Position 9 can only be the add cell when nine images are held, so the button is
                // hidden at the limit.
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                XImageLoader.load("file://"+listImg.get(position),holder.image);
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }

    }
}
