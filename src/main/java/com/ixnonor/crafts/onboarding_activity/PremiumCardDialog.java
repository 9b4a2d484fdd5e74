/*
 * Shows a premium upsell dialog offering a six-month plan and tracks, in the app's shared
 * preferences, whether it has been dismissed before. onCreate sizes the window, fills the price
 * line from a stored "6month" value or a fixed fallback, and wires two buttons. The buy button
 * closes the dialog and passes a stored product id to GetPremium.callIAP. The overridden dismiss
 * sets the "cancelPressedPremium" flag on every close, and that flag changes the cancel link's
 * label and behaviour the next time the dialog is shown.
 */
package com.ixnonor.crafts.onboarding_activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;

import org.json.JSONArray;

public class PremiumCardDialog extends Dialog {
    String categoryName;
    String exerciseTopImage = "";
    String exercisesList = "";
    /**
     * Host activity that supplies the shared preferences file named after its package and the
     * string resources, starts MainActivity and is finished when the user leaves through the
     * cancel link.
     */
    Activity activity;
    /**
     * Pixel width from which the layout's minimum width is derived in onCreate.
     */
    int width;
    int totalTime = 0;
    String level = "";
    JSONArray finalChapterListArray;

    public PremiumCardDialog(Context context, Activity activity, int width) {
        super(context);
        categoryName = categoryName;
        exerciseTopImage = "";
        exercisesList = "";
        this.activity = activity;
        this.width = width;
        totalTime = 0;
        level = "";
    }


    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Clears the default dialog background so only the inflated layout draws; a failure
            // here is only logged and the dialog still opens.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stretches the window to the full screen width and sizes its height to the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        try {
            this.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The window is set up before the layout is inflated.
        setContentView(R.layout.poup_premium_message);

        try {
            CardView clickItemCardOffer = findViewById(R.id.clickItemCardOffer);

            LinearLayout mainLayoutDialog = findViewById(R.id.mainLayoutDialog);

            // Keeps 120 px of margin overall; for example, a width of 1080 gives a minimum layout
            // width of 1020 px.
            mainLayoutDialog.setMinimumWidth(width - 120);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView tvCancel = findViewById(R.id.tvCancel);

        try {
            // True once the dialog has been dismissed at least once, so the label switches to the
            // "later" string only from the second showing onward.
            Boolean cancelPressedPremium = (activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)).getBoolean("cancelPressedPremium", false);
            if (cancelPressedPremium) {
                tvCancel.setText(activity.getResources().getString(R.string.later));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView vPriceMessage = findViewById(R.id.vPriceMessage);
        TextView vMessage = findViewById(R.id.vMessage);
        try {
            // An empty or missing "6month" value skips to the fallback text with the fixed ₹1999
            // price.
            if (!activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("6month", "").equals("")) {
                String premium6monthPrice = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("6month", "");
                // The stored value may hold several parts joined by "b;b", and only the first is
                // shown; for example, "P1b;bP2" displays "P1".
                String[] price6month = premium6monthPrice.split("b;b");
                if (price6month.length > 0 && price6month[0] != null) {
                    String textVal = activity.getResources().getString(R.string.three_days_free) + ", then " + price6month[0] + " / 6 " + activity.getResources().getString(R.string.months) + ".";
                    Log.d("premiumcalling", "textVal : " + textVal);
                    vMessage.setText(textVal);
                } else {
                    vMessage.setText(activity.getResources().getString(R.string.three_days_free) + ", then ₹1999 / 6 " + activity.getResources().getString(R.string.months) + ".");
                }
            } else {
                vMessage.setText(activity.getResources().getString(R.string.three_days_free) + ", then ₹1999 / 6 " + activity.getResources().getString(R.string.months) + ".");
            }

        } catch (Exception e) {
            // Any failure while reading or formatting the price still leaves the fallback message
            // in place.
            vMessage.setText(activity.getResources().getString(R.string.three_days_free) + ", then ₹1999 / 6 " + activity.getResources().getString(R.string.months) + ".");
            Log.d("freesixer", e.getMessage());
            e.printStackTrace();
        }

        Button buttonAction = findViewById(R.id.buttonAction);

        buttonAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Dismissing first also sets the cancelPressedPremium flag through the
                    // overridden dismiss, so the buy path counts as a dismissal too.
                    dismiss();
                    // The product id can be overridden in preferences; otherwise the literal
                    // default is passed on with the "6month" tag.
                    String six_month_premiumId = (activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)).getString("six_month_premiumId", "6month_premium_ios2");
                    new GetPremium(getContext(), activity).callIAP(getContext(), six_month_premiumId, "6month");
                } catch (Exception e) {
                    Toast.makeText(activity, "Try again later", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Read at tap time rather than at creation, so it reflects any dismissal made
                    // while this dialog was open.
                    Boolean cancelPressedPremium = (activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)).getBoolean("cancelPressedPremium", false);
                    if (cancelPressedPremium) {
                        try {
                            dismiss();
                            Intent go_to_main = new Intent(activity, MainActivity.class);
                            // CLEAR_TOP removes the activities above an existing MainActivity, and
                            // the target extra "none" is passed along; the host is then finished.
                            go_to_main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            go_to_main.putExtra("target", "none");
                            activity.startActivity(go_to_main);
                            activity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // First dismissal only closes the dialog and records the flag, so the user
                        // stays on the current screen.
                        dismiss();
                        (activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)).edit().putBoolean("cancelPressedPremium", true).apply();
                    }
                } catch (Exception e) {
                    // If reading preferences fails, the code takes the leaving path anyway so the
                    // user is not stuck on the dialog.
                    try {
                        dismiss();
                        Intent go_to_main = new Intent(activity, MainActivity.class);
                        go_to_main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        go_to_main.putExtra("target", "none");
                        activity.startActivity(go_to_main);
                        activity.finish();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }
        });
    }





    @Override
    public void dismiss() {
        // Every close, whether from the buy button, the cancel link or any other dismiss call,
        // marks the dialog as seen before super.dismiss runs.
        try {
            (activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)).edit().putBoolean("cancelPressedPremium", true).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dismiss();
    }


}
