/*
 * Describes a programmed cancellation flow as three optional pages, all null by default, with a
 * choice, reason and postal-address type for their contents. Lists default to empty lists, and a
 * choice's isChecked can change after it is built.
 */
package com.orange.care.o2.model.o2.cancellation

import java.io.Serializable

data class ProgrammedCancellation(val homePage: HomePage? = null,
                                  val validationPage: ValidationPage? = null,
                                  val legitimateReasonPage: LegitimateReasonPage? = null) : Serializable {

    /**
     * Open so that ValidationPage can extend it.
     */
    open class HomePage(val choices: List<Choice>? = listOf(),

                        val effectiveMessage: String? = null,

                        val emailMessage: String? = null)

        : O2Page()

    /**
     * Calls HomePage() with no arguments, so its inherited choices are always empty and both
     * messages null. Generated equals and copy cover only antiChurn and refund.
     */
    data class ValidationPage(val antiChurn : O2AntiChurn? = null,
                              val refund : O2Refund? = null)

        : HomePage()

    data class LegitimateReasonPage(val postalAddresses: List<PostalAddress>? = listOf(),
                                    val reasonsTitle: String? = null,
                                    val reasons: List<Reason>? = listOf())

        : O2Page()


    /**
     * Serializable, so a choice can also be passed alone through Serializable-based storage;
     * isChecked is mutable.
     */
    data class Choice(val label: String? = null,
                      val description: String? = null,
                      val nextPage: String? = null,
                      var isChecked : Boolean = false) // Used to store user choice

        : Serializable

    data class Reason(val label: String? = null, val description: String? = null) : Serializable

    data class PostalAddress(val type: String? = null, val values: List<String>? = listOf()) : Serializable

}
