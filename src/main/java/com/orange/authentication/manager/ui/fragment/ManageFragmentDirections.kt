/*
 * Declares no navigation moves; its companion object is empty.
 */
package com.orange.authentication.manager.ui.fragment

class ManageFragmentDirections private constructor() {
    public companion object
}
