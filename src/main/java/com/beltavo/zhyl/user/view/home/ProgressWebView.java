/*
 * The home screen's "进度查询" entry (ll_proress): a web page with a loading progress bar, started
 * without extras. It is WebViewActivity with its own title; with no "url" extra it opens the
 * company website, the home screen's web address for the organisation's own services.
 */
package com.beltavo.zhyl.user.view.home;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class ProgressWebView extends WebViewActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (!getIntent().hasExtra("url")) {
            getIntent().putExtra("title", "进度查询");
            getIntent().putExtra("url", "http://www.vendor.example");
        }
        super.onCreate(savedInstanceState);
    }
}
