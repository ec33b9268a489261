/*
 * A horizontal bar holding an input field that takes all spare width, followed by a text view used
 * as the search or cancel button.
 */
package com.jalnenor.supersearch.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 搜索栏：the input and the search/cancel button beside it
 */
open class SearchBarDelegate(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /** 1000 search, 1001 cancel */
    private var mTypeSearch = 1000
    val searchEditText: EditText = EditText(context)
    private val mSearchTxt: TextView = TextView(context)

    init {
        // Width 0 with weight 1 lets the field fill whatever width the button leaves.
        addView(searchEditText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(mSearchTxt)
    }

    fun setmTypeSearch(type: Int) {
        mTypeSearch = type
    }

    fun getmSearchTxt(): TextView = mSearchTxt

    /**
     * Moves the cursor to the end of the new text, so typing continues after it.
     */
    fun setSearchText(text: String) {
        searchEditText.setText(text)
        searchEditText.setSelection(text.length)
    }
}
