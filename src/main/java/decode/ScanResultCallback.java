/*
 * Receives a point the scanner found, as a ScanResult.
 */
package decode;

public interface ScanResultCallback {
    void onResult(ScanResult result);
}
