/*
 * Extends OneButtonDialog with showInfo, which sets the title, message and button text in one
 * chained call and then shows the dialog, and it exposes the inherited okButton.
 */
package popup;

import android.content.Context;
import android.widget.Button;

import app.dialog.OneButtonDialog;

/**
 * 单按钮弹窗：a title, a message and one button
 */
public class SingleButtonDialog extends OneButtonDialog {

    public SingleButtonDialog(Context context) {
        super(context);
    }

    public void showInfo(String title, String content, String okText) {
        setTitleText(title).setContentText(content).setOkText(okText);
        show();
    }

    public Button getConfirmButton() {
        return okButton;
    }
}
