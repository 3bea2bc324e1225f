package app.contract

/**
 * Posted on the bus once the application data has been loaded; the screens' ApplicationEventListener
 * takes it as an application event and builds the list from the loaded data.
 */
class ApplicationLoadedEvent : ApplicationEvent()
