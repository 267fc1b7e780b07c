/*
 * Groups message types as nested classes: marker classes carry no data, while data classes carry a
 * position, person name, premium flag or story id, some with defaults.
 */
package com.evvavik.evvavik.events

class RxEvent {
    class EventPauseAll
    class EventPauseAllAndClose
    data class EventStartSelected(val position: Int = 0)
    class EventResumeSelected
    data class EventAddPerson(val personName: String)
    data class UserIsPremium(val isPremium: Boolean)
    class UpdateStoriesAdapter
    class ShowRatePopup
    class RemoveInsightsRewardedVideo
    data class SelectedMyStoryPosition(val position: Int)
    data class SelectedMyStoryId(val storyId: String = "")
}
