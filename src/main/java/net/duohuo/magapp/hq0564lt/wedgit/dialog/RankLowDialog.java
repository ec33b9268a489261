/*
 * Reuses GoldLowDialog's look and Builder. create() passes a new RankLowDialog to the parent
 * Builder constructor, so the inherited setters act on this subclass.
 */
package net.duohuo.magapp.hq0564lt.wedgit.dialog;

import android.content.Context;

/**
 * 段位不足: the same tip as GoldLowDialog
 */
public class RankLowDialog extends GoldLowDialog {

    public RankLowDialog(Context context) {
        super(context);
    }

    public static class Builder extends GoldLowDialog.Builder {

        private Builder(Context context) {
            super(new RankLowDialog(context));
        }

        public static Builder create(Context context) {
            return new Builder(context);
        }
    }
}
