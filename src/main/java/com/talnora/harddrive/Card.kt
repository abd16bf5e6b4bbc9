package com.talnora.harddrive

/**
 * One row of the article list: image is "drawable://" followed by a drawable id.
 */
class Card(val image: String, val title: String)
