package app.consent2

/**
 * Returns a new mutable list of purpose ids for the given IAB ids; a null input yields an empty
 * list, and unknown IAB ids are dropped.
 */
internal fun mapIabIdsToIds(config: SdkConfiguration, iabIds: List<String>?): MutableList<String> {
    populateMappings(config)
    // Mapping runs first so lookups see the filled maps; the containsKey filter plus mapNotNull
    // skip ids without a matching purpose.
    val mappedIds = iabIds?.filter { config.purposeIdsByIabId.containsKey(it) }
        ?.mapNotNull { config.purposeIdsByIabId[it] }

    return (mappedIds ?: emptyList()).toMutableList()
}

// Builds both lookup maps from the purposes that carry an IAB id, only while they are still empty
private fun populateMappings(config: SdkConfiguration) {
    if (config.purposeIdsByIabId.isEmpty() && config.iabIdsByPurposeId.isEmpty()) {
        config.purposes.filterNotNull().filter { !it.iabId.isNullOrBlank() }.forEach { purpose ->
            config.purposeIdsByIabId[purpose.iabId as String] = purpose.id
            config.iabIdsByPurposeId[purpose.id] = purpose.iabId
        }
    }
}
