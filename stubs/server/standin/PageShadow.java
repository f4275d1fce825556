// Part of the start (and of the tests): the WebView as the game page sees it. Robolectric's WebView runs no script,
// so what the app sends to the page (pages loaded, "javascript:" URLs, evaluated scripts) is kept in order here.
package standin;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Implements(WebView.class)
public class PageShadow extends ShadowWebView {
    /** Everything the page in this WebView received, oldest first. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    @Implementation
    @Override
    protected void loadUrl(String url) {
        received.add(url);
        super.loadUrl(url);
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        received.add(script);
        super.evaluateJavascript(script, callback);
    }
}
