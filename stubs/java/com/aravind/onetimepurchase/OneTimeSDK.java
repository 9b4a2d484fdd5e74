// Stand-in for the one-time-offer purchase SDK (com.aravind.onetimepurchase), which no registry here
// serves. A purchase SDK, so a plain stand-in: it keeps the app's listeners for PremiumOneTime and
// never reports a purchase.
package com.aravind.onetimepurchase;

import android.app.Activity;

public class OneTimeSDK {

    static PremiumOneTime.OneTimeNotifiListener notifiListener;
    static BrowserData.MoveListener moveListener;

    public void initialize(String packageName, PremiumOneTime.OneTimeNotifiListener notifiListener,
                           Activity activity, BrowserData.MoveListener moveListener) {
        OneTimeSDK.notifiListener = notifiListener;
        OneTimeSDK.moveListener = moveListener;
    }
}
