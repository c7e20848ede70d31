/*
 * Bottom popup with a grid of share targets that sends content through ShareSDK. show() fills the
 * grid inside the anchor view with a ShareLabelAdapter, and a tapped cell's label comes back to
 * dispatch, which picks one of six private share methods by the label's position in labels.
 * Wechat, QQ, SMS and Moments take content from a recommend item matched by a platform code, then
 * from the share fields; Wechat, QQ and Moments also put a referral-code line before the text.
 * Weibo and QZone read only the share fields, and every share method initializes ShareSDK with the
 * stored context first.
 */
package com.android.yzloan.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.yzloan.R;
import com.android.yzloan.yzloan.model.RecommendItem;

import java.util.ArrayList;

public class SharePopupWindow extends PopupWindow {
	
	Context context;  
	private View anchorView;
    /**
     * Default labels and icon ids pair by index; the four-argument constructor replaces both, and
     * iconIds needs an entry for each label.
     */
    private String[] labels = {"微信", "QQ好友", "短信", "微信朋友圈", "新浪微博", "QQ空间"};  
    public int [] iconIds = {2130837989, 2130837986, 2130837984, 2130837985, 2130837988, 2130837987};
    private String shareTitle;
    private String shareText;
    private String shareUrl;
    private String shareImageUrl;
    /**
     * setShareContents stores the list itself, so later changes to it show up in the next share.
     */
    private ArrayList<RecommendItem> shareContents;
    private String referralCode;
    
