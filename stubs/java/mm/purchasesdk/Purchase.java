/* Stand-in for the MM billing SDK: init completes, every order ends unpaid. Nothing makes it answer paid. */
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class Purchase {
    public static final int INIT_OK = 100;
    public static final int NOT_PAID = 401;

    private static final Purchase instance = new Purchase();

    public static Purchase getInstance() {
        return instance;
    }

    /**
     * The app ID, key and mode are ignored here; the real SDK keeps them for init and ordering.
     */
    public void setAppInfo(String appId, String appKey, int mode) {
    }

    public void init(Context context, OnPurchaseListener listener) {
        listener.onInitFinish(INIT_OK);
    }

    public void order(Context context, String paycode, OnPurchaseListener listener) {
        Log.d("Purchase", "order " + paycode);
        HashMap<String, String> result = new HashMap<>();
        result.put("Paycode", paycode);
        listener.onBillingFinish(NOT_PAID, result);
    }

    public static String getReason(int code) {
        switch (code) {
        case INIT_OK:
            return "初始化完成";
        case NOT_PAID:
            return "未付费";
        default:
            return "未知状态 " + code;
        }
    }
}
