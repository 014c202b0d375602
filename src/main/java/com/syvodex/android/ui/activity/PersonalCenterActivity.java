/*
 * Shows the signed-in user's personal center: a greeting, a coin count fetched from the server, a
 * three-row menu and an avatar the user can replace. On start, initViews shows a cached avatar
 * file named after the user code, and UserInfoLoadTask fills the coin count and downloads the
 * server avatar only when no cached file exists. Tapping the avatar disables it and opens
 * AvatarPickerPopup. photo() and gallery() start the camera or the image picker. onActivityResult
 * passes each returned picture path to ClipActivity, and on that activity's result shows the
 * clipped image and uploads the per-user file. photoSavePath and photoSaveName are shared between
 * photo() and the PHOTOTAKE branch, which rebuilds the camera's output path from them.
 */
package com.syvodex.android.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.syvodex.android.http.HttpHelper;
import com.syvodex.android.constants.ApiConstants;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.base.BaseActivity;
import com.syvodex.android.utils.AnnotationView;
import com.syvodex.android.utils.FileDownloader;
import com.syvodex.android.utils.JsonUtils;
import com.syvodex.android.utils.ListViewUtils;
import com.syvodex.android.utils.ToastUtils;
import com.syvodex.android.views.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PersonalCenterActivity extends BaseActivity {

	/**
	 * One map per menu row, with the keys "icon" and "content" that the SimpleAdapter in initData
	 * maps onto the row's image and text views.
	 */
	private ArrayList<Map<String, Object>> dataList;
	@AnnotationView(id = R.id.tv_personal_certer_welcome, click = "onClick")
	private TextView welcome;
	@AnnotationView(id = R.id.lv_personal_center_content, click = "onItemClick")
	private ListView lvPersonCerter;

	@AnnotationView(id = R.id.tv_personal_center_ppb, click = "onClick")
	private TextView ppb;

	@AnnotationView(id = R.id.ll_personal_ppb_integral)
	private LinearLayout ppb_integral;

	@AnnotationView(id = R.id.iv_personal_center_img, click = "onClick")
	CircleImageView photo;

	private String photoSavePath;// 保存到仓库路径
	private String photoSaveName;// 图片名
	/**
	 * Path of the last picture sent to ClipActivity, set by both the PHOTOZOOM and PHOTOTAKE
	 * branches.
	 */
	private String path;

	/**
	 * Request codes given to startActivityForResult and matched again in onActivityResult.
	 */
	public static final int PHOTOZOOM = 0; // 相册
	public static final int PHOTOTAKE = 1; // 拍照
	public static final int IMAGE_COMPLETE = 2; // 结果
	public static final int CROPREQCODE = 3;

	/**
	 * Cached avatar for the current user code. It is set in initViews and read in
	 * UserInfoLoadTask.onPostExecute to decide whether to download.
	 */
	File localFile;

	Handler handler = new AvatarHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContent(R.layout.activity_personal_certer);
	}

	/*
  视图点击事件
   */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_basehead_head_left:
				finish();
				break;
			case R.id.iv_personal_center_img:
				// Disabled so repeated taps cannot stack popups; it is enabled again in
				// AvatarPickerPopup.dismiss and at the start of onActivityResult.
				photo.setEnabled(false);
				//设置头像
				new AvatarPickerPopup(PersonalCenterActivity.this, v);
				break;
			default:
				break;
		}
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void initViews() {

		setupHeadColor(R.color.white, R.color.black);
		setupHeadbar(R.drawable.btn_head_left_black, "个人中心", 0);

		//创建图片目录
		File Directory = new File(ApiConstants.PHOTO_DIR);
		// The avatar files read and written under ApiConstants.PHOTO_DIR need this parent folder
		// to exist.
		if (!Directory.exists()) {
			Directory.mkdirs();
		}

		// Ends in a slash because file names are appended by plain concatenation, e.g.
		// photoSavePath + "123.png".
		photoSavePath = Environment.getExternalStorageDirectory() +
				"/ClipHeadPhoto/cache/";// 保存到仓库路径
		photoSaveName = System.currentTimeMillis() + ".png";

		welcome.setText("欢迎光临:" + mBaseSpUtils.getString("edu_user_real_name"));
		// The default icon is shown first and is replaced below only if a cached avatar file
		// exists.
		photo.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.icon_notify));

		//本地有图片就先设置本地的
		localFile = new File(ApiConstants.PHOTO_DIR,
					mBaseSpUtils.getString("edu_user_code") + ".JPEG");
		if(localFile.exists()) {
			photo.setImageBitmap(BitmapFactory.decodeFile(localFile.getPath()));
		}

	}

	@Override
	public void initData() {
		String strUrl = "https://cms.example/cms//showUserInfoToInterface.action" + "?userCode="
				+ mBaseSpUtils.getString("edu_user_code");
		new UserInfoLoadTask().execute( strUrl);

		dataList = new ArrayList<Map<String, Object>>();
		// icons and contents are parallel arrays, and the loop indexes icons by the length of
		// contents, so both must stay the same length.
		int[] icons = new int[] { R.drawable.personal_center_info,
				R.drawable.personal_center_feedback,
				R.drawable.personal_center_exit };
		String[] contents = new String[] { "个人信息", "阅读记录",
				"账户退出" };
		for (int i = 0; i < contents.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("icon", icons[i]);
			map.put("content", contents[i]);
			dataList.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, dataList,
				R.layout.item_personal_center, new String[] { "icon",
				"content" }, new int[] {
				R.id.iv_item_personal_center_img,
				R.id.tv_item_personal_center_content });
		lvPersonCerter.setAdapter(adapter);
		ListViewUtils listViewUtils = new ListViewUtils();
		listViewUtils.setListViewHeightBasedOnChildren(lvPersonCerter);
		lvPersonCerter
				.setOnItemClickListener(new PersonalMenuItemClickListener(this));
	}

	/**
	 * 拍照
	 */
	public void photo() {
		// A fresh time-based name per capture keeps an earlier photo from being overwritten. The
		// PHOTOTAKE branch reads this field, so it must not change before the camera returns.
		photoSaveName = String.valueOf(System.currentTimeMillis()) + ".png";
		// The camera writes its picture into this folder, so it must exist.
		new File(photoSavePath).mkdirs();
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the camera writes the full image to this file, and the result
		// Intent is not needed to find it.
		Uri uri = Uri.fromFile(new File(photoSavePath, photoSaveName));
		openCameraIntent.putExtra("orientation", 0);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(openCameraIntent, PHOTOTAKE);
	}

	/**
	 * 相册
	 */
	public void gallery() {
		// 激活系统图库，选择一张图片
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, PHOTOZOOM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		photo.setEnabled(true);

		// A cancelled camera, picker or clip only re-enables the avatar.
		if (resultCode == RESULT_OK) { // 如果返回码是可以用的
			switch (requestCode) {
				case PHOTOZOOM:
					if (data != null) {
						// 查询选择图片
						Cursor cursor = managedQuery(data.getData(),
								new String[]{MediaStore.Images.Media.DATA},
								null, null, null);
						// 光标移动至开头 获取图片路径
						int column_index = cursor == null ? -1 : cursor
								.getColumnIndex(MediaStore.Images.Media.DATA);
						// path stays null when the cursor is null, the DATA column is missing
						// (index -1) or the cursor has no rows.
						path = column_index != -1 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
						if (path == null) {
							// 文档或云端的图片没有文件路径：把它的内容复制到缓存目录
							path = photoSavePath + System.currentTimeMillis() + ".png";
							new File(photoSavePath).mkdirs();
							try (InputStream in = getContentResolver().openInputStream(data.getData());
									OutputStream out = new FileOutputStream(path)) {
								byte[] buffer = new byte[8192];
								for (int n; (n = in.read(buffer)) != -1; ) {
									out.write(buffer, 0, n);
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						Intent intent = new Intent(mBaseActivity, ClipActivity.class);
						intent.putExtra("path", path);
						startActivityForResult(intent, IMAGE_COMPLETE);
					}
					break;
				// 如果是调用相机拍照时
				case PHOTOTAKE:
					// The camera returns no path, so it is rebuilt from the same two fields
					// photo() used for EXTRA_OUTPUT.
					path = photoSavePath + photoSaveName;
					Intent intent = new Intent(mBaseActivity, ClipActivity.class);
					intent.putExtra("path", path);
					startActivityForResult(intent, IMAGE_COMPLETE);
					break;
				case IMAGE_COMPLETE:
					if (data != null) {
						// ClipActivity sends back the clipped picture's path under the "path"
						// extra. That path is used only for display.
						String selectPath = data.getStringExtra("path");
						photo.setImageBitmap(getLoacalBitmap(selectPath));
						// The upload sends the per-user file in PHOTO_DIR, named user code plus
						// ".JPEG", not selectPath.
						File myCaptureFile = new File(ApiConstants.PHOTO_DIR,
								mBaseSpUtils.getString("edu_user_code") + ".JPEG");
						try {
							showDialog();
							ToastUtils.showToast(mBaseActivity, "正在提交");
							uploadHeadImage(myCaptureFile);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				default:
					break;
			}
		}
	}

	/**
	 * 加载本地图片
	 */
	public static Bitmap getLoacalBitmap(String url) {
		// try-with-resources closes the stream. null is returned when the file cannot be opened,
		// and decodeStream also yields null for undecodable data.
		try (FileInputStream fis = new FileInputStream(url)) {
			return BitmapFactory.decodeStream(fis);  // 把流转化为Bitmap图片
		} catch (IOException e) {
			e.printStackTrace();

			return null;
		}
	}

	class UserInfoLoadTask extends AsyncTask<String, String, String> {


		@Override
		protected String doInBackground(String... uri) {
			// Only the first argument is used; initData passes exactly one URL.
			return new HttpHelper().httpGet(uri[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// An empty or null response leaves the coin row hidden and shows the busy toast.
			if (!TextUtils.isEmpty(result)) {
				ppb_integral.setVisibility(View.VISIBLE);
				JSONObject json = JsonUtils.parseObject(result);
				int ppb_int = JsonUtils.optInt(json,"ppCoin");
				int integral_int = JsonUtils.optInt(json,"integral");
				String userHeadImage = JsonUtils.optString(json,"userHeadImage");

				ppb.setText("签到币：" + String.valueOf(ppb_int));

				if (!TextUtils.isEmpty(userHeadImage)) {
					// The download happens only when no cached avatar exists, so a newer server
					// image is not fetched while the local file remains.
					if (!localFile.exists()) {
						String name = mBaseSpUtils.getString("edu_user_code") + ".JPEG";
						downResource(userHeadImage, name);
					}
				}
			} else {
				ToastUtils.showToast(mBaseActivity, "服务器忙，请稍后再试");
			}
		}
	}

	/*
  下载文件 图片等
   */
	private void downResource(String imagePath, String name) {

		// Treats both an empty value and the literal text "null" as no image, and signals the
		// handler with message 1 instead of downloading.
		if (imagePath.equals("") || "null".equals(imagePath)) {
			handler.sendEmptyMessage(1);
			return;
		}

		File file = new File(ApiConstants.PHOTO_DIR, name);
		if (!file.exists()) {
			// The server returns a relative image path, which is appended to the base CMS URL.
			new FileDownloader("http://cms.example/cms/" + imagePath, ApiConstants.PHOTO_DIR, name, handler);
		}
	}

	/**
	 * 异步提交
	 */
	public void uploadHeadImage(File file)
			throws FileNotFoundException {
		showDialog();
		AsyncHttpClient client = new AsyncHttpClient();
		// Timeout is given in milliseconds: 18 * 1000 = 18 seconds.
		client.setTimeout(18 * 1000);
		RequestParams rp = new RequestParams();
		rp.put("userCode", mBaseSpUtils.getString("edu_user_code"));
		rp.put("userHeadImage", file);
		client.post(
				"https://cms.example/cms//sofa/uploadUserHeadImageToInterface.action",
				rp, new UploadResponseHandler(this));
	}


	/**
	 * 拍照选择 相册选择 点击弹出popup
	 *
	 */
	public class AvatarPickerPopup extends PopupWindow {

		/**
		 * Kept so dismiss can re-enable the outer activity's avatar view.
		 */
		final PersonalCenterActivity activity = PersonalCenterActivity.this;

		public AvatarPickerPopup(final Context context, final View view) {

			//引入窗口配置文件
			View popupView = View.inflate(context, R.layout.item_popupwindows, null);
			// 加载动画效果
			popupView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));

			LinearLayout layout = (LinearLayout) popupView.findViewById(R.id.ll_popup);
			layout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));

			Button takePhoto = (Button) popupView.findViewById(R.id.item_popupwindows_camera);
			Button pickPhoto = (Button) popupView.findViewById(R.id.item_popupwindows_Photo);
			Button cancel = (Button) popupView.findViewById(R.id.item_popupwindows_cancel);

			// 实例化popupWindow
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// A non-null background lets the focusable, outside-touchable popup close on outside
			// taps and the back key, and each of those goes through dismiss.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);

			setContentView(popupView);

			// The popup fills the screen and is anchored to the bottom of the window that holds
			// the tapped view.
			showAtLocation(view, Gravity.BOTTOM, 0, 0);
			update();

			takePhoto.setOnClickListener(new PhotoChooseClickListener(this));
			pickPhoto.setOnClickListener(new GalleryChooseClickListener(this));
			cancel.setOnClickListener(new DialogDismissClickListener(this));
		}

		// 不论取消、选择还是返回键关闭弹窗，头像都可再点
		@Override
		public void dismiss() {
			super.dismiss();
			activity.photo.setEnabled(true);
		}
	}

}
