/*
 * Acts as a scan-result callback that passes each result straight to the ViewfinderView given at
 * construction, calling addResult once for each result. The view is final, so a handler always
 * feeds the same view.
 */
package app.scanner;

import decode.ScanResult;
import decode.ScanResultCallback;

import net.duohuo.magapp.hq0564lt.scanner.view.ViewfinderView;

public final  class ViewfinderResultHandler implements ScanResultCallback {


    public final     ViewfinderView viewfinder;

    public ViewfinderResultHandler(ViewfinderView viewfinderView) {
        this.viewfinder = viewfinderView;
    }

    @Override
    public   void onResult(ScanResult result) {
        viewfinder.addResult(result);

    }

}
