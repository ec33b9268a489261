/*
 * Data-binding adapters for the search screen. The XML attributes changeSearchBtn, changeHeight,
 * fillContent, fillHint and fillKeyWord map model values onto the search bar, its gradient
 * background and the history tag layout. Each adapter is static and keeps no state. Each one runs
 * whenever its bound expression is re-evaluated and writes straight into the delegate views.
 */
package com.jalnenor.supersearch

import android.graphics.Color
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.jalnenor.supersearch.widget.FlowTagLayoutDelegate
import com.jalnenor.supersearch.widget.GradualColorDelegateSearchBarDelegate
import com.jalnenor.supersearch.widget.SearchBarDelegate
import com.qianfan.baidu.R
import com.qianfanyun.base.wedgit.FlowTagLayout
import com.wangjing.dbhelper.model.SearchHistoryItemEntity

object BindingAdapters {

    @JvmStatic
    @BindingAdapter("changeSearchBtn")
    fun bindSearchButton(searchForumBar: SearchBarDelegate, powerfulSearchModel: PowerfulSearchModel) {
        val input = powerfulSearchModel.keywordLiveData().value

        // 没有输入框数据
        if (input.isNullOrEmpty()) {

            // 有默认提示文案
            val hint = powerfulSearchModel.hintLiveData().value
            if (!hint.isNullOrEmpty()) {
                searchForumBar.setmTypeSearch(1000)
                searchForumBar.getmSearchTxt().text =
                    searchForumBar.context.getString(net.duohuo.magapp.hq0564lt.R.string.search)
                return
            }

            // 没有默认提示文案
            searchForumBar.setmTypeSearch(1001)
            searchForumBar.getmSearchTxt().text =
                searchForumBar.context.getString(R.string.cancel)
            return
        }

        searchForumBar.setmTypeSearch(1000)
        searchForumBar.getmSearchTxt().text =
            searchForumBar.context.getString(net.duohuo.magapp.hq0564lt.R.string.search)
    }

    @JvmStatic
    @BindingAdapter("changeHeight")
    fun bindChangeHeight(view: GradualColorDelegateSearchBarDelegate, height: Int) {

        view.setGradient(
            intArrayOf(
                Color.parseColor("#E1ECFF"),
                Color.parseColor("#ECF3FF"),
                Color.parseColor("#FFFFFF"),
                Color.parseColor("#FFFFFF")
            ),
            floatArrayOf(
                0.0f,
                0.1f,
                0.2f,
                1.0f
            )
        )
        val layoutParams = view.layoutParams
        layoutParams.height = height
        view.layoutParams = layoutParams
    }

    @JvmStatic
    @BindingAdapter("fillContent")
    fun bindHistoryTags(
        flowTagLayout: FlowTagLayoutDelegate,
        historyList: List<SearchHistoryItemEntity>?
    ) {

        // Null or empty lists leave the labels already shown in place.
        if (historyList.isNullOrEmpty()) {
            return
        }

        // The list is shown reversed, so its last item comes first. A null keyword is shown as an
        // empty label.
        flowTagLayout.setLabels(historyList.reversed(),
            object : FlowTagLayout.LabelBinder<SearchHistoryItemEntity> {
                override fun bindLabel(
                    label: TextView?,
                    position: Int,
                    data: SearchHistoryItemEntity?
                ): CharSequence {

                    label?.text = data?.keyword

                    return if (data?.keyword.isNullOrEmpty()) {
                        ""
                    } else {
                        data!!.keyword
                    }
                }
            })
    }

    @JvmStatic
    @BindingAdapter("fillHint")
    fun bindSearchHint(
        searchForumBar: SearchBarDelegate,
        searchBarHint: String?
    ) {

        // Null or empty hints fall back to the search_forum string, so the elvis below never sees
        // null.
        if (searchBarHint.isNullOrEmpty()) {
            searchForumBar.searchEditText.hint =
                searchForumBar.context.getString(R.string.search_forum)
            return
        }
        searchForumBar.searchEditText.hint = searchBarHint ?: ""
    }

    @JvmStatic
    @BindingAdapter("fillKeyWord")
    fun bindKeyWord(
        searchForumBar: SearchBarDelegate,
        keyWord: String?
    ) {

        // A null or empty keyword clears the edit text. Otherwise setSearchText receives the
        // keyword.
        if (keyWord.isNullOrEmpty()) {
            searchForumBar.searchEditText.setText("")
            return
        }
        searchForumBar.setSearchText(keyWord)
    }
}
