/*
 * Holds a section's optional title and optional list of paragraphs.
 */
package section

class SectionContent(val title : String?, val paragraphs : List<String>?)
