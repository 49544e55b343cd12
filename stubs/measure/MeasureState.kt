// Stand-in for ConstraintLayout's BasicMeasure.Measure (in and out values of one measure).
package measure

class MeasureState {
    @JvmField var width = 0
    @JvmField var height = 0
    @JvmField var widthSpec = 0
    @JvmField var heightSpec = 0
    @JvmField var dirty = false
    @JvmField var mode = 0
    @JvmField var outWidth = 0
    @JvmField var outHeight = 0
    @JvmField var baseline = 0
    @JvmField var childState = 0
}
