/*
 * Six diagnostics states: none, requested, complete, cancel, and two error kinds.
 */
package com.orange.care.mlb.model

enum class DiagnosticsState {
    None,
    Complete,
    Requested,
    Cancel,
    Error_Internal,
    Error_Other
}
