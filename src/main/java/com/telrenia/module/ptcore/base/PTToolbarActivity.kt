/*
 * Wraps each layout set by resource id in a vertical LinearLayout below a Toolbar.
 * configureNoNavBar hides the toolbar, and configureNavBar sets its title and colour and shows it.
 */
package com.telrenia.module.ptcore.base

import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * Puts a toolbar above the content set with setContentView(layout); the subclass shows or hides it.
 */
open class PTToolbarActivity : AppCompatActivity() {
    /**
     * Created on first use, so the configure calls work before or after setContentView.
     */
    private val toolbar by lazy { Toolbar(this) }

    override fun setContentView(layoutResID: Int) {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(toolbar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Passing root as parent attaches the layout's views below the toolbar, with root's layout
        // params.
        layoutInflater.inflate(layoutResID, root)
        super.setContentView(root)
    }

    fun configureNoNavBar() {
        toolbar.visibility = View.GONE
    }

    fun configureNavBar(title: String, @ColorInt color: Int) {
        toolbar.title = title
        toolbar.setBackgroundColor(color)
        toolbar.visibility = View.VISIBLE
    }
}
