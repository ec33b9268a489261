package net.duohuo.magapp.hq0564lt.wedgit;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 支付密码输入框：a row of cells, one per digit, over an EditText that holds the digits
 */
public class PayPwdEditText extends RelativeLayout {
    private final EditText editText;
    private final LinearLayout cellLayout;
    /**
     * Empty until initStyle runs, so refreshText does nothing before then.
     */
    private TextView[] cells = new TextView[0];

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        // Kept in the layout but invisible: it holds the typed digits while the cells show them.
        editText.setVisibility(View.INVISIBLE);
        addView(editText);
        cellLayout = new LinearLayout(context);
        addView(cellLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param bgResId      each cell's background
     * @param pwdLength    number of cells
     * @param spacingRatio gap between cells, as a share of a cell's width
     * @param borderColor  colour resource of the cell border (drawn by the background)
     * @param pwdColor     colour resource of a filled cell's dot
     * @param pwdTextSize  dot size in sp
     */
    public void initStyle(int bgResId, int pwdLength, float spacingRatio, int borderColor, int pwdColor, int pwdTextSize) {
        // Input longer than the cell count is cut off, so the text never holds more digits than
        // there are cells.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        // Calling initStyle again replaces the old cells instead of adding more.
        cellLayout.removeAllViews();
        cells = new TextView[pwdLength];
        // The gap in px is spacingRatio times 10dp, e.g. 0.5 at density 3 gives 15px.
        int gap = (int) (spacingRatio * 10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pwdLength; i++) {
            TextView cell = new TextView(getContext());
            cell.setBackgroundResource(bgResId);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, pwdTextSize);
            cell.setTextColor(getResources().getColor(pwdColor));
            // Width 0 with weight 1 splits the row equally among the cells.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            // The margin goes only between cells, so the first cell starts flush with the row.
            params.setMargins(i == 0 ? 0 : gap, 0, 0, 0);
            cellLayout.addView(cell, params);
            cells[i] = cell;
        }
    }

    public EditText getEditText() {
        return editText;
    }

    /** Shows a dot in a cell for each digit, up to the number of cells. */
    public void refreshText() {
        int length = editText.getText().length();
        for (int i = 0; i < cells.length; i++) {
            // Filled cells show a dot instead of the digit; the rest are blanked.
            cells[i].setText(i < length ? "●" : "");
        }
    }

    public void clearText() {
        editText.setText("");
        refreshText();
    }
}
