/*
 * Shows a list of enquetes in a RecyclerView. The ListAdapter diffs submitted lists with
 * EnqueteDiffCallbacks, and onCreateViewHolder inflates a row_enquete row. onBindViewHolder then
 * hands each item, its position and the click callback to the holder's bind.
 */
package app.reader

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.enquete.Enquete
import app.security.CommonUtils
import jp.co.brimeren.kodansha.morning.weekly.R

class EnqueteAdapter(private val onItemClick: (enquete: Enquete) -> Unit) : ListAdapter<Enquete, EnqueteAdapter.EnqueteViewHolder>(EnqueteDiffCallbacks.callback) {
  class EnqueteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val titleView: TextView = view.findViewById(butterknife.R.id.title)
    private val dateView: TextView = view.findViewById(R.id.date)
    private val imageView: ImageView = view.findViewById(R.id.img)

    fun bind(enquete: Enquete, position: Int, onItemClick: (enquete: Enquete) -> Unit) {
      val dateFormat = "yyyy'年'MM'月'dd'日'"
      // The end date is formatted with a pattern of literal year, month and day characters, then
      // inserted into the enquete_end_date string resource.
      val date = itemView.context.getString(R.string.enquete_end_date, CommonUtils.formatDateTime(enquete.endDate, dateFormat))
      dateView.text = date
      titleView.text = enquete.title

      // Answered takes precedence, so an enquete that is both answered and member-only shows only
      // the reply icon; when neither holds, the icon is hidden with GONE.
      if (enquete.isAnswered) {
        imageView.setImageResource(R.drawable.icon_reply)
        imageView.visibility = View.VISIBLE
      } else if (enquete.isMemberOnly) {
        imageView.setImageResource(R.drawable.icon_limitation)
        imageView.visibility = View.VISIBLE
      } else {
        imageView.visibility = View.GONE
      }

      // Rows alternate by adapter position: 0, 2 and 4 get row_gray, while 1, 3 and 5 get
      // row_light_gray.
      val bg = if (position % 2 == 0) R.color.row_gray else R.color.row_light_gray
      itemView.setBackgroundResource(bg)

      // The listener is replaced on each bind, so a recycled row reports the enquete it was last
      // bound to.
      itemView.setOnClickListener {
        onItemClick(enquete)
      }
    }
  }

  override fun onBindViewHolder(holder: EnqueteViewHolder, position: Int) {
    val enquete = getItem(position)
    holder.bind(enquete, position, onItemClick)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EnqueteViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.row_enquete, parent, false)
    return EnqueteViewHolder(view)
  }
}
