package com.android.yzloan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.WindowsManager;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppStorage;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.yzloan.model.BaseResponse;
import com.android.yzloan.yzloan.model.DetailInfo;
import com.android.yzloan.yzloan.model.FileInfo;
import com.android.yzloan.yzloan.model.InfoResponse;
import com.android.yzloan.yzloan.model.ModifyResult;
import com.android.yzloan.yzloan.model.StatusResponse3;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;
import qualalio.android.b89.util.ImageFetcher;

// manages the identity card pictures taken from camera or album, and their upload
public class IdCardFragment extends BaseFragment implements HttpCallback
{
	/**
	 * Changes with each class load, so it can only be compared within one run of the app, never
	 * stored.
	 */
	public static final int fragmentId = IdCardFragment.class.hashCode();

	private final String tag;

	private LinearLayout topLayout;// top-tip text of identity card front and
									// back

	static int currentSide = -1;// current handling side of identity card
	/**
	 * Side indexes 0, 1 and 2 both pick from sideNames and sideCodes and are compared with the
	 * static currentSide, so the three orders must stay aligned.
	 */
	private final int sideFront;
	private final int sideBack;
	private final int sideHand;

	int frontHeight;// image height of frontImage
	int handHeight;// height of handFrame

	ImageView frontImage;// id card front photo
	ImageView backImage;// id card back photo
	ImageView handImage;// id card in hand photo

	Uri cameraImageUri;// image URI from camera

	private String frontPath;// full path of front photo file
	private String backPath;// full path of back photo file
	private String handPath;// full path of hand photo file
	String currentPath;// full path of current photo file

	private Button submitButton;// submit button
	private EditText nameInput;// input for user name
	private EditText idNumberInput;// input for id card number

	private TextView frontLabel;// tip label shown above frame of front photo
	private TextView frontTip;// bottom tip label of front photo
	private TextView backLabel;// tip label shown above frame of back photo
	private TextView backTip;// bottom tip label of back photo

	private TextView handLabel;// tip label shown above frame of hand photo
	private TextView handTip;// bottom tip label of hand photo
	private LinearLayout handHintLayout;// hint layout of hand photo
	private TextView handNote;// note label of hand photo

	private String uploadKey;// key string of upload request

	private LinearLayout bottomLayout;// the upper layout of submitButton

	FrameLayout handFrame;// the frame of hand photo

	private ContentLoader loader;// performs the http requests and shows the
									// loading animation

	private String queryToken;// url address of request query card info

	/**
	 * Static and shared by every instance; onCreateView builds it only while it is still null.
	 */
	static String photoDir;// full path of photo save dir

	// names of three photos, front, back and hand
	static String[] sideNames =
	{ "front", "back", "hand" };

	// three side types corresponding to each side
	private String[] sideCodes;

	public IdCardFragment()
	{
		this.tag = "IdCardFragment";

		this.sideFront = 0;
		this.sideBack = 1;
		this.sideHand = 2;

		// These codes are matched against FileInfo.type in the query response to tell which
		// picture a downloaded file belongs to.
		sideCodes = new String[]
		{ "00150001", // front side
				"00150002", // back side
				"00150003" // hand holding side
		};
	}

	// extract picture from the "data" extra of the intent, which the camera
	// puts in the returned intent
	private Bitmap extractBitmap(Intent intent)
	{
		Bundle bundle = intent.getExtras();
		// Throws a NullPointerException when the intent has no extras; onActivityResult catches it
		// and shows nothing.
		return (Bitmap) bundle.getParcelable("data");
	}

	// decorate start animation and show picture at different sides
	private void showPhoto(BitmapDrawable photo, int flow)
	{
		TransitionDrawable fadeDrawable = AppUtils.fadeInDrawable(photo);
		if (flow == sideFront)
		{
			frontLabel.setVisibility(View.INVISIBLE);
			frontTip.setVisibility(View.INVISIBLE);
			frontImage.setImageDrawable(fadeDrawable);
			// Reuses the height measured by FrontImageSizer; before the first pre-draw pass it is
			// still 0.
			frontImage.getLayoutParams().height = frontHeight;

			// The file name matches the one AppStorage.saveBitmap was given in onActivityResult,
			// so the path points at the saved picture.
			frontPath = photoDir + File.separator + sideNames[sideFront] + ".jpg";
			currentPath = frontPath;
		} else if (flow == sideBack)
		{
			backLabel.setVisibility(View.INVISIBLE);
			backTip.setVisibility(View.INVISIBLE);
			backImage.setImageDrawable(fadeDrawable);
			backImage.getLayoutParams().height = frontHeight;

			backPath = photoDir + File.separator + sideNames[sideBack] + ".jpg";
			currentPath = backPath;
		} else if (flow == sideHand)
		{
			handHintLayout.setVisibility(View.GONE);
			handImage.setImageDrawable(fadeDrawable);
			handImage.getLayoutParams().height = handHeight;

			handPath = photoDir + File.separator + sideNames[sideHand] + ".jpg";
			currentPath = handPath;
		}
	}

