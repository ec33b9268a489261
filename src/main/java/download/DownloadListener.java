/*
 * Reports a download's course: its start with the call, progress, the saved path, a failure
 * message or a cancellation.
 */
package download;

import okhttp3.Call;

public interface DownloadListener {
    void onStartDownload(Call call);

    void onDownloadProgress(long currentLength, long totalLength, boolean done);

    void onDownloadSuccess(String savedFilePath);

    void onDownloadFailure(String errorInfo);

    void onCancel();
}