    public SharePopupWindow(Context context , View anchorView, String[] labels, 
    		int[] iconIds) {
    	
    	// The anchor view is also the popup's content, at full width and wrapped height, and the
    	// popup is not focusable. context must be an Activity, since show() casts it.
    	this(anchorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
    	this.anchorView = anchorView;
    	this.labels = labels;
    	this.iconIds = iconIds;
    }
    
    @SuppressWarnings("deprecation")
	public SharePopupWindow(View contentView, int width, int height){
    	super(contentView, width, height, false);
    }

	/**
	 * Content comes from the recommend list when it holds an item for this platform, otherwise from
	 * the explicit share fields; otherwise it stays null.
	 */
	private void shareWechat() {
		ShareSDK.initSDK(context);
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setShareType(4);//非常重要：一定要设置分享属性
		String title;
		String text;
		String url;
		String imgUrl = null;
		RecommendItem item = findShareContent("00540004");
		if(item != null){
			// The item's fields are read only when an item carries this platform number.
			title = item.preTitle;
			url = item.preUrl;
			text = item.preContent;
			imgUrl = item.imgUrl;
		}
		else if (shareTitle != null ){
			title = shareTitle;
			url = shareUrl;
			text = shareText;
			imgUrl = shareImageUrl;
		}else{
			title = url = text = null;
		}
		
		// A non-empty code puts a line before the text: for code AB12 and text Hi the result is
		// 我的推荐码:AB12. then a newline, then Hi. A null text becomes the word null after the
		// newline.
		if(!TextUtils.isEmpty(referralCode)) {
			text = String.format("我的推荐码:%s.", referralCode) + "\n" + text;
		}
		
		sp.setTitle(title);
		sp.setText(text);
		sp.setImageUrl(imgUrl);
		sp.setUrl(url);
		Platform weixin = ShareSDK.getPlatform(context, Wechat.NAME);
		weixin.share(sp);
	}

	/**
	 * Labels are compared from index 0, so the first equal entry wins and an unknown label does
	 * nothing. With fewer than six labels, a label that matches no earlier entry indexes past the
	 * array end.
	 */
	final void dispatch(String labelName) {
		if(labels[0].equals(labelName)){
			shareWechat();
		}
		else if(labels[1].equals(labelName)){
			shareMoments();
		}
		else if(labels[2].equals(labelName)){
	        shareQQ();
		}
		else if(labels[3].equals(labelName)){
			shareSms();
		}
		else if(labels[4].equals(labelName)){
			shareWeibo();
		}
		else if(labels[5].equals(labelName)){
			shareQZone();
		}
	}
    
	/**
	 * Linear scan that returns the first item whose platformNo equals the code, or null for a null
	 * or empty list or when nothing matches. An item's platformNo may be null, because the code is
	 * the receiver of equals.
	 */
	private RecommendItem findShareContent(String platformNo){
		if(shareContents == null || shareContents.isEmpty()){
			return null;
		}
		for(RecommendItem item : shareContents){
			if(!platformNo.equals(item.platformNo)){
				continue;
			}
			return item;
		}
		return null;
	}
	
	/**
	 * Uses the same content choice and referral prefix as shareWechat, but the link is set only as
	 * the title URL, with no separate url field.
	 */
	private void shareQQ() {
		ShareSDK.initSDK(context);
		QQ.ShareParams sp = new QQ.ShareParams();
		String title;
		String text;
		String url;
		String imgUrl = null;
		RecommendItem item = findShareContent("00540006");
		if(item != null){
			title = item.preTitle;
			url = item.preUrl;
			text = item.preContent;
			imgUrl = item.imgUrl;
		}
		else if (shareTitle != null ){
			title = shareTitle;
			url = shareUrl;
			text = shareText;
			imgUrl = shareImageUrl;
		}else{
			title = url = text = null;
		}
		
		if(!TextUtils.isEmpty(referralCode)) {
			text = String.format("我的推荐码:%s.", referralCode) + "\n" + text;
		}
		
		sp.setTitle(title);
		sp.setTitleUrl(url); //网友点进链接后，可以看到分享的详情
		sp.setText(text);
		sp.setImageUrl(imgUrl);
        Platform qq = ShareSDK.getPlatform (context, QQ.NAME);
        qq.share(sp);
	}
   
	/**
	 * Only the text field is set: title, link and body joined by newlines, with no image and no
	 * referral line. With no item and no share title, each part becomes the word null.
	 */
	private void shareSms() {
		ShareSDK.initSDK(context);
		ShortMessage.ShareParams sp = new ShortMessage.ShareParams();
        String title;
		String text;
		String url;
		RecommendItem item = findShareContent("00540009");
		if(item != null){
			title = item.preTitle;
			url = item.preUrl;
			text = item.preContent;
		}
		else if(shareTitle != null){
			title = shareTitle;
			url = shareUrl;
			text = shareText;
		}else {
			title = text = url = null;
		}
		
		String details = title+"\n"+url+"\n"+text;
		sp.setText(details);
        
        Platform sms = ShareSDK.getPlatform (context, ShortMessage.NAME);
        sms.share(sp);
	}
	
	/**
	 * Uses the same content choice and referral prefix as shareWechat, sent through the
	 * WechatMoments platform with SSOSetting(true) applied first.
	 */
	private void shareMoments() {
		ShareSDK.initSDK(context);
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.setShareType(4);//非常重要：一定要设置分享属性
		String title ;
		String url;
		String text;
		String imgUrl = null;
		RecommendItem item = findShareContent("00540007");
		if(item != null){
			title = item.preTitle;
			url = item.preUrl;
			text = item.preContent;
			imgUrl = item.imgUrl;
		}
		else if (shareTitle != null ){
			title = shareTitle;
			url = shareUrl;
			text = shareText;
			imgUrl = shareImageUrl;
		}else {
			title = url = text = null;
		}

		if(!TextUtils.isEmpty(referralCode)) {
			text = String.format("我的推荐码:%s.", referralCode) + "\n" + text;
		}
		
		sp.setTitle(title);
		sp.setText(text);
		sp.setImageUrl(imgUrl);
		sp.setUrl(url);
		Platform moments = ShareSDK.getPlatform(context, WechatMoments.NAME);
		moments.SSOSetting(true);
		moments.share(sp);
	}
   
	/**
	 * Reads only the explicit share fields and appends the URL straight onto the text with no
	 * separator; removeAccount is called on the platform before each share.
	 */
	private void shareWeibo() {
		ShareSDK.initSDK(context);
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setShareType(4);
        sp.setTitleUrl(shareUrl);
        sp.setTitle(shareTitle);
        sp.setText(shareText+shareUrl);
        sp.setImageUrl(shareImageUrl);
        Platform weibo = ShareSDK.getPlatform(context, SinaWeibo.NAME);
        weibo.removeAccount();
        weibo.share(sp);
	}
   
	/**
	 * Uses only the explicit share fields plus a fixed site name, with no recommend item lookup
	 * and no referral line.
	 */
	private void shareQZone() {
		ShareSDK.initSDK (context);
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.setTitle(shareTitle);
		sp.setText(shareText);
		sp.setImageUrl(shareImageUrl);
		sp.setTitleUrl(shareUrl);
		sp.setSite("示例应用");
		
		Platform qzone = ShareSDK.getPlatform (context, QZone.NAME);
		qzone.share(sp);
	}
   
    
    /**
     * The anchor view must contain the gvSharePopup grid; the adapter keeps this popup, so cell
     * taps come back to dispatch.
     */
    public void show() {
        UpLoadGirdView gridView = (UpLoadGirdView)anchorView.findViewById(R.id.gvSharePopup);
        gridView.setAdapter(new ShareLabelAdapter(this, labels, iconIds));
        
        setBackgroundDrawable(new ColorDrawable(0x00000000)); //要为popWindow设置一个背景,触摸外围才有效  
        setOutsideTouchable(true);
        setAnimationStyle(R.style.SharePopupAnimation);
        
        // Shown at the bottom of the activity's window; update() applies the touch and animation
        // settings.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        update();
    }
    
    /**
     * A list holding an item for the platform takes priority over the share title fields in the
     * Wechat, QQ, SMS and Moments shares.
     */
    public void setShareContents(ArrayList<RecommendItem> shareContents) {
        this.shareContents = shareContents;
    }

	/**
	 * @param referralCode the referralCode to set
	 */
	public void setReferralCode(String referralCode) {
		// Read at share time, so it can be set after the popup is built; a null or empty code
		// skips the prefix.
		this.referralCode = referralCode;
	}
	
}
