package com.ob1.core.file

/**
 * Exception qui est levée lorsque le fichier à uploader n'est pas d'un type autorisé pour une opération donnée
 */
class InvalidTypeException : Exception()