	public static IdCardFragment newInstance(Bundle bundle)
	{
		IdCardFragment instance = new IdCardFragment();
		// set argument as needed
		if (bundle != null)
		{
			instance.setArguments(bundle);
		}
		return instance;
	}

	private void initPhotoDir()
	{
		photoDir = AppStorage.getRootDir() + AppStorage.baseFolder + "idCard";
		// remember to create directory of photoDir
		File file = new File(photoDir);
		if (!file.exists())
		{
			file.mkdirs();
		}
	}

	// upload the three photos together with the user input
	final void submit()
	{
		String name = nameInput.getText().toString().trim();
		String idNumber = idNumberInput.getText().toString().trim();

		// A label that is still shown means that side has no picture yet, neither picked nor
		// loaded from the server.
		if (frontLabel.isShown() || backLabel.isShown() || handLabel.isShown())
		{
			MessageUtil.showMessage(getActivity(), getString(R.string.card_photo_failed));
		} else if (frontPath == null || backPath == null || handPath == null)
		{
			MessageUtil.showMessage(getActivity(), "三张身份证必须都要上传");
		} else
		{
			File front = new File(frontPath);
			File back = new File(backPath);
			File hand = new File(handPath);
			// Paths taken from the image cache may name files not written yet, so the upload waits
			// until all three exist.
			if (front.exists() && back.exists() && hand.exists())
			{
				this.uploadKey = ApiUrls.saveCardInfo(name, idNumber, "" + UserPrefs.currentUser.userId, "", frontPath, backPath,
						handPath);
				loader.setLoading(true);
				loader.setMessage(getString(R.string.card_photo_uploading));
				// The upload key doubles as the token, letting handleResponse tell this reply from
				// the query reply.
				loader.post(uploadKey, "http_post");
			} else
			{
				MessageUtil.showMessage(getActivity(), "照片加载中,请稍候...");
			}
		}
	}

	private void requestQuery()
	{
		// get user and obtain his id as string then invoke getCardAudit
		queryToken = ApiUrls.getCardAudit("" + UserPrefs.restoreUser(getActivity()).userId);
		loader.get(queryToken);
	}

	@Override
	public Object handleResponse(String content, String flag)
	{
		if (!TextUtils.isEmpty(content))
		{
			BaseResponse r = null;
			// Any other flag leaves r null, so onComplete does nothing with it.
			if (flag.equals(this.uploadKey))
			{
				r = StatusResponse3.parse(content);
			} else if (flag.equals(this.queryToken))
			{
				r = InfoResponse.parse(content);
			}
			return r;
		}
		return null;
	}

	@Override
	public void onError(Exception e)
	{
	}

