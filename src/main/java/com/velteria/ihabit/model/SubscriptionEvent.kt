/*
 * Declares a class with an empty body and no members.
 */
package com.velteria.ihabit.model

class SubscriptionEvent {
}
