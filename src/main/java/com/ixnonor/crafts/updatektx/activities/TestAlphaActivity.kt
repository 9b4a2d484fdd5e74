/*
 * Hosts a HomeFragment. onCreate inflates the layout and then calls openFragmentNow, which
 * replaces whatever fragment sits in mainLayout and commits the transaction.
 */
package com.ixnonor.crafts.updatektx.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ixnonor.crafts.R
import com.ixnonor.crafts.updatektx.fragments.HomeFragment

class TestAlphaActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_alpha)
        openFragmentNow(HomeFragment())
    }

    fun openFragmentNow(fragment: Fragment) {
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.mainLayout, fragment)
        ft.commit()
    }
}
