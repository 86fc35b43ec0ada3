/*
 * Hosts the cocos2d-x native game and bridges it to the Purchase SDK and to Android sharing.
 * onCreate stores static references to itself, a handler, a listener and the SDK instance, sets
 * the app info, starts init, and shows a progress dialog that the listener dismisses when init
 * finishes. A purchase flows from payCode to an IAPHandler message, then to orderCode and
 * Purchase.order, and the result returns through IAPListener, which calls the native reward
 * methods. The static entry points work only after onCreate has set these fields.
 */
package com.telnodex.mmbubble;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class OLBubble extends Cocos2dxActivity {
	
	
	private static final String APPID = "YOUR_APP_ID"; //计费代码
	private static final String APPKEY = "YOUR_APP_KEY"; //计费密钥

	//订购返回
	public static native void getMoney();
	
	//购买物品返回
	public static native void getHeart();
	/**
	 * These native methods are resolved from the cocos2dcpp library loaded in the static block.
	 */
	public static native void getGift();
	public static native void getUnlock();
	public static native void getFirst();
	
	
	private static IAPHandler iapHandler;
	private static IAPListener mListener;
	
	private static OLBubble activity;
	private static Purchase purchase;
	
	//计费代码（定义计费点的唯一标示）
	public final String code1="30000903569601";
	public final String code2="30000903569602";
	public final String code3="30000903569603";
	public final String code4="30000903569604";
	public final String code5="30000903569605";
	public final String code6="30000903569606";
	public final String code7="30000819268920";
	public final String code8="30000819268921";
	public final String code9="30000819268922";
	public final String code10="30000819268923";
	
	
	
	static {
		// The static initializer loads the library when the class loads, before any native method
		// can be called.
		System.loadLibrary("cocos2dcpp");

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static activity field lets the static methods showShare and showProgressDialog reach
		// this instance.
		activity=this;
		mProgressDialog=new ProgressDialog(activity);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");
		iapHandler = new IAPHandler(this);
		mListener = new IAPListener(OLBubble.this, iapHandler);
		purchase = Purchase.getInstance();
		
		try {
			// If setAppInfo throws, the error is only logged and init is still attempted.
			purchase.setAppInfo(APPID, APPKEY, 1);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		 
		try {
			purchase.init(OLBubble.this, mListener);
		} catch (Exception e) {
			e.printStackTrace();
			// When init throws, the method returns early, so no progress dialog is left waiting
			// for an init callback that may never come.
			return;
		}
		
		showProgressDialog();
		initImagePath();
		
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// OLBubble should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}
	
	private ProgressDialog mProgressDialog;
	private void showProgressDialog(){
		// The dialog is recreated lazily if it is missing, so a later call can still show it.
		if(mProgressDialog==null){
			mProgressDialog=new ProgressDialog(activity);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		// Checking isShowing keeps a second call from showing the dialog twice.
		if(!mProgressDialog.isShowing()){
			mProgressDialog.show();
		}
	}
	public void dismissProgressDialog(){
		if(mProgressDialog!=null&&mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
	}
	/**
	 * This holds only the latest id passed to payCode; IAPListener reads it when billing succeeds
	 * to choose the reward.
	 */
	public static int indexSel;
	public static void payCode(int orderid) {
		Message msg = null;
		// The id is stored before validation, so an unknown id still overwrites indexSel.
		indexSel = orderid;
		// Ids 1 to 10 map in order to the QUERY_* constants; for example, payCode(3) sends
		// QUERY_GOLD200, which leads to code3.
		switch (orderid) {
		case 1:
			msg = iapHandler.obtainMessage(IAPHandler.QUERY_GOLD50);
			break;
		case 2:
			msg = iapHandler.obtainMessage(IAPHandler.QUERY_GOLD120);
			break;
		case 3:
			msg = iapHandler.obtainMessage(IAPHandler.QUERY_GOLD200);
			break;
		case 4:
			msg = iapHandler.obtainMessage(IAPHandler.QUERY_GOLD300);
			break;
		case 5:
			msg = iapHandler.obtainMessage(IAPHandler.QUERY_GOLD500);
			break;
		case 6:
			msg = iapHandler.obtainMessage(IAPHandler.QUERY_GOLD600);
			break;
		case 7:
			msg = iapHandler.obtainMessage(IAPHandler.QUERY_GOLD34);
			break;
		case 8:
			msg = iapHandler.obtainMessage(IAPHandler.QUERY_GOLD46);
			break;
		case 9:
			msg = iapHandler.obtainMessage(IAPHandler.QUERY_GOLDNew);
			break;
		case 10:
			msg = iapHandler.obtainMessage(IAPHandler.QUERY_GOLDLove);
			break;
		default:
			break;
		}
		
		// unknown order id: nothing to send
		if (msg == null) {
			return;
		}
		String result = "购买结果：";
		msg.obj = result;
		// Sending queues the message on the handler's thread, so the order starts there and not on
		// the calling thread.
		msg.sendToTarget();
	}
	
	
	public void orderCode(String code) {
		try {
			// Any exception from the SDK is logged and swallowed, leaving the reward path
			// untouched.
			purchase.order(OLBubble.this, code, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * The orderid argument is ignored; this calls getMoney directly without any billing.
	 */
	public static void aaaa(int orderid) {
			System.out.println("aaaaaaaaaaaaaa");
			getMoney();
	}
	
	
	//分享功能
	public static void showShare(String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// createChooser wraps the send intent so the user picks the target app; this needs
		// activity, which onCreate sets.
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}
	
   public static  String TEST_IMAGE;
	private void initImagePath() {
		
	}
}
