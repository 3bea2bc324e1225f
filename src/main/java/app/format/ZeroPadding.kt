package app.format

/**
 * Formatuje liczbę tak, aby miała co najmniej [length] znaków,
 * uzupełniając początkowe miejsca zerami.
 *
 * Dla ujemnych wartości zwraca domyślny zapis [Int.toString]
 * (minus nie jest przesuwany wraz z zerami).
 *
 * @param length ile cyfr powinna mieć wynikowa liczba (uzupełnione zerami)
 */
fun Int.formatZeroPadded(length: Int): String =
    if (this < 0) this.toString()
    else "%${length}s".format(this).replace(' ', '0')
