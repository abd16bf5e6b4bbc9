/*
 * Fourteen activity classes share one screen: each ButtonN passes a fixed index to Article, whose
 * onCreate inflates the article layout before filling both text views from that same position in
 * the two string arrays.
 */
package com.talnora.harddrive

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * An article screen: shows the title and body at index in the titles and bodies arrays, which
 * follow the order of the home list.
 */
open class Article(private val index: Int) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.article)
        (findViewById<View>(R.id.articleTitle) as TextView).text = resources.getStringArray(R.array.titles)[index]
        (findViewById<View>(R.id.articleBody) as TextView).text = resources.getStringArray(R.array.bodies)[index]
    }
}

/**
 * Android creates activities through a no-argument constructor, so each index needs its own
 * subclass; Button1 shows entry 0 and Button14 shows entry 13.
 */
class Button1 : Article(0)
class Button2 : Article(1)
class Button3 : Article(2)
class Button4 : Article(3)
class Button5 : Article(4)
class Button6 : Article(5)
class Button7 : Article(6)
class Button8 : Article(7)
class Button9 : Article(8)
class Button10 : Article(9)
class Button11 : Article(10)
class Button12 : Article(11)
class Button13 : Article(12)
class Button14 : Article(13)
