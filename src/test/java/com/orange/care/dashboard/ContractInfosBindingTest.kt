package com.orange.care.dashboard

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import android.view.View
import com.orange.orangeetmoi.R
import com.orange.care.dashboard.model.DashboardContractInfos
import dashboard.binding.ContractDetailsBinding
import dashboard.binding.OfferDetailsBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The dashboard's contract-info and closed-contract rows, inflated as DashboardRecyclerAdapter inflates them. */
@RunWith(RobolectricTestRunner::class)
class ContractInfosBindingTest {

    // The dashboard's context: an activity with the app's theme.
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Pocket_Main))

    @Test
    fun aRowShowsTheContractsKnownFieldsAndHidesTheMissingOnes() {
        val infos = OfferDetailsBinding.inflate(inflater, null, false)
        infos.contractInfos = DashboardContractInfos(offerName = "Forfait 5G", publicLineNumber = "06 12 34 56 78", city = "Lyon")
        infos.executePendingBindings()
        assertEquals("Lyon", infos.firstText.text.toString())
        assertEquals(View.GONE, infos.secondText.visibility)
        assertEquals("Forfait 5G 06 12 34 56 78", infos.thirdText.text.toString())

        val closed = ContractDetailsBinding.inflate(inflater, null, false)
        closed.contractInfos = DashboardContractInfos(holderNameInfo = "Claire Martin")
        closed.executePendingBindings()
        assertEquals("Claire Martin", closed.holderNameText.text.toString())
        assertEquals(View.GONE, closed.cityText.visibility)
    }

    @Test
    fun aContractWithoutOfferNameOrLineNumberHidesTheOfferRow() {
        val infos = OfferDetailsBinding.inflate(inflater, null, false)
        infos.contractInfos = DashboardContractInfos(city = "Lyon", holderNameInfo = "Claire Martin")
        infos.executePendingBindings()
        assertEquals("Lyon", infos.firstText.text.toString())
        assertEquals(View.GONE, infos.thirdText.visibility)
    }
}
