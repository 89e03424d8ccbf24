/*
 * Shows AppInfo items as RecyclerView rows, inflating a caller-chosen layout and forwarding row
 * clicks to a callback. submitList hands new lists to ListAdapter, which uses diffCallback to work
 * out which rows changed. Each bind fills the title and formatted date and shows the new mark only
 * for unread items.
 */
package jp.co.brimeren.appinfo.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.brimeren.appinfo.R
import jp.co.brimeren.appinfo.model.AppInfo
import jp.co.brimeren.appinfo.utils.Utils

/**
 * Items with the same id count as the same row, so it is updated in place rather than removed and
 * re-inserted. Whether a row is redrawn then depends on AppInfo's equals.
 */
internal val diffCallback = object : DiffUtil.ItemCallback<AppInfo>() {
  override fun areItemsTheSame(oldItem: AppInfo, newItem: AppInfo): Boolean {
    return oldItem.id == newItem.id
  }

  override fun areContentsTheSame(oldItem: AppInfo, newItem: AppInfo): Boolean {
    return oldItem == newItem
  }
}

class AppInfoListAdapter(
    private val rowLayoutId: Int,
    private val stripe: Boolean,
    private val onItemClick:(AppInfo)-> Unit
): ListAdapter<AppInfo, AppInfoListAdapter.ViewHolder>(diffCallback) {

    /**
     * The layout given as rowLayoutId must contain all three ids. A missing one makes findViewById
     * return null, and assigning that to these non-null fields throws.
     */
    class ViewHolder(view: View): RecyclerView.ViewHolder(view){
        val title: TextView = view.findViewById(R.id.appinfo_row_title)
        val date: TextView = view.findViewById(R.id.appinfo_row_date)
        val newMark: View = view.findViewById(R.id.appinfo_new_mark)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(rowLayoutId, parent, false)
        return ViewHolder(layout)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = getItem(position)
        holder.title.text = info.title
        holder.date.text = Utils.dateToStr(info.date,"yyyy'年'MM'月'dd'日' HH'時'mm'分'")
        // GONE rather than INVISIBLE, so a read row takes up no space for the mark.
        holder.newMark.visibility = if(!info.isRead) View.VISIBLE else View.GONE
        holder.itemView.apply {
            // With stripe set, even positions, starting with the first row at 0, get the even colour.
            if (stripe) setBackgroundResource(if(position % 2 == 0) R.color.appinfo_even_row else R.color.appinfo_odd_row)
            // The listener is set again on every bind, so a recycled view always reports the item
            // it currently shows.
            setOnClickListener{ onItemClick(info) }
        }
    }

}
