// Stand-in for the maker's base library (com.qianfanyun.base), which no registry serves: a list row holder that
// finds its views by id.
package com.qianfanyun.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseView extends RecyclerView.ViewHolder {

    public BaseView(@NonNull View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }
}
