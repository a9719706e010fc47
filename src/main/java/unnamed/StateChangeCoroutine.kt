package unnamed

internal suspend fun stateChangeCoroutine(
    command: EditCommand,
    client: ClientRef,
    enabled: Boolean
) {
    when (command) {
        // Undo always passes false; only redo uses the enabled flag. Other commands do nothing.
        EditCommand.UNDO -> client.editor.undo(false)
        EditCommand.REDO -> client.editor.redo(enabled)
        EditCommand.DELETE -> client.editor.delete()
        else -> {}
    }
}
