/*
 * Connects a WebView page to native code through an injected script. After each page load, the
 * client reads a JavaScript asset, evaluates it in the view and tells the handler that the bridge
 * is ready. When the page later navigates to a URL that starts with the queue-message prefix, both
 * shouldOverrideUrlLoading overloads consume it and ask the handler to fetch queued messages.
 * Every other URL goes to the parent client through the two superShould helpers, because the
 * overrides themselves are final.
 */
package cn.tortavan.unzip.rar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BridgeWebViewClient extends QMUIWebViewClient {
  /**
   * Navigations to URLs with this prefix signal that messages are waiting; they are never loaded
   * as pages.
   */
  public static final String QUEUE_MESSAGE_PREFIX = "qmui://__QUEUE_MESSAGE__";
  public static final String BRIDGE_SCRIPT_ASSET = "QMUIWebviewBridge.js";

  /**
   * Receives the bridge-loaded and message-fetch callbacks, which call it without a null check.
   */
  public BridgeHandler bridgeHandler;

  public BridgeWebViewClient(boolean interceptReceivedError, boolean interceptHttpError, @NonNull BridgeHandler bridgeHandler) {
    super(interceptReceivedError, interceptHttpError);
    this.bridgeHandler = bridgeHandler;
  }

  /**
   * 获取用于注入到页面里用于双向 JS 通信的 JS 脚本字符串
   */
  @Nullable
  public static String readBridgeScript(Context context) {
    InputStream bridgeScriptAsset = null;
    try {
      bridgeScriptAsset = context.getAssets().open(BRIDGE_SCRIPT_ASSET);
      // The asset is read line by line with the default charset and a newline is added after each
      // line, so an empty asset gives an empty string, not null.
      BufferedReader reader = new BufferedReader(new InputStreamReader(bridgeScriptAsset));
      String oneLine = reader.readLine();
      StringBuilder bridgeScript = new StringBuilder();

      while (oneLine != null) {
        bridgeScript.append(oneLine).append("\n");
        oneLine = reader.readLine();
      }
      reader.close();
      bridgeScriptAsset.close();
      return bridgeScript.toString();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // This runs after the return and after a caught failure alike; any exception ends in the
      // null return below.
      StreamUtils.closeQuietly(bridgeScriptAsset);
    }
    return null;
  }

  @TargetApi(Build.VERSION_CODES.N)
  public boolean superShouldOverrideRequest(WebView view, WebResourceRequest request) {
    return super.shouldOverrideUrlLoading(view, request);
  }

  public boolean superShouldOverrideUrl(WebView view, String url) {
    return super.shouldOverrideUrlLoading(view, url);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    // The asset is read again on every page finish. If reading fails, nothing is injected and
    // onBridgeLoaded is not called.
    String bridgeScript = readBridgeScript(view.getContext());
    if (bridgeScript != null) {
      view.evaluateJavascript(bridgeScript, null);
      bridgeHandler.onBridgeLoaded();
    }
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (url.startsWith(QUEUE_MESSAGE_PREFIX)) {
      bridgeHandler.fetchMessagesFromJs();
      // Returning true keeps the WebView from loading the message URL.
      return true;
    }
    return superShouldOverrideUrl(view, url);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    // Below Android N the prefix is not checked and every request goes to the parent handler.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && request.getUrl().toString().startsWith(QUEUE_MESSAGE_PREFIX)) {
      bridgeHandler.fetchMessagesFromJs();
      return true;
    }
    return superShouldOverrideRequest(view, request);
  }
}
