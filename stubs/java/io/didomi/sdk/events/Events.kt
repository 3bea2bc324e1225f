/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): the events that the consent screens send to the listeners of EventsRepository; one class per
 * kind of event.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk.events

/** An event of the consent SDK. */
abstract class Event

class ReadyEvent : Event()

class ShowNoticeEvent : Event()

class HideNoticeEvent : Event()

class ShowPreferencesEvent : Event()

class HidePreferencesEvent : Event()

class ConsentChangedEvent : Event()

class NoticeClickAgreeEvent : Event()

class NoticeClickDisagreeEvent : Event()

class NoticeClickViewVendorsEvent : Event()

class NoticeClickMoreInfoEvent : Event()

class NoticeClickPrivacyPolicyEvent : Event()

class PreferencesClickAgreeToAllEvent : Event()

class PreferencesClickDisagreeToAllEvent : Event()

class PreferencesClickPurposeAgreeEvent : Event()

class PreferencesClickPurposeDisagreeEvent : Event()

class PreferencesClickCategoryAgreeEvent : Event()

class PreferencesClickCategoryDisagreeEvent : Event()

class PreferencesClickViewVendorsEvent : Event()

class PreferencesClickViewPurposesEvent : Event()

class PreferencesClickSaveChoicesEvent : Event()

class PreferencesClickVendorAgreeEvent : Event()

class PreferencesClickVendorDisagreeEvent : Event()

class PreferencesClickVendorSaveChoicesEvent : Event()

class PreferencesClickAgreeToAllPurposesEvent : Event()

class PreferencesClickDisagreeToAllPurposesEvent : Event()

class PreferencesClickResetAllPurposesEvent : Event()

class PreferencesClickAgreeToAllVendorsEvent : Event()

class PreferencesClickDisagreeToAllVendorsEvent : Event()

class ErrorEvent : Event()

class SyncDoneEvent : Event()

class SyncErrorEvent : Event()

/** A listener that is removed once the SDK is ready or has failed. */
interface InitializationEventListener : io.didomi.sdk.functionalinterfaces.DidomiEventListener
