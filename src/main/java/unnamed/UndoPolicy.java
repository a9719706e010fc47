package unnamed;

/** How an edit's undo step is recorded. */
public enum UndoPolicy {
    /** Shares the undo step of the edit before it in the same change. */
    MergeIfPossible,
    /** Drops the undo and redo history. */
    ClearHistory,
    /** Always takes an undo step of its own. */
    NeverMerge
}
