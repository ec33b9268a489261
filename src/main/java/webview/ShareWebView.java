package webview;

/** A web page that the share sheet's custom items act on. */
public interface ShareWebView {
}
