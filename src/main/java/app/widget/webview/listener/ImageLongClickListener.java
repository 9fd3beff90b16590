/*
 * On a long press over an image in the wrapped WebView, asks in a dialog whether to save it; on
 * confirm it hands the image URL to the wrapper's saveImageToGallery. Long presses anywhere else
 * are not consumed.
 */
package app.widget.webview.listener;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.cyveren.douguolite.ui.widget.WebViewEx;

/**
 * 长按页面内图片时弹出保存提示，此处过滤了非图片类型
 */
public class ImageLongClickListener implements View.OnLongClickListener {
    public final WebViewEx webView;

    public ImageLongClickListener(WebViewEx webView) {
        super();
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View view) {
        if (webView.webView == null) {
            return false;
        }
        final WebView.HitTestResult result = webView.webView.getHitTestResult();
        int type = result.getType();
        //如果不是图片类型，则直接返回
        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
            builder.setTitle("提示");
            builder.setMessage("保存图片到本地");
            DialogInterface.OnClickListener confirm = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // For image hits, getExtra holds the image URL; the result captured at the
                    // press is read when confirm is tapped.
                    String imageUrl = result.getExtra();
                    webView.saveImageToGallery(imageUrl);
                }
            };
            builder.setPositiveButton("确认", confirm);

            DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };
            builder.setNegativeButton("取消", cancel);

            builder.create().show();
            // True consumes the long press; other hit types return false so default handling goes
            // on.
            return true;
        }
        return false;
    }
}
