package com.orange.care.core.ui

interface TabSelectionListener {

    /**
     * Called whenever a tab is selected.
     *
     * @param tabId The selected tab id.
     */
    fun onTabSelected2(tabId: Int): Boolean
}
