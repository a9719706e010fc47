/*
 * Parameterless action whose command byte selects one operation on a single MutableState. The
 * operations are: reading a value out, setting a flag or screen value, toggling a boolean, or
 * moving a WebView held in the state back, forward or into a reload. Commands 0 to 4 and 16 return
 * what they read, and all others return Unit. The one-argument constructor leaves state null, so
 * every command needs state assigned before invoke.
 */
package unnamed;

import kotlin.Unit;

import android.webkit.WebView;

public final class WebViewCommand implements Action {
    public final byte command;
    public MutableState state;

    public WebViewCommand(MutableState state, byte command) {
        this.command = command;
        this.state = state;
    }

    public WebViewCommand(byte command) {
        this.command = command;
    }

    @Override
    public final Object invoke() {
        byte command = this.command;
        // view and result stay null unless a navigation command finds a WebView that can move in
        // the requested direction.
        WebView view = null;
        Object result = null;
        Unit unit = Unit.INSTANCE;
        Object state = this.state;
        switch (command) {
            case 0 -> {
                NodeCoordinates value = (NodeCoordinates) ((MutableState) state).getValue();
                if (value != null) {
                    result = value;
                } else {
                    // Runs only when the stored coordinates are null, and reports the failure
                    // through Checks.fail and then ErrorReporter.report.
                    Checks.fail("Required value was null.");
                    ErrorReporter.report();
                }

                return result;
            }
            case 1 -> {
                Character value = (Character) ((MutableState) state).getValue();
                // getClass serves as a null check: a null Character in state throws
                // NullPointerException instead of being returned.
                value.getClass();
                return value;
            }
            case 2 -> {
                return (Token) ((MutableState) state).getValue();
            }
            case 3 -> {
                return (Payload) ((MutableState) state).getValue();
            }
            case 4 -> {
                NodeCoordinates value = (NodeCoordinates) ((MutableState) state).getValue();
                if (value != null) {
                    result = value;
                } else {
                    Checks.fail("Required value was null.");
                    ErrorReporter.report();
                }

                return result;
            }
            case 5 -> {
                ((MutableState) state).setValue(null);
                return unit;
            }
            case 6 -> {
                WebView value = (WebView) ((MutableState) state).getValue();
                if (value != null) {
                    // Navigation happens only when a WebView is stored and canGoBack is true; a
                    // null value or empty history makes the command a no-op.
                    if (value.canGoBack()) {
                        view = value;
                        result = view;
                    }

                    if (result != null) {
                        view.goBack();
                    }
                }

                return unit;
            }
            case 7 -> {
                WebView value = (WebView) ((MutableState) state).getValue();
                if (value != null) {
                    // Same pattern for forward navigation, gated on canGoForward.
                    if (value.canGoForward()) {
                        view = value;
                        result = view;
                    }

                    if (result != null) {
                        view.goForward();
                    }
                }

                return unit;
            }
            case 8 -> {
                WebView value = (WebView) ((MutableState) state).getValue();
                // Reload is skipped when no WebView is stored.
                if (value != null) {
                    value.reload();
                }

                return unit;
            }
            case 9 -> {
                ((MutableState) state).setValue(false);
                return unit;
            }
            case 10 -> {
                ComposeUtils.updateFlag((MutableState) state, true);
                return unit;
            }
            case 11 -> {
                ComposeUtils.updateFlag((MutableState) state, true);
                return unit;
            }
            case 12 -> {
                ((MutableState) state).setValue(false);
                return unit;
            }
            case 13 -> {
                ComposeUtils.updateFlag((MutableState) state, true);
                return unit;
            }
            case 14 -> {
                ((MutableState) state).setValue(!(Boolean) ((MutableState) state).getValue());
                return unit;
            }
            case 15 -> {
                ((MutableState) state).setValue(false);
                return unit;
            }
            case 16 -> {
                Boolean value = (Boolean) ((MutableState) state).getValue();
                // The unboxing call throws NullPointerException for a null Boolean before the
                // value is returned.
                value.booleanValue();
                return value;
            }
            case 17 -> {
                ((MutableState) state).setValue(true);
                return unit;
            }
            case 18 -> {
                ((MutableState) state).setValue(false);
                return unit;
            }
            case 19 -> {
                ((MutableState) state).setValue(false);
                return unit;
            }
            // Commands 20 to 22, 24 to 26 and 28 store HomeScreen values, and any command above 28
            // falls through to HOME.
            case 20 -> {
                ((MutableState) state).setValue(HomeScreen.SIGN);
                return unit;
            }
            case 21 -> {
                ((MutableState) state).setValue(HomeScreen.PAIRING);
                return unit;
            }
            case 22 -> {
                ((MutableState) state).setValue(HomeScreen.CARD_MANAGEMENT);
                return unit;
            }
            case 23 -> {
                ((MutableState) state).setValue(false);
                return unit;
            }
            case 24 -> {
                ((MutableState) state).setValue(HomeScreen.HOME);
                return unit;
            }
            case 25 -> {
                ((MutableState) state).setValue(HomeScreen.HOME);
                return unit;
            }
            case 26 -> {
                ((MutableState) state).setValue(HomeScreen.HOME);
                return unit;
            }
            case 27 -> {
                ((MutableState) state).setValue(true);
                return unit;
            }
            case 28 -> {
                ((MutableState) state).setValue(HomeScreen.CARD_MANAGEMENT);
                return unit;
            }
            default -> {
                ((MutableState) state).setValue(HomeScreen.HOME);
                return unit;
            }
        }
    }
}
