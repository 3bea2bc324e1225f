package api

/**
 * Retrofit interface of the bill summaries service; the summaries are read from the manager's cache.
 */
interface BillSummariesApi
