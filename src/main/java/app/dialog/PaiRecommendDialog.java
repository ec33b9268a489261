/*
 * A bottom sheet that lists greeting entries in a vertical RecyclerView, with greetText handed to
 * the adapter at construction. The constructor inflates the layout, places the window at the
 * bottom at full screen width, and builds the list over an initially empty dataList. showData
 * later passes a position and the entries to the adapter and shows the dialog, and tapping the
 * root view closes it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfan.baidu.R;
import com.wangjing.utilslibrary.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.hq0564lt.entity.pai.PaiHiEntity;
import net.duohuo.magapp.hq0564lt.wedgit.adapter.PaiGreetAdpater;

public class PaiRecommendDialog extends Dialog {
    public Context context;
    public View contentView;
    public String greetText;
    public List<PaiHiEntity.PaiHiData> dataList;
    public RelativeLayout rootView;
    public PaiGreetAdpater adapter;
    public RecyclerView recyclerView;

    public PaiRecommendDialog(Context context, String greetText) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.greetText = greetText;
        contentView = LayoutInflater.from(context).inflate(net.duohuo.magapp.hq0564lt.R.layout.dialog_pai_friend_recommend, null);
        setContentView(contentView);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.qf_anim_bottom);
        window.setLayout(DensityUtils.getScreenWidth(this.context), ViewGroup.LayoutParams.WRAP_CONTENT);

        // Must exist before initViews, because the adapter is built with this list.
        dataList = new ArrayList<>();
        initViews();
    }

    public final void initViews() {
        adapter = new PaiGreetAdpater(context, dataList, greetText);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that changes to the adapter's content do not alter its own size,
        // so it can skip relayout when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        rootView = contentView.findViewById(net.duohuo.magapp.hq0564lt.R.id.root_view);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The adapter is updated before show, so the list already holds its data when the dialog first
     * appears.
     */
    public void showData(int position, List<PaiHiEntity.PaiHiData> dataList) {
        adapter.setData(position, dataList);
        show();
    }
}
