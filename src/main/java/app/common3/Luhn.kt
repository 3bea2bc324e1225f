package app.common3

/**
 * Luhn checksum of a number written in digits (SIM serial numbers, IMEI): true when the checksum
 * holds; an empty string or one with any non-digit is not valid.
 */
fun isLuhnValid(number: String?): Boolean {
    if (number.isNullOrEmpty() || number.any { !it.isDigit() }) {
        return false
    }
    var sum = 0
    number.reversed().forEachIndexed { index, c ->
        var digit = c - '0'
        if (index % 2 == 1) {
            digit *= 2
            if (digit > 9) digit -= 9
        }
        sum += digit
    }
    return sum % 10 == 0
}
