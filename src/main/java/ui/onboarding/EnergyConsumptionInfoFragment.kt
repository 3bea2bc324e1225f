package ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.orange.care.mlb.R

/**
 * Explains how the box's energy consumption shown in the history is calculated.
 */
class EnergyConsumptionInfoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_energy_consumption_info, container, false)
}
