package com.ob1.core.file

/**
 * Exception qui est levée lorsque le fichier à uploader est supérieur à la taille maximum autorisée pour une opération donnée
 */
class InvalidSizeException : Exception()
