/*
 * Abstract base holding a nullable, mutable contractId for its subclasses.
 */
package app.contract

abstract class ContractHolder(
    var contractId: String?
)
