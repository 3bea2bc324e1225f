/*
 * Holds a single mutable title string; it has no other state.
 */
package model

class TitleBox(var title: String)
