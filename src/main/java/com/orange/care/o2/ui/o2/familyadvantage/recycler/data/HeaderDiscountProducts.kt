/*
 * Serializable header model carrying one optional hook description string.
 */
package com.orange.care.o2.ui.o2.familyadvantage.recycler.data

import java.io.Serializable

class HeaderDiscountProducts(val hookDescription: String?) : Serializable
