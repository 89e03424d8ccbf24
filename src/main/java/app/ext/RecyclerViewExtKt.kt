/*
 * Gives a RecyclerView a LinearLayoutManager in normal, not reversed, order, vertical by default
 * or horizontal, and by default adds a divider decoration whose orientation matches the layout.
 */
package app.ext

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.setupLinearLayout(vertical: Boolean = true,
    withDecoration: Boolean = true) {
    layoutManager = LinearLayoutManager(context,
        if (vertical) RecyclerView.VERTICAL
        else RecyclerView.HORIZONTAL, false)

    if (withDecoration) {
        addItemDecoration(DividerItemDecoration(context,
            if (vertical) DividerItemDecoration.VERTICAL
            else DividerItemDecoration.HORIZONTAL))
    }
}
