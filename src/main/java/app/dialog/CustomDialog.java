/*
 * Builds a Dialog from settings collected by a nested fluent builder. The builder first inflates a
 * layout resource, then its setters look up views by id in that inflated view to set text, style
 * and click listeners. create() uses the themed constructor only when a nonzero theme id was set.
 * The dialog constructors copy the builder's view, context and touch-outside flag, and onCreate
 * applies the view and flag. setContentLayout must come before any setter that takes a view id,
 * because those setters read contentView.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class CustomDialog extends Dialog {

    /**
     * The builder inflates this view and fills it in, so every builder setter call made before
     * create() is already in the view that onCreate installs.
     */
    public View contentView;
    public boolean cancelableOnTouchOutside;
    public Context context;

    /**
     * Uses the default dialog theme and reads the builder's values through its static accessors,
     * not through its fields directly.
     */
    public CustomDialog(CustomDialogBuilder builder) {
        super(CustomDialogBuilder.getContext(builder));
        this.contentView = CustomDialogBuilder.getContentView(builder);
        this.cancelableOnTouchOutside = CustomDialogBuilder.isCancelableOnTouchOutside(builder);
        this.context = CustomDialogBuilder.getContext(builder);
    }//end of CustomDialog(CustomDialogBuilder)


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view and the cancel flag are applied when the dialog is first created rather than in
        // the constructor; the constructor only stores them.
        setContentView(contentView);
        setCanceledOnTouchOutside(cancelableOnTouchOutside);
    }//end of onCreate()

    /**
     * create() uses this constructor whenever the builder's theme id is nonzero.
     */
    public CustomDialog(CustomDialogBuilder builder, int themeResId) {
        super(CustomDialogBuilder.getContext(builder), themeResId);
        this.contentView = CustomDialogBuilder.getContentView(builder);
        this.cancelableOnTouchOutside = CustomDialogBuilder.isCancelableOnTouchOutside(builder);
        this.context = CustomDialogBuilder.getContext(builder);
    }//end of CustomDialog(CustomDialogBuilder, int)

    public static class CustomDialogBuilder {
        public View contentView;
        public Context context;
        /**
         * Zero means no theme was chosen, and create() then falls back to the one-argument
         * constructor.
         */
        public int themeResId;
        /**
         * This is false unless set, so by default a touch outside the dialog does not cancel it.
         */
        public boolean cancelableOnTouchOutside;

        public CustomDialogBuilder(Context context) {
            this.context = context;
        }//end of CustomDialogBuilder(Context)

        public CustomDialog create() {
            // For example, if setThemeResId was never called or was given 0, this takes the else
            // branch and uses the default theme.
            if (themeResId != 0) {
                return new CustomDialog(this, themeResId);
            } else {
                return new CustomDialog(this);
            }
        }//end of create()

        public CustomDialogBuilder setContentLayout(int resId) { // 设置layout文件
            // A later call replaces the view, which drops any text or listeners set on the earlier
            // one. The null root means the layout's own root layout attributes have no parent to
            // apply to.
            contentView = LayoutInflater.from(context).inflate(resId, null);
            return this;
        }//end of setContentLayout(int)

        public CustomDialogBuilder setText(int viewId, String text) { // 设置显示文字内容，不一定是button
            // If setContentLayout has not run, contentView is null and this call throws. If the id
            // is not in the layout, the next line throws a NullPointerException.
            TextView textView = contentView.findViewById(viewId);
            textView.setText(text);
            return this;
        }//end of setText(int, String)

        public CustomDialogBuilder setThemeResId(int themeResId) { // 设置主题
            this.themeResId = themeResId;
            return this;
        }

        public CustomDialogBuilder setScrollableTextStyled(int viewId, String text,
                int textSize, int textColor, // 设置多功能的scrollview文字内容
                boolean isBold) {
            TextView textView = contentView.findViewById(viewId);
            textView.setText(text);
            // ScrollingMovementMethod lets the TextView scroll its own text when the text
            // overflows the view's height.
            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // TextView treats this number as scaled pixels (sp), so a value of 14 means 14sp.
            textView.setTextSize(textSize);
            textView.setTextColor(textColor);
            if (isBold) {
                // Bold is only added when the flag is true; false leaves the typeface as it
                // already was rather than resetting it.
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            return this;
        }//end of setScrollableTextStyled()

        public CustomDialogBuilder setScrollableText(int viewId, String text) { // 设置可scroll的文字内容
            TextView textView = contentView.findViewById(viewId);
            textView.setText(text);
            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
            return this;
        }//end of setScrollableText()

        public CustomDialogBuilder setRightButton(int viewId, // 设置右边的button
                String text, View.OnClickListener listener) {
            // The left and right button setters do the same work; only the view id the caller
            // passes decides which view changes.
            TextView buttonTextView = contentView.findViewById(viewId);
            buttonTextView.setText(text);
            buttonTextView.setOnClickListener(listener);
            return this;
        }//end of setRightButton()

        public CustomDialogBuilder setRightButtonStyled(int viewId, // 设置右边button文字的多功能控制
                String text, int textSize, int textColor,
                boolean isBold, View.OnClickListener listener) {
            TextView buttonTextView = contentView.findViewById(viewId);
            buttonTextView.setText(text);
            buttonTextView.setTextSize(textSize);
            buttonTextView.setTextColor(textColor);
            if (isBold) {
                buttonTextView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            buttonTextView.setOnClickListener(listener);
            return this;
        }//end of setRightButtonStyled()

        public CustomDialogBuilder setCancelableOnTouchOutside(boolean flag) {
            this.cancelableOnTouchOutside = flag;
            return this;
        }//end of setCancelableOnTouchOutside(boolean)

        public CustomDialogBuilder setLeftButton(int viewId, // 设置左边的按钮
                String text, View.OnClickListener listener) {
            TextView buttonTextView = contentView.findViewById(viewId);
            buttonTextView.setText(text);
            buttonTextView.setOnClickListener(listener);
            return this;
        }//end of setLeftButton()

        public CustomDialogBuilder setLeftButtonStyled(int viewId, // 设置左边按钮文字的多功能控制
                String text, int textSize, int textColor,
                boolean isBold, View.OnClickListener listener) {
            TextView buttonTextView = contentView.findViewById(viewId);
            buttonTextView.setText(text);
            buttonTextView.setTextSize(textSize);
            buttonTextView.setTextColor(textColor);
            if (isBold) {
                buttonTextView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            buttonTextView.setOnClickListener(listener);
            return this;
        }//end of setLeftButtonStyled()

        /**
         * This accessor and the two below are what the dialog constructors use to read the
         * builder.
         */
        public static boolean isCancelableOnTouchOutside(//内部用于获取builder中的标志位--是否响应触摸事件
                CustomDialogBuilder builder) {
            return builder.cancelableOnTouchOutside;
        }//end of isCancelableOnTouchOutside(CustomDialogBuilder)

        public static Context getContext(CustomDialogBuilder builder) {
            //内部用于获取builder中的context
            return builder.context;
        }//end of getContext(CustomDialogBuilder)

        public static View getContentView(CustomDialogBuilder builder) { //内部用于获取builder中的contentView
            return builder.contentView;
        }//end of getContentView(CustomDialogBuilder)
    }//end of inner class CustomDialogBuilder
}
