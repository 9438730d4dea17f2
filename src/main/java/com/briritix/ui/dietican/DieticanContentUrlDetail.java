/*
 * Shows the page from the "linkurl" extra in a WebView with JavaScript enabled. The back button
 * finishes the screen, and the share button opens ShareWeiXin with the same url and the "content"
 * extra. Both extras are read before the views are set up, and the page loads only after findView
 * has assigned webview.
 */
package com.briritix.ui.dietican;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briritix.jkqapp.R;
import com.briritix.share.ShareWeiXin;

public class DieticanContentUrlDetail extends Activity implements
        View.OnClickListener {
    private LinearLayout leftbt;
    private WebView webview;
    private String type = "";
    private boolean is_farvite = false;
    private TextView isfarvite, share;
    private String url = "";
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dietican_content_url_detail);
        // Kept in fields because the share handler sends them to ShareWeiXin later.
        url = getIntent().getStringExtra("linkurl");
        content = getIntent().getStringExtra("content");
        findView();
        // This must come after findView, because webview is null until findView assigns it.
        webview.loadUrl(url);
    }

    private void findView() {
        leftbt = (LinearLayout) findViewById(R.id.leftbt);
        webview = (WebView) findViewById(R.id.webview);
        isfarvite = (TextView) findViewById(R.id.isfarvite);
        share = (TextView) findViewById(R.id.share);
        leftbt.setOnClickListener(this);
        isfarvite.setOnClickListener(this);
        share.setOnClickListener(this);
        WebSettings webSettings = webview.getSettings();
        // Without JavaScript, pages that build their content with scripts would show up blank or
        // partly drawn.
        webview.getSettings().setJavaScriptEnabled(true);
        webSettings
                .setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        webview.getSettings().setCacheMode(
                WebSettings.LOAD_DEFAULT);
        // With the wide viewport enabled, the page lays out at its own declared width, and the
        // view then starts zoomed to 120 percent.
        webview.getSettings().setUseWideViewPort(true);
        webview.setInitialScale(120);
        // The plain WebChromeClient lets the page's JavaScript dialogs and progress events be
        // handled by the WebView instead of being dropped.
        webview.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftbt:
                finish();
                break;
            case R.id.share:
                Intent mIntent = new Intent(DieticanContentUrlDetail.this, ShareWeiXin.class);
                mIntent.putExtra("type", "3");
                mIntent.putExtra("urls", url);
                mIntent.putExtra("title", "医生分享");
                mIntent.putExtra("content", content);
                startActivity(mIntent);
                // The exit animation is 0, so only the share screen slides in and this screen does
                // not animate out.
                overridePendingTransition(R.anim.activity_up, 0);
                break;
            default:
                break;
        }
    }
}
