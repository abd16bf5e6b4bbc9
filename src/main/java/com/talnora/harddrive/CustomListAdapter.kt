package com.talnora.harddrive

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import java.util.ArrayList

/**
 * Shows each Card in a row inflated from the given layout: its image and its title.
 */
class CustomListAdapter(context: Context, private val resource: Int, cards: ArrayList<Card>) :
        ArrayAdapter<Card>(context, resource, cards) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView comes from this same layout and both views are reset below, so no
        // stale image or title survives reuse.
        val row = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        val card = getItem(position)!!
        (row.findViewById<View>(R.id.cardImage) as ImageView).setImageResource(card.image.removePrefix("drawable://").toInt())
        (row.findViewById<View>(R.id.cardTitle) as TextView).text = card.title
        return row
    }
}
