/*
 * Holds one titled section of an article as its ordered paragraphs.
 */
package app.option.model

class ArticleSection(val title: String,
                     val paragraphs: List<String>)
