package com.velteria.ihabit.fragment

import com.velteria.ihabit.model.CheckInRecord

/** Asks HomeFragment to play the celebration over the list. */
class CelebrateWinEvent

/** Asks HomeFragment for a note on the latest check-in of [record], which has just completed. */
class ShowFeedbackNoteRequestEvent(val record: CheckInRecord)

/** Asks HomeFragment for the in-app review prompt. */
class RequestReviewEvent
