/*
 * After each page finishes loading in the WebView, injects a script that adds a stylesheet link
 * unless an element with the same id is already present. It then has the activity apply its system
 * bar settings again.
 */
package app.pairing;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garmenix.waiter.MainActivity;

import util.ParameterChecks;

public final class FontFallbackWebViewClient extends WebViewClient {

    public final MainActivity activity;

    public FontFallbackWebViewClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        ParameterChecks.checkNotNullParameter(view, "view");
        ParameterChecks.checkNotNullParameter(url, "url");
        super.onPageFinished(view, url);
        // Injects a local icon stylesheet once per page
        view.evaluateJavascript("(function(){if(!document.getElementById('tabletop-fa-fallback')){var l=document.createElement('link');l.id='tabletop-fa-fallback';l.rel='stylesheet';l.href='/css/all.min.css?v=6.5.0';document.head.appendChild(l);}})();", null);
        // Runs after the script is queued, on every finished load, so system bar settings are
        // restored even after navigation.
        this.activity.configureSystemBars();
    }
}
