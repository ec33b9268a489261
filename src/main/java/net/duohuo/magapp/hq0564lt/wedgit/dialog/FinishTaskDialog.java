/*
 * Shows a themed task-completion dialog whose four text fields are filled through a chained
 * Builder before show. Each setter writes into the dialog's view at once, so a setter left
 * uncalled keeps the layout's own text.
 */
package net.duohuo.magapp.hq0564lt.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import net.duohuo.magapp.hq0564lt.R;

/**
 * 任务完成
 */
public class FinishTaskDialog extends Dialog {

    public FinishTaskDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_finish_task);
    }

    public static class Builder {
        private final FinishTaskDialog dialog;

        private Builder(Context context) {
            dialog = new FinishTaskDialog(context);
        }

        public static Builder create(Context context) {
            return new Builder(context);
        }

        private Builder text(int id, String text) {
            ((TextView) dialog.findViewById(id)).setText(text);
            return this;
        }

        public Builder setType(String text) {
            return text(R.id.tv_type, text);
        }

        public Builder setPoints(String text) {
            return text(R.id.tv_points, text);
        }

        public Builder setContributionPoint(String text) {
            return text(R.id.tv_contribution, text);
        }

        public Builder setShareTask(String text) {
            return text(R.id.tv_share_task, text);
        }

        public Dialog show() {
            dialog.show();
            // Returns the dialog so the caller can dismiss it or add listeners.
            return dialog;
        }
    }
}
