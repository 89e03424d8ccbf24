/*
 * Tells EnqueteAdapter's ListAdapter how to diff lists: rows match by id, and a matched row is
 * rebound only when equals finds the two Enquete values different.
 */
package app.reader

import androidx.recyclerview.widget.DiffUtil
import app.enquete.Enquete

object EnqueteDiffCallbacks {
  val callback: DiffUtil.ItemCallback<Enquete> =
    object : DiffUtil.ItemCallback<Enquete>() {
      override fun areItemsTheSame(oldItem: Enquete, newItem: Enquete): Boolean {
        return oldItem.id == newItem.id
      }

      override fun areContentsTheSame(oldItem: Enquete, newItem: Enquete): Boolean {
        return oldItem == newItem
      }
    }
}
