package app.processor

import com.google.auto.service.AutoService
import com.google.devtools.ksp.processing.SymbolProcessorProvider

/**
 * Registers this provider so that the compiler knows this processor must be called
 */
@AutoService(SymbolProcessorProvider::class)
class SymbolProcessorRegistrar : SymbolProcessorProvider
