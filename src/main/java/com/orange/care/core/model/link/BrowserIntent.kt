package com.orange.care.core.model.link

import android.content.Intent

/**
 * Intent but for browser
 * @param action String
 */
class BrowserIntent(action: String?): Intent(action)
