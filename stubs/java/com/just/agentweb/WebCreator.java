// Stand-in for AgentWeb's WebCreator (com.just.agentweb, not on any registry): hands out the WebView an AgentWeb built.
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {
    WebView getWebView();
}
