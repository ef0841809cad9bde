/*
 * Click handler that shows or hides an advanced settings panel and relabels the toggle button to
 * match the panel's new state.
 */
package app.pairing;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import util.ParameterChecks;

public final class AdvancedToggleListener implements View.OnClickListener {
    public final LinearLayout advancedPanel;
    public final Button toggleButton;

    public AdvancedToggleListener(LinearLayout linearLayout, Button button) {
        this.advancedPanel = linearLayout;
        this.toggleButton = button;
    }

    @Override
    public final void onClick(View view) {
        View advanced = this.advancedPanel;
        ParameterChecks.checkNotNullParameter(advanced, "$advanced");
        Button button = this.toggleButton;
        ParameterChecks.checkNotNullParameter(button, "$this_apply");
        // A hidden panel is GONE, so it takes no layout space; an INVISIBLE panel counts as hidden
        // and becomes visible.
        boolean isVisible = advanced.getVisibility() == View.VISIBLE;
        advanced.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        // The label is chosen by reading the visibility back after the change, so it always
        // describes the state that is now shown.
        boolean nowVisible = advanced.getVisibility() == View.VISIBLE;
        String label;
        if (nowVisible) {
            // Label used while the panel is open, offering to hide it.
            label = "ซ่อนการตั้งค่าขั้นสูง";
        } else {
            // Label used while the panel is hidden, offering the advanced LAN or self-host setup.
            label = "ตั้งค่าร้าน LAN / Self-host (ขั้นสูง)";
        }
        button.setText(label);
    }
}
