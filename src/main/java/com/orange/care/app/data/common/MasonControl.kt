/*
 * Empty serializable class with no fields or behaviour.
 */
package com.orange.care.app.data.common

import java.io.Serializable

class MasonControl : Serializable
