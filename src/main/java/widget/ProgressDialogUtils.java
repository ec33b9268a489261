/*
 * Creates a plain ProgressDialog for the given context without showing it.
 */
package widget;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtils {

    public static ProgressDialog create(Context context) {
        return new ProgressDialog(context);
    }
}
