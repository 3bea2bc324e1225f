/*
 * Product states that Gson matches by exact constant name, such as pendingActive.
 */
package com.orange.care.o2.model.o2

enum class O2ProductStatus {
    active,
    pendingActive
}
