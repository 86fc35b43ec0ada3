/*
 * Routes billing work onto the thread that created this handler, which is the activity's main
 * thread because OLBubble builds it in onCreate. OLBubble.payCode posts one QUERY_* message per
 * item, and handleMessage maps each to one of the activity's code fields and starts an order
 * through orderCode. IAPListener posts INIT_FINISH carrying a text result, which is shown in a
 * dialog before the progress dialog is cleared. Any other message value falls through to the
 * default branch and is ignored.
 */
package com.telnodex.mmbubble;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

public class IAPHandler extends Handler {
	private OLBubble context;
	public IAPHandler(Activity context) {
		// The activity passed in must be an OLBubble, or this cast throws ClassCastException.
		this.context = (OLBubble)context;
	}
	
	public static final int INIT_FINISH = 10000;
	public static final int BILL_FINISH = 10001;
	public static final int QUERY_FINISH = 10002;
	public static final int UNSUB_FINISH = 10003;
	
	public static final int QUERY_GOLD50 = 10004;
	public static final int QUERY_GOLD120 = 10005;
	public static final int QUERY_GOLD200 = 10006;
	public static final int QUERY_GOLD300 = 10007;
	public static final int QUERY_GOLD500 = 10008;
	public static final int QUERY_GOLD600 = 10009;
	
	
	public static final int QUERY_GOLD34 = 100010;
	public static final int QUERY_GOLD46 = 100011;
	public static final int QUERY_GOLDNew = 100012;
	public static final int QUERY_GOLDLove = 100013;
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case INIT_FINISH:
			// INIT_FINISH messages must carry a String in obj; IAPListener.onInitFinish always
			// sets one.
			String s = (String) msg.obj;
			initShow(s);
			context.dismissProgressDialog();
			break;
		case QUERY_GOLD50:
			context.orderCode(context.code1);
			break;
		case QUERY_GOLD120:
			context.orderCode(context.code2);
			break;
		case QUERY_GOLD200:
			context.orderCode(context.code3);
			break;
		case QUERY_GOLD300:
			context.orderCode(context.code4);
			break;
		case QUERY_GOLD500:
			context.orderCode(context.code5);
			break;
		case QUERY_GOLD600:
			context.orderCode(context.code6);
			break;
		// For example, payCode(7) sends QUERY_GOLD34, which orders with code7.
		case QUERY_GOLD34:
			context.orderCode(context.code7);
			break;
		case QUERY_GOLD46:
			context.orderCode(context.code8);
			break;
		case QUERY_GOLDNew:
			context.orderCode(context.code9);
			break;
		case QUERY_GOLDLove:
			context.orderCode(context.code10);
			break;
		default:
			break;
		}
	}
	
	private void initShow(String s){
		showDialog("提示", s);
	}

	public void showDialog(String title,String text){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		// A null text falls back to a fixed message so the dialog never shows an empty body.
		if(text == null)
			text = "Undefined error";
		builder.setMessage(text);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		// The dialog is built from the activity, so this must run on its UI thread, which the
		// handler's thread guarantees.
		builder.create().show();
	}
}
