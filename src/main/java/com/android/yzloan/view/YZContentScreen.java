/*
 * Static launch helpers store a screen id in currentFragmentId and in the "id_fragment" extra,
 * then start this activity. onCreateContent inflates the layout, builds the thumbnail ImageFetcher
 * and binds the CustomTitle with this activity as its click callback. It then calls showContent,
 * which turns the id into a title-bar type, a title text and a new fragment handed to
 * replaceFragment. That fragment is kept in currentFragment, and back presses, header share clicks
 * and some activity results are routed to it, while contentType is set by whichever branch
 * showContent takes.
 */
package com.android.yzloan.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.WindowsManager;
import com.android.yzloan.YZloanApplication;
import com.android.yzloan.fragment.AboutUsFragment;
import com.android.yzloan.fragment.AboutUsFragment2;
import com.android.yzloan.fragment.AccountHistoryFragment;
import com.android.yzloan.fragment.AccountInfoFragment;
import com.android.yzloan.fragment.AddBankCardFragment;
import com.android.yzloan.fragment.AddBankCardFragment2;
import com.android.yzloan.fragment.AddInfoFragment;
import com.android.yzloan.fragment.BankCardListFragment;
import com.android.yzloan.fragment.BankListFragment;
import com.android.yzloan.fragment.BasicInfoFragment;
import com.android.yzloan.fragment.BasicInfoTabFragment;
import com.android.yzloan.fragment.ChoosePasswordFragment;
import com.android.yzloan.fragment.ContactInfoFragment;
import com.android.yzloan.fragment.ContractContentFragment;
import com.android.yzloan.fragment.CreditProveFragment;
import com.android.yzloan.fragment.DebugInfoFragment;
import com.android.yzloan.fragment.EnsureBorrowFragment;
import com.android.yzloan.fragment.FeedbackFragment;
import com.android.yzloan.fragment.MobilePhoneListFragment;
import com.android.yzloan.fragment.AddRecomInfoFragment;
import com.android.yzloan.fragment.RepayWaterFragment;
import com.android.yzloan.fragment.FortuneInfoFragment;
import com.android.yzloan.fragment.GameFragment;
import com.android.yzloan.fragment.GuideDetailFragment;
import com.android.yzloan.fragment.GuidesListFragment;
import com.android.yzloan.fragment.HouseInfoFragment;
import com.android.yzloan.fragment.IdCardFragment;
import com.android.yzloan.fragment.IntentKeys;
import com.android.yzloan.fragment.InviteFriendsFragment;
import com.android.yzloan.fragment.InviteScreen;
import com.android.yzloan.fragment.LimitTableFragment;
import com.android.yzloan.fragment.LuckyDrawFragment;
import com.android.yzloan.fragment.LuckyDrawFragment2;
import com.android.yzloan.fragment.MailAuthorizeFragment;
import com.android.yzloan.fragment.MyAccountFragment;
import com.android.yzloan.fragment.PayPasswordChangeFragment;
import com.android.yzloan.fragment.ProjectGuideFragment;
import com.android.yzloan.fragment.RechargeConfirmFragment;
import com.android.yzloan.fragment.RechargeRecordFragment;
import com.android.yzloan.fragment.RechargeWebViewFragment;
import com.android.yzloan.fragment.RechargeWithdrawalFragment;
import com.android.yzloan.fragment.RechargeWithdrawalFragment2;
import com.android.yzloan.fragment.RecomIncomeFragment;
import com.android.yzloan.fragment.RedPackageFragment;
import com.android.yzloan.fragment.RefreshListFragment;
import com.android.yzloan.fragment.RepayFragment;
import com.android.yzloan.fragment.RepayOnlineConfirmFragment;
import com.android.yzloan.fragment.RepayOnlineFragment;
import com.android.yzloan.fragment.ShareFragment;
import com.android.yzloan.fragment.TransactionRecordsFragment;
import com.android.yzloan.fragment.UploadFragment;
import com.android.yzloan.fragment.WantBorrowFragment;
import com.android.yzloan.fragment.WorkInfoFragment;
import com.android.yzloan.content.fragment.SetPatternExitFragment;
import com.android.yzloan.content.fragment.SetPatternMainFragment;
import com.android.yzloan.product.ProductInfoFragment;
import com.android.yzloan.product.ProductPurchaseFragment;
import com.android.yzloan.product.ProductPurchaseFragment2;
import com.android.yzloan.product.ProductsFragment;
import com.android.yzloan.widget.CustomTitle;
import com.android.yzloan.widget.HeadClickCallback;
import qualalio.android.b89.util.DiskCache;
import qualalio.android.b89.util.ImageFetcher;

