/*
 * A bottom sheet of item actions: manage, copy, blacklist, delete, report and cancel. The
 * constructor inflates the layout, docks the window at the bottom at full screen width and makes
 * this dialog the click handler of every row. setOptions then hides the rows that do not apply and
 * stores the listener, and onClick forwards each action row to that listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.qianfan.baidu.R;
import com.wangjing.utilslibrary.DensityUtils;

public class PaiItemDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public LinearLayout rootView;

    public LinearLayout managerLayout;
    public LinearLayout copyLayout;
    public LinearLayout blacklistLayout;
    public LinearLayout deleteLayout;
    public LinearLayout reportLayout;
    public LinearLayout cancelLayout;

    public PaiItemListener listener;

    public void reset() {

    }

    public PaiItemDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_pai_item, null);
        setContentView(rootView);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.qf_anim_bottom);
        // Width is the screen width in pixels, so the sheet spans the full screen; height wraps
        // the rows.
        window.setLayout(DensityUtils.getScreenWidth(this.context), LinearLayout.LayoutParams.WRAP_CONTENT);

        setCanceledOnTouchOutside(true);
        initViews();
    }

    public final void initViews() {
        managerLayout = rootView.findViewById(R.id.pai_item_manager);
        copyLayout = rootView.findViewById(R.id.pai_item_copy);
        blacklistLayout = rootView.findViewById(R.id.pai_item_blacklist);
        deleteLayout = rootView.findViewById(R.id.pai_item_delete);
        reportLayout = rootView.findViewById(R.id.pai_item_report);
        cancelLayout = rootView.findViewById(R.id.pai_item_cancel);

        managerLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        blacklistLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
    }

    /**
     * Rows are only ever set to GONE here, never made visible again, so reusing one instance with
     * different options leaves earlier rows hidden. For example, isSelf true with canManage false
     * leaves copy, delete and cancel.
     */
    public void setOptions(boolean isSelf, boolean canManage, PaiItemListener listener) {
        if (isSelf) {
            blacklistLayout.setVisibility(View.GONE);
            reportLayout.setVisibility(View.GONE);
        } else {
            deleteLayout.setVisibility(View.GONE);
        }

        if (!canManage) {
            managerLayout.setVisibility(View.GONE);
        }

        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Action rows call the listener but leave the dialog open, so closing after an action is
        // up to the listener; with no listener set they do nothing. Only the cancel row dismisses.
        switch (v.getId()) {
            case R.id.pai_item_manager:
                if (listener != null) {
                    listener.onManager();
                }
                break;

            case R.id.pai_item_copy:
                if (listener != null) {
                    listener.onCopy();
                }
                break;

            case R.id.pai_item_blacklist:
                if (listener != null) {
                    listener.onBlacklist();
                }
                break;

            case R.id.pai_item_delete:
                if (listener != null) {
                    listener.onDelete();
                }
                break;

            case R.id.pai_item_report:
                if (listener != null) {
                    listener.onReport();
                }
                break;

            case R.id.pai_item_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Callbacks for the five action rows; the cancel row has no callback.
     */
    public interface PaiItemListener {
        void onManager();
        void onCopy();
        void onBlacklist();
        void onDelete();
        void onReport();
    }
}
