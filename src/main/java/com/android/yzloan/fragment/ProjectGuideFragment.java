/*
 * Builds a static help page whose content depends on an integer guide type, which onCreate reads
 * from the fragment arguments and onCreateView uses once to pick a branch. Each branch inflates or
 * creates views and appends them, in display order, to a vertical container inside the fragment's
 * layout. Type 0 shows a list through an inner adapter that reads two parallel arrays, and only
 * that branch fills them. Type 5 turns one line into a clickable span that opens a content screen
 * with a web page. Types with no branch, such as 6 or anything above 9, leave the container empty.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.widget.DynamicExpandThreeTable;
import com.android.yzloan.widget.YzListView;

public class ProjectGuideFragment extends BaseFragment{
	/**
	 * Class does not override hashCode, so this value is identity-based: it stays fixed for the
	 * whole process but is not guaranteed to match across runs.
	 */
	public static final int typeId = ProjectGuideFragment.class.hashCode();
	private final String logTag = "ProjectGuideFragment";
	/**
	 * onCreate reads the value under this key as an int.
	 */
	public static String guideTypeKey = "project_guides_key";
	public static String guideValueKey = "project_guides_value";
	
	private LinearLayout container;
	/**
	 * Stays 0 when no arguments are set, and Bundle.getInt also returns 0 for a missing key, so
	 * both cases show the type 0 page.
	 */
	private int guideType;
	private final int smallTextSize = 14;
	/**
	 * setTextSize(float) takes scaled pixels, so body paragraphs use 16sp and the type 0 step
	 * captions use 16 - 4 = 12sp.
	 */
	private final int bodyTextSize = 16;
	
	/**
	 * A null bundle leaves the arguments unset, which onCreate then treats as guide type 0.
	 */
	public static ProjectGuideFragment newInstance(Bundle bundle){
		ProjectGuideFragment fragment = new ProjectGuideFragment();
		if(bundle != null){
			fragment.setArguments(bundle);
		}
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment lifecycle runs onCreate before onCreateView, so guideType is already set
		// when the branch below is chosen.
		Bundle bundle = this.getArguments();
		if(bundle != null){
			guideType = bundle.getInt(guideTypeKey);
		}

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null root means the XML root's layout params are not applied; the
		// framework attaches the returned view itself.
		View root = inflater.inflate(R.layout.fragment_project, null);
		// The "this." prefix is required because the parameter named container shadows the field.
		// Every branch appends to this field, never to the parent passed in.
		this.container = (LinearLayout) root.findViewById(R.id.guide_container);
		
		// Views are built fresh on every call, so recreating the view rebuilds the whole page from
		// guideType.
		if(guideType == 0){
			View guideFour = inflater.inflate(R.layout.project_guide_frame_four, null);
			LinearLayout centerTop = (LinearLayout) guideFour.findViewById(R.id.guide_four_center_top);
			LinearLayout centerDown = (LinearLayout) guideFour.findViewById(R.id.guide_four_center_down);
			YzListView guideFourBottom = (YzListView) guideFour.findViewById(R.id.guide_four_bottom);
			
			ImageView topImageOne = (ImageView) centerTop.findViewById(R.id.guide_four_top_image_one);
			ImageView topImageTwo = (ImageView) centerTop.findViewById(R.id.guide_four_top_image_two);
			ImageView topImageThree = (ImageView) centerTop.findViewById(R.id.guide_four_top_image_three);
			ImageView topImageFour = (ImageView) centerTop.findViewById(R.id.guide_four_top_image_four);
			
			topImageOne.setImageResource(R.drawable.img_guide_reg);
			topImageTwo.setImageResource(R.drawable.img_guide_save);
			topImageThree.setImageResource(R.drawable.img_guide_invest);
			topImageFour.setImageResource(R.drawable.img_guide_interest);
			
			TextView downTextOne = (TextView) centerDown.findViewById(R.id.guide_four_down_text_one);
			TextView downTextTwo = (TextView) centerDown.findViewById(R.id.guide_four_down_text_two);
			TextView downTextThree = (TextView) centerDown.findViewById(R.id.guide_four_down_text_three);
			TextView downTextFour = (TextView) centerDown.findViewById(R.id.guide_four_down_text_four);
			downTextOne.setText("注册");
			downTextTwo.setText("账户充值");
			downTextThree.setText("加入云朵\n理财计划");
			downTextFour.setText("坐等收益");
			
			downTextOne.setTextSize(bodyTextSize - 4);
			downTextTwo.setTextSize(bodyTextSize - 4);
			downTextThree.setTextSize(bodyTextSize - 4);
			downTextFour.setTextSize(bodyTextSize - 4);
			
			downTextOne.setTextColor(getResources().getColor(R.color.guide_four_down_text));
			downTextTwo.setTextColor(getResources().getColor(R.color.guide_four_down_text));
			downTextThree.setTextColor(getResources().getColor(R.color.guide_four_down_text));
			downTextFour.setTextColor(getResources().getColor(R.color.guide_four_down_text));
			
			// GuideItemAdapter reads both arrays by the same index, so title i is shown with icon
			// i and the two arrays must keep the same length and order. They are assigned before
			// setAdapter because getCount reads titles.length.
			titles = new String[]{"风控严格审核","100%本息保障计划","账户信息安全","灵活的资金流动","健全的法律保障"};
			iconResIds = new int[]{R.drawable.img_guide_four_item_review,R.drawable.img_guide_four_item_insurance,R.drawable.img_guide_four_item_info,R.drawable.img_guide_four_item_fundflow,R.drawable.img_guide_four_item_law};
			
			GuideItemAdapter adapter = new GuideItemAdapter();
			guideFourBottom.setAdapter(adapter);
			this.container.addView(guideFour);
		}else if(guideType == 1){
			TextView labelTop = new TextView(getActivity());
			labelTop.setText("1、云朵金融是一个线上撮合借贷和理财的P2P平台；\n\n2、云朵计划是根据严格的风控审核，挑选出优质的标的。该计划适用于《云朵金融本息保障计划》，并实现标的分散投资，有效降低投资风险。\n\n3、 云朵计划规则");
			labelTop.setTextSize(bodyTextSize);
			labelTop.setTextColor(getResources().getColor(android.R.color.black));
			this.container.addView(labelTop);
			
			// Every row of this table gets the same ratio array, so the columns line up from row
			// to row.
			float[] expandRate = {1f,1f,1f};//展开宽度比例
			DynamicExpandThreeTable label = new DynamicExpandThreeTable(getActivity());
			label.setTextSize(16);
			// Only this first row passes true as the last argument. It also passes a green and a
			// white colour resource, where the body rows pass white and black.
			label.setData("锁定期", "预期年利率", "奖励利率", R.color.guide_table_head_green, android.R.color.white, expandRate, true);
			
			DynamicExpandThreeTable one = new DynamicExpandThreeTable(getActivity());
			one.setTextSize(14);
			one.setData("30天", "10%", "0%", android.R.color.white, android.R.color.black, expandRate, false);
			
			DynamicExpandThreeTable two = new DynamicExpandThreeTable(getActivity());
			two.setTextSize(14);
			two.setData("60天", "12%", "0%", android.R.color.white, android.R.color.black, expandRate, false);
			
			DynamicExpandThreeTable three = new DynamicExpandThreeTable(getActivity());
			three.setTextSize(14);
			three.setData("90天", "12%", "2%", android.R.color.white, android.R.color.black, expandRate, false);
			
			DynamicExpandThreeTable four = new DynamicExpandThreeTable(getActivity());
			four.setTextSize(14);
			four.setData("180天", "12%", "6%", android.R.color.white, android.R.color.black, expandRate, false);
			
			// Rows appear in the order they are added: the head, then 30, 60, 90 and 180 days.
			this.container.addView(label);
			this.container.addView(one);
			this.container.addView(two);
			this.container.addView(three);
			this.container.addView(four);
			
			TextView labelBottom = new TextView(getActivity());
			labelBottom.setText("●100元起投\n●可提前退出\n●理财计划保障");
			labelBottom.setTextSize(bodyTextSize);
			labelBottom.setTextColor(getResources().getColor(android.R.color.black));
			this.container.addView(labelBottom);
		}else if(guideType == 2){
			TextView labelTop = new TextView(getActivity());
			labelTop.setText("1.保障方式:全额本息保障.\n");
			labelTop.setTextSize(bodyTextSize);
			labelTop.setTextColor(getResources().getColor(android.R.color.black));
			this.container.addView(labelTop);
			
			// Unlike the type 1 table, the third ratio here is 2 against 1 and 1.
			float[] expandRate = {1f,1f,2f};//展开宽度比例
			
			DynamicExpandThreeTable labelHead = new DynamicExpandThreeTable(getActivity());
			labelHead.setTextSize(14);
			// The header row is the only one in this table that passes true for the last flag, and
			// it uses the same colours as the body rows.
			labelHead.setData("锁定期", "保本金","保预期年化收益", android.R.color.white, android.R.color.black, expandRate, true);
			
			
			DynamicExpandThreeTable one = new DynamicExpandThreeTable(getActivity());
			one.setTextSize(14);
			one.setData("30天", "100%", "10%", android.R.color.white, android.R.color.black, expandRate, false);
			
			DynamicExpandThreeTable two = new DynamicExpandThreeTable(getActivity());
			two.setTextSize(14);
			two.setData("60天", "100%", "12%", android.R.color.white, android.R.color.black, expandRate, false);
			
			DynamicExpandThreeTable three = new DynamicExpandThreeTable(getActivity());
			three.setTextSize(14);
			three.setData("90天", "100%", "12%+2%", android.R.color.white, android.R.color.black, expandRate, false);
			
			DynamicExpandThreeTable four = new DynamicExpandThreeTable(getActivity());
			four.setTextSize(14);
			four.setData("180天", "100%", "12%+6%", android.R.color.white, android.R.color.black, expandRate, false);
			
			this.container.addView(labelHead);
			this.container.addView(one);
			this.container.addView(two);
			this.container.addView(three);
			this.container.addView(four);
			
			TextView labelBottom = new TextView(getActivity());
			labelBottom.setText("●\t“保障计划”是云朵金融为保护平台全体理财人的共同权益而建立的信用风险共担机制。平台的所有理财人在平台的投资行为均适用于此计划。\n"
					+ "●\t为降低用户投资标的过于集中而所带来的信用违约风险，我们将对用户加入的云朵计划金额进行分散化的自动投标。\n"
					+ "●\t对于意外事件或不可抗力造成理财协议终止的,参照《云朵计划服务协议》相关条款执行.\n\n"
					+ "2.保障资金来源\n\n"
					+ "云朵金融根据APP端借款人借款情况从平台服务费中提取一定比例资金作为风险基金,当借款人无法及时偿还借款时,将调用风险基金中的资金偿还给理财人,同时向风险基金中补足差额.");
			labelBottom.setTextSize(bodyTextSize);
			labelBottom.setTextColor(getResources().getColor(android.R.color.black));
			this.container.addView(labelBottom);
		}else if(guideType == 3){
			TextView labelTop = new TextView(getActivity());
			labelTop.setText("云朵金融以银联、易联、联动支付和连连支付作为第三方支付平台,用户通过此平台进行资金交易,有效保障用户资金安全。\n");
			labelTop.setTextSize(bodyTextSize);
			labelTop.setTextColor(getResources().getColor(android.R.color.black));
			this.container.addView(labelTop);
			
			// The horizontal strip holds four payment logos side by side.
			LinearLayout logo = new LinearLayout(getActivity());
			logo.setOrientation(LinearLayout.HORIZONTAL);
			// The strip itself takes the full width and wraps its height.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			
			ImageView imageOne = new ImageView(getActivity());
			imageOne.setImageResource(R.drawable.img_project_guide_lianlian);
			// A zero width with weight 1, shared by all four images, splits the strip evenly; for
			// example, a 400px strip gives each logo 100px.
			LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,1);
			ImageView imageTwo = new ImageView(getActivity());
			imageTwo.setImageResource(R.drawable.img_project_guide_yinlian);
			ImageView imageThree = new ImageView(getActivity());
			imageThree.setImageResource(R.drawable.img_project_guide_yilian);
			ImageView imageFour = new ImageView(getActivity());
			imageFour.setImageResource(R.drawable.img_project_guide_linked);
			logo.addView(imageOne,logoParams);
			logo.addView(imageTwo,logoParams);
			logo.addView(imageThree,logoParams);
			logo.addView(imageFour,logoParams);
			
			this.container.addView(logo,param);
		}else if(guideType == 4){
			TextView labelTop = new TextView(getActivity());
			labelTop.setText("1. 急着用钱想收回资金，可提前退出\n2.  我的账户—我的理财--持有中计划，点击可申请提前退出\n3.  本息即刻返还至账户余额，可随时提现");
			labelTop.setTextSize(bodyTextSize);
			labelTop.setTextColor(getResources().getColor(android.R.color.black));
			this.container.addView(labelTop);
		}else if(guideType == 5){
			TextView label = new TextView(getActivity());
			// The 14 banks fill four full rows of three plus a fifth row of two: 4 × 3 + 2 = 14.
			label.setText("现云朵金融支持14家银行的充值提现：\n");
			label.setTextSize(bodyTextSize);
			label.setTextColor(getResources().getColor(android.R.color.black));
			this.container.addView(label);
			
			float[] expandRate = {1f,1f,1f};//展开宽度比例
			DynamicExpandThreeTable bankLineOne = new DynamicExpandThreeTable(getActivity());
			bankLineOne.setTextSize(14);
			// As in the other tables, only the first row passes true for the last flag.
			bankLineOne.setData("工商银行", "中信银行", "民生银行", android.R.color.white, android.R.color.black, expandRate, true);
			
			DynamicExpandThreeTable bankLineTwo = new DynamicExpandThreeTable(getActivity());
			bankLineTwo.setTextSize(14);
			bankLineTwo.setData("农业银行", "光大银行", "浦发银行", android.R.color.white, android.R.color.black, expandRate, false);
			
			DynamicExpandThreeTable bankLineThree = new DynamicExpandThreeTable(getActivity());
			bankLineThree.setTextSize(14);
			bankLineThree.setData("建设银行", "兴业银行", "中国银行", android.R.color.white, android.R.color.black, expandRate, false);
			
			DynamicExpandThreeTable bankLineFour = new DynamicExpandThreeTable(getActivity());
			bankLineFour.setTextSize(14);
			bankLineFour.setData("邮储银行", "广发银行", "平安银行", android.R.color.white, android.R.color.black, expandRate, false);
			
			DynamicExpandThreeTable bankLineFive = new DynamicExpandThreeTable(getActivity());
			bankLineFive.setTextSize(14);
			// The empty third cell keeps this row in the same three-column shape as the rows
			// above.
			bankLineFive.setData("招商银行", "华夏银行", "", android.R.color.white, android.R.color.black, expandRate, false);
						
			this.container.addView(bankLineOne);
			this.container.addView(bankLineTwo);
			this.container.addView(bankLineThree);
			this.container.addView(bankLineFour);
			this.container.addView(bankLineFive);
			
			TextView labelOne = new TextView(getActivity());
			labelOne.setText("\n●云朵金融理财支持同卡进出，有效保障您的资金安全");
			labelOne.setTextSize(bodyTextSize);
			labelOne.setTextColor(getResources().getColor(android.R.color.black));
			this.container.addView(labelOne);
			
			TextView labelTwo = new TextView(getActivity());
			labelTwo.setText("●同卡进出规则说明");
			labelTwo.setTextSize(bodyTextSize);
			
			// The text is read back from the TextView so the span indices match exactly what was
			// set.
			String textLabelTwo = labelTwo.getText().toString();
			SpannableString spannableString = new SpannableString(textLabelTwo);
			GuideLinkSpan span = new GuideLinkSpan();
			// Start index 1 skips the leading bullet. The label is 9 characters long, so the span
			// covers indices 1 to 9, the eight characters after the bullet, and only those respond
			// to taps.
			spannableString.setSpan(span, 1, textLabelTwo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			labelTwo.setText(spannableString);
			// ClickableSpan only receives taps when the TextView has LinkMovementMethod; without
			// this line onClick never fires.
			labelTwo.setMovementMethod(LinkMovementMethod.getInstance());
			this.container.addView(labelTwo);
		}else if(guideType == 7){
			TextView label = new TextView(getActivity());
			label.setText("投资收益：T+1（即加入计划第二天）\n推荐收益：T+2（即好友投资第三天）");
			label.setTextSize(bodyTextSize);
			label.setTextColor(getResources().getColor(android.R.color.black));
			this.container.addView(label);
		}else if(guideType == 8){
			TextView label = new TextView(getActivity());
			label.setText("计划到期前一天,会收到云朵金融计划到期短信,到期日当天凌晨两点半,投资本金和利息会一并返回至账户余额,用户即可提现.\n"
					+ "如2015.1.20加入“云朵计划-30天”计划,到期日为2015.2.20,则2015.2.19会收到计划到期短信提醒,2015.2.20凌晨两点半本息会返回至账户余额.");
			label.setTextSize(bodyTextSize);
			label.setTextColor(getResources().getColor(android.R.color.black));
			this.container.addView(label);
		}else if(guideType == 9){
			TextView label = new TextView(getActivity());
			label.setText("请提供手持身份证相片，原银行卡号、银行开具原卡挂失或者注销证明，现在银行卡照片、现在银行卡开户归属地和支行；\n"
					+ "把上述材料上传至APP任意一栏中均可，上传完毕后致电客服电话处理。");
			label.setTextSize(bodyTextSize);
			label.setTextColor(getResources().getColor(android.R.color.black));
			this.container.addView(label);
		}
		
		return root;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Passes the same logTag as the call in onResume, so the two calls stay paired for this
		// screen.
		com.umeng.a.f.b(logTag);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The tag must match the one passed in onPause.
		com.umeng.a.f.a(logTag);
	}
	
	/**
	 * Only the type 0 branch fills these arrays; for other types no adapter is created and they
	 * stay null.
	 */
	int[] iconResIds;
	String[] titles;
	/**
	 * Binds titles and iconResIds to list rows, one row per title, and recycles row views through
	 * a holder kept in each view's tag.
	 */
	private class GuideItemAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// The count comes from titles alone, so iconResIds needs at least as many entries or
			// getView throws ArrayIndexOutOfBoundsException.
			return titles.length;
		}

		@Override
		public Object getItem(int position) {
			return titles[position];
		}

		@Override
		public long getItemId(int position) {
			// Positions double as ids because the list is fixed and never reordered.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// A row is inflated only when there is no recycled view. The holder is stored with
			// setTag so later binds skip findViewById.
			if(convertView == null){
				convertView = View.inflate(getActivity(), R.layout.project_guide_four_bottom_item, null);
				holder = new Holder();
				holder.row = (LinearLayout) convertView.findViewById(R.id.guide_four_bottom_item_row);
				holder.icon = (ImageView) convertView.findViewById(R.id.guide_four_item_icon);
				holder.title = (TextView) convertView.findViewById(R.id.guide_four_item_title);
				
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
			// Odd positions (the second and fourth rows) get group_item_even, and even positions,
			// including the first row, get group_item_odd. The background is set on every bind
			// because a recycled row keeps its previous colour.
			if(position % 2 == 1){
				holder.row.setBackgroundColor(getResources().getColor(R.color.group_item_even));
			}else{
				holder.row.setBackgroundColor(getResources().getColor(R.color.group_item_odd));
			}
			// Icon and title are both looked up by position, so a recycled row always shows the
			// pair for its new position.
			holder.icon.setImageResource(iconResIds[position]);
			holder.title.setText(titles[position]);
			return convertView;
		}
		
		/**
		 * Caches the three child views of a row so rebinding is just a few setter calls.
		 */
		private class Holder{
			LinearLayout row;
			ImageView icon;
			TextView title;
		}
		
	}
	
	/**
	 * Handles the tap on the type 5 link by opening a content screen in the hosting activity.
	 */
	private class GuideLinkSpan extends ClickableSpan{
		@Override
		public void onClick(View v) {
			// The bundle carries a page address, a title matching the link text and a not-share
			// flag set to true, all under IntentKeys names.
			Bundle bundle = new Bundle();
			bundle.putString(IntentKeys.argUrlKey, "http://www.lender.example/cardInOut.html");
			bundle.putString(IntentKeys.argTitleKey, "同卡进出规则说明");
			bundle.putBoolean(IntentKeys.argNotShareKey, true);
			// ProjectGuideFragment.this is needed here because this code runs inside the inner
			// span class, and the screen is launched from the fragment's activity.
			YZContentScreen.launch(ProjectGuideFragment.this.getActivity(), IntentKeys.fragmentId, bundle);
		} 
		
	}
}
