/*
 * Holds one survey answer's id and its answered and never-show flags, with value equality over all
 * three. The hash multiplies by 31 at each step: id 5, answered, not never-show gives
 * (5·31+1)·31+0 = 4836.
 */
package enquete.migration

class EnqueteAnswer(
  val id: Int,
  val isAnswered: Boolean,
  val isNeverShow: Boolean
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EnqueteAnswer) return false
    if (id != other.id) return false
    if (isAnswered != other.isAnswered) return false
    return isNeverShow == other.isNeverShow
  }

  override fun hashCode(): Int {
    var result = id
    result = 31 * result + (if (isAnswered) 1 else 0)
    result = 31 * result + (if (isNeverShow) 1 else 0)
    return result
  }

  override fun toString(): String {
    return "EnqueteMigration(id=$id, isAnswered=$isAnswered, isNeverShow=$isNeverShow)"
  }

}
