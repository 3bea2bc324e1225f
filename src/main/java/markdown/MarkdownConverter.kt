package markdown

/**
 * Turns a markdown chat text ("#md#...#/md#", see TextUtil.isMarkdownMessage) into plain text
 * for a notification: the markers go, a link "[title](url)" keeps its title, and the emphasis
 * marks (**, __, ~~) are dropped.
 */
class MarkdownConverter {

    companion object {
        private val LINK = Regex("\\[([^\\]]+)\\]\\([^)\\s]+\\)")
        private val EMPHASIS = Regex("\\*\\*|__|~~")

        fun convert(text: String): String {
            val body = text.replace("#md#", "").replace("#/md#", "")
            return body.replace(LINK, "$1").replace(EMPHASIS, "").trim()
        }
    }
}
