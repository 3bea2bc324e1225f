/*
 * Feeds ViewPager2 one share-key page per Wi-Fi parameter entry, building each child fragment from
 * its own entry plus settings shared by the whole adapter.
 */
package wifi.share

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.orange.care.mlb.model.WifiParametersStandard
import com.orange.care.mlb.ui.zenlania.securitykey.ShareWifiKeyGenericChildFragment

class WifiShareAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, var wifiParameters: List<WifiParametersStandard>, val intent: Intent?, val nbTab: Int, val cid: String?) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * The page count follows the list alone, so nbTab never limits it.
     */
    override fun getItemCount(): Int = wifiParameters.size
    override fun createFragment(position: Int): Fragment {
        val mShareWifiKeyGenericChildFragment = ShareWifiKeyGenericChildFragment().apply {
            this.wifiParameters = this@WifiShareAdapter.wifiParameters[position]
            // Every page gets the same nbTab as its key index, not its own position.
            keyIndex = nbTab
            this.cid = this@WifiShareAdapter.cid
        }
        return mShareWifiKeyGenericChildFragment
    }


}
