/*
 * Declares a class with no properties, methods or constructor arguments.
 */
package com.orange.care.conso.model.useractivity

class Patience {
}
