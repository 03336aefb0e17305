/*
 * A view is either idle (one shared object) or successful with any nullable value.
 */
package content.state

sealed class ViewState {
    object IdleState : ViewState()

    class SuccessState(val value: Any?) : ViewState()
}
