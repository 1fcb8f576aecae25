/*
 * Shorthands for a view's visibility, where invisible keeps the layout space and hide removes it,
 * plus a wrapper that runs a lambda as a TouchAnimationListener click.
 */
package com.telvinia.snapbilling.utils

import android.view.View

import com.telvinia.snapbilling.listners.TouchAnimationListener

fun View.show() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.setOnTouchAnimationListener(onClick: () -> Unit) {
    setOnTouchListener(object : TouchAnimationListener() {
        override fun onClick() {
            onClick.invoke()
        }
    })
}
