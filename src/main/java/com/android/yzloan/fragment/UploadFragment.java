/*
 * Shows and manages the pictures a user has uploaded for one supporting-material category, chosen
 * through the static category field. onCreateView resolves the edit limit, storage folder and
 * server type code for that category, builds the grid with a single placeholder, and requests the
 * existing attachments. One ContentLoader sends the list, upload, delete and password requests.
 * handleResponse picks a parser by comparing the URL with the stored request strings, and
 * onComplete then rebuilds pictureUrls and pictureIds, or asks for the list again after a
 * successful upload or delete. Pictures picked in the photo dialog come back through
 * onActivityResult, are saved as JPEG files, and are uploaded.
 */
package com.android.yzloan.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.DictRepository;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppStorage;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.DialogUtil;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.widget.DynamicExpandThreeTable;
import com.android.yzloan.widget.UpLoadGirdView;
import com.android.yzloan.yzloan.model.AckResponse;
import com.android.yzloan.yzloan.model.AttributeListResult;
import com.android.yzloan.yzloan.model.BaseResponse;
import com.android.yzloan.yzloan.model.DataRecord;
import com.android.yzloan.yzloan.model.FileInfo;
import com.android.yzloan.yzloan.model.ModifyResult;
import com.android.yzloan.yzloan.model.ResultOnly;
import com.android.yzloan.yzloan.model.SimpleResponse;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.util.HashUtil;
import qualalio.android.b89.util.DiskCache;
import qualalio.android.b89.util.ImageFetcher;
import qualalio.android.b89.util.UriUtil;

public class UploadFragment extends BaseFragment implements HttpCallback {

	/**
	 * Shared by all instances and written only by getTitleForType. onCreateView reads it, so a
	 * category must be chosen before the view is created, and it stays 0 until then.
	 */
	static int category;
	/**
	 * Set from getLimit in onCreateView. The grid listeners ignore input while it is -1.
	 */
	int limit;
	public static final int classId = UploadFragment.class.hashCode();
	/**
	 * Overwritten by every getTitleForType call, and it keeps its previous value for an unmatched
	 * index.
	 */
	public static String title = "补充材料";
	public static String uploadTypeKey = "upload_type";
	/**
	 * Static, so initStorageDir runs only for the first view created in the process.
	 */
	private static String storageDir;
	private final int maxUploads = 12;
	private final int maxPhotos = 12;
	private final String logTag = "UploadPictureFragment";
	private final String bizCode = "0015";
	private TextView hintView;
	private LinearLayout container;
	private String imagePath;
	private PhotoGridAdapter adapter;
	ImageFetcher imageLoader;
	/**
	 * The last URL built for each request kind. handleResponse matches a reply's URL against these
	 * to choose a parser, so each must still hold its value when its reply arrives.
	 */
	private String listRequest, uploadRequest, fetchRequest, passwordRequest, typeCode;
	private ContentLoader uploader;
	/**
	 * Dictionary records for bizCode, cached statically and reloaded only when null or empty.
	 */
	private static List typeList;

	/**
	 * Category upload folder where picked pictures are saved before upload.
	 */
	String photoDir;
	/**
	 * Uri returned when the photo dialog was used. It is the fallback when the result intent
	 * carries no data.
	 */
	Uri cameraUri;
	EditText passwordInput;
	private UpLoadGirdView photoGrid;
	/**
	 * Server ids in the same order as pictureUrls, without the placeholder. It stays null until
	 * the first list reply is handled.
	 */
	List pictureIds;
	/**
	 * Picture URLs followed by one empty placeholder entry, read by PhotoGridAdapter.
	 */
	List pictureUrls;

	/**
	 * @param data Intent.bundle.get(data)获取的数据
	 * @return Bitmap
	 */
	private Bitmap getBitmapFromIntent(Intent data) {
		// Used only when neither a file path nor a content stream produced a bitmap. It reads the
		// "data" extra as a Bitmap.
		return (Bitmap) data.getExtras().getParcelable("data");
	}

