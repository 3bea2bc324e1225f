/*
 * Shows the legal mentions as a list: a recycler binding's adapter receives sections from two
 * sources, a JSON string from remote config followed by a bundled JSON asset. While the view
 * exists the host activity's back action is enabled, and it is disabled again when the view is
 * destroyed. The host must be a BottomNavigationActivity, since the lifecycle methods cast to it.
 */
package app.about

import android.content.res.AssetManager
import android.os.Bundle
import android.util.Xml
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.RecyclerBinding
import app.common3.AppLogger
import app.core.resources.StringIds
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.orange.care.about.model.LegalMentions
import com.orange.care.about.ui.LegalMentionsAdapter
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.ui.BottomNavigationActivity
import java.io.IOException
import java.io.InputStreamReader

class LegalFragment : Fragment() {
    companion object {
        private const val TAG = "LegalFragment"
    }

    /**
     * Assigned in onCreateView and read in onViewCreated, which the fragment lifecycle runs after
     * it.
     */
    private lateinit var viewBinding: RecyclerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = RecyclerBinding.inflate(inflater, container, false)

        requireActivity().setTitle(StringIds.c)

        (activity as BottomNavigationActivity?)!!.setupBackAction()
        (activity as BottomNavigationActivity?)!!.setBackActionEnabled(true)

        return viewBinding.root
    }

    /**
     * Undoes the enable from onCreateView before the view goes away, so the back action does not
     * stay on for the next screen.
     */
    override fun onDestroyView() {
        (activity as BottomNavigationActivity?)!!.setBackActionEnabled(false)

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The remote config sections are parsed first into the list that is later extended; Gson
        // builds an ArrayList for a List type, so addAll works on it.
        super.onViewCreated(view, savedInstanceState)

        // retrieve mentions common file
        val mentionsCommon: ArrayList<LegalMentions.Section> = Gson().fromJson(AppRemoteConfig.getString("legal_mentions_common"), MentionsTypeToken().type)

        // retrieve mentions libs file
        try {
            // A missing or malformed asset is only logged, and the remote config sections are
            // still shown.
            with(requireContext().assets.open("content/legal_mentions_libs.json", AssetManager.ACCESS_BUFFER)) {
                // The asset is read as UTF-8, and its sections are added after the remote config
                // ones, so that order holds in the list.
                mentionsCommon.addAll(Gson().fromJson(InputStreamReader(this, Xml.Encoding.UTF_8.name), LibsTypeToken().type))
                close()
            }
        } catch (ex: JsonSyntaxException) {
            AppLogger.error(TAG, "error while parsing lagal mentions libs file", ex)
        } catch (ex: IOException) {
            AppLogger.error(TAG, "ioexception while parsing lagal mentions libs file", ex)
        }

        // prepare recycler view
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The adapter is created before data is set, then it receives the combined list wrapped in
        // one LegalMentions.
        viewBinding.recyclerView.adapter = LegalMentionsAdapter(this, viewBinding.recyclerView)
        (viewBinding.recyclerView.adapter as LegalMentionsAdapter).setMentions(LegalMentions(mentionsCommon))
    }
}