/**
 * Hosts one content fragment per launch, picked by its "id_fragment" extra, under a shared
 * CustomTitle bar that calls back into this activity.
 */
public class YZContentScreen extends WindowsManager implements HeadClickCallback {
   /**
    * Assigned only at the end of showContent, and null when no branch matched the id;
    * onBackPressed, onHeadClickShare and onActivityResult all call into it.
    */
   private BaseFragment currentFragment;

   /**
    * Static and set by every launch helper before the intent is sent; showContent takes it from
    * the "id_fragment" extra, so a recreated instance shows the screen it was launched with.
    */
   public static int currentFragmentId;
   /**
    * Looked up in onCreateContent before showContent runs; each matching branch of showContent
    * writes to it, so that order must be kept.
    */
   private CustomTitle titleBar;
   /**
    * The application object, needed in setupThumbnailCache to attach the image cache.
    */
   private YZloanApplication app;
   /**
    * Built once per instance in setupThumbnailCache, which onCreateContent runs before any
    * fragment is created, and handed out by getThumbnailCache.
    */
   private ImageFetcher thumbnailCache;
   /**
    * Public and set by each matched branch of showContent; when no branch matches it keeps its
    * previous value, which is 0 for a new instance.
    */
   public int contentType;


   /**
    * Puts the id in both the static field and the intent; the intent carries no other extras, so
    * showContent gets a bundle holding only "id_fragment".
    */
   public static void launch(Context context, int fragmentId) {
      currentFragmentId = fragmentId;
      Intent intent = new Intent(context, YZContentScreen.class);
      intent.putExtra("id_fragment", fragmentId);
      context.startActivity(intent);
   }

   /**
    * Like launch(Context, int) but copies extras into the intent after the id. Because putExtras
    * runs second, an "id_fragment" key inside extras would replace fragmentId in the intent, and
    * showContent would then show the bundle's id, since it reads the intent first. Unlike
    * launchForResult, extras is passed on without a null check.
    */
   public static void launch(Context context, int fragmentId, Bundle extras) {
      currentFragmentId = fragmentId;
      Intent intent = new Intent(context, YZContentScreen.class);
      intent.putExtra("id_fragment", fragmentId);
      intent.putExtras(extras);
      context.startActivity(intent);
   }

   /**
    * Starts the activity from the fragment, so the result for requestCode is routed back to that
    * fragment by the support library. A null extras is skipped, leaving only the id in the intent.
    */
   public static void launchForResult(Fragment fragment, int fragmentId, int requestCode, Bundle extras) {
      currentFragmentId = fragmentId;
      Activity activity = fragment.getActivity();
      Intent intent = new Intent(activity, YZContentScreen.class);
      intent.putExtra("id_fragment", fragmentId);
      if(extras != null) {
         intent.putExtras(extras);
      }

      fragment.startActivityForResult(intent, requestCode);
   }

   /**
    * Same steps as the three-argument launch: the id goes in first, then all of extras is copied
    * over it.
    */
   public static void launchWithExtras(Context context, int fragmentId, Bundle extras) {
      currentFragmentId = fragmentId;
      Intent intent = new Intent(context, YZContentScreen.class);
      intent.putExtra("id_fragment", fragmentId);
      intent.putExtras(extras);
      context.startActivity(intent);
   }

