/*
 * Stand-in for the trust badge library of com.orange.essentials.otb (not to be had here): the list of
 * data and permission elements that the app shows to the user, their statuses and the consent
 * purposes, kept in memory, with the listeners that the app registers. Only the members the app calls.
 */
package com.orange.essentials.otb.model.type

enum class GroupType { ACCOUNT_CREDENTIALS, ACCOUNT_INFO, CUSTOM_DATA, LOCATION, CAMERA, CONTACTS, MICROPHONE, PHONE, STORAGE }

enum class ElementType { APP_DATA, PERMISSION }

enum class AppUsesPermission { TRUE, FALSE }

enum class UserPermissionStatus { GRANTED, NOT_GRANTED }

enum class DidomiType { STATISTICS, ADVERTISING, PERSONALISATION }
