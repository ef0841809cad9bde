package app.pairing;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmenix.waiter.MainActivity;

import util.ParameterChecks;

/**
 * Shows or hides the advanced host panel and relabels the button to match.
 */
public final class AdvancedToggleListener implements View.OnClickListener {
    public final LinearLayout advancedPanel;
    public final Button toggleButton;

    public AdvancedToggleListener(LinearLayout linearLayout, Button button) {
        this.advancedPanel = linearLayout;
        this.toggleButton = button;
    }

    @Override
    public final void onClick(View view) {
        int defaultValue = MainActivity.DEFAULT_VALUE;
        View advanced = this.advancedPanel;
        ParameterChecks.checkNotNullParameter(advanced, "$advanced");
        TextView textView = this.toggleButton;
        ParameterChecks.checkNotNullParameter(textView, "$this_apply");
        // 0 is View.VISIBLE and 8 is View.GONE, so the hidden panel takes no layout space; an
        // INVISIBLE panel counts as hidden and becomes visible.
        boolean isVisible = advanced.getVisibility() == 0;
        advanced.setVisibility(isVisible ? 8 : 0);
        // The label follows the visibility read back after the change.
        boolean nowVisible = advanced.getVisibility() == 0;
        String string;
        if (nowVisible) {
            string = "ซ่อนการตั้งค่าขั้นสูง";
        } else {
            string = "ตั้งค่าร้าน LAN / Self-host (ขั้นสูง)";
        }
        textView.setText(string);
    }
}
