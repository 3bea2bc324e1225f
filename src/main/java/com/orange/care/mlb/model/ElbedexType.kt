package com.orange.care.mlb.model

/**
 * A ElbedexModel with a null type matches neither constant, so callers must handle that case.
 */
enum class ElbedexType {
    FIBRE,
    ADSL
}
