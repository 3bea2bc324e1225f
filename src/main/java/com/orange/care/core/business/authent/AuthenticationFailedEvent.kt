/*
 * Bus event for a failed silent sign-in, carrying the activity and origin flag.
 */
package com.orange.care.core.business.authent

import androidx.appcompat.app.AppCompatActivity
import app.contract.ActivityOriginBase

class AuthenticationFailedEvent (activity: AppCompatActivity?, isFromApp: Boolean) : ActivityOriginBase(isFromApp, activity)
