package app.zalveren.binders

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uidata.UserInterfaceDataManager
import userinterfacedata.OnNewDataListener
import userinterfacedata.UserInterfaceDataManagerApi
import vallelix.config.state.FlagState

/**
 * The engine's binder of the user interface data manager ("USER_INTERFACE_DATA_MANAGER"), as a
 * client registers its data listeners on it.
 */
@RunWith(RobolectricTestRunner::class)
class UserInterfaceStubTest {

    @Test
    fun aListenerRegisteredAfterClearAllIsAddedAgain() {
        val manager = UserInterfaceDataManager(RuntimeEnvironment.getApplication(), FlagState(true), null)
        val stub = UserInterfaceStub()
        stub.userInterfaceManager = manager
        val api = stub.createBinder() as UserInterfaceDataManagerApi
        val listener = object : OnNewDataListener.Stub() {
            override fun onNewData() {}
        }

        api.registerDataListener(listener)
        api.clearAll()
        api.registerDataListener(listener)

        assertEquals(1, manager.applicationVolumeListeners.size)
    }
}
