/*
 * For variant 0, emits a full-size layout node that hosts a WebView and overlays a login panel
 * aligned to bottom center. Other variants call NodeUtils.webLoginScreen with the same client and
 * callbacks. Two remembered states, the current URL and the current WebView, are created once and
 * shared by every remembered action, setter and effect built in the same call, so the host, the
 * effect and the panel all act on one WebView. Every variant returns Unit.
 */
package unnamed;

import kotlin.Unit;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.invoke.VarHandle;

public final class WebLoginContent implements BinaryAction {
    public final byte variant;
    public Action contentCallbacks;
    public WebViewClient webViewClient;

    public WebLoginContent(byte b) {
        this.variant = b;
    }

    @Override // unnamed.BinaryAction
    public final Object apply(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                Scope scope = (Scope) obj;
                int changed = (Integer) obj2;
                // shouldExecute's second argument is false only when changed & 3 equals 2;
                // otherwise the group is skipped.
                if (scope.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    FillModifier fill = SizeModifiers.FILL_MAX_SIZE;
                    MeasurePolicy policy = ComposeCache.resolveCache(CardReaderUtils.TOP_START, false);
                    // Key hash, locals and the materialized fill modifier are gathered before the
                    // node starts, then written into it through Updaters once it is created or
                    // reused.
                    int keyHash = Long.hashCode(scope.compoundKeyHash);
                    LocalMap locals = scope.currentLocalMap();
                    ChainableModifier materialized = NodeUtils.materialize(scope, fill);
                    Action nodeCompanion = LayoutNode.CONSTRUCTOR;
                    scope.startReusableNode();
                    // A new node is created only while inserting; otherwise the existing one is
                    // reused.
                    if (scope.inserting) {
                        scope.createNode(nodeCompanion);
                    } else {
                        scope.useNode();
                    }
                    Updaters.set(CardReaderUtils.SET_POLICY, scope, policy);
                    Updaters.set(CardReaderUtils.SET_LOCALS, scope, locals);
                    Integer keyHashValue = Integer.valueOf(keyHash);
                    Updaters.set(CardReaderUtils.SET_KEY_HASH, scope, keyHashValue);
                    OffsetPacker.applyKeyHash(scope);
                    Updaters.set(CardReaderUtils.SET_MODIFIER, scope, materialized);
                    // Each remember block reads the next slot and fills it only when it holds
                    // RememberMarker.EMPTY, so each value is built once and reused on later
                    // passes. The order of the blocks is what ties each value to its slot.
                    Object urlValue = scope.rememberedValue();
                    Object empty = RememberMarker.EMPTY;
                    if (urlValue == empty) {
                        // URL state starts at a fixed address.
                        urlValue = StateFactories.mutableStateOf("https://card.provider.example");
                        scope.updateRememberedValue(urlValue);
                    }
                    MutableState urlState = (MutableState) urlValue;
                    Object webViewValue = scope.rememberedValue();
                    if (webViewValue == empty) {
                        // WebView state starts null and is filled through the setter handed to the
                        // host.
                        webViewValue = StateFactories.mutableStateOf(null);
                        scope.updateRememberedValue(webViewValue);
                    }
                    MutableState webViewState = (MutableState) webViewValue;
                    Object urlActionValue = scope.rememberedValue();
                    if (urlActionValue == empty) {
                        // Action built over both states; the panel receives it.
                        WebStateAction webStateAction = new WebStateAction((byte) 0);
                        urlActionValue = webStateAction;
                        webStateAction.urlState = urlState;
                        webStateAction.webViewState = webViewState;
                        VarHandle.storeStoreFence();
                        scope.updateRememberedValue(urlActionValue);
                    }
                    Action action = (Action) urlActionValue;
                    // The current WebView, null until the host sets it, is passed to
                    // launchedEffect together with the remembered load effect.
                    WebView webView = (WebView) webViewState.getValue();
                    Object loadEffect = scope.rememberedValue();
                    if (loadEffect == empty) {
                        loadEffect = new WebViewLoadEffect(webViewState, urlState, null, (byte) 0);
                        scope.updateRememberedValue(loadEffect);
                    }
                    Effects.launchedEffect((BinaryAction) loadEffect, scope, webView);
                    Object webViewSetter = scope.rememberedValue();
                    if (webViewSetter == empty) {
                        StateSetter stateSetter = new StateSetter((byte) 2);
                        webViewSetter = stateSetter;
                        stateSetter.state = webViewState;
                        VarHandle.storeStoreFence();
                        scope.updateRememberedValue(webViewSetter);
                    }
                    Transformer transformer = (Transformer) webViewSetter;
                    Object hostAction = scope.rememberedValue();
                    if (hostAction == empty) {
                        // Commands 5 to 8 all hold the WebView state: 5 goes to the host, and 6, 7
                        // and 8 go to the panel.
                        WebViewCommand command = new WebViewCommand((byte) 5);
                        hostAction = command;
                        command.state = webViewState;
                        VarHandle.storeStoreFence();
                        scope.updateRememberedValue(hostAction);
                    }
                    // The host gets the client, the WebView setter, command 5 and the fill
                    // modifier.
                    NodeUtils.webViewHost(this.webViewClient, transformer, (Action) hostAction, fill, scope, 3504);
                    // The panel shows the URL read now and can change it through the URL setter
                    // (StateSetter 3).
                    String str = (String) urlState.getValue();
                    Object urlSetter = scope.rememberedValue();
                    if (urlSetter == empty) {
                        StateSetter stateSetter = new StateSetter((byte) 3);
                        urlSetter = stateSetter;
                        stateSetter.state = urlState;
                        VarHandle.storeStoreFence();
                        scope.updateRememberedValue(urlSetter);
                    }
                    Transformer transformer2 = (Transformer) urlSetter;
                    Object firstPanelAction = scope.rememberedValue();
                    if (firstPanelAction == empty) {
                        WebViewCommand command = new WebViewCommand((byte) 6);
                        firstPanelAction = command;
                        command.state = webViewState;
                        VarHandle.storeStoreFence();
                        scope.updateRememberedValue(firstPanelAction);
                    }
                    Action action2 = (Action) firstPanelAction;
                    Object secondPanelAction = scope.rememberedValue();
                    if (secondPanelAction == empty) {
                        WebViewCommand command = new WebViewCommand((byte) 7);
                        secondPanelAction = command;
                        command.state = webViewState;
                        VarHandle.storeStoreFence();
                        scope.updateRememberedValue(secondPanelAction);
                    }
                    Action action3 = (Action) secondPanelAction;
                    Object thirdPanelAction = scope.rememberedValue();
                    if (thirdPanelAction == empty) {
                        WebViewCommand command = new WebViewCommand((byte) 8);
                        thirdPanelAction = command;
                        command.state = webViewState;
                        VarHandle.storeStoreFence();
                        scope.updateRememberedValue(thirdPanelAction);
                    }
                    // Panel arguments are the URL, the callbacks, the URL setter, the two-state
                    // action, commands 6 to 8 and bottom-center alignment.
                    NodeUtils.webLoginPanel(str, this.contentCallbacks, transformer2, action, action2, action3, (Action) thirdPanelAction, ObjectUtils.align(CardReaderUtils.BOTTOM_CENTER), scope, 1797504);
                    // end(true) closes the node opened by startReusableNode.
                    scope.end(true);
                } else {
                    scope.skipToGroupEnd();
                }
                return unit;
            default:
                Scope scope2 = (Scope) obj;
                ((Integer) obj2).getClass();
                // The Integer is only checked for null; the screen is called with changed flags
                // built from 1.
                NodeUtils.webLoginScreen(this.webViewClient, this.contentCallbacks, scope2, OffsetPacker.updateChangedFlags(1));
                return unit;
        }
    }
}