	/**
	 * @param category 补充材料分类
	 * @return 根据分类索引返回补充材料类别名称
	 */
	public static String getTitleForType(int category) {
		// Side effect: this stores the index statically, so any call also changes which category
		// onCreateView and PhotoPickListener use.
		UploadFragment.category = category;
		if (category == 0) {
			title = "信用报告";
		} else if (category == 1) {
			title = "工作证明";
		} else if (category == 2) {
			title = "收入证明";
		} else if (category == 3) {
			title = "房产资料";
		} else if (category == 4) {
			title = "车辆资料";
		} else if (category == 5) {
			title = "手机详单";
		} else if (category == 6) {
			title = "网购截屏";
		} else if (category == 7) {
			title = "学历证明";
		} else if (category == 8) {
			title = "婚姻情况证明";
		} else if (category == 9) {
			title = "其他资料";
		}

		return title;
	}

	/**
	 * 删除指定图片
	 * @param uid 图片id
	 */
	void queryPictures(String uid) {
		// Builds a delete-attachment request for the id. onComplete refreshes the list when the
		// ResultOnly reply reports success.
		fetchRequest = ApiUrls.deleteAttachment(uid);
		uploader.request(fetchRequest);
	}

	/**
	 * @param category 补充材料分类
	 * @return 根据分类索引返回可以操作的图片数量
	 */
	private int getLimit(int category) {
		// Categories 0 to 2 read entry4 and all others read entry5 of ModifyResult.modifyInfo.
		// When modifyInfo is null the shared ModifyResult.modify is used, and when modifyInfo
		// exists but the entry is null the result stays 0.
		int max = 0;
		if (category == 0 || category == 1 || category == 2) {
			if (ModifyResult.modifyInfo != null) {
				if (ModifyResult.modifyInfo.entry4 != null) {
					max = ModifyResult.modifyInfo.entry4.modify;
				}
			} else {
				max = ModifyResult.modify;
			}
		} else {
			if (ModifyResult.modifyInfo != null) {
				if (ModifyResult.modifyInfo.entry5 != null) {
					max = ModifyResult.modifyInfo.entry5.modify;
				}
			} else {
				max = ModifyResult.modify;
			}
		}

		return max;
	}

	/**
	 * 上传手机详单服务密码
	 * @param password 密码
	 */
	void sendPasswordUpload(String password) {
		// Shows the progress overlay while the password request runs. The reply is parsed as
		// AckResponse and reported in onComplete.
		passwordRequest = ApiUrls.sendMobilePassword(UserPrefs.currentUser.userId,
				password);
		uploader.setProgressMessage(getString(R.string.wait_done));
		uploader.setShowProgress(true);
		uploader.request(passwordRequest);
	}

	/**
	 * 根据分类设置提示信息并创建保存目录
	 * @param categoryIndex 补充材料分类
	 * @return 补充材料分路径
	 */
	@SuppressLint("ResourceAsColor")
	String getUploadDir(int categoryIndex) {
		// Returns storageDir plus a category folder, creating it when needed. It also fills
		// hintView and, for categories 1 and 5, appends extra views to container, which is why
		// callers check photoDir for null before calling again.
		String folder = null;
		String hint = null;

		if (categoryIndex == 0) {
			folder = File.separator + "report";
			hint = getString(R.string.upload_report_hint);
			// Only category 0 turns web URLs in the hint into links.
			hintView.setAutoLinkMask(Linkify.WEB_URLS);
		} else if (categoryIndex == 1) {
			folder = File.separator + "work";
			addHintView();
		} else if (categoryIndex == 2) {
			folder = File.separator + "income";
			hint = getString(R.string.upload_income_hint);
		} else if (categoryIndex == 3) {
			folder = File.separator + "house";
			hint = getString(R.string.upload_house_hint);
		} else if (categoryIndex == 4) {
			folder = File.separator + "car";
			hint = getString(R.string.upload_car_hint);
		} else if (categoryIndex == 5) {
			folder = File.separator + "photo";
			hint = getString(R.string.upload_photo_hint);
			addPasswordSection();
		} else if (categoryIndex == 6) {
			folder = File.separator + "online";
			hint = getString(R.string.upload_online_hint);
		} else if (categoryIndex == 7) {
			folder = File.separator + "education";
			hint = getString(R.string.upload_edu_hint);
		} else if (categoryIndex == 8) {
			folder = File.separator + "marriage";
			hint = getString(R.string.upload_marriage_hint);
		} else if (categoryIndex == 9) {
			folder = File.separator + "other";
			hint = getString(R.string.upload_other_hint);
		}

		// The hint is written only while the view is still empty, so a later call keeps the first
		// text. Category 1 sets no hint text and uses the inflated work hint layout instead.
		if (hint != null && TextUtils.isEmpty(hintView.getText().toString())) {
			hintView.setText(hint);
			hintView.setTextSize(12.0f);
			hintView.setTextColor(getResources().getColor(R.color.btn_touch));
		}

		// storageDir must already be set, and onCreateView calls initStorageDir first. An
		// unmatched index leaves folder null, which string concatenation turns into a path ending
		// in "null".
		String path = storageDir + folder;
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		return path;
	}

