package model

import java.io.Serializable

/**
 * A list row that holds no data: the lists put it where no push is shown, and draw it as a
 * separator or an empty row.
 */
class NoPushPlaceholder : Serializable
