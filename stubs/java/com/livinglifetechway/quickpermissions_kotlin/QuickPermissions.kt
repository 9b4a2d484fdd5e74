// Stand-in for the QuickPermissions library (com.livinglifetechway.quickpermissions_kotlin), which no
// registry here serves. Only what the app calls: runWithPermissions runs the callback at once when
// every permission is granted; otherwise it asks for them and runs the callback once all are granted.
package com.livinglifetechway.quickpermissions_kotlin

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun Activity.runWithPermissions(vararg permissions: String, callback: () -> Unit): Any? {
    val missing = permissions.filter {
        ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
    }
    if (missing.isEmpty()) {
        callback()
        return null
    }
    if (this is FragmentActivity) {
        val fragment = PermissionRequestFragment()
        fragment.permissions = missing.toTypedArray()
        fragment.callback = callback
        supportFragmentManager.beginTransaction().add(fragment, PermissionRequestFragment.TAG).commitAllowingStateLoss()
    }
    return null
}

/** Headless fragment that asks for the permissions and runs the callback when all are granted. */
class PermissionRequestFragment : Fragment() {
    var permissions: Array<String> = emptyArray()
    var callback: (() -> Unit)? = null

    override fun onStart() {
        super.onStart()
        if (permissions.isNotEmpty()) {
            @Suppress("DEPRECATION")
            requestPermissions(permissions, REQUEST_CODE)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        this.permissions = emptyArray()
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            callback?.invoke()
        }
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        const val TAG = "QuickPermissionsFragment"
        private const val REQUEST_CODE = 199
    }
}
