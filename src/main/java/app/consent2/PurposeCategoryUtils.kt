/*
 * Cleans a purpose category list in place for display, dropping malformed entries, repeated
 * purposes or categories, and groups left empty. A single ordered pass with sets of seen ids means
 * the first occurrence of a purpose wins, whether it is top level or nested.
 */
package app.consent2

import io.didomi.sdk.purpose.common.model.PurposeCategory

fun getType(category: PurposeCategory): PurposeCategory.Type {
    return PurposeCategory.Type.fromString(category.typeAsString)
}

/**
 * Mutates categories and each kept item's children, then returns a copy. For example, [purpose p1,
 * category c1 with children p1 and p2, purpose p2] becomes [p1, c1 with p2]. Here p1 is seen
 * first, c1 loses its p1 child, and the top-level p2 has already been seen.
 */
fun flattenCategories(categories: MutableList<PurposeCategory>): List<PurposeCategory> {
    val seenPurposes = mutableSetOf<String>()
    val seenCategories = mutableSetOf<String>()

    val invisibleCategories: MutableList<PurposeCategory> = mutableListOf()

    for (category in categories) {
        val categoryType = getType(category)
        if (!shouldRemoveCategory(category, seenCategories, seenPurposes)) {
            if (categoryType == PurposeCategory.Type.Purpose) {
                seenPurposes.add(category.purposeId)
            } else if (categoryType == PurposeCategory.Type.Category) {
                seenCategories.add(category.id)
            }
            // Each kept child registers its purpose so later duplicates are dropped
            val invisibleChildren: MutableList<PurposeCategory> = mutableListOf()
            for (child in category.children) {
                if (shouldRemovePurpose(child, seenPurposes)) {
                    invisibleChildren.add(child)
                } else {
                    seenPurposes.add(child.purposeId)
                }
            }
            category.children.removeAll(invisibleChildren)
            // A category left with no children is dropped, but a purpose item is kept even without
            // children.
            if (category.children.isEmpty() && categoryType != PurposeCategory.Type.Purpose) {
                invisibleCategories.add(category)
            }
        } else {
            invisibleCategories.add(category)
        }
    }

    categories.removeAll(invisibleCategories)
    return categories.toList()
}

/**
 * A child is kept only when it is a purpose with an empty id and a non-empty purposeId that has
 * not been seen yet. Nested categories and unknown types are always removed.
 */
fun shouldRemovePurpose(category: PurposeCategory, seenPurposes: Set<String>): Boolean {
    val categoryType = getType(category)
    return when (categoryType) {
        PurposeCategory.Type.Purpose -> {
            if (category.id.isEmpty() && category.purposeId.isNotEmpty()) {
                seenPurposes.contains(category.purposeId)
            } else {
                true
            }
        }
        PurposeCategory.Type.Category, PurposeCategory.Type.Unknown -> {
            true
        }
    }
}

/**
 * A top-level category needs an id and no purposeId, and a purpose needs the reverse. Either one
 * is dropped if already seen, and unknown types always are.
 */
fun shouldRemoveCategory(category: PurposeCategory, seenCategories: Set<String>, seenPurposes: Set<String>): Boolean {
    val categoryType = getType(category)
    return when (categoryType) {
        PurposeCategory.Type.Category -> {
            if (category.id.isNotEmpty() && category.purposeId.isEmpty()) {
                seenCategories.contains(category.id)
            } else {
                true
            }
        }
        PurposeCategory.Type.Purpose -> {
            if (category.id.isEmpty() && category.purposeId.isNotEmpty()) {
                seenPurposes.contains(category.purposeId)
            } else {
                true
            }
        }
        PurposeCategory.Type.Unknown -> true
    }
}
