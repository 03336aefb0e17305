/*
 * Turns a media duration into 25, 50 and 75 percent marks and runs the callback for each mark the
 * position passes. Flags keep each mark from being reported more than once for a tracker.
 */
package tracking

internal class SegmentTracker (duration: Long) {
 private val segment25Threshold: Long = (duration * 0.25).toLong()
 private val segment50Threshold: Long = (duration * 0.50).toLong()
 private val segment75Threshold: Long = (duration * 0.75).toLong()

 private var reached25 = false
 private var reached50 = false
 private var reached75 = false

 enum class SegmentType {
  SEGMENT_25, SEGMENT_50, SEGMENT_75
 }


 // Callback que se ejecutará cuando se alcance un segmento.
 fun checkSegmentReached(position: Long, onSegmentReached: (SegmentType) -> Unit) {
  when {
   // Marks are checked from highest to lowest. With a duration of 1000, a first position of 800
   // fires only SEGMENT_75 and marks the two lower segments as reached, so they never fire later.
   // A position of exactly 750 fires nothing, because the test is strictly greater.
   !reached75 && position > segment75Threshold -> {
    reached25 = true
    reached50 = true
    reached75 = true
    onSegmentReached(SegmentType.SEGMENT_75)
   }

   !reached50 && position > segment50Threshold -> {
    reached25 = true
    reached50 = true
    onSegmentReached(SegmentType.SEGMENT_50)
   }

   !reached25 && position > segment25Threshold -> {
    reached25 = true
    onSegmentReached(SegmentType.SEGMENT_25)
   }
  }
 }

 }
