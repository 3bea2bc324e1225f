package advise.viewmodel

import androidx.lifecycle.ViewModel

/**
 * This holds which advise to show across configuration changes.
 */
class AdviseViewModel: ViewModel() {

    // id of the advise to render
    var adviseId = "ID_ADVISE_UNKNOWN"

    /**
     * This stays null when no CID is supplied.
     */
    var cid:String? = null // optional CID
}
