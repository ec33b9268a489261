package callback;

/** What the user chose in the share sheet. */
public interface ShareCallback {
    /**
     * There is one method per sheet action, and implementers must provide every one of them.
     */
    void onShareQQFriend();

    void onShareQZone();

    void onComment(int position);

    void onBlacklist();

    void onShareWeibo();

    /** type 0: a friend, 1: the moments */
    void onShareWeixin(int type);

    void onRemarkName(int position);

    void onCopyUrl();

    void onCancellation();

    void onCollect();

    void onOpenInBrowser();

    void onRefresh();
}
