/*
 * Holds the label strings the chat module uses for pre-chat user data, some of which also serve as
 * Case and Contact entity field names; the language entry carries the Language__c suffix.
 */
package com.dormevan.tfm3

enum class PrechatFieldLabel(val fieldLabel: String) {
    email("Email"),
    firstName("FirstName"),
    lastName("LastName"),
    locale("Locale"),
    brand("Brand"),
    subject("Subject"),
    customerType("CustomerType"),
    language("Language__c"),
    mainLanguage("MainLanguage"),
    vipSupport("VIPSupport"),
    erb("ERB"),
    accountId("AccountId"),
    appVersion("AppVersion"),
    osVersion("OSVersion"),
    origin("Origin"),
    platform__c("Platform__c"),
    interface_Platform__c("Interface_Platform__c"),
    recordTypeId("RecordTypeId"),
    status("Status"),
    type("Type")
}
