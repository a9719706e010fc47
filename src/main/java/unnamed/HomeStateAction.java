/*
 * Returns the home flow to its start: invoke dismisses the held HomeTarget, sets the screen state
 * to HomeScreen.HOME and returns Unit. Kind 0 comes from the two-argument constructor and skips
 * dismiss when the target is null. The no-argument constructor sets kind 1 and leaves both fields
 * null, so both must be assigned before invoke.
 */
package unnamed;

import kotlin.Unit;

public final class HomeStateAction implements Action {
    public final /* synthetic */ byte kind;
    public MutableState setHomeScreen;
    public HomeTarget setSelectedRole;

    public /* synthetic */ HomeStateAction(HomeTarget homeTarget, MutableState mutableState) {
        this.kind = 0;
        this.setSelectedRole = homeTarget;
        this.setHomeScreen = mutableState;
    }

    @Override // unnamed.Action
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                HomeTarget homeTarget = this.setSelectedRole;
                if (homeTarget != null) {
                    homeTarget.dismiss();
                }
                this.setHomeScreen.setValue(HomeScreen.HOME);
                return Unit.INSTANCE;
            default:
                HomeTarget homeTarget2 = this.setSelectedRole;
                homeTarget2.dismiss();
                this.setHomeScreen.setValue(HomeScreen.HOME);
                return Unit.INSTANCE;
        }
    }

    public /* synthetic */ HomeStateAction() {
        this.kind = 1;
    }
}
