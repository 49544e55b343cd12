// Stand-in for ConstraintLayout's BasicMeasure.Measurer.
package measurer

import layout.Measure
import measure.MeasureState

interface Measurer {
    fun measure(widget: Measure, state: MeasureState)
}
