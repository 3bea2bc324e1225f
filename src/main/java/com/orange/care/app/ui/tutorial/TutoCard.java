/*
 * Kinds of card that the tutorial activities put in order into their pager adapter.
 */
package com.orange.care.app.ui.tutorial;

public enum TutoCard {
    HELPME, MULTI, CONTACT, WIDGET, FAMILY, WIDGETAPPS
}
