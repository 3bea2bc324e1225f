/*
 * Captures List<Application> as a runtime Type so Gson can decode children arrays.
 */
package com.orange.care.applications.business

import com.google.gson.reflect.TypeToken
import com.orange.care.applications.model.Application

class ApplicationListTypeToken : TypeToken<List<Application>>(){}
