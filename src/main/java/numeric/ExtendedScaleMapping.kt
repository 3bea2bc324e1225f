/*
 * Values 0..31 become value*2-113 (31 gives -51); 99 and negatives give null; larger values go to
 * super.scaleDown.
 */
package numeric

open class ExtendedScaleMapping<S : Any> : ScaleDownMapping<S>() {

    override fun scaleDown(initialValue: Int, source: S?): Int? {
        return initialValue
            .takeIf { it != 99 && it >= 0 }
            ?.let {
                if (it <= 31) it * 2 - 113 else super.scaleDown(initialValue, source)
            }
    }
}
