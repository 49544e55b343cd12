// Stand-in for Kotlin's IntRange as the stdlib's radix check prints it ("2..36").
package ranges

class Range(val first: Int, val last: Int, val step: Int) {
    override fun toString() = if (step > 0) "$first..$last step $step".removeSuffix(" step 1") else "$first downTo $last step ${-step}"
}
