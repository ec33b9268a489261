package com.jalnenor.supersearch

import androidx.lifecycle.MutableLiveData

/**
 * The search screen's state: the typed keyword and the default hint.
 */
class PowerfulSearchModel {
    private val keyword = MutableLiveData<String>()
    private val hint = MutableLiveData<String>()

    /**
     * Returns the mutable holder itself, so callers can both set and observe it.
     */
    fun keywordLiveData(): MutableLiveData<String> = keyword

    fun hintLiveData(): MutableLiveData<String> = hint
}
