/*
 * Chooses the title or description text for a consent state from a ConsentViewModel. A true status
 * selects the "on" label and false selects the "off" label.
 */
package app.consent2

internal class StatusTextFormatter {
    companion object {
         internal fun selectTitle(status: Boolean, model: ConsentViewModel): String = if (status) model.getConsentOnLabel() else model.getConsentOffLabel()

         internal fun selectDescription(status: Boolean, model: ConsentViewModel): String = if (status) model.getPurposesOnLabel() else model.getPurposesOffLabel()
    }
}