	/**
	 * 根据分类查找对应的类型编码
	 * @param categoryId 补充材料分类
	 */
	private void updateTypeCode(int categoryId) {
		// Keeps the dataCode of the first record whose dateText equals the category's title. With
		// no match, typeCode keeps its previous value, which is null on a fresh instance.
		int count = typeList.size();
		for (int i = 0; i < count; i++) {
			DataRecord typeItem = (DataRecord) typeList.get(i);
			String title = UploadFragment.getTitleForType(categoryId);
			if (title.equals(typeItem.dateText)) {
				typeCode = typeItem.dataCode;
				break;
			}
		}
	}

	/**
	 * @return UploadFragment实例化
	 */
	public static UploadFragment newInstance() {
		UploadFragment uploadFragment = new UploadFragment();
		return uploadFragment;
	}

	/**
	 * 设置图片加载器
	 */
	private void setupImageLoader() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowManager = getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(displayMetrics);
		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;
		// Uses the longer side, so for example a 1080 by 1920 screen gives 1920 / 10 = 192 px
		// thumbnails in either orientation.
		int screenSize = height > width ? height : width;
		int imageSize = screenSize / 10;

		DiskCache cacheParams = new DiskCache(
				getActivity(),
				"thumbs_589564716209823750");
		// Gives the in-memory cache a quarter of the memory budget.
		cacheParams.setMemCacheSizePercent(getActivity(), 0.25f);
		imageLoader = new ImageFetcher(getActivity(), imageSize);
		imageLoader.setLoadingImage((Bitmap) null);
		FragmentManager fragmentManager = getActivity()
				.getSupportFragmentManager();
		imageLoader.addImageCache(fragmentManager, cacheParams);
	}

	/**
	 * 设置保存路径
	 */
	private void initStorageDir() {
		// This first call's result is discarded; the path is built from the second call.
		AppStorage.getRootPath();
		storageDir = AppStorage.getRootPath() + AppStorage.appDir
				+ "credit";
		File dir = new File(storageDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * 显示提醒信息
	 */
	private void addHintView() {
		Activity activity = getActivity();
		LayoutInflater inflater = activity.getLayoutInflater();
		// Inflated without a parent and appended after the container's existing children.
		View hint = inflater.inflate(R.layout.item_work_hint, null);
		container.addView(hint);
	}

	/**
	 * 添加服务密码输入区及服务密码获取方式说明
	 */
	private void addPasswordSection() {
		DynamicExpandThreeTable headerDt;
		DynamicExpandThreeTable mobileDt;
		DynamicExpandThreeTable telecomDt;
		DynamicExpandThreeTable unicomDt;
		Activity activity = getActivity();
		LayoutInflater inflater = activity.getLayoutInflater();
		View passwordSection = inflater.inflate(R.layout.section_password,
				null);

		// passwordInput is assigned only for category 5. PasswordSubmitListener,
		// ButtonLayoutListener and the password branch of onComplete all read it.
		passwordInput = (EditText) passwordSection
				.findViewById(R.id.textPassword);
		Button checkBtn = (Button) passwordSection.findViewById(R.id.checkBtn);
		// Kept hidden until ButtonLayoutListener can size it from the field's measured height.
		checkBtn.setVisibility(View.GONE);
		View.OnClickListener passwordClickListener = new PasswordSubmitListener(
				this);
		checkBtn.setOnClickListener(passwordClickListener);

		ViewTreeObserver.OnPreDrawListener passwordDrawListener = new ButtonLayoutListener(
				this, checkBtn);
		passwordInput.getViewTreeObserver().addOnPreDrawListener(
				passwordDrawListener);

		container.addView(passwordSection);

		// Instruction rows follow the password field: a label, a header row, then one row per
		// carrier.
		TextView mobilelabel = new TextView(getActivity());
		mobilelabel.setText("获取方式如下:");
		mobilelabel.setTextColor(getResources().getColor(android.R.color.black));
		mobilelabel.setTextSize(12.0f);
		LinearLayout.LayoutParams mobileParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mobileParams.bottomMargin = 10;
		mobilelabel.setLayoutParams(mobileParams);
		container.addView(mobilelabel);

		headerDt = new DynamicExpandThreeTable(getActivity());
		headerDt.setTextSize(12);
		headerDt.setData("", "1.手机拨号,转人工服务",
				"2.手机登陆网址-\"忘记密码\"查询", android.R.color.white, android.R.color.black, true);
		mobileDt = new DynamicExpandThreeTable(getActivity());
		mobileDt.setTextSize(12);
		mobileDt.setData("移动", "10086", "10086.cn", android.R.color.white,
				android.R.color.black, false);

		unicomDt = new DynamicExpandThreeTable(getActivity());
		unicomDt.setTextSize(12);
		unicomDt.setData("联通", "10010", "wap.10010.com", android.R.color.white,
				android.R.color.black, false);

		telecomDt = new DynamicExpandThreeTable(getActivity());
		telecomDt.setTextSize(12);
		telecomDt
				.setData("电信", "10000", "wapzt.189.cn", android.R.color.white, android.R.color.black, false);

		container.addView(headerDt);
		container.addView(mobileDt);
		container.addView(unicomDt);
		container.addView(telecomDt);
	}

	/**
	 * 初始化图片Grid
	 */
	private void setupGrid() {
		// 上传Grid
		if (null == adapter) {
			// The single empty string is the add-photo placeholder. Every rebuild in onComplete
			// also appends it last, which the adapter relies on. The null check makes this setup
			// run once per instance.
			pictureUrls = new ArrayList();
			pictureUrls.add("");
			adapter = new PhotoGridAdapter(this, getActivity());
			photoGrid.setAdapter(adapter);
		}
	}

	/**
	 * 获取补充材料信息列表
	 */
	private void requestPictureList() {
		String userId = UserPrefs.currentUser.userId;
		listRequest = ApiUrls.downloadAttachment(userId, typeCode);
		// Sent as a POST; the reply is parsed as AttributeListResult and fills the grid.
		uploader.request(listRequest, "http_post");
	}

	/**
	 * 上传补充材料
	 */
	private void uploadPicture() {

		String userId = UserPrefs.currentUser.userId;
		// typeCode may still be null when no dictionary record matched.
		String categoryId = typeCode;
		String filePath = imagePath;
		String fileName = "";
		String lable = "";

		// 上传参数赋值
		uploadRequest = ApiUrls.saveAttachment(categoryId, userId,
				filePath, fileName, lable);

		// 显示上传中的浮层
		uploader.setProgressMessage(getString(R.string.wait_done));
		uploader.setShowProgress(true);
		// The reply is parsed as SimpleResponse, and success triggers a fresh list request.
		uploader.request(uploadRequest, "http_post");
	}

	/**
	 * 所有HTTP操作结果
	 *
	 * @param response  HTTP结果对象
	 * @param targetUrl HTTP中的url
	 * @return 返回url在json中的数据
	 */
	@Override
	public Object handleResponse(String response, String targetUrl) {
		// Returns null for an empty body or for a URL that matches none of the stored requests,
		// and onComplete then does nothing.
		BaseResponse model = null;
		if (!TextUtils.isEmpty(response)) {
			if (targetUrl.equals(uploadRequest)) {
				model = SimpleResponse.parse(response);
			} else if (targetUrl.equals(listRequest)) {
				model = AttributeListResult.parse(response);
			} else if (targetUrl.equals(fetchRequest)) {
				model = ResultOnly.parse(response);
			} else if (targetUrl.equals(passwordRequest)) {
				model = AckResponse.parse(response);
			}
		}

		return model;
	}

	/**
	 * HTTP接收错误操作
	 *
	 * @param exception Exception
	 */
	@Override
	public void onError(Exception exception) {
		AppUtils.showNetworkError(getActivity());
	}

	/**
	 * HTTP接收正确结果操作
	 *
	 * @param result，解析出来的Json对象
	 * @param caller,当前HTTP请求的http链接地址
	 */
	@Override
	public void onComplete(Object result, String caller) {
		if (result == null) {
			return;
		}

		try {
			if (result instanceof SimpleResponse) {
				SimpleResponse response = (SimpleResponse) result;
				// A successful upload refreshes the list, so the grid shows what the server holds.
				if (response.success) {
					requestPictureList();
				}
			} else if (result instanceof AttributeListResult) {
				AttributeListResult attrResult = (AttributeListResult) result;
				if (attrResult.success) {
					// Both lists are rebuilt in one loop, so index i of pictureIds identifies the
					// picture at grid position i.
					pictureUrls = new ArrayList();
					pictureIds = new ArrayList();
					if (attrResult.attList != null) {
						int attCount = attrResult.attList.size();
						for (int i = 0; i < attCount; i++) {
							String url = ((FileInfo) attrResult.attList.get(i)).filePath;
							pictureUrls.add(url);
							String fileId = ((FileInfo) attrResult.attList.get(i)).id;
							pictureIds.add(fileId);
						}
					}
					// The placeholder goes last, after all real pictures.
					pictureUrls.add("");
					adapter.notifyDataSetChanged();
				} else {
					// On failure the grid shrinks to just the add cell and no ids remain.
					pictureUrls = new ArrayList();
					pictureIds = new ArrayList();
					pictureUrls.add("");
					adapter.notifyDataSetChanged();
				}
			} else if (result instanceof ResultOnly) {
				ResultOnly response = (ResultOnly) result;
				if (response.success) {
					requestPictureList();
				}
			} else if (result instanceof AckResponse) {
				AckResponse response = (AckResponse) result;
				String message = response.message;
				if (response.success) {
					// A server message takes priority over the default text. The field is cleared
					// only when the request succeeds and the server sent no message.
					if (TextUtils.isEmpty(message)) {

						message = "服务密码上传成功!";
						passwordInput.setText("");
					}
				} else {

					if (TextUtils.isEmpty(message)) {
						message = "服务密码上传失败,请重新上传";
					}
				}

				MessageUtil.showMessage(getActivity(), message);
			}
		} catch (Exception e) {
			// Any failure while applying a result is only logged, and the grid keeps its current
			// state.
			e.printStackTrace();
		}
	}

	/**
	 * 密码判断
	 */
	public boolean isUnlockPassword(EditText passwordInput) {
		// Compares the MD5 hex of the typed text with a fixed digest. On a match it opens the
		// AccountInfoFragment screen and returns true. An empty field always returns false.
		boolean isUnlock = false;
		String passwordString = passwordInput.getText().toString();
		if (!TextUtils.isEmpty(passwordString)) {
			String hashPassword = "bb90913cb2dc111e5b6fec7062358587";
			String passwordHash = HashUtil.md5(passwordString);
			if (passwordHash.equals(hashPassword)) {
				isUnlock = true;
				YZContentScreen.launch(getActivity(), AccountInfoFragment.fragmentHash);
			}
		}

		return isUnlock;
	}

	/**
	 * 显示选择照片对话框
	 */
	public void showPhotoDialog() {
		String title = "请选择照片";
		// The position of the chosen item is passed to PhotoPickListener as which.
		String[] items = getResources().getStringArray(R.array.upload_options);
		DialogInterface.OnClickListener handleItemClick = new PhotoPickListener(this);
		AlertDialog dialog = DialogUtil.createListDialog(getActivity(), title,
				items, handleItemClick);
		dialog.show();
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams winParams = dialog.getWindow().getAttributes();
		// Resized after show(). For example, a 1080 px wide display gives a 648 px wide dialog.
		winParams.width = (int) (0.6 * display.getWidth());
		dialog.getWindow().setAttributes(winParams);

	}

	/**
	 * activity生命周期
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Activity activity = getActivity();
		// Runs after onCreateView, so limit already holds getLimit's value.
		AppUtils.showLoadingOverlay(activity, limit, null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Picks the source Uri from the result intent. Camera results without data fall back to
		// cameraUri, which PhotoPickListener saved.
		if (resultCode == Activity.RESULT_OK) {
			Bitmap bitmap = null;
			Uri uri = null;

			try {
				if (data != null) {
					uri = data.getData();
				}

				if (uri == null && cameraUri != null) {
					uri = cameraUri;
				}

				// When the Uri resolves to a file path, the picture is decoded from that file
				// first.
				String fileName = UriUtil.getPath(getActivity(), uri);
				if (fileName != null) {
					imagePath = fileName;
					bitmap = AppUtils.decodeScaledFile(fileName);
				}

				// Request code 1 falls back to reading the content stream, and code 2 to the
				// intent's thumbnail extra. Each fallback runs only when no bitmap was decoded
				// from a file.
				if (requestCode == 1) {
					if (data != null && bitmap == null) {
						InputStream inputStream = getActivity()
								.getContentResolver().openInputStream(uri);
						bitmap = AppUtils.decodeSampledStream(inputStream);
					}
				} else if (requestCode == 2) {
					if (data != null && bitmap == null) {
						bitmap = getBitmapFromIntent(data);
					}
				}

				// Whatever its source, the bitmap is saved again under photoDir with a millisecond
				// timestamp name, such as <millis>.jpg. imagePath is overwritten, so the upload
				// always sends that saved copy.
				if (bitmap != null) {
					String fileTitle = String.valueOf(System
							.currentTimeMillis());
					if (photoDir == null) {
						photoDir = getUploadDir(category);
					}
					imagePath = photoDir + File.separator + fileTitle + ".jpg";
					AppStorage.saveBitmap(imagePath, bitmap);
					uploadPicture();
				}
			} catch (Exception e) {
				// A failure at any step is only logged, and nothing is uploaded.
				e.printStackTrace();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 创建fragment
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters here: the views come first because getUploadDir writes into them,
		// storageDir comes before getUploadDir, typeList comes before updateTypeCode, and typeCode
		// comes before requestPictureList.
		View root = inflater.inflate(R.layout.fragment_upload_pictures, null);
		photoGrid = (UpLoadGirdView) root.findViewById(R.id.photoGrid);
		hintView = (TextView) root.findViewById(R.id.uploadHint);
		this.container = (LinearLayout) root.findViewById(R.id.container);

		setupImageLoader();
		if (storageDir == null) {
			initStorageDir();
		}

		limit = getLimit(category);
		photoDir = getUploadDir(category);
		uploader = new ContentLoader(getActivity());
		uploader.setCallback(this);
		uploader.setShowProgress(false);

		// The dictionary is cached statically and fetched again only when the cache is missing or
		// empty.
		if (typeList == null || typeList.size() == 0) {
			typeList = DictRepository.findDictsByType(bizCode);
		}
		updateTypeCode(category);
		setupGrid();
		requestPictureList();

		return root;
	}

	/**
	 * 释放空间(在该fragment不在显示的时候)
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Asks the runtime to collect memory freed by the destroyed views.
		System.gc();
	}

	/**
	 * onResume或onPause期间屏幕被锁定或者用户切换到别的应用程序时产生
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page under logTag, which pairs with onPageStart in onResume.
		MobclickAgent.onPageEnd(logTag);
	}

	/**
	 * 多个Activity跳转，或者onPause被调用后
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
	}
}
