// Stand-in for the one-time-offer SDK's offer screen (see OneTimeSDK.java). It shows that the offer
// can't be bought here (no store: unpaid); closing it asks the app to schedule its one-time-offer
// reminder and hands the user back through the app's MoveListener.
package com.aravind.onetimepurchase;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PremiumOneTime extends Activity {

    public interface OneTimeNotifiListener {
        void sendOneTimeNotification();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setText("One-time offer: purchases are not available on this device.");
        message.setGravity(Gravity.CENTER);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> close());
        layout.addView(message);
        layout.addView(close);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        if (OneTimeSDK.notifiListener != null) {
            OneTimeSDK.notifiListener.sendOneTimeNotification();
        }
        if (OneTimeSDK.moveListener != null) {
            OneTimeSDK.moveListener.moveTOOtherAcivity(this);
        }
        finish();
    }
}
