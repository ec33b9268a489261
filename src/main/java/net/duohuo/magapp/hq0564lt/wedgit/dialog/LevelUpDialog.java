/*
 * Shows a level-up popup whose share text, level line and score are filled in through a Builder
 * before it is shown. The Builder creates the dialog at once, so its content view already exists
 * and each setter can find its TextView and write to it straight away. Setters return the same
 * Builder for chaining, and show() displays the dialog and returns it.
 */
package net.duohuo.magapp.hq0564lt.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import net.duohuo.magapp.hq0564lt.R;

/**
 * 等级提升
 */
public class LevelUpDialog extends Dialog {

    public LevelUpDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_level_up);
    }

    public static class Builder {
        private final LevelUpDialog dialog;

        private Builder(Context context) {
            dialog = new LevelUpDialog(context);
        }

        public static Builder create(Context context) {
            return new Builder(context);
        }

        /**
         * The dialog_level_up layout must contain a TextView with this id, or the lookup, cast or
         * setText fails.
         */
        private Builder text(int id, String text) {
            ((TextView) dialog.findViewById(id)).setText(text);
            return this;
        }

        public Builder setShareDesc(String text) {
            return text(R.id.tv_share_desc, text);
        }

        /** "Lv.5 title" */
        public Builder setLevel(int level, String levelTitle) {
            return text(R.id.tv_level, "Lv." + level + " " + levelTitle);
        }

        public Builder setScore(int score) {
            return text(R.id.tv_score, String.valueOf(score));
        }

        public Dialog show() {
            dialog.show();
            return dialog;
        }
    }
}
