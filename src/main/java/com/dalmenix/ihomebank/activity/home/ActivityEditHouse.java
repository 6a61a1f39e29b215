/*
 * Lets the user edit an existing house listing and then hands the data on to the second publishing
 * screen. When started with a house_no extra, onInitController asks HousePresenter for that house,
 * and update fills the title, community, phone and the static listImg from the returned EditBean.
 * listImg backs the image grid. Camera results add local paths to it, and a long press moves an
 * entry to the front, where it becomes the cover image. onClick checks the fields, splits listImg
 * into numeric image ids and local files, and starts ActivityFaBuHouseTwo; onDestroy clears
 * listImg and the static instance.
 */
package com.dalmenix.ihomebank.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import com.dalmenix.ihomebank.adapter.QuBean;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.AvatarDataBeans;
import com.dalmenix.ihomebank.bean.EditBean;
import com.dalmenix.ihomebank.bean.QuYuBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.constants.SPContants;
import com.dalmenix.ihomebank.custom.XGridView;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.UploadImage;
import com.dalmenix.ihomebank.util.XImageLoader;
import com.dalmenix.ihomebank.widget.photo.Bimp;
import com.dalmenix.ihomebank.widget.photo.CopyOfPhotoActivity;
import com.dalmenix.ihomebank.widget.photo.TestPicActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Pattern;

public class ActivityEditHouse extends BaseOtherActivity implements Observer, UploadImage.OnUploadlistener {
	private ImageView fabu_house_img;
	private EditText fabu_house_title;
	private TextView fabu_house_fangshi;
	private EditText fabu_house_phone;
	private EditText fabu_house_people;
	private TextView fabu_house_ok;
	/**
	 * Static handle to the running screen, set in onInit and reset in onDestroy only while it
	 * still points to this instance.
	 */
	public static ActivityEditHouse context;
	Intent intent;
	TextView fabu_house_v;
	private String phone;
	private String people;
	private String title;
	private ImageView fabu_house_add;
	private XGridView noScrollgridview;
	public static List<String> listImg = new ArrayList<String>();
	private GridAdapter adapter;

	List<String> list = new ArrayList<String>();
	/**
	 * Filled with the ids that OnSuccess receives after an upload.
	 */
	List<String> listPicture = new ArrayList<String>();
	/**
	 * photo passes the literal 1 as its request code, so this must stay 1 for onActivityResult to
	 * add the camera image.
	 */
	private static final int TAKE_PICTURE_FANG_YUAN = 1;
	private HousePresenter housePresenter;
	HousePresenter hourse;
	private LinearLayout layout;

	/**
	 * Returns the static instance set in onInit, or null before it or after it is destroyed.
	 */
	public static ActivityEditHouse getInstance() {
		return context;
	}

	private String house_no;
	List<QuYuBean> chengShiBean;

	private String uid;
	private LinearLayout fabu_house_imgs;
	protected StringBuffer imgBuffer;
	/**
	 * Compiled in onInitController; it matches digit-only strings and also matches the empty
	 * string.
	 */
	Pattern pattern;
	StringBuffer bufferTemp = new StringBuffer();
	List<QuYuBean.Children> chengShiChildrenbean;
	ImageView fabu_house_close;
	/**
	 * Stays null until the area chooser returns or a loaded house sets it; onClick will not
	 * continue while it is null.
	 */
	private String xiaoquCode;
	private String xiaoQuArea;
	RelativeLayout re_choose_city;
	List<QuBean.Children> quBeanChildren;
	TextView tv_city;
	ArrayList<AvatarDataBeans> resultData;
	View v_statusbar;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_choose_city:
			// Request code 101 is shared with the photo preview. A 104 result carries the
			// community code and name, and a 102 result resets the cover.
			intent = new Intent(ActivityEditHouse.this, ChooseAreaActivity.class);
			startActivityForResult(intent, 101);
			break;
		case R.id.fabu_house_ok:
			// Checks run in order: title, community, phone, contact. The first one that fails
			// shows an alert and returns. Phone and contact are disabled fields filled from
			// preferences, so those two fail only when the stored values are empty.
			title = fabu_house_title.getText().toString();
			phone = fabu_house_phone.getText().toString();
			people = fabu_house_people.getText().toString();
			if (title.equals("")) {
				ByAlert.alert("请输入标题");
				return;
			}
			if (xiaoquCode == null) {
				ByAlert.alert("请选择小区");
				return;
			}
			if (phone.equals("")) {
				ByAlert.alert("请输入联系电话");
				return;
			}
			if (people.equals("")) {
				ByAlert.alert("请输入联系人");
				return;
			}