   // Sets up the title bar and the fragment for the requested screen id.
   private void showContent(Bundle extras) {
      // Left null only by the final else, and it is still handed to replaceFragment below in that
      // case.
      BaseFragment fragment;
      // The intent's extra wins, and the static value is only the fallback when the intent has no
      // "id_fragment". Example: launching with 5 and later with 7 leaves the static field at 7,
      // but this instance's intent still says 5. When this instance is recreated it therefore
      // shows 5 again and writes 5 back.
      currentFragmentId = this.getIntent().getIntExtra("id_fragment", currentFragmentId);
      // Each branch compares against an id published by a fragment class, sets contentType, a
      // title-bar type and a title text, and creates the fragment. Tests run top to bottom and the
      // first equal id wins, so two classes sharing an id would always reach the earlier branch.
      if(currentFragmentId == BasicInfoFragment.classId) {
         this.contentType = BasicInfoFragment.classId;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("基本信息");
         fragment = BasicInfoFragment.newInstance();
      } else if(currentFragmentId == WorkInfoFragment.FRAGMENT_ID) {
         this.contentType = WorkInfoFragment.FRAGMENT_ID;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("工作信息");
         fragment = WorkInfoFragment.newInstance();
      } else if(currentFragmentId == HouseInfoFragment.classHash) {
         this.contentType = WorkInfoFragment.FRAGMENT_ID;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("住宅信息");
         fragment = HouseInfoFragment.newInstance();
      } else if(currentFragmentId == AddBankCardFragment2.fragmentId) {
         this.contentType = AddBankCardFragment2.fragmentId;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("添加银行卡");
         fragment = AddBankCardFragment2.newInstance(extras);
      } else if(currentFragmentId == IdCardFragment.fragmentId) {
         this.contentType = IdCardFragment.fragmentId;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("身份证信息");
         fragment = IdCardFragment.newInstance(extras);
      } else if(currentFragmentId == BankCardListFragment.classId) {
         this.contentType = BankCardListFragment.classId;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("我的银行卡");
         fragment = BankCardListFragment.newInstance(extras);
      } else if(currentFragmentId == CreditProveFragment.fragmentId) {
         this.contentType = CreditProveFragment.fragmentId;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("信用财力证明");
         fragment = CreditProveFragment.newInstance();
      } else if(currentFragmentId == AddInfoFragment.classHash) {
         this.contentType = AddInfoFragment.classHash;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("补充资料");
         fragment = AddInfoFragment.newInstance();
      } else if(currentFragmentId == InviteScreen.fragmentId) {
         this.contentType = InviteScreen.fragmentId;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("我的信息");
         fragment = InviteScreen.newInstance(extras);
      } else if(currentFragmentId == UploadFragment.classId) {
         this.contentType = UploadFragment.classId;
         int uploadType;
         if(extras != null) {
            uploadType = extras.getInt(UploadFragment.uploadTypeKey);
         } else {
            uploadType = 0;
         }

         this.titleBar.setType(1);
         this.titleBar.setTitleText(UploadFragment.getTitleForType(uploadType));
         fragment = UploadFragment.newInstance();
      } else if(currentFragmentId == MobilePhoneListFragment.classId) {
         this.contentType = MobilePhoneListFragment.classId;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("手机详单");
         fragment = MobilePhoneListFragment.newInstance();
      } else if(currentFragmentId == ContactInfoFragment.FRAGMENT_ID) {
         this.contentType = ContactInfoFragment.FRAGMENT_ID;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("联系人信息");
         fragment = ContactInfoFragment.newInstance();
      } else if(currentFragmentId == AccountInfoFragment.fragmentHash) {
         this.contentType = AccountInfoFragment.fragmentHash;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("zandordebug");
         fragment = AccountInfoFragment.newInstance();
      } else if(currentFragmentId == WantBorrowFragment.classHash) {
         this.contentType = WantBorrowFragment.classHash;
         this.titleBar.setType(1);
         this.titleBar.setTitleText(WantBorrowFragment.wantBorrowTitle);
         fragment = WantBorrowFragment.newInstance();
      } else if(currentFragmentId == EnsureBorrowFragment.fragmentId) {
         this.contentType = EnsureBorrowFragment.fragmentId;
         this.titleBar.setType(1);
         this.titleBar.setTitleText(EnsureBorrowFragment.titleText);
         fragment = EnsureBorrowFragment.newInstance(extras);
      } else if(currentFragmentId == FeedbackFragment.ID) {
         this.contentType = FeedbackFragment.ID;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("我要吐槽");
         fragment = FeedbackFragment.newInstance();
      } else if(currentFragmentId == RepayFragment.CLASS_ID) {
         this.contentType = RepayFragment.CLASS_ID;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("在线还款");
         fragment = RepayFragment.newInstance(extras);
      } else if(currentFragmentId == DebugInfoFragment.classHash) {
         this.contentType = DebugInfoFragment.classHash;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("ZandorTEST");
         fragment = DebugInfoFragment.newInstance();
      } else if(currentFragmentId == RefreshListFragment.classHash) {
         this.contentType = RefreshListFragment.classHash;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("ZandorTEST2");
         fragment = RefreshListFragment.newInstance();
      } else if(currentFragmentId == AboutUsFragment.CLASS_ID) {
         this.contentType = AboutUsFragment.CLASS_ID;
         int usType;
         if(extras != null) {
            usType = extras.getInt("us_type");
         } else {
            usType = 0;
         }

         this.titleBar.setType(1);
         this.titleBar.setTitleText(AboutUsFragment.getTabTitle(usType));
         fragment = AboutUsFragment.newInstance(extras);
      } else if(currentFragmentId == AboutUsFragment2.FRAGMENT_ID) {
         this.contentType = AboutUsFragment2.FRAGMENT_ID;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("关于我们");
         fragment = AboutUsFragment2.newInstance();
      } else if(currentFragmentId == GuidesListFragment.CLASS_ID) {
         this.contentType = GuidesListFragment.CLASS_ID;
         this.titleBar.setType(1);
         String title = null;
         if(extras != null) {
            title = extras.getString(GuidesListFragment.KEY_VALUE);
         }

         String shownTitle = TextUtils.isEmpty(title) ? "新手指引" : title;
         this.titleBar.setTitleText(shownTitle);
         fragment = GuidesListFragment.newInstance(extras);
      } else if(currentFragmentId == GuideDetailFragment.CLASS_ID) {
         this.contentType = GuideDetailFragment.CLASS_ID;
         this.titleBar.setType(1);
         String title = this.getString(2131492906);
         int index = 0;
         if(extras != null) {
            index = extras.getInt(GuidesListFragment.KEY_INDEX);
            title = extras.getString(GuidesListFragment.KEY_VALUE);
         }

         this.titleBar.setTitleText(title);
         fragment = GuideDetailFragment.newInstance(index, extras);
      } else if(currentFragmentId == ContractContentFragment.fragmentId) {
         this.contentType = ContractContentFragment.fragmentId;
         int contractType;
         if(extras != null) {
            contractType = extras.getInt("contract_type");
         } else {
            contractType = 0;
         }

         this.titleBar.setType(1);
         this.titleBar.setTitleText(ContractContentFragment.titleForContractType(contractType));
         fragment = ContractContentFragment.newInstance(extras);
      } else if(currentFragmentId == RepayWaterFragment.classId) {
         this.contentType = RepayWaterFragment.classId;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("还款流水");
         fragment = RepayWaterFragment.newInstance(extras);
      } else if(currentFragmentId == RepayOnlineConfirmFragment.FRAGMENT_ID) {
         this.contentType = RepayOnlineConfirmFragment.FRAGMENT_ID;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("自动还款");
         fragment = RepayOnlineConfirmFragment.newInstance(extras);
      } else if(currentFragmentId == ChoosePasswordFragment.classId) {
         this.contentType = ChoosePasswordFragment.classId;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("密码管理");
         fragment = ChoosePasswordFragment.newInstance();
      } else if(currentFragmentId == PayPasswordChangeFragment.FRAGMENT_ID) {
         this.contentType = PayPasswordChangeFragment.FRAGMENT_ID;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("修改支付密码");
         fragment = PayPasswordChangeFragment.newInstance();
      } else if(currentFragmentId == RechargeRecordFragment.FRAGMENT_ID) {
         this.contentType = RechargeRecordFragment.FRAGMENT_ID;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("系统消息");
         fragment = RechargeRecordFragment.newInstance();
      } else if(currentFragmentId == RepayOnlineFragment.FRAGMENT_ID) {
         this.contentType = RepayOnlineFragment.FRAGMENT_ID;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("自动还款");
         fragment = RepayOnlineFragment.newInstance(extras);
      } else if(currentFragmentId == IntentKeys.fragmentId) {
         this.contentType = IntentKeys.fragmentId;
         // This default survives only when extras is null; a bundle without argTitleKey leaves the
         // title null.
         String title = IntentKeys.defaultTitle;
         boolean flag = false;
         if(extras != null) {
            title = extras.getString(IntentKeys.argTitleKey);
            // A missing argNotShareKey reads as false, so such a bundle gets title type 5 below.
            flag = extras.getBoolean(IntentKeys.argNotShareKey);
         }

         // argNotShareKey chooses between title type 1 and type 5.
         if(!flag) {
            this.titleBar.setType(5);
         } else {
            this.titleBar.setType(1);
         }

         this.titleBar.setTitleText(title);
         fragment = IntentKeys.newInstance(extras);
      } else if(currentFragmentId == AccountHistoryFragment.classId) {
         this.contentType = AccountHistoryFragment.classId;
         this.titleBar.setType(1);
         this.titleBar.setTitleText(AccountHistoryFragment.title);
         fragment = AccountHistoryFragment.newInstance();
      } else if(currentFragmentId == FeedbackFragment.ID) {
         this.contentType = FeedbackFragment.ID;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("我要吐槽");
         fragment = FeedbackFragment.newInstance();
      } else if(currentFragmentId == ProductsFragment.REQUEST_CODE) {
         this.contentType = ProductsFragment.REQUEST_CODE;
         this.titleBar.setType(8);
         this.titleBar.setTitleText("");
         fragment = ProductsFragment.newInstance(extras);
      } else if(currentFragmentId == ProductInfoFragment.CLASS_HASH) {
         this.contentType = ProductInfoFragment.CLASS_HASH;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("计划详情");
         fragment = ProductInfoFragment.newInstance(extras);
      } else if(currentFragmentId == MyAccountFragment.TYPE_ID) {
         this.contentType = MyAccountFragment.TYPE_ID;
         this.titleBar.setType(1);
         this.titleBar.setTitleText(MyAccountFragment.title);
         fragment = MyAccountFragment.newInstance(extras);
      } else if(currentFragmentId == FortuneInfoFragment.FRAGMENT_ID) {
         this.contentType = FortuneInfoFragment.FRAGMENT_ID;
         this.titleBar.setType(1);
         this.titleBar.setTitleText(FortuneInfoFragment.TITLE);
         fragment = FortuneInfoFragment.newInstance(extras);
      } else if(currentFragmentId == RecomIncomeFragment.CLASS_ID) {
         this.contentType = RecomIncomeFragment.CLASS_ID;
         this.titleBar.setType(1);
         this.titleBar.setTitleText(RecomIncomeFragment.title);
         fragment = RecomIncomeFragment.newInstance();
      } else if(currentFragmentId == TransactionRecordsFragment.classId) {
         this.contentType = TransactionRecordsFragment.classId;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("交易记录");
         fragment = TransactionRecordsFragment.newInstance();
      } else if(currentFragmentId == RedPackageFragment.CLASS_ID) {
         this.contentType = RedPackageFragment.CLASS_ID;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("我的红包");
         fragment = RedPackageFragment.newInstance();
      } else if(currentFragmentId == RechargeWithdrawalFragment.FRAGMENT_ID) {
         this.contentType = RechargeWithdrawalFragment.FRAGMENT_ID;
         this.titleBar.setType(1);
         int operationType;
         if(extras != null) {
            operationType = extras.getInt(RechargeWithdrawalFragment.ARG_TYPE_KEY);
         } else {
            operationType = 0;
         }

         this.titleBar.setTitleText(RechargeWithdrawalFragment.resolveOperationType(operationType));
         fragment = RechargeWithdrawalFragment.newInstance(extras);
      } else if(currentFragmentId == RechargeWithdrawalFragment2.FRAGMENT_ID) {
         this.contentType = RechargeWithdrawalFragment2.FRAGMENT_ID;
         this.titleBar.setType(1);
         int withdrawType;
         if(extras != null) {
            withdrawType = extras.getInt(RechargeWithdrawalFragment2.ARG_WITHDRAW_TYPE);
         } else {
            withdrawType = 0;
         }

         this.titleBar.setTitleText(RechargeWithdrawalFragment2.getTypeLabel(withdrawType));
         fragment = RechargeWithdrawalFragment2.newInstance(extras);
      } else if(currentFragmentId == ProductPurchaseFragment2.REQUEST_CODE) {
         this.contentType = ProductPurchaseFragment2.REQUEST_CODE;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("加入计划");
         fragment = ProductPurchaseFragment2.newInstance(extras);
      } else if(currentFragmentId == ProductPurchaseFragment.CLASS_TAG_HASH) {
         this.contentType = ProductPurchaseFragment.CLASS_TAG_HASH;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("提前退出");
         fragment = ProductPurchaseFragment.newInstance(extras);
      } else if(currentFragmentId == LimitTableFragment.classId) {
         this.contentType = LimitTableFragment.classId;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("充值限额");
         fragment = LimitTableFragment.newInstance();
      } else if(currentFragmentId == ProjectGuideFragment.typeId) {
         this.contentType = ProjectGuideFragment.typeId;
         String defaultTitle = this.getString(2131492906);
         String title = extras != null ? extras.getString(ProjectGuideFragment.guideValueKey) : defaultTitle;
         this.titleBar.setType(1);
         this.titleBar.setTitleText(title);
         fragment = ProjectGuideFragment.newInstance(extras);
      } else if(currentFragmentId == AddRecomInfoFragment.classId) {
         this.contentType = AddRecomInfoFragment.classId;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("推荐我的人");
         fragment = AddRecomInfoFragment.newInstance();
      } else if(currentFragmentId == LuckyDrawFragment.classId) {
         this.contentType = LuckyDrawFragment.classId;
         this.titleBar.setType(5);
         this.titleBar.setTitleText(LuckyDrawFragment.title);
         fragment = LuckyDrawFragment.newInstance(extras);
      } else if(currentFragmentId == LuckyDrawFragment2.FRAGMENT_ID) {
         this.contentType = LuckyDrawFragment2.FRAGMENT_ID;
         this.titleBar.setType(5);
         this.titleBar.setTitleText(LuckyDrawFragment2.title);
         fragment = LuckyDrawFragment2.newInstance(extras);
      } else if(currentFragmentId == MailAuthorizeFragment.FRAGMENT_ID) {
         this.contentType = MailAuthorizeFragment.FRAGMENT_ID;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("信用卡信息");
         fragment = MailAuthorizeFragment.newInstance();
      } else if(currentFragmentId == GameFragment.FRAGMENT_ID) {
         this.contentType = GameFragment.FRAGMENT_ID;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("暴揍提款机");
         fragment = GameFragment.newInstance();
      } else if(currentFragmentId == InviteFriendsFragment.classHash) {
         this.contentType = InviteFriendsFragment.classHash;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("邀请好友");
         fragment = InviteFriendsFragment.newInstance();
      } else if(currentFragmentId == BankListFragment.fragmentId) {
         this.contentType = BankListFragment.fragmentId;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("添加银行卡");
         fragment = BankListFragment.newInstance(extras);
      } else if(currentFragmentId == AddBankCardFragment.classHash) {
         this.contentType = AddBankCardFragment.classHash;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("添加银行卡");
         fragment = AddBankCardFragment.newInstance(extras);
      } else if(currentFragmentId == SetPatternExitFragment.CLASS_ID) {
         this.contentType = SetPatternExitFragment.CLASS_ID;
         this.titleBar.setType(6);
         this.titleBar.setTitleText("");
         this.titleBar.setRightText("跳过");
         fragment = SetPatternExitFragment.newInstance();
      } else if(currentFragmentId == SetPatternMainFragment.CLASS_ID) {
         this.contentType = SetPatternMainFragment.CLASS_ID;
         this.titleBar.setType(6);
         this.titleBar.setTitleText("");
         this.titleBar.setRightText("跳过");
         fragment = SetPatternMainFragment.newInstance();
      } else if(currentFragmentId == RechargeConfirmFragment.FRAGMENT_ID) {
         this.contentType = RechargeConfirmFragment.FRAGMENT_ID;
         this.titleBar.setType(1);
         this.titleBar.setTitleText(RechargeConfirmFragment.TITLE);
         fragment = RechargeConfirmFragment.newInstance(extras);
      } else if(currentFragmentId == BasicInfoTabFragment.classId) {
         this.contentType = BasicInfoTabFragment.classId;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("基本信息");
         fragment = BasicInfoTabFragment.newInstance(extras);
      } else if(currentFragmentId == ShareFragment.ID) {
         this.contentType = ShareFragment.ID;
         this.titleBar.setType(1);
         this.titleBar.setTitleText("分享");
         fragment = ShareFragment.newInstance();
      } else if(currentFragmentId == RechargeWebViewFragment.FRAGMENT_ID) {
         this.contentType = RechargeWebViewFragment.FRAGMENT_ID;
         this.titleBar.setType(1);
         this.titleBar.setTitleText(RechargeWebViewFragment.TITLE);
         fragment = RechargeWebViewFragment.newInstance(extras);
      } else {
         fragment = null;
      }

      // Stored before the fragment is placed, so the back, share and result handlers work on the
      // same object that is shown.
      this.currentFragment = fragment;
      // replaceFragment is inherited from WindowsManager and runs for every id, matched or not.
      this.replaceFragment(2131362216, fragment);
   }

