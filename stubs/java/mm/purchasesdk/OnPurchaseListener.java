/* Stand-in for the MM billing SDK's callback interface: the callbacks that IAPListener overrides. */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
    void onInitFinish(int statusCode);

    void onBillingFinish(int statusCode, HashMap result);

    void onQueryFinish(int code, HashMap result);

    void onUnsubscribeFinish(int code);

    void onAfterDownload();

    void onBeforeDownload();

    void onAfterApply();

    void onBeforeApply();
}