			imgBuffer = new StringBuffer();
			bufferTemp = new StringBuffer();
			uid = SPUtils.get(ActivityEditHouse.this, null, "user_ID", "") + "";
			List<File> listurl = new ArrayList<File>();

			// numeric entries are ids of already uploaded images, the rest are local file paths
			for (int i = 0; i < listImg.size(); i++) {
				// For example, ["12", "/sdcard/myimage/5.jpg"] leaves bufferTemp as "12," and puts
				// one File into listurl.
				boolean isNumeric = pattern.matcher(listImg.get(i)).matches();
				if (!isNumeric) {
					listurl.add(new File(listImg.get(i)));
				} else {
					bufferTemp.append(listImg.get(i) + ",");
				}
			}
			// listurl only ever holds entries of listImg, so this passes exactly when listImg is
			// not empty.
			if ((listurl.size() > 0) || listImg.size() > 0) {
			} else {
				ByAlert.alert("请上传相关房源图片");
				return;
			}
			intent = new Intent(this, ActivityFaBuHouseTwo.class);
			intent.putExtra("title", title);
			// The whole list goes along, ids and paths alike; imgIds carries only the
			// comma-terminated numeric ids.
			intent.putExtra("list", (Serializable) listImg);
			intent.putExtra("xiaoquCode", xiaoquCode);
			intent.putExtra("phone", phone);
			// Sends the stored realName, not the masked text shown in the contact field.
			intent.putExtra("people", SPUtils.get(ActivityEditHouse.this, null, "realName", "") + "");
			intent.putExtra("house_no", house_no);
			intent.putExtra("imgIds", bufferTemp.toString());
			// detail is the selected city plus the community name; address also inserts the
			// selected area between them.
			intent.putExtra("detail",
					SPUtils.get(ActivityEditHouse.this, null, SPContants.SELECT_CITY, "") + xiaoQuArea);
			intent.putExtra("address",
					"" + SPUtils.get(ActivityEditHouse.this, null, SPContants.SELECT_CITY, "")
							+ SPUtils.get(ActivityEditHouse.this, null, SPContants.SELECT_AREA, "")
							+ xiaoQuArea);
			// editBean is still null when no house was loaded.
			intent.putExtra("model", editBean);
			startActivity(intent);
			break;
		case R.id.fabu_house_close:
			finish();
			break;
		}
	}

	/**
	 * Public, so code holding getInstance can close this screen.
	 */
	public void guanbi() {
		finish();
	}

	@Override
	protected void onInitController() {

		// Must be compiled before onClick runs, because onClick matches listImg entries against
		// it.
		pattern = Pattern.compile("^[0-9]*$");
		uid = SPUtils.get(ActivityEditHouse.this, null, "user_ID", "") + "";
		house_no = getIntent().getStringExtra("house_no");
		// Without house_no the screen starts blank. With it, update handles the _houseEdit_success
		// and _houseEdit_fail events.
		if (house_no != null) {
			housePresenter = new HousePresenter(this);
			housePresenter.houseEdit(uid, house_no);
		}
		fabu_house_phone.setEnabled(false);
		fabu_house_phone.setText(SPUtils.get(ActivityEditHouse.this, null, "mobile", "") + "");
		StringBuffer s = new StringBuffer();
		String sex = "";
		// Sex "0" hides the name: one star per character after the first, so a three-character
		// realName shows as its first character plus "**". "1" and "2" append the female and male
		// honorifics, and any other value appends nothing.
		if ((SPUtils.get(ActivityEditHouse.this, null, "sex", "") + "").equals("0")) {
			// 保密
			int length = (SPUtils.get(ActivityEditHouse.this, null, "realName", "") + "").length();
			for (int i = 0; i < length - 1; i++) {
				s.append("*");
			}
			sex = s.toString();
		} else if ((SPUtils.get(ActivityEditHouse.this, null, "sex", "") + "").equals("1")) {
			sex = "女士";
		} else if ((SPUtils.get(ActivityEditHouse.this, null, "sex", "") + "").equals("2")) {
			sex = "先生";
		}
		fabu_house_people.setEnabled(false);
		String realName = SPUtils.get(ActivityEditHouse.this, null, "realName", "") + "";
		// An empty realName shows only sex, because charAt(0) throws on an empty string.
		if (realName.length() > 0) {
			char charAt = realName.charAt(0);
			fabu_house_people.setText(charAt + sex);
		} else {
			fabu_house_people.setText(sex);
		}
		noScrollgridview = (XGridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(ActivityEditHouse.this);
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position listImg.size() is the trailing add cell, which opens the camera/album
				// popup. Any other cell opens the preview with its index under request code 101.
				if (position == listImg.size()) {
					new PopupWindows(ActivityEditHouse.this, noScrollgridview);
				} else {
					Intent intent = new Intent(ActivityEditHouse.this, CopyOfPhotoActivity.class);
					intent.putExtra("ID", position);
					intent.putExtra("type", 0);
					startActivityForResult(intent, 101);
				}
			}
		});
		noScrollgridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// the last cell is the "add picture" button, not an image
				if (position >= listImg.size()) {
					return false;
				}
				// Moves the pressed entry to the front. For example, [a,b,c] with position 2
				// becomes [c,a,b,c] after the add and [c,a,b] after removing index 3.
				listImg.add(0, listImg.get(position));
				listImg.remove(position + 1);
				try {
					// parseInt succeeding marks a server id; an exception marks a local path.
					Integer.parseInt(listImg.get(0));
					XImageLoader.load(NetPublicConstant.IMAGE_URL + listImg.get(0), fabu_house_img);
				} catch (Exception e) {
					XImageLoader.load("file://" + listImg.get(0), fabu_house_img);
				}
				adapter.notifyDataSetChanged();
				return true;
			}
		});
	}

	@Override
	protected void onInit() {
		setStatusBarHeight(v_statusbar);
		// Must run before other screens call getInstance.
		context = this;
		hourse = new HousePresenter(this);
		fabu_house_v.setVisibility(View.GONE);
	}

	private String path = "";

	public void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(Environment.getExternalStorageDirectory() + "/myimage/",
				String.valueOf(System.currentTimeMillis()) + ".jpg");
		// The path is kept in a field, because onActivityResult adds this location to listImg
		// rather than reading the returned intent.
		path = file.getPath();
		file.getParentFile().mkdirs();
		Uri imageUri = Uri.fromFile(file);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; the image is added only while Bimp.drr holds fewer than nine
		// entries.
		if (requestCode == TAKE_PICTURE_FANG_YUAN && Bimp.drr.size() < 9 && resultCode == -1) {
			// 照相机
			listImg.add(path);
			adapter.notifyDataSetChanged();
		}

		if (requestCode == 101 && resultCode == 102) {
			fabu_house_img.setImageResource(R.drawable.wutu);
		}
		if (requestCode == 101 && resultCode == 104) {
			if (data != null) {
				xiaoquCode = data.getStringExtra("xiaoqu");
				xiaoQuArea = data.getStringExtra("xiaoquName");
				tv_city.setText(xiaoQuArea);
			}
		}
	}

	@Override
	protected void onRestart() {
		// Rebuilds the grid and the cover from listImg when the user returns, including after the
		// album picker, which is started without a result code. Here the cover is the first entry.
		adapter = new GridAdapter(ActivityEditHouse.this);
		noScrollgridview.setAdapter(adapter);
		if (listImg.size() > 0) {
			try {
				Integer.parseInt(listImg.get(0));
				XImageLoader.load(NetPublicConstant.IMAGE_URL + listImg.get(0), fabu_house_img);
			} catch (Exception e) {
				XImageLoader.load("file://" + listImg.get(0), fabu_house_img);
			}
		} else {
			fabu_house_img.setImageResource(R.drawable.wutu);
		}
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static list means the next time this screen opens it starts with no images.
		listImg.clear();
		if (context == this) {
			context = null;
		}
	}

	/**
	 * Draws one cell per listImg entry plus a trailing add cell. selectedPosition and shape are
	 * stored here but getView does not read them.
	 */
	public class GridAdapter extends BaseAdapter {
		private int selectedPosition = -1;
		private LayoutInflater inflater;
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listImg.size() + 1;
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (position == listImg.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused));
				// With nine images the add cell sits at position 9 and is hidden, which stops
				// further additions from the grid.
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				try {
					// throws for local file paths, which are loaded from disk instead
					Integer.parseInt(listImg.get(position));
					XImageLoader.load(NetPublicConstant.IMAGE_URL + listImg.get(position), holder.image);
				} catch (Exception e) {
					XImageLoader.load("file://" + listImg.get(position), holder.image);
				}
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}
	}

	@Override
	public void update(Observable observable, Object arg1) {
		ResultEntity data = this.handlerError(arg1);
		if (data != null) {
			// On success, the loaded list replaces listImg and a new adapter is set. The cover is
			// taken from the last entry and always loaded as a server id.
			if (data.getEventType() == "_houseEdit_success") {
				editBean = ((EditBean) data.getData());
				listImg = editBean.getShowImgs();
				adapter = new GridAdapter(ActivityEditHouse.this);
				noScrollgridview.setAdapter(adapter);
				if (listImg.size() > 0)
					XImageLoader.load(NetPublicConstant.IMAGE_URL + listImg.get(listImg.size() - 1), fabu_house_img);
				fabu_house_title.setText(editBean.getTitle());
				// Sets xiaoquCode from the loaded house, which satisfies the community check in
				// onClick. xiaoQuArea takes the loaded community name until the area chooser sets it.
				xiaoquCode = editBean.getCommunity();
				xiaoQuArea = editBean.getCommunityName();
				title = editBean.getTitle();
				tv_city.setText(editBean.getCommunityName());
				fabu_house_phone.setText(editBean.getContactPhone());
			}
			if (data.getEventType() == "_houseEdit_fail") {
				ByAlert.alert(data.getData());
			}

		}
		// Runs for every update, including when handlerError returns null; any exception from
		// closing the dialog is ignored.
		try {
			this.closeProgressDialog();
		} catch (Exception e) {

		}

	}

	private EditBean editBean;

	/**
	 * Shows itself from the constructor, full screen and anchored at the bottom. Camera calls
	 * photo; album starts TestPicActivity with a maximum of 9; every button dismisses the popup.
	 */
	public class PopupWindows extends PopupWindow {

		@SuppressLint("InflateParams")
		public PopupWindows(Context mContext, View parent) {

			View view = View.inflate(mContext, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);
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
					Intent intent = new Intent(ActivityEditHouse.this, TestPicActivity.class);
					intent.putExtra("max", 9);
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

	@Override
	protected void onReadIntent(Bundle intentExtras) {

	}

	@Override
	protected int layout_id() {
		return R.layout.activity_fabu_house;
	}

	@Override
	public void OnSuccess(ArrayList<AvatarDataBeans> avatarDataList) {
		AvatarDataBeans dataBean = new AvatarDataBeans();
		for (int i = 0; i < avatarDataList.size(); i++) {
			dataBean.setId(avatarDataList.get(i).getId());
			listPicture.add(avatarDataList.get(i).getId());
		}

	}

	@Override
	public void OnError(String msg) {
		ByAlert.alert("上传失败");
	}
}
