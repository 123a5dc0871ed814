package app.util;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the web view of one embed block. Its parent also holds the loadingProgress view that
 * HtmlParser.configureWebView shows and hides.
 */
public class WebViewHolder extends RecyclerView.ViewHolder {
    public WebView webView;

    public WebViewHolder(View itemView) {
        super(itemView);
        webView = itemView.findViewById(AppResources.ViewIds.webView);
    }

    /**
     * Readies the web view for a new page: embeds need JavaScript and DOM storage.
     */
    public void prepare() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }
}
