package com.orange.care.helpme.ui.helpus

/**
 * The kinds of rows in the help conversation; each is shown by its own view holder.
 */
enum class HelpusHelpMessageType {
    QUESTION,
    ANSWER,
    ANSWER_WITH_ICON,
    LOADER,
    LAST_VIEW_PADDING,
    HORIZONTAL_CHIPS_TEXT,
    HORIZONTAL_CHIPS_IMAGE,
    HORIZONTAL_CHIPS_CONTACT,
    VERTICAL_CHIPS,
    BOT_SIGNATURE,
    YOU_SIGNATURE,
    SOLUTION_INTRODUCTION,
    SOLUTION_TIP_MIDDLE,
    SOLUTION_TIP_LAST,
    SOLUTION_LINK_MIDDLE,
    SOLUTION_LINK_LAST
}
