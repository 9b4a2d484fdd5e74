// Stand-in for the one-time-offer SDK's BrowserData (see OneTimeSDK.java): only its listener type.
package com.aravind.onetimepurchase;

import android.content.Context;

public class BrowserData {

    public interface MoveListener {
        void moveTOOtherAcivity(Context context);
    }
}
