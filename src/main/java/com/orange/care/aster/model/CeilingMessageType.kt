/*
 * Names the three severity levels a ceiling message can take.
 */
package com.orange.care.aster.model

enum class CeilingMessageType {
    info, warning, danger
}
