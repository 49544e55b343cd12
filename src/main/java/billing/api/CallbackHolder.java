/*
 * Serves several unrelated roles that share one payload object and one boolean flag, each giving
 * them its own meaning: a toolbar menu presenter callback, a one-shot web view set-up, a text
 * direction check, an auth broadcast receiver registration, a flag-set builder, a once-only key
 * event callback, a comma joiner for integers and a billing event logger. The constructor or
 * registerReceiver decides what payload holds, and each method casts it to its own role's type.
 * Calling a method on an instance set up for another role therefore throws ClassCastException. The
 * flag works as a re-entry guard, a done marker, a first-item marker or a stored default,
 * depending on the role.
 */
package billing.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import actionmenu.ActionMenuView;
import androidx.datastore.preferences.protobuf.u4076_2;
import androidx.fragment.app.u37cb_2;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzaic;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzlk;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.just.agentweb.JsInterfaceObjectException;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

public final class CallbackHolder implements crashlytics.ValueAppender, MenuPresenter.Callback {

    // State object for whichever role this instance is used in.
    public Object payload;
    public boolean handled;
    /**
     * The static unregisterReceiver reads this without a null check, so it must be assigned before
     * that call.
     */
    public static CallbackHolder instance;

    public CallbackHolder(Object payload) {
        this.payload = payload;
    }

    /**
     * Flag-builder role: add collects flags into this array until build hands them to a FlagSet.
     */
    public CallbackHolder() {
        this.payload = new SparseBooleanArray();
    }

    /**
     * Text-direction role: the algorithm becomes the payload, and defaultRtl is kept in the flag
     * as the answer when no strong character decides.
     */
    public CallbackHolder(textdir.DirectionAlgorithm algorithm, boolean defaultRtl) {
        this(algorithm);
        this.handled = defaultRtl;
    }