   /**
    * Creates the ImageFetcher returned by getThumbnailCache. The target image size is half the
    * longer screen side, and setMemCacheSizePercent is given 0.25 on the cache parameters. A null
    * loading image is passed, and the cache is then attached through the application object.
    */
   private void setupThumbnailCache() {
      this.app = (YZloanApplication)this.getApplication();
      DisplayMetrics metrics = new DisplayMetrics();
      this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      int heightPixels = metrics.heightPixels;
      int widthPixels = metrics.widthPixels;
      // half of the longer screen side
      int imageSize = (heightPixels <= widthPixels ? widthPixels : heightPixels) / 2;
      DiskCache cacheParams = new DiskCache(this, "thumbs_589564716209823750");
      cacheParams.setMemCacheSizePercent(this, 0.25F);
      ImageFetcher fetcher = new ImageFetcher(this, imageSize);
      this.thumbnailCache = fetcher;
      this.thumbnailCache.setLoadingImage((Bitmap)null);
      // cacheParams is fully configured before it is handed over here, together with the
      // application object stored in app.
      this.thumbnailCache.addImageCache(this.app, cacheParams);
   }

   /**
    * Back only reaches the default handling when the current fragment's canGoBack returns true; on
    * false the press is ignored by this activity.
    */
   @Override
   public void onBackPressed() {
      if(this.currentFragment.canGoBack()) {
         super.onBackPressed();
      }
   }