	@Override
	public void onComplete(Object result, String token)
	{
		if (result != null)
		{
			try
			{
				if (result instanceof StatusResponse3)
				{
					StatusResponse3 statusResponse3 = (StatusResponse3) result;
					if (statusResponse3.success)
					{
						((WindowsManager) getActivity()).onSuccess(statusResponse3.message);
						((WindowsManager) getActivity()).finish();
					} else
					{
						((WindowsManager) getActivity()).onFailure(statusResponse3.message);
					}
				} else if (result instanceof InfoResponse)
				{
					InfoResponse statusResponse4 = (InfoResponse) result;
					if (statusResponse4.success)
					{
						YZContentScreen screen = (YZContentScreen) getActivity();
						ImageFetcher imageManager = screen.getThumbnailCache();

						DetailInfo detail = statusResponse4.info;
						List<FileInfo> files = detail.files;
						// Every type other than the front and back codes lands in the hand branch,
						// so an unknown code replaces the hand picture.
						int n = files.size();
						for (int i = 0; i < n; ++i)
						{
							// download
							FileInfo fileInfo = files.get(i);
							String url = fileInfo.filePath;
							String code = fileInfo.type;
							ImageView imageView = null;
							if (code.equals(this.sideCodes[sideFront]))
							{
								frontLabel.setVisibility(View.INVISIBLE);
								frontTip.setVisibility(View.INVISIBLE);
								imageView = frontImage;
								imageView.getLayoutParams().height = frontHeight;
								// The cached local path stands in for a new photo, so submit can
								// resend the server copy without a new shot.
								frontPath = imageManager.getLocalPath(url);
							} else if (code.equals(sideCodes[sideBack]))
							{
								backLabel.setVisibility(View.INVISIBLE);
								backTip.setVisibility(View.INVISIBLE);
								imageView = backImage;
								imageView.getLayoutParams().height = frontHeight;
								backPath = imageManager.getLocalPath(url);
							} else
							{
								handHintLayout.setVisibility(View.GONE);
								imageView = handImage;
								imageView.getLayoutParams().height = handHeight;
								handPath = imageManager.getLocalPath(url);
							}
							imageView.setVisibility(View.VISIBLE);
							imageManager.loadInto(url, imageView);
						}
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		int buttonTop = ModifyResult.modify;
		AppUtils.showLoadingOverlay(getActivity(), buttonTop, submitButton);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled or failed picks return early and keep the picture already shown.
		if (resultCode == Activity.RESULT_OK)
		{
			try
			{
				Uri uri = null;
				if (data != null)
				{
					uri = data.getData();
				}
				// Many cameras return no data URI when writing to the supplied output URI, so the
				// URI saved when the camera was launched is used.
				if (uri == null)
				{
					uri = cameraImageUri;
				}
				Bitmap photo = null;
				String path = ChannelUtils.resolvePath(getActivity(), uri);
				if (path != null)
				{
					photo = AppUtils.decodeScaledFile(path);
				}
				// request 1: picture chosen from the album, request 2: camera
				if (requestCode == 1)
				{
					// Album picture whose URI gives no file path; decoding falls back to its
					// content stream.
					if (data != null && photo == null)// read the chosen picture through its uri
					{
						InputStream inputStream = this.getActivity().getContentResolver().openInputStream(uri);
						photo = AppUtils
								.decodeSampledStream(inputStream);
					}
				} else if (requestCode == 2)
				{
					if (data != null && photo == null)// if null, data can be used to retrieve image from thumbnail
					{
						// Last fallback for the camera: the small thumbnail the camera may put in
						// the result extras.
						photo = extractBitmap(data);
					}
				}
				// save the picture and show it on the current side
				if (photo != null)
				{
					if (sideNames == null)
					{
						sideNames = new String[]
						{ "front", "back", "hand" };
					}
					// Throws ArrayIndexOutOfBoundsException while currentSide is still -1; the
					// catch below swallows it and nothing is shown.
					AppStorage.saveBitmap(photoDir, sideNames[currentSide], photo);
					BitmapDrawable drawable = new BitmapDrawable(getResources(), photo);

					if (currentSide == sideFront)
					{
						showPhoto(drawable, sideFront);
					} else if (currentSide == sideBack)
					{
						showPhoto(drawable, sideBack);
					} else if (currentSide == sideHand)
					{
						showPhoto(drawable, sideHand);
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.layout_id_card, null);

		nameInput = (EditText) view.findViewById(R.id.name_input);
		idNumberInput = (EditText) view.findViewById(R.id.card_number_input);

		handFrame = (FrameLayout) view.findViewById(R.id.hand_frame);
		frontImage = (ImageView) view.findViewById(R.id.frontImage);
		bottomLayout = (LinearLayout) view.findViewById(R.id.bottomLayout);
		// Raised above the photo frames so the button row and tip text stay visible over the
		// pictures.
		bottomLayout.bringToFront();
		topLayout = (LinearLayout) view.findViewById(R.id.topLayout);
		topLayout.bringToFront();
		frontLabel = (TextView) view.findViewById(R.id.frontLabel);
		frontTip = (TextView) view.findViewById(R.id.frontTip);
		backImage = (ImageView) view.findViewById(R.id.backImage);
		backLabel = (TextView) view.findViewById(R.id.backLabel);
		backTip = (TextView) view.findViewById(R.id.backTip);
		handImage = (ImageView) view.findViewById(R.id.handImage);
		handHintLayout = (LinearLayout) view.findViewById(R.id.handHintLayout);
		submitButton = (Button) view.findViewById(R.id.submitButton);

		handLabel = (TextView) view.findViewById(R.id.handLabel);
		handTip = (TextView) view.findViewById(R.id.handTip);
		handNote = (TextView) view.findViewById(R.id.handNote);

		// install ClickListener for front, back and hand photo-shoot
		frontImage.setOnClickListener(new PhotoPickClickListener(this));
		backImage.setOnClickListener(new PhotoPickClickListener(this));
		handFrame.setOnClickListener(new PhotoPickClickListener(this));

		// measure frontImage height, used for the front and back photos
		frontImage.getViewTreeObserver().addOnPreDrawListener(new FrontImageSizer(this));

		// measure hand frame height
		handImage.getViewTreeObserver().addOnPreDrawListener(new HandFrameSizer(this));

		// give the hand photo the hand frame height
		handLabel.getViewTreeObserver().addOnPreDrawListener(new HandLayoutSizer(this));

		loader = new ContentLoader(getActivity());
		loader.setListener(this);
		loader.setLoading(true);

		submitButton.setOnClickListener(new SubmitClickListener4(this));
		// get path of photo save dir
		if (photoDir == null)// static, created only once
		{
			initPhotoDir();
		}

		// request query-card-info right away
		requestQuery();

		return view;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// The tag string names this page in the analytics report; the start and end calls must use
		// the same string.
		com.umeng.analytics.MobclickAgent.onPageEnd(tag);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(tag);
	}
}
