/*
 * Lets the user write a KuaiBo article with up to nine photos and post it to the server. The text
 * fields are saved to a draft in mBaseSpUtils before the photo album opens, and onCreate fills
 * them back from that draft. Chosen photo paths live in the shared PhotoSelectionHolder.paths;
 * PhotoGridAdapter.loading() turns each new path into a bitmap in PhotoSelectionHolder.bitmaps and
 * a JPEG copy under ImageUploadConfig.filePrefix, keeping both lists index-aligned. Photos arrive
 * from the camera through photo() and onActivityResult, or from the album screens, after which
 * onRestart reloads the grid. Publishing checks title, content and target, then submitArticleAsyn
 * posts the fields together with the JPEG copies.
 */
package com.syvodex.android.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.syvodex.android.ui.R;
import com.syvodex.android.ui.base.BaseActivity;
import com.syvodex.android.utils.AnnotationView;
import com.syvodex.android.utils.DensityUtils;
import com.syvodex.android.utils.JsonUtils;
import com.syvodex.android.utils.LogUtils;
import com.syvodex.android.utils.ToastUtils;
import com.syvodex.android.views.testpic.ImageUploadConfig;
import com.syvodex.android.views.testpic.PhotoSelectionHolder;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class KuaiBoPushWriteActivity extends BaseActivity {

	String titleStr = "";
	String contentStr = "";
	String tags = "";
	String summary = "";
	String inscribe = "";

	/**
	 * File paths of the JPEG copies to upload; it is cleared and rebuilt from
	 * PhotoSelectionHolder.paths on each publish tap.
	 */
	private List<String> list = new ArrayList<String>();
	/**
	 * Organisation level read from "ORGTAG"; it picks both the target label and the tags value
	 * sent by submitArticleAsyn.
	 */
	private int PushTagflag = 0;
	/* 请求识别码 */
	private static final int TAKE_PICTURE = 0x000000;
	@AnnotationView(id = R.id.et_kuaibo_write_title, click = "onClick")
	EditText mtitle;
	@AnnotationView(id = R.id.et_kuaibo_write_content, click = "onClick")
	TextView mcontent;
	@AnnotationView(id = R.id.tv_push_tags, click = "onClick")
	TextView push_tags;
	@AnnotationView(id = R.id.et_kuaibo_write_Summary, click = "onClick")
	EditText mSummary;
	@AnnotationView(id = R.id.et_kuaibo_write_inscribe, click = "onClick")
	private TextView write_inscribe;

	/**
	 * Unit names for the target dropdown, filled by initData from the JSON array in
	 * "tags_string10".
	 */
	List<String> mUnitList = new ArrayList<String>();
	/**
	 * Stays 0 unless both "roleCode" and "edu_user_code" are stored; a stored roleCode that is not
	 * a number makes parseInt throw.
	 */
	private int roleCode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The grid counts PhotoSelectionHolder.bitmaps; a fresh list here makes loading() decode
		// every chosen path again.
		PhotoSelectionHolder.bitmaps = new ArrayList<Bitmap>();
		// WriteFlag defaults to true, so an intent without the extra restores the saved KuaiBo
		// draft; it is read here, before setBaseContent fills the fields from it.
		if (getIntent().getBooleanExtra("WriteFlag", true)) {
			titleStr = mBaseSpUtils.getString("KuaiBoTitle");
			contentStr = mBaseSpUtils.getString("KuaiBoContent");
			summary = mBaseSpUtils.getString("KuaiBoSummary");
			inscribe = mBaseSpUtils.getString("KuaiBoInscribe");
			tags = mBaseSpUtils.getString("KuaiBoTags");
		}
		setBaseContent(R.layout.activity_kuaibo_write);
		// PushTagflag decides how the target label is built; only 1 to 5 are handled, and any
		// other value leaves it empty (the layout's hint shows), so posting is refused.
		PushTagflag = mBaseSpUtils.getInt("ORGTAG");
		push_tags.setEnabled(false);
		if (TextUtils.isEmpty(mBaseSpUtils.getString("roleCode")) || TextUtils.isEmpty(mBaseSpUtils.getString("edu_user_code"))) {

		} else {
			roleCode = Integer.parseInt(mBaseSpUtils.getString("roleCode"));
		}
		// Example: flag 4 with tags_string5 "A" and tags_string6 "B" gives the label 安徽省AB.
		if (PushTagflag == 1) {
			push_tags.setText("安徽省");
		} else if (PushTagflag == 2) {
			push_tags.setText("安徽省");

		} else if (PushTagflag == 3) {
			push_tags.setText("安徽省" + mBaseSpUtils.getString("tags_string5"));

		} else if (PushTagflag == 4) {
			push_tags.setText("安徽省" + mBaseSpUtils.getString("tags_string5") + mBaseSpUtils.getString("tags_string6"));

		} else if (PushTagflag == 5) {
			push_tags.setText(mBaseSpUtils.getString("orgName"));
		}
		// A restored draft that has a target replaces the label set above with the saved tags.
		if (getIntent().getBooleanExtra("WriteFlag", true) && !TextUtils.isEmpty(tags)) {
			push_tags.setEnabled(false);
			push_tags.setText(tags);
		}

	}

	/* 手动添加图片的控件 */
	GridView noScrollgridview;
	/* 手动添加图片Adapter */
	PhotoGridAdapter mGridAdapter;

	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews() {

		mtitle.setText(titleStr);
		mcontent.setText(contentStr);
		mSummary.setText(summary);
		write_inscribe.setText(inscribe);
		// The right head-bar text is the publish button; its clicks arrive in onClick as
		// tv_basehead_head_right.
		setupHeadbar(R.drawable.btn_head_left_black, "书写快播消息", 0x0);
		setupHeadColor(R.color.white, R.color.alpha_dd_black);
		tvBaseheadRight.setVisibility(View.VISIBLE);
		tvBaseheadRight.setText("发布");

		noScrollgridview = (GridView) findViewById(R.id.gv_kuaibo_write_noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridAdapter = new PhotoGridAdapter(this);
		mGridAdapter.update();
		noScrollgridview.setAdapter(mGridAdapter);
		noScrollgridview.setOnItemClickListener(new OnItemClickListener() {

			// The grid always has one more cell than there are bitmaps, so the position equal to
			// bitmaps.size() is the add-photo cell and any lower position is a chosen photo.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// 判断是否为最后一位 并且最后一个是否为添加图片
					if (position == PhotoSelectionHolder.bitmaps.size()) {
						new PhotoSourcePopupWindow(KuaiBoPushWriteActivity.this, view);
					} else {
						// The draft is saved before PhotoListActivity opens, so onCreate can
						// refill the fields if this screen is created again.
						saveDraft();
						Intent intent = new Intent(KuaiBoPushWriteActivity.this, PhotoListActivity.class);
						startNewAty(intent);
					}

			}
		});

	}

	/** The draft that onCreate restores; the writer stays open under the photo list. */
	void saveDraft() {
		// The tags entry saves the label text, which onCreate shows again only when it is
		// non-empty.
		mBaseSpUtils.putString("KuaiBoTitle", mtitle.getText().toString());
		mBaseSpUtils.putString("KuaiBoContent", mcontent.getText().toString());
		mBaseSpUtils.putString("KuaiBoSummary", mSummary.getText().toString());
		mBaseSpUtils.putString("KuaiBoInscribe", write_inscribe.getText().toString());
		mBaseSpUtils.putString("KuaiBoTags", push_tags.getText().toString());
	}

	public String getString(String s) {
		String path = null;
		if (s == null) {
			return "";
		}
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return path;
	}

	@Override
	protected void onRestart() {
		// Coming back from the album or camera, update() decodes any paths added meanwhile before
		// the screen is shown.
		mGridAdapter.update();
		super.onRestart();
	}

	/**
	 * 获取照片
	 */
	private String path = "";

	public void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The folder is created first, because the camera app can only write its file into an
		// existing directory.
		File f = new File(Environment.getExternalStorageDirectory().getPath() + "/pp/sofa/image/");
		if (!f.exists()) {
			f.mkdirs();
		}
		File file = new File(f, String.valueOf(System.currentTimeMillis()) + ".jpg");
		// The path is kept in a field because the camera result carries no file name;
		// onActivityResult adds this path.
		path = file.getPath();
		Uri imageUri = Uri.fromFile(file);

		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only TAKE_PICTURE (0) is handled; any other request code is ignored.
		switch (requestCode) {
		// 如果是调用相机拍照时
		case TAKE_PICTURE:
			// Only RESULT_OK adds, so a cancelled capture adds nothing; a photo is only added
			// while fewer than 9 are held, which caps the selection at 9.
			if (PhotoSelectionHolder.paths.size() < 9 && resultCode == RESULT_OK) {
				PhotoSelectionHolder.paths.add(path);
				mGridAdapter.update();
			}
			break;
		}
	}

	/**
	 * Grid adapter over the shared PhotoSelectionHolder.bitmaps, with the add-photo cell as the
	 * last item.
	 */
	@SuppressLint("HandlerLeak")
	public class PhotoGridAdapter extends BaseAdapter {

		private int selectedPosition = -1;
		private LayoutInflater inflater;

		public PhotoGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public void update() {
			loading();
		}

		@Override
		public int getCount() {
			// Example: 3 bitmaps give 4 cells, positions 0 to 2 for photos and 3 for the add cell.
			return (PhotoSelectionHolder.bitmaps.size() + 1);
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

			PhotoGridViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
				holder = new PhotoGridViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);

				convertView.setTag(holder);
			} else {
				holder = (PhotoGridViewHolder) convertView.getTag();
			}

			// When position equals bitmaps.size(), this is the add cell; with 9 photos it sits at
			// position 9 and is hidden, so no tenth photo can be added.
			if (position == PhotoSelectionHolder.bitmaps.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_addpic_unfocused));
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(PhotoSelectionHolder.bitmaps.get(position));
			}

			return convertView;
		}

		/**
		 * Decodes the chosen paths that have no bitmap yet and writes the
		 * filePrefix + name + ".JPEG" copies that the upload reads.
		 */
		public void loading() {
			// Makes sure the copy folder exists before any FileOutputStream is opened in it.
			new File(ImageUploadConfig.filePrefix).mkdirs();
			while (PhotoSelectionHolder.bitmaps.size() < PhotoSelectionHolder.paths.size()) {
				// The next path to decode is the one at index bitmaps.size(), so every bitmap
				// stays at the same index as its path.
				String p = PhotoSelectionHolder.paths.get(PhotoSelectionHolder.bitmaps.size());
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				// The first pass reads only the size. Example: a 3264 by 2448 photo gives 3264 /
				// 800 = 4, so the decoded bitmap is 816 by 612; a 600 px photo gives 0, raised to
				// 1, so it is decoded at full size.
				BitmapFactory.decodeFile(p, options);
				// At most about 800 px on the longer side.
				options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 800);
				options.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeFile(p, options);
				try {
					// The copy name is the file name with its extension removed; for example
					// ".../DCIM/IMG_1.jpg" becomes filePrefix + "IMG_1.JPEG", the same name
					// onClick builds when publishing.
					FileOutputStream out = new FileOutputStream(ImageUploadConfig.filePrefix
							+ p.substring(p.lastIndexOf("/") + 1, p.lastIndexOf(".")) + ".JPEG");
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The bitmap is added even when writing the copy fails, so the while loop still
				// moves on to the next path.
				PhotoSelectionHolder.bitmaps.add(bitmap);
			}
			// selectedCount is kept equal to the number of decoded photos.
			PhotoSelectionHolder.selectedCount = PhotoSelectionHolder.bitmaps.size();
			notifyDataSetChanged();
		}

		public class PhotoGridViewHolder {
			public ImageView image;
		}

		/**
		 * 
		 * 获取图片
		 * 
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

			}
		};

	}

	/**
	 * 拍照的PopupWindow
	 * 
	 */
	public class PhotoSourcePopupWindow extends PopupWindow {

		public PhotoSourcePopupWindow(Context context, View parent) {
			View view = View.inflate(context, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));

			// The popup covers the whole screen and anchors at the bottom of the tapped cell's
			// window, with the button panel sliding in from below.
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			// The background drawable together with focus and outside touch lets a touch outside
			// the panel or the back key close the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button cameraBtn = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button photoBtn = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button cancelBtn = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			cameraBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
					// Camera: photo() starts the capture, and the result is handled in
					// onActivityResult.
					photo();
				}
			});
			photoBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
					// Album: the draft is saved first, because the text fields are only filled
					// back from it.
					saveDraft();
					Intent intent = new Intent(KuaiBoPushWriteActivity.this, PhotoListActivity.class);
					startNewAty(intent);

				}
			});
			cancelBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_basehead_head_left:
			// Leaving through the head-bar back button clears the chosen paths and the count;
			// onCreate resets the bitmaps next time the screen opens.
			PhotoSelectionHolder.paths.removeAll(PhotoSelectionHolder.paths);
			PhotoSelectionHolder.selectedCount = 0;
			Intent intent = new Intent(KuaiBoPushWriteActivity.this, MainActivity.class);
			intent.putExtra("LAUNCHER_WHICH_FRAGMENT", 12);
			startNewAty(intent);
			finish();
			 break;
		case R.id.tv_basehead_head_right:
			String strNum = "";
			list.clear();
			// Each chosen path is mapped to its JPEG copy with the same naming loading() uses, in
			// selection order.
			for (int i = 0; i < PhotoSelectionHolder.paths.size(); i++) {
				strNum = PhotoSelectionHolder.paths.get(i).substring(
						PhotoSelectionHolder.paths.get(i).lastIndexOf("/") + 1,
						PhotoSelectionHolder.paths.get(i).lastIndexOf("."));
				list.add(ImageUploadConfig.filePrefix + strNum + ".JPEG");

			}
			// Checks run in order title, content, target, and the first empty one shows its toast
			// and stops the publish.
			if (TextUtils.isEmpty(mtitle.getText().toString().trim())) {

				ToastUtils.showToast(mBaseActivity, "请输入标题");
				return;
			}
			if (TextUtils.isEmpty(mcontent.getText().toString().trim())) {
				ToastUtils.showToast(mBaseActivity, "请输入正文");
				return;
			}
			if (TextUtils.isEmpty(push_tags.getText().toString().trim())) {
				ToastUtils.showToast(mBaseActivity, "请选择推送目标");
				return;
			}
			// With no photos chosen, an empty array is sent as the photo parameter.
			File[] files = new File[list.size()];
			for (int i = 0; i < list.size(); i++)
				files[i] = new File(list.get(i));
			// submitArticleAsyn declares FileNotFoundException for the photo files; it has already
			// shown the dialog, so the catch dismisses it before the toast.
			try {
				submitArticleAsyn(files);
			} catch (FileNotFoundException e) {
				dismissDialog();
				ToastUtils.showToast(mBaseActivity, "图片不存在，请重新选择");
				e.printStackTrace();
			}
			break;

		case R.id.tv_push_tags:
			showUnitDialog();
			// The open-state background is set here, and the popup's dismiss listener puts back
			// the closed one.
			push_tags.setBackgroundResource(R.drawable.join_tv_open);
			break;

		}

	}

	@Override
	public void initData() {
		Log.e("ssss",mBaseSpUtils.getString("tags_string10"));
		LogUtils.print("发表快播文章的管理员下属单位列表", mBaseSpUtils.getString("tags_string10"));
		// An empty or "[]" value leaves mUnitList empty, so the target dropdown shows no rows.
		if ("".equals(mBaseSpUtils.getString("tags_string10")) || "[]".equals(mBaseSpUtils.getString("tags_string10"))) {
			return;
		}
		// Each element is read as a string; an element that fails is logged and skipped, and the
		// others are still added.
		JSONArray array = JsonUtils.parseArray(mBaseSpUtils.getString("tags_string10"));
		for (int j = 0; j < array.length(); j++) {
			try {
				LogUtils.print("下属单位列表", array.toString());
				LogUtils.print("下属单位列表", array.getString(j));
				mUnitList.add(array.getString(j));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		LogUtils.print("下属单位列表", mUnitList.toString());
	}

	public void submitArticleAsyn(File[] files) throws FileNotFoundException {
		showDialog();

		// The tags value is rebuilt from PushTagflag and stored strings, not read from push_tags;
		// for flag 5 it is the province plus tags_string5, tags_string6 and orgName, longer than
		// the label onCreate shows.
		String tags = "";
		if (PushTagflag == 1) {
			tags = "安徽省";
		} else if (PushTagflag == 2) {
			tags = "安徽省";
		} else if (PushTagflag == 3) {
			tags = "安徽省" + mBaseSpUtils.getString("tags_string5");
		} else if (PushTagflag == 4) {
			tags = "安徽省" + mBaseSpUtils.getString("tags_string5") + mBaseSpUtils.getString("tags_string6");
		} else if (PushTagflag == 5) {
			tags = "安徽省" + mBaseSpUtils.getString("tags_string5") + mBaseSpUtils.getString("tags_string6")
					+ mBaseSpUtils.getString("orgName");
		}

		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		// The timeout is in milliseconds, so 18 seconds.
		client.setTimeout(18000);

		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("tags", tags);
		params.put("title", mtitle.getText().toString());
		params.put("pushSummary", mSummary.getText().toString());
		params.put("author", mBaseSpUtils.getString("edu_user_real_name"));
		params.put("userCode", mBaseSpUtils.getString("edu_user_code"));
		params.put("content", mcontent.getText().toString());
		// The File array is sent as multipart photo uploads, one part per JPEG copy.
		params.put("photo", files);
		params.put("inscribe", write_inscribe.getText().toString());
		ToastUtils.showToast(mBaseActivity, "正在发送");
		LogUtils.print("发布快播文章提交内容", "http://api.example/cms//fire/insertFileArticleToInterface" + tags);
		LogUtils.print("发布快播文章请求参数", params.toString());
		// The request runs off the main thread; its result is handled by
		// KuaiBoPublishResponseHandler, which gets this activity.
		client.post("http://api.example/cms//fire/insertFileArticleToInterface", params,
				new KuaiBoPublishResponseHandler(this));

	}

	PopupWindow pwUnit;
	private ListView lvUnit;
	private UnitListAdapter mUnitAdapter;

	private void showUnitDialog() {
		initUnitView();
		// A new ListView and adapter are built on each open, so the list always shows the current
		// mUnitList; the popup is as wide as push_tags.
		pwUnit = new PopupWindow(lvUnit, push_tags.getWidth(), LayoutParams.WRAP_CONTENT);
		pwUnit.setOutsideTouchable(true);
		pwUnit.setBackgroundDrawable(new BitmapDrawable());
		pwUnit.setFocusable(true);
		pwUnit.showAsDropDown(push_tags, 2, -5);
		pwUnit.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				push_tags.setBackgroundResource(R.drawable.join_tv_close);
			}
		});
	}

	private void initUnitView() {
		lvUnit = new ListView(mBaseActivity);
		lvUnit.setBackgroundResource(R.drawable.listview_background);
		lvUnit.setDividerHeight(1);
		lvUnit.setVerticalScrollBarEnabled(false);
		mUnitAdapter = new UnitListAdapter();
		lvUnit.setAdapter(mUnitAdapter);
		lvUnit.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A chosen unit replaces the label text, which saveDraft stores as the draft's
				// tags.
				push_tags.setText(mUnitList.get(position));
				pwUnit.dismiss();
			}
		});
	}

	class UnitListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns the list size, 0 when empty.
			return mUnitList.size() > 0 ? mUnitList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mUnitList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new TextView is made for every row without reusing convertView, with 20 dp start
			// padding and 5 dp top and bottom.
			TextView tv = new TextView(mBaseActivity);
			tv.setText(mUnitList.get(position));
			tv.setTextSize(16);
			int paddingH = DensityUtils.dp2px(mBaseActivity, 20);
			int paddingV = DensityUtils.dp2px(mBaseActivity, 5);
			tv.setPadding(paddingH, paddingV, 0, paddingV);
			tv.setTextColor(Color.BLACK);
			return tv;
		}
	}

	@Override
	public void onBackPressed() {

		// Back opens MainActivity on fragment 12 like the head-bar back button, but leaves
		// PhotoSelectionHolder.paths as they are.
		Intent intent = new Intent(KuaiBoPushWriteActivity.this, MainActivity.class);
		intent.putExtra("LAUNCHER_WHICH_FRAGMENT", 12);
		startNewAty(intent);
		finish();
		super.onBackPressed();
	}
}
