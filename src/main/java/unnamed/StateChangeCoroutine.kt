/*
 * Applies an undo, redo or delete command to the client's text field state; any other command does
 * nothing.
 */
package unnamed

internal suspend fun stateChangeCoroutine(
    command: EditCommand,
    client: ClientRef,
    enabled: Boolean
) {
    when (command) {
        EditCommand.UNDO -> client.textFieldState.undo(false)
        EditCommand.REDO -> client.textFieldState.redo(enabled)
        EditCommand.DELETE -> client.textFieldState.delete()
        else -> {}
    }
}
