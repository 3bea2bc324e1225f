/*
 * Runs a multi-screen payment-means edit flow for one contract as a state machine: SoldeNixProcess
 * holds the shared choices, and each SoldeNixProcessStep picks the step that follows it and the
 * activity that shows it. buildNextIntent asks the current step for its successor, and that choice
 * can also rewrite process and ibanNeeded. A step can skip its own screen by calling the next
 * step's nextStep, so one call may pass through several steps. The contract's eligibility decides
 * which branches can be reached, and CONFIRM loops back to INIT.
 */
package com.orange.care.soldenix.business

import android.content.Context
import android.content.Intent
import com.orange.care.soldenix.model.Iban
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.soldenix.model.SoldeNixContract.MeanProcess
import com.orange.care.soldenix.model.SoldeNixContract.MeanType
import com.orange.care.soldenix.ui.edit.SoldeNixEditConfirmActivity
import com.orange.care.soldenix.ui.edit.SoldeNixEditContactActivity
import com.orange.care.soldenix.ui.edit.SoldeNixEditFilterCoordActivity
import com.orange.care.soldenix.ui.edit.SoldeNixEditFilterTypeActivity
import com.orange.care.soldenix.ui.edit.SoldeNixEditIbansActivity
import com.orange.care.soldenix.ui.edit.SoldeNixEditNewIbanActivity
import com.orange.care.soldenix.ui.edit.SoldeNixEditRecapActivity
import com.orange.care.soldenix.ui.synthesis.SoldeNixSynthesisActivity

class SoldeNixProcess(soldeNixContract: SoldeNixContract) {

    var contract: SoldeNixContract = soldeNixContract
    var step: SoldeNixProcessStep = SoldeNixProcessStep.INIT
    /**
     * Starts at MODIF_COORD; INIT and COORD may replace it with UNKNOWN or a preselected eligible
     * mean, and CONTACT and IBAN branch on it.
     */
    var process: MeanProcess = MeanProcess.MODIF_COORD

    var selectedValue: String = ""
    var secondValue: String = ""
    var thirdValue: String = ""
    /**
     * Set by CONTACT; IBAN reads it to go to NEW_IBAN even when a stored IBAN exists.
     */
    var ibanNeeded: Boolean = false
    var selectedIban: Iban? = null

    /**
     * Reads state only: MODIF_COORD becomes TIP or PRELEVEMENT from the contract type,
     * EDIT_DEBIT_DATE and UNKNOWN become PRELEVEMENT, and anything else, such as NON_DOMICILIE, is
     * returned unchanged.
     */
    fun resolveProcess() : MeanProcess {
        return when (process) {
            MeanProcess.MODIF_COORD -> {
                if (contract.type == MeanType.TIP) {
                    MeanProcess.TIP
                } else {
                    MeanProcess.PRELEVEMENT
                }
            }
            MeanProcess.EDIT_DEBIT_DATE,
            MeanProcess.UNKNOWN -> {
                MeanProcess.PRELEVEMENT
            }
            else -> {
                process
            }
        }
    }

    /**
     * step itself is not assigned here, though nextStep may change process and ibanNeeded; a null
     * contract cid is passed as an empty string.
     */
    fun buildNextIntent(context: Context): Intent {
        return step.nextStep(this).intent(context, contract.cid ?: "")
    }

    /**
     * Keeps contract, so the same object can run the flow again from its starting values.
     */
    fun reset() {
        step = SoldeNixProcessStep.INIT
        process = MeanProcess.MODIF_COORD
        selectedValue = ""
        ibanNeeded = false
        selectedIban = null
    }

    enum class SoldeNixProcessStep {
        INIT {
            override fun nextStep(soldeNixProcess: SoldeNixProcess): SoldeNixProcessStep {
                // A null eligibility list counts as not eligible; process then becomes UNKNOWN so
                // COORD picks a mean without its own screen being shown.
                return if (soldeNixProcess.contract.eligibility?.contains(MeanProcess.MODIF_COORD) == true) {
                    COORD
                    } else {
                    soldeNixProcess.process = MeanProcess.UNKNOWN
                    COORD.nextStep(soldeNixProcess)
                }
            }

            override fun intent(context: Context,  cid: String): Intent {
                return SoldeNixSynthesisActivity.createIntent(context, cid)
            }
        },

