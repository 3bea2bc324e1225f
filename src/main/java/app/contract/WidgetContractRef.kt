/*
 * ContractHolder that also carries an Int widgetId.
 */
package app.contract

class WidgetContractRef(contractId: String, val widgetId: Int): ContractHolder(contractId)
