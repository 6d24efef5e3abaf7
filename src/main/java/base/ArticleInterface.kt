package base

/**
 * Marks a screen that shows one article.
 */
interface ArticleInterface