        COORD {
            override fun nextStep(soldeNixProcess: SoldeNixProcess): SoldeNixProcessStep {
                if (soldeNixProcess.process == MeanProcess.MODIF_COORD) {
                    return CONTACT
                } else {
                    // Count the eligible processes and pre-select the first one found
                    var nbPossibleProcess = 0
                    var preselectedProcess = MeanProcess.UNKNOWN
                    if (soldeNixProcess.contract.eligibility?.contains(MeanProcess.PRELEVEMENT) == true) {
                        nbPossibleProcess++
                        preselectedProcess = MeanProcess.PRELEVEMENT
                    }
                    if (soldeNixProcess.contract.eligibility?.contains(MeanProcess.NON_DOMICILIE) == true) {
                        nbPossibleProcess++
                        if (preselectedProcess == MeanProcess.UNKNOWN) {
                            preselectedProcess = MeanProcess.NON_DOMICILIE
                        }
                    }
                    if (soldeNixProcess.contract.eligibility?.contains(MeanProcess.TIP) == true) {
                        nbPossibleProcess++
                        if (preselectedProcess == MeanProcess.UNKNOWN) {
                            preselectedProcess = MeanProcess.TIP
                        }
                    }
                    // A process already chosen, anything but UNKNOWN, is kept even when it is
                    // missing from eligibility.
                    if (soldeNixProcess.process == MeanProcess.UNKNOWN) {
                        soldeNixProcess.process = preselectedProcess
                    }

                    // Two or three eligible means show the type screen; zero or one skip it
                    // through TYPE.nextStep, which is CONTACT. Example: {NON_DOMICILIE, TIP} with
                    // UNKNOWN counts 2, preselects NON_DOMICILIE and returns TYPE; {TIP} alone
                    // sets TIP and returns CONTACT.
                    return when (nbPossibleProcess) {
                        in 2..3 -> TYPE
                        else -> {
                            TYPE.nextStep(soldeNixProcess)
                        }
                    }
                }
            }
            override fun intent(context: Context, cid: String): Intent {
                return SoldeNixEditFilterCoordActivity.createIntent(context, cid)
            }

        },

        TYPE {
            override fun nextStep(soldeNixProcess: SoldeNixProcess): SoldeNixProcessStep {
                return CONTACT
            }
            override fun intent(context: Context, cid: String): Intent {
                return SoldeNixEditFilterTypeActivity.createIntent(context, cid)
            }
        },

        CONTACT {
            override fun nextStep(soldeNixProcess: SoldeNixProcess): SoldeNixProcessStep {
                // NON_DOMICILIE needs no IBAN and jumps to RECAP; TIP and PRELEVEMENT go to the
                // stored-IBAN list when the contract has an IBAN token, otherwise to a new IBAN,
                // as does any other process.
                return when (soldeNixProcess.process) {
                    MeanProcess.NON_DOMICILIE -> {
                        soldeNixProcess.ibanNeeded = false
                        RECAP
                    }
                    MeanProcess.TIP,
                    MeanProcess.PRELEVEMENT -> {
                        if (soldeNixProcess.contract.iban?.token != null) IBAN
                        else {
                            soldeNixProcess.ibanNeeded = true
                            NEW_IBAN
                        }
                    }
                    else -> {
                        soldeNixProcess.ibanNeeded = true
                        NEW_IBAN
                    }
                }
            }
            override fun intent(context: Context, cid: String): Intent {
                return SoldeNixEditContactActivity.createIntent(context, cid)
            }
        },

        IBAN {
            override fun nextStep(soldeNixProcess: SoldeNixProcess): SoldeNixProcessStep {
                // PRELEVEMENT always moves on to NEW_IBAN after the list screen; TIP with
                // ibanNeeded false goes to RECAP.
                return when (soldeNixProcess.ibanNeeded || soldeNixProcess.process == MeanProcess.PRELEVEMENT) {
                    true -> NEW_IBAN
                    false -> RECAP
                }
            }
            override fun intent(context: Context, cid: String): Intent {
                return SoldeNixEditIbansActivity.createIntent(context, cid)
            }
        },

        NEW_IBAN {
            override fun nextStep(soldeNixProcess: SoldeNixProcess): SoldeNixProcessStep {
                return RECAP
            }
            override fun intent(context: Context, cid: String): Intent {
                return SoldeNixEditNewIbanActivity.createIntent(context, cid)
            }
        },

        RECAP {
            override fun nextStep(soldeNixProcess: SoldeNixProcess): SoldeNixProcessStep {
                return CONFIRM
            }
            override fun intent(context: Context, cid: String): Intent {
                return SoldeNixEditRecapActivity.createIntent(context, cid)
            }
        },

        CONFIRM {
            override fun nextStep(soldeNixProcess: SoldeNixProcess): SoldeNixProcessStep {
                // Wraps around to the start; the collected choices are cleared only by reset.
                return INIT;
            }
            override fun intent(context: Context, cid: String): Intent {
                return SoldeNixEditConfirmActivity.createIntent(context, cid)
            }
        };

        /**
         * May change the process fields while choosing, and may call later steps directly to skip
         * their screens.
         */
        abstract fun nextStep(soldeNixProcess: SoldeNixProcess): SoldeNixProcessStep
        abstract fun intent(context: Context, cid: String): Intent
    }
}
