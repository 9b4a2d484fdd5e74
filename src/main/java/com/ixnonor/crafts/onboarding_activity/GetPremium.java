package com.ixnonor.crafts.onboarding_activity;

import android.app.Activity;
import android.content.Context;

public class GetPremium {

    Context ctx;
    Activity activity;

    public interface PriceListener {
        void gotPrice(String price);
    }

    public GetPremium(Context ctx, Activity activity) {
        this.ctx = ctx;
        this.activity = activity;
    }

    public void getPrice(Context ctx, String iapName, String sku, PriceListener listener) {
    }

    public void callIAP(Context ctx, String sku, String iapName) {
    }
}
