package com.jalnenor.supersearch.widget

import android.content.Context
import android.util.AttributeSet
import com.qianfanyun.base.wedgit.FlowTagLayout

/**
 * 搜索历史标签
 */
class FlowTagLayoutDelegate(context: Context, attrs: AttributeSet? = null) : FlowTagLayout(context, attrs)
