/*
 * Simple dialog with a title, a message and one button, set up through chainable setters that each
 * return this same instance. Both constructors set the content layout and look up the views before
 * any setter can run, and create is a static shortcut for the one-argument form. The button has no
 * listener until setOkClickListener is called.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qianfan.baidu.R;

public class OneButtonDialog extends Dialog {
    public TextView contentView, titleView;
    public Button okButton;

    public String
            contentText,
            titleText,
            okText;


    public OneButtonDialog(Context context) {
        this(context, R.style.DialogTheme);
        initViews();

    }

    public static OneButtonDialog create(Context context) {
        return new OneButtonDialog(context);
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Sets the layout and re-reads all three view references each time it runs. The setters rely
     * on these fields being non-null.
     */
    public final void initViews() {
        setContentView(R.layout.dialog_custom_one_button);
        contentView = findViewById(R.id.content);
        okButton = findViewById(R.id.ok);
        titleView = findViewById(R.id.title);
    }

    /**
     * Returns this so calls chain, for example
     * create(context).setTitleText(t).setContentText(c).setOkClickListener(l).
     */
    public OneButtonDialog setOkClickListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
        return this;
    }

    public OneButtonDialog setOkTextColor(int color) {
        okButton.setTextColor(color);
        return this;
    }

    public OneButtonDialog setOkText(String text) {
        okButton.setText(text);
        return this;
    }

    public OneButtonDialog setContentText(String text) {
        contentView.setText(text);
        return this;
    }

    public OneButtonDialog setContentTextColor(int color) {
        contentView.setTextColor(color);
        return this;
    }

    public OneButtonDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public OneButtonDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }
}
