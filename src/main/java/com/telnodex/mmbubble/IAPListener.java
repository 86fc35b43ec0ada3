/*
 * Receives callbacks from the Purchase SDK that OLBubble starts, and turns them into game or UI
 * effects. Init results go through IAPHandler as a message, so the dialog is built on the
 * handler's thread. Billing, query and unsubscribe results are printed, and each callback ends by
 * dismissing the activity's progress dialog. A successful billing calls back into native code,
 * choosing the reward from OLBubble.indexSel, which payCode set before the order began.
 */
package com.telnodex.mmbubble;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener{
	
	final private String TAG = "IAPListener";
	
	private IAPHandler iapHandler;
	private OLBubble context;
	public IAPListener(Context context,IAPHandler iapHandler){
		// The context must be an OLBubble, because dismissProgressDialog is called on it from
		// every result callback.
		this.context = (OLBubble)context;
		this.iapHandler = iapHandler;
		
	}
	

	/** 初始化回调
	 * */
	@Override
	public void onInitFinish(int statusCode) {
		Log.d(TAG, "Init finish, status code = " + statusCode);
		
		// obtainMessage binds the message to iapHandler, so sendToTarget delivers it to that
		// handler's thread.
		Message msg = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		String result = "初始化结果：" + Purchase.getReason(statusCode);
		msg.obj = result;
		msg.sendToTarget();
	}
	/**购买结果回调
	 * */
	@Override
	public void onBillingFinish(int statusCode, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + statusCode);
		String result = "";
		Message msg = iapHandler.obtainMessage(IAPHandler.BILL_FINISH);
		result = "订购结果：订购成功";
		// Codes 102, 104 and 1001 all keep the success text, but only 102 grants a reward. For
		// example, with indexSel 6 it calls getFirst; with indexSel 3 it calls getMoney.
		if (statusCode == 102 || statusCode == 104 ||statusCode == 1001) {
			result = "订购结果：订购成功";
			if(statusCode==102){
				System.out.println("订购成功了");
				if(OLBubble.indexSel==6){
					OLBubble.getFirst();
				}else{
					OLBubble.getMoney();
				}
			}
		}else {
			result = "订购结果：" + Purchase.getReason(statusCode);
		}
		
		context.dismissProgressDialog();
		System.out.println(result);
	}

	/**查询回调函数
	 * */
	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);
		String result = "";
		Message msg = iapHandler.obtainMessage(IAPHandler.QUERY_FINISH);
		// Any code other than 101 reports the SDK's reason text; only 101 reads the detail map.
		if (code != 101) {
			result = "查询结果：" + Purchase.getReason(code);
		}else {
			result = "查询成功,该商品已购买";
			// Each of LeftDay, OrderId and Paycode is appended only when present and not blank.
			// For example, a map holding only OrderId adds just the OrderID part.
			String leftday = (String) arg1.get("LeftDay");
			if (leftday == null || leftday.trim().length() == 0) {
				
			}else {
				result += ",剩余时间 ： " + leftday;
			}
			
			String orderID = (String) arg1.get("OrderId");
			
			if (orderID == null ||orderID.trim().length() == 0 ) {
				
			}else {
				result += ",OrderID ： " + orderID;
				
			}
			
				String paycode = (String) arg1.get("Paycode");
			if (paycode == null ||paycode.trim().length() == 0 ) {
				
			}else {
				result += ",Paycode:" +paycode;
				
			}
		}
		System.out.println(result);
		context.dismissProgressDialog();
	}
	/** 退订操作回调
	 * */
	@Override
	public void onUnsubscribeFinish(int code) {
		// Unsubscribe results are only printed; no message is sent to the handler.
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
		context.dismissProgressDialog();
	}
	
	    
	     /** 下载操作监听
	      * 
	      */
	    
	    @Override
	    public void onAfterDownload() {
	    }
	    
	    
	
	     @Override
	     public void onBeforeDownload() {
	        
	     }
	     
	     
	     /** 安装回调
	      * 
	      */
	    
	     @Override
	     public void onAfterApply() {
	     }
	    
	
	     @Override
	     public void onBeforeApply() {
	     }
}
