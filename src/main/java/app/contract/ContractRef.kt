/*
 * ContractHolder subclass built from a non-null contractId alone.
 */
package app.contract

class ContractRef @JvmOverloads constructor(contractId: String): ContractHolder(contractId)
