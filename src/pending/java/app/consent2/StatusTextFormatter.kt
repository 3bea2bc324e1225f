package app.consent2

internal class StatusTextFormatter {
    companion object {
         /**
          * true selects the "on" label, false the "off" one; selectDescription follows the same
          * rule.
          */
         internal fun selectTitle(status: Boolean, model: ConsentViewModel): String = if (status) model.consentOnLabel else model.consentOffLabel

         internal fun selectDescription(status: Boolean, model: ConsentViewModel): String = if (status) model.purposesOnLabel else model.purposesOffLabel
    }
}
