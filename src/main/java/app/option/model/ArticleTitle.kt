/*
 * Holds an article title in a mutable field that callers can reassign.
 */
package app.option.model

class ArticleTitle(var title: String)
