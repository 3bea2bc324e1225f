/*
 * Declares an empty serializable marker type with no fields of its own.
 */
package com.orange.care.account.ui.confidentiality.data

import java.io.Serializable

class Separator : Serializable
