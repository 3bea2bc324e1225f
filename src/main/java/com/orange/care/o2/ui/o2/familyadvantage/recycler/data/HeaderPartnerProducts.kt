/*
 * Fieldless serializable header model; no state beyond the class itself.
 */
package com.orange.care.o2.ui.o2.familyadvantage.recycler.data

import java.io.Serializable

class HeaderPartnerProducts : Serializable
