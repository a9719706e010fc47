/*
 * An effect body, run with a coroutine scope and a continuation, that brings the current tab in
 * line with the selected person state. It returns Unit without suspending.
 */
package unnamed;

import kotlin.Unit;

/**
 * Keeps the tab in step with the card: the home tab forgets the selected person; the person tab with no person
 * left to show goes back home.
 */
public final class TabChangeEffect implements BinaryAction {
    public final boolean readerConnected;
    public final ReaderState readerState;
    public final String identityName;
    public final MutableState currentTab;
    public final MutableState selectedPerson;

    public TabChangeEffect(boolean readerConnected, ReaderState readerState, String identityName, MutableState currentTab,
            MutableState selectedPerson, Object completion) {
        this.readerConnected = readerConnected;
        this.readerState = readerState;
        this.identityName = identityName;
        this.currentTab = currentTab;
        this.selectedPerson = selectedPerson;
    }

    @Override
    public Object apply(Object coroutineScope, Object continuation) {
        // currentTab must hold a HomeScreen; a tab other than HOME or PERSON leaves both states
        // untouched.
        HomeScreen tab = (HomeScreen) currentTab.getValue();
        if (tab == HomeScreen.HOME) {
            selectedPerson.setValue(null);
        } else if (tab == HomeScreen.PERSON && identityName == null && selectedPerson.getValue() == null
                && readerState.document == null) {
            // This runs only when the identity name, the selected person and the reader document
            // are all null; any one of them keeps the person tab open.
            currentTab.setValue(HomeScreen.HOME);
        }
        return Unit.INSTANCE;
    }
}
