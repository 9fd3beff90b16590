package app.widget.progress;

import android.content.Context;
import android.webkit.WebChromeClient;

/**
 * WebChromeClient that keeps the context of the page it serves.
 */
public class BaseChromeClient extends WebChromeClient {
    public final Context context;

    public BaseChromeClient(Context context) {
        this.context = context;
    }
}
