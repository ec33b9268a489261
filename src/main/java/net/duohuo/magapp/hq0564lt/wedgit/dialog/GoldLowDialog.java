/*
 * Shows a themed low-gold dialog whose title and share description are set through a chained
 * Builder; each setter writes into the dialog's view at once.
 */
package net.duohuo.magapp.hq0564lt.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import net.duohuo.magapp.hq0564lt.R;

/**
 * 金币不足
 */
public class GoldLowDialog extends Dialog {

    public GoldLowDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_low_tip);
    }

    public static class Builder {
        private final GoldLowDialog dialog;

        private Builder(Context context) {
            // Chains to the protected constructor with a newly built dialog.
            this(new GoldLowDialog(context));
        }

        /**
         * Lets a Builder subclass, or code in this package, supply its own GoldLowDialog instead
         * of a fresh one.
         */
        protected Builder(GoldLowDialog dialog) {
            this.dialog = dialog;
        }

        public static Builder create(Context context) {
            return new Builder(context);
        }

        private Builder text(int id, String text) {
            ((TextView) dialog.findViewById(id)).setText(text);
            return this;
        }

        public Builder setTitle(String text) {
            return text(R.id.tv_title, text);
        }

        public Builder setShareDesc(String text) {
            return text(R.id.tv_share_desc, text);
        }

        public Dialog show() {
            dialog.show();
            return dialog;
        }
    }
}