   /**
    * Order matters: the layout is set before findViewById, the thumbnail cache is built before any
    * fragment exists, and titleBar with its callback is bound before showContent writes to it.
    */
   @Override
   public void onCreateContent(Bundle savedInstanceState) {
      this.setContentView(2130903309);
      this.setupThumbnailCache();
      // Null only when the intent carries no extras at all; every launch helper adds
      // "id_fragment", so bundles from them are never null.
      Bundle extras = this.getIntent().getExtras();
      CustomTitle title = (CustomTitle)this.findViewById(2131362215);
      this.titleBar = title;
      // Routes the header's back, set and share clicks to the onHeadClick methods below.
      this.titleBar.setCallback(this);
      this.showContent(extras);
   }

   /**
    * The header back button finishes at once, without the canGoBack check that onBackPressed
    * makes.
    */
   @Override
   public void onHeadClickBack(View view) {
      this.finish();
   }

   /**
    * Clicks on the header's set control do nothing on this screen.
    */
   @Override
   public void onHeadClickSet(View view) {
   }

   /**
    * Forwards the header share click to whichever fragment showContent chose.
    */
   @Override
   public void onHeadClickShare(View view) {
      this.currentFragment.onShareClick();
   }

   @Override
   public void onPause() {
      super.onPause();
      com.umeng.a.f.a(this);
   }

   @Override
   public void onResume() {
      super.onResume();
      com.umeng.a.f.b(this);
   }

   /**
    * The superclass call comes first. After it, the result is passed on only when the shown
    * fragment is a RechargeConfirmFragment, so other fragment types get no call from here.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (currentFragment instanceof RechargeConfirmFragment) {
         currentFragment.onActivityResult(requestCode, resultCode, data);
      }
   }

   /**
    * Null until setupThumbnailCache has run inside onCreateContent.
    */
   public ImageFetcher getThumbnailCache() {
      return this.thumbnailCache;
   }

   /**
    * Null before onCreateContent has looked it up.
    */
   public CustomTitle getTitleBar() {
      return this.titleBar;
   }
}
