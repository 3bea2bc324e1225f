/*
 * Holds a mutable section title. As a data class, it compares by title.
 */
package section

data class SectionTitle(var title : String)
