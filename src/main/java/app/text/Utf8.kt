package app.text

/**
 * Zwraca liczbę bajtów potrzebnych do zakodowania
 * całego tekstu (lub wybranego fragmentu) w formacie UTF-8
 * — bez faktycznego wykonywania kodowania.
 *
 * Działa analogicznie do:
 *   `text.toByteArray(StandardCharsets.UTF_8).size`
 * ale bez alokowania `ByteArray`.
 */
@JvmOverloads
@JvmName("size")
fun String.utf8Size(beginIndex: Int = 0, endIndex: Int = length): Long {
    // The bounds follow substring conventions, so an empty range, where begin equals end, returns
    // 0.
    require(beginIndex >= 0) { "beginIndex < 0: $beginIndex" }
    require(endIndex >= beginIndex) { "endIndex < beginIndex: $endIndex < $beginIndex" }
    require(endIndex <= length) { "endIndex > string.length: $endIndex > $length" }

    var result = 0L
    var i = beginIndex

    while (i < endIndex) {
        // Each UTF-16 unit is counted separately, so for example "aé€" counts as 1 + 2 + 3 = 6.
        when (val c = this[i]) {
            in '\u0000'..'\u007F' -> {
                result++
            }

            in '\u0080'..'\u07FF' -> {
                result += 2
            }

            in '\uD800'..'\uDFFF' -> {
                // Sprawdzenie poprawnej pary surogatów
                val d = if (i + 1 < endIndex) this[i + 1] else '\u0000'

                // Only a high surrogate followed by a low surrogate inside the range forms a pair,
                // worth 4 bytes. A pair split by endIndex is counted as a lone surrogate.
                if (c <= '\uDBFF' && d in '\uDC00'..'\uDFFF') {
                    result += 4
                    i++ // przeskocz drugi z pary
                } else {
                    // This matches encoders that replace an unpaired surrogate with a single '?'
                    // byte.
                    result += 1 // samotny surogat liczony jako 1 bajt
                }
            }

            else -> {
                result += 3
            }
        }

        i++
    }
    return result
}
