/*
 * Fieldless serializable header model; instances hold no data, only their class.
 */
package com.orange.care.o2.ui.o2.familyadvantage.recycler.data

import java.io.Serializable

class HeaderEditorial : Serializable