    /**
     * Leaves payload null and the flag false; the int argument is not stored.
     */
    public CallbackHolder(int mode) {}

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean closeAll) {
        // The flag makes a nested call during a close return at once. It is cleared at the end so
        // that the next close runs normally.
        if (this.handled) {
            return;
        }
        this.handled = true;
        app.webview.ToolbarMenuCallback callback = (app.webview.ToolbarMenuCallback) this.payload;
        ActionMenuView view = callback.decor.toolbar.menuView;
        if (view != null) {
            actionmenu.OverflowPresenter presenter = view.䇋;
            if (presenter != null) {
                presenter.hideOverflowMenu();
                panel.PopupHelper popup = presenter.actionButtonPopup;
                if (popup != null && popup.isShowing()) {
                    popup.popup.dismiss();
                }
            }
        }
        callback.windowCallback.onPanelClosed(108, menu);
        this.handled = false;
    }

    /**
     * Forwards the submenu to the window callback as an opened menu and returns true to report it
     * handled.
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        ((app.webview.ToolbarMenuCallback) this.payload).windowCallback.onMenuOpened(108, menu);
        return true;
    }

    /**
     * Deserializes the verify-assertion request carried as a byte-array extra and builds product
     * params from it. The extra must be present, because a missing one leaves the request null
     * before zzc is called on it.
     */
    public static app.payment.ProductParams extractVerifyRequest(Intent intent) {
        Preconditions.checkNotNull(intent);
        Parcelable.Creator<zzaic> creator = zzaic.CREATOR;
        byte[] byteArrayExtra = intent.getByteArrayExtra("com.google.firebase.auth.internal.VERIFY_ASSERTION_REQUEST");
        zzaic request = (zzaic) (byteArrayExtra == null ? null : com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer.deserializeFromBytes(byteArrayExtra, creator));
        return app.payment.ProductParams.of(request.zzc(true));
    }

    /**
     * Clears the shared instance's registered flag and unregisters its receiver from the local
     * broadcast manager, if one is set. It then drops the reference, so registerReceiver on that
     * instance can register again.
     */
    public static void unregisterReceiver(Context context) {
        CallbackHolder holder = instance;
        holder.handled = false;
        if (((BroadcastReceiver) holder.payload) != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).unregisterReceiver((BroadcastReceiver) instance.payload);
        }
        instance.payload = null;
    }

    /**
     * Sets up the web host held in payload in this order: settings, JavaScript interfaces,
     * download listener, chrome client and web view client. The flag is set only at the very end,
     * so a throw partway through leaves it false and a later call starts again from the top.
     */
    public void setUpWebView() {
        if (!this.handled) {
            webcore.WebHost host = (webcore.WebHost) this.payload;
            host.owner.getApplicationContext();
            String tag = webcore.WebLog.TAG;
            synchronized (webcore.WebLog.class) {
                if (!webcore.WebLog.flag) {
                    webcore.WebLog.flag = true;
                }
            }
            // Settings are created on first use and double as the listener manager when none was
            // given. The whole listener block below runs only when a listener manager exists.
            websettings.WebSettingsManager settings = host.settings;
            if (settings == null) {
                settings = new websettings.WebSettingsManager('\0', 20);
                host.settings = settings;
            }
            settings.owner = host;
            if (host.listenerManager == null) {
                host.listenerManager = settings;
            }
            settings.apply(host.webView.view);
            // The interface holder is built lazily from the host's security check and the live web
            // view.
            if (host.jsInterfaceHolder == null) {
                WebView view = host.webView.view;
                webagent.SecurityCheck securityType = host.securityType;
                websettings.JsInterfaceHolder holder = new websettings.JsInterfaceHolder(21, false);
                holder.securityType = securityType;
                holder.webView = view;
                host.jsInterfaceHolder = holder;
            }
            collection.ObjectMap interfaces = host.javascriptInterfaces;
            int size = interfaces.size;
            if (!interfaces.isEmpty()) {
                websettings.JsInterfaceHolder interfaceHolder = host.jsInterfaceHolder;
                collection.BaseMap interfaceMap = host.javascriptInterfaces;
                Object configuredType = interfaceHolder.securityType;
                webagent.SecurityCheck defaultCheck = webagent.SecurityCheck.DEFAULT_CHECK;
                Iterator iterator = ((u4076_2) interfaceMap.entrySet()).iterator();
                while (true) {
                    collection.MapIterator entries = (collection.MapIterator) iterator;
                    if (!entries.hasNext()) {
                        break;
                    }
                    entries.next();
                    Object value = entries.getValue();
                    // Each registered object must expose JavaScript-callable methods. The first
                    // one without them aborts set-up with an exception, and entries added before
                    // it stay on the view.
                    if (!websettings.JsInterfaceHolder.hasJavascriptMethods(value)) {
                        throw new JsInterfaceObjectException("This object has not offer method javascript to call ,please check addJavascriptInterface annotation was be added");
                    }
                    String key = (String) entries.getKey();
                    Objects.toString(value);
                    String interfaceTag = webcore.WebLog.TAG;
                    ((WebView) interfaceHolder.webView).addJavascriptInterface(value, key);
                }
            }
            websettings.WebSettingsManager listenerManager = host.listenerManager;
            if (listenerManager != null) {
                WebView view = host.webView.view;
                Object downloader;
                try {
                    // The download module is optional, so it is looked up by reflection.
                    Method declaredMethod = Class.forName("com.just.agentweb.download.DefaultDownloadImpl")
                            .getDeclaredMethod("create", Activity.class, WebView.class,
                            Class.forName("com.just.agentweb.download.DownloadListener"),
                            Class.forName("com.just.agentweb.download.DownloadingListener"), webcore.WebSupport.class);
                    Activity context = (Activity) view.getContext();
                    ((webcore.WebHost) listenerManager.owner).getClass();
                    downloader = declaredMethod.invoke(null, context, view, null, null, null);
                } catch (Throwable e) {
                    String downloadTag = webcore.WebLog.TAG;
                    // Any failure, including a class that is not present, leaves downloader null,
                    // which clears the web view's download listener.
                    downloader = null;
                }
                view.setDownloadListener(downloader == null ? null : (DownloadListener) downloader);
                websettings.WebSettingsManager chromeManager = host.listenerManager;
                webcore.WebViewHolder webViewHolder = host.webView;
                WebView chromeView = webViewHolder.view;
                webcore.ProgressController progressController = host.progressController;
                // An existing progress controller and permission handler are reused, and new ones
                // are made only when the host has none. Either way the result is stored back on
                // the host.
                if (progressController == null) {
                    progressController = new webcore.ProgressController();
                    progressController.indicator = webViewHolder.indicator;
                }
                host.progressController = progressController;
                com.google.crypto.tink.internal.ud7d_2 permissionHandler = host.permissionHandler;
                u37cb_2 activity = host.owner;
                if (permissionHandler == null) {
                    WebView handlerView = webViewHolder.view;
                    permissionHandler = new com.google.crypto.tink.internal.ud7d_2();
                    permissionHandler.ㅣ = null;
                    permissionHandler.ᚻ = null;
                    permissionHandler.ἶ = null;
                    permissionHandler.㨲 = activity;
                    permissionHandler.ᄅ = handlerView;
                    permissionHandler.ㅣ = new HashSet<>();
                }
                host.permissionHandler = permissionHandler;
                WebView clientView = webViewHolder.view;
                // The default chrome client holds the activity and UI controller through weak
                // references, so it does not keep them from being collected.
                webcore.BaseChromeClient chromeClient = new webcore.BaseChromeClient(0);
                webagent.BaseChromeClient rootChromeClient = chromeClient;
                chromeClient.activityRef = null;
                chromeClient.pendingCallback = null;
                chromeClient.pendingRequest = null;
                chromeClient.uiControllerRef = null;
                chromeClient.handler = new support.ClientHandler(rootChromeClient, 26);
                chromeClient.progressController = progressController;
                chromeClient.showing = false;
                chromeClient.activityRef = new WeakReference<>(activity);
                chromeClient.permissionHandler = permissionHandler;
                chromeClient.webView = clientView;
                webcore.UiController uiController = webcore.WebSupport.uiControllerOf(clientView);
                chromeClient.uiControllerRef = new WeakReference<>(uiController);
                String chromeTag = webcore.WebLog.TAG;
                webagent.BaseChromeClient customChromeClient = host.chromeClient;
                if (customChromeClient != null) {
                    // Append the default client at the end of the custom client chain.
                    webagent.BaseChromeClient last = customChromeClient;
                    while (true) {
                        webagent.BaseChromeClient next = last.nextChrome;
                        if (next == null) {
                            break;
                        }
                        last = next;
                    }
                    String chainTag = webcore.WebLog.TAG;
                    // For a custom chain A then B, the walk stops at B, B delegates to the default
                    // client, and A is the client installed on the view.
                    last.delegate = rootChromeClient;
                    rootChromeClient = customChromeClient;
                }
                chromeManager.getClass();
                chromeView.setWebChromeClient(rootChromeClient);
                websettings.WebSettingsManager clientManager = host.listenerManager;
                WebView targetView = host.webView.view;
                webagent.BaseWebViewClient webViewClient = host.webViewClient;
                Objects.toString(webViewClient);
                boolean enabled = webcore.BaseWebViewClient.enabledByDefault;
                WebView clientWebView = host.webView.view;
                // The default client's fields are reset and then filled from the host, so
                // firstLoad ends up false and interceptUrls follows the host setting.
                webcore.BaseWebViewClient defaultClient = new webcore.BaseWebViewClient();
                defaultClient.activityRef = null;
                defaultClient.interceptUrls = true;
                defaultClient.timeout = 250;
                defaultClient.firstLoad = true;
                defaultClient.uiControllerRef = null;
                defaultClient.pending = null;
                defaultClient.pendingUrls = new HashSet<>();
                defaultClient.handledUrls = new HashSet<>();
                defaultClient.webView = clientWebView;
                u37cb_2 clientActivity = host.owner;
                defaultClient.activityRef = new WeakReference<>(clientActivity);
                defaultClient.interceptUrls = host.interceptUrls;
                webcore.UiController clientUiController = webcore.WebSupport.uiControllerOf(clientWebView);
                defaultClient.uiControllerRef = new WeakReference<>(clientUiController);
                defaultClient.firstLoad = false;
                int timeout = host.timeout;
                // A timeout of zero or less falls back to 250: host timeout 0 gives 250, and host
                // timeout 500 gives 500.
                if (timeout <= 0) {
                    defaultClient.timeout = 250;
                } else {
                    defaultClient.timeout = timeout;
                }
                if (webViewClient != null) {
                    // Append the default client at the end of the custom client chain.
                    webagent.BaseWebViewClient lastClient = webViewClient;
                    while (true) {
                        webagent.BaseWebViewClient nextClient = lastClient.nextClient;
                        if (nextClient == null) {
                            break;
                        }
                        lastClient = nextClient;
                    }
                    String clientTag = webcore.WebLog.TAG;
                    lastClient.delegate = defaultClient;
                } else {
                    // With no custom client, the default one is installed directly.
                    webViewClient = defaultClient;
                }
                clientManager.getClass();
                targetView.setWebViewClient(webViewClient);
            }
            this.handled = true;
        }
    }

    /**
     * Scans up to length characters and decides by the first one with a strong direction.
     * Left-to-right types give false, and right-to-left or Arabic types give true. Weak and
     * neutral characters keep the scan going. If none is strong, or no algorithm is set, the
     * stored default is returned.
     */
    public boolean isRtl(CharSequence text, int length) {
        // length must lie between 0 and the text length. For example, text " 1abc" with length 4
        // passes, the space and digit are skipped as not strong, and 'a' yields false.
        if (text == null || length < 0 || text.length() - length < 0) {
            throw new IllegalArgumentException();
        }
        if ((textdir.DirectionAlgorithm) this.payload == null) {
            return isDefaultRtl();
        }
        // 0 = right-to-left, 1 = left-to-right, 2 = not determined yet
        int state = 2;
        for (int index = 0; index < length && state == 2; index++) {
            byte directionality = Character.getDirectionality(text.charAt(index));
            CallbackHolder defaultHolder = textdir.TextDirections.DEFAULT;
            switch (directionality) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    state = 1;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    state = 0;
                    break;
                default:
                    state = 2;
                    break;
            }
        }
        if (state == 0) {
            return true;
        }
        if (state == 1) {
            return false;
        }
        return isDefaultRtl();
    }

    /**
     * Registers a new auth result receiver for the Firebase auth intent broadcast, stores it as
     * payload and marks the holder registered. If one is already registered it returns false and
     * registers nothing, until unregisterReceiver clears the flag.
     */
    public boolean registerReceiver(Activity activity, TaskCompletionSource source, FirebaseAuth auth, app.payment.AuthOperation operation) {
        if (!this.handled) {
            app.auth.attest.AuthResultReceiver receiver = new app.auth.attest.AuthResultReceiver(this, activity, source, auth, operation);
            this.payload = receiver;
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter("com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT"));
            this.handled = true;
            return true;
        }
        return false;
    }

    /**
     * Hands the collected flags to a new FlagSet and closes the builder. A second build, or any
     * later add, fails checkState.
     */
    public flags.FlagSet build() {
        util.Checks.checkState(!this.handled);
        this.handled = true;
        return new flags.FlagSet((SparseBooleanArray) this.payload);
    }

    /**
     * Each instance may report only once. It decrements the count in the shared pending object and
     * ORs its answer into that object's consumed value. When the count reaches zero and nobody
     * consumed the event, the stored key event is dispatched on. For example, with a count of 2
     * and two false answers, the count goes 1 then 0 and the event is dispatched. If either answer
     * is true, it is not.
     */
    public void onKeyEventHandled(boolean consumed) {
        if (this.handled) {
            throw new IllegalStateException("The onKeyEventHandledCallback should be called exactly once.");
        }
        this.handled = true;
        com.google.android.gms.common.api.internal.u3050_2 pending = (com.google.android.gms.common.api.internal.u3050_2) this.payload;
        int remaining = --pending.ᄅ;
        boolean anyConsumed = pending.ㅣ = consumed | pending.ㅣ;
        if (remaining == 0 && !anyConsumed) {
            ((keyevent.KeyDispatcher) pending.ἶ).dispatchKey((KeyEvent) pending.ᚻ);
        }
    }

    /**
     * In the text-direction role the flag holds the default from the constructor, not a done
     * marker.
     */
    public boolean isDefaultRtl() {
        return this.handled;
    }

    /**
     * Records a flag as set; this is allowed only before build.
     */
    public void add(int flag) {
        util.Checks.checkState(!this.handled);
        ((SparseBooleanArray) this.payload).append(flag, true);
    }

    /**
     * Joins integers into the StringBuilder payload with a comma and space between them. Here the
     * flag means the next value is the first, so it suppresses one separator and is then cleared.
     * Appending 3 then 7 with the flag set gives "3, 7".
     */
    @Override
    public void appendValue(crashlytics.ValueSource source, int i) {
        StringBuilder sb = (StringBuilder) this.payload;
        if (!this.handled) {
            sb.append(", ");
        } else {
            this.handled = false;
        }
        sb.append(i);
    }

    public void logBillingEvent(zzlk billingEvent) {
        // Here the flag marks failed initialization, so the event is dropped with a log line.
        if (this.handled) {
            zze.zzl("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }
        // The event is wrapped with default priority and sent through the payload. Any Throwable
        // from the cast or the send is caught and only logged, so the caller never sees a logging
        // failure.
        try {
            ((io.flutter.plugins.videoplayer.u97e_2) this.payload)
                    .䀁(new transport.Event(billingEvent, com.google.android.datatransport.Priority.DEFAULT, null), new app.dispatch.SendCallback(10));
        } catch (Throwable unused) {
            zze.zzl("BillingLogger", "logging failed.");
        }
    }
}
