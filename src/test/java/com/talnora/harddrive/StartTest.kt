/*
 * Finds the launcher activity through the package manager and builds it with that launch intent.
 * It then asks the list adapter for every row and checks that the titles match the titles array in
 * order and that every row image is the recover drawable. The toolbar title, followed by the
 * indented titles, is printed as a text picture of the home screen.
 */
package com.talnora.harddrive

import android.app.Activity
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as Android would, from the manifest's MAIN/LAUNCHER activity, and prints what the
 * home screen shows. The README's start command runs this test alone.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherShowsEveryArticleInOrder() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val home = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        val list = home.requireViewById<ListView>(R.id.listView)
        // getView with a null convertView inflates a fresh row for each position, so every row is
        // built even though the list lays none out.
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        val titles = rows.map { it.requireViewById<TextView>(R.id.cardTitle).text.toString() }
        println("${home.requireViewById<Toolbar>(R.id.newToolbar).title}\n" + titles.joinToString("\n") { "  $it" })
        assertEquals(app.resources.getStringArray(R.array.titles).toList(), titles)
        rows.forEach { assertEquals(R.drawable.recover, shadowOf(it.requireViewById<ImageView>(R.id.cardImage).drawable).createdFromResId) }
    }
}
