/*
 * A fixed set of four portfolio kinds, two of them suspended variants.
 */
package com.orange.care.portfolio.model

enum class PortfolioType {
    CARAIBE, SOSH, SUSPENDED_THEFT, SUSPENDED_LOSS
}
