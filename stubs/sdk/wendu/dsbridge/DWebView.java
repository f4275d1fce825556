// Stand-in for the DSBridge library (wendu.dsbridge DWebView), which no registry serves. A small working bridge:
//
// Page -> native: one entry object is added with addJavascriptInterface under the name "_dsbridge". The page's script
//   calls  _dsbridge.call("<namespace.>method", '{"data":<args>,"callback":"<page function>"}')
//   which reaches the public @JavascriptInterface method of that name on the object registered with
//   addJavascriptObject(object, namespace): (Object args, CompletionHandler handler) for asynchronous calls, else
//   (Object args). args is the "data" value as org.json gives it (JSONObject, JSONArray, String, Number, Boolean,
//   null). call returns {"code":0,"data":<return value of a synchronous method>}, or {"code":-1,"data":"<why>"}.
//   Each answer of the CompletionHandler is evaluated in the page as   <page function>(<value as JSON>, <done>)
//   with done false for setProgressData and true for complete.
// Native -> page: callHandler(name, args, onReturnValue) evaluates   _dsbridgeHandle("<name>", <args as JSON>, <id>)
//   and the page returns its value through   _dsbridge.returnValue(<id>, '<value as JSON>').
package wendu.dsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    /** The name under which the page finds the entry object. */
    public static final String ENTRY_NAME = "_dsbridge";

    private final Map<String, Object> javascriptObjects = new ConcurrentHashMap<>();
    private final Map<Integer, OnReturnValue<?>> returnHandlers = new ConcurrentHashMap<>();
    private final AtomicInteger nextCallId = new AtomicInteger();

    public DWebView(Context context) {
        super(context);
        addJavascriptInterface(new Entry(), ENTRY_NAME);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Entry(), ENTRY_NAME);
    }

    /** Registers the object whose @JavascriptInterface methods the page may call; a null namespace is the default. */
    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javascriptObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        javascriptObjects.remove(namespace == null ? "" : namespace);
    }

    /** Calls the page's handler with the arguments; its return value reaches onReturnValue. */
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        int id = nextCallId.incrementAndGet();
        if (handler != null) {
            returnHandlers.put(id, handler);
        }
        JSONArray arguments = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                arguments.put(JSONObject.wrap(arg));
            }
        }
        evaluateOnUiThread("_dsbridgeHandle(" + JSONObject.quote(method) + ", " + arguments + ", " + id + ")");
    }

    private void evaluateOnUiThread(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            post(() -> evaluateJavascript(script, null));
        }
    }

    private static String toJson(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? JSONObject.quote(value.toString()) : wrapped.toString();
    }

    private static Object fromJson(String json) throws JSONException {
        if (json == null || json.isEmpty()) {
            return null;
        }
        Object value = new JSONTokener(json).nextValue();
        return value == JSONObject.NULL ? null : value;
    }

    private static Method findMethod(Object target, String name, boolean async) {
        Class<?>[] params = async ? new Class<?>[]{Object.class, CompletionHandler.class} : new Class<?>[]{Object.class};
        try {
            Method method = target.getClass().getMethod(name, params);
            return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** Answers of one page call, evaluated in the page as calls of its callback function. */
    private class PageCallback<T> implements CompletionHandler<T> {
        private final String function;

        PageCallback(String function) {
            this.function = function;
        }

        private void answer(String valueJson, boolean done) {
            if (function != null && !function.isEmpty()) {
                evaluateOnUiThread(function + "(" + valueJson + ", " + done + ")");
            }
        }

        @Override
        public void complete(T retValue) {
            answer(toJson(retValue), true);
        }

        @Override
        public void complete() {
            answer("null", true);
        }

        @Override
        public void setProgressData(T value) {
            answer(toJson(value), false);
        }
    }

    /** The one object the page's script talks to. */
    public class Entry {
        @JavascriptInterface
        public String call(String methodName, String argsJson) {
            String namespace = "";
            String name = methodName == null ? "" : methodName;
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                namespace = name.substring(0, dot);
                name = name.substring(dot + 1);
            }
            Object target = javascriptObjects.get(namespace);
            JSONObject result = new JSONObject();
            try {
                JSONObject request = argsJson == null || argsJson.isEmpty() ? new JSONObject() : new JSONObject(argsJson);
                Object data = request.opt("data");
                if (data == JSONObject.NULL) {
                    data = null;
                }
                Method async = target == null ? null : findMethod(target, name, true);
                Method sync = target == null || async != null ? null : findMethod(target, name, false);
                if (async != null) {
                    async.invoke(target, data, new PageCallback<Object>(request.optString("callback", null)));
                    result.put("code", 0);
                } else if (sync != null) {
                    result.put("code", 0);
                    result.put("data", JSONObject.wrap(sync.invoke(target, data)));
                } else {
                    result.put("code", -1);
                    result.put("data", "no @JavascriptInterface method " + methodName);
                }
            } catch (JSONException | IllegalAccessException | InvocationTargetException e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                Log.e(TAG, "call " + methodName + " failed", cause);
                try {
                    result.put("code", -1);
                    result.put("data", String.valueOf(cause));
                } catch (JSONException ignored) {
                    // the two keys are plain strings
                }
            }
            return result.toString();
        }

        @SuppressWarnings("unchecked")
        @JavascriptInterface
        public void returnValue(int id, String valueJson) {
            OnReturnValue<Object> handler = (OnReturnValue<Object>) returnHandlers.remove(id);
            if (handler == null) {
                return;
            }
            try {
                handler.onValue(fromJson(valueJson));
            } catch (JSONException e) {
                handler.onValue(valueJson);
            }
        }
    }
}
