/*
 * Declares an empty class with no fields, methods or constructor parameters.
 */
package com.orange.care.app.data.useractivity

class PartialDetail
