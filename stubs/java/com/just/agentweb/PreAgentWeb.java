// Stand-in for AgentWeb's PreAgentWeb (com.just.agentweb, not on any registry): a built AgentWeb, made ready and then
// pointed at its first URL.
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb agentWeb;
    private boolean ready;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    /** Applies the default settings and clients to the WebView. */
    public PreAgentWeb ready() {
        if (!ready) {
            agentWeb.ready();
            ready = true;
        }
        return this;
    }

    /** Loads the URL and hands back the AgentWeb. */
    public AgentWeb go(String url) {
        ready();
        agentWeb.getWebCreator().getWebView().loadUrl(url);
        return agentWeb;
    }
}
