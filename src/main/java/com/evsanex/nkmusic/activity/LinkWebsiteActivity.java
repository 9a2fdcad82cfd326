/*
 * Shows the web page whose address comes in the launching intent's "uri" extra, inside an in-app
 * WebView under a title bar whose back button closes the screen. The title text starts empty and
 * is filled with the page title once the page becomes visible, then again when loading finishes.
 */
package com.evsanex.nkmusic.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gyf.barlibrary.ImmersionBar;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.base.BaseActivity;
import com.evsanex.nkmusic.databinding.ActivityLinkWebsiteBinding;

public class LinkWebsiteActivity extends BaseActivity {
    private ActivityLinkWebsiteBinding webBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webBinding = DataBindingUtil.setContentView(this, R.layout.activity_link_website);
        initView();
    }

    private void initView() {
        // Only the back control is kept; the delete control is hidden.
        webBinding.titleView.flActivityDelete.setVisibility(View.GONE);
        webBinding.titleView.flActivityBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭当前页面
                finish();
            }
        });
        ImmersionBar.setTitleBar(this, webBinding.titleView.clTitleBg);
        Intent intent = getIntent();
        if (intent != null) {
            webBinding.linkWeb.loadUrl(intent.getStringExtra("uri"));
            webBinding.titleView.tvTitle.setText("");
            // Loading the URL into the same view and returning true keeps followed links inside
            // this WebView.
            webBinding.linkWeb.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                    Log.i(TAG, "onLoadResource: " + view.getTitle());
                }


                @Override
                public void onPageCommitVisible(WebView view, String url) {
                    super.onPageCommitVisible(view, url);
                    webBinding.titleView.tvTitle.setText(view.getTitle());
                    Log.i(TAG, "onPageCommitVisible: " + view.getTitle());
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Log.i(TAG, "onPageFinished: " + view.getTitle());
                    webBinding.titleView.tvTitle.setText(view.getTitle());
                }
            });

            // Settings are applied after loadUrl is called. JavaScript and DOM storage are turned
            // on, the page is laid out for a wide viewport zoomed out to fit, and LOAD_NO_CACHE
            // makes each load come from the network instead of the cache.
            WebSettings settings = webBinding.linkWeb.getSettings();
            //支持JavaScript
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            webBinding.linkWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            //开启DOM storage API功能（HTML5 提供的一种标准的接口，主要将键值对存储在本地，在页面刷新后依然存在。）
            webBinding.linkWeb.getSettings().setDomStorageEnabled(true);
        }

    }
}
