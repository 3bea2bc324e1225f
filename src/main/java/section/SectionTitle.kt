package section

/**
 * The title is mutable and can be changed after creation.
 */
class SectionTitle(var title : String)
