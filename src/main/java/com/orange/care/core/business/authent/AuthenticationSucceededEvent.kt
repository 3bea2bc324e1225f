/*
 * Bus event posted when silent sign-in succeeds; it carries no data.
 */
package com.orange.care.core.business.authent

import app.contract.EmptyState

class AuthenticationSucceededEvent : EmptyState()
