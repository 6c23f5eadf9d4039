/*
 * Availability labels returned to JavaScript through the availability callback.
 */
package com.dormevan.tfm3

enum class agentAvailability(val label: String) {
    available("available"),
    unavailable("unavailable"),
}
