/* Stand-in for DSBridge (wendu.dsbridge, X5 variant; not available here), written for this
 * project. A page's call reaches callFromPage(method, argJson), which invokes the
 * @JavascriptInterface method of the object registered under the method's namespace
 * ("ns.method"; namespace "" = no prefix). callHandler records each native-to-page call in
 * handlerCalls and runs it in the page as a global function call. */
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONTokener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> javascriptObjects = new HashMap<>();
    /** 每次 callHandler：处理函数名 + 参数的 JSON 数组，如 resultQRCode["abc"] */
    public final List<String> handlerCalls = new ArrayList<>();

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /** 调用页面注册的处理函数 */
    public void callHandler(String method, Object[] args) {
        String json = new JSONArray(Arrays.asList(args)).toString();
        handlerCalls.add(method + json);
        loadUrl("javascript:window." + method + "&&" + method + ".apply(null," + json + ")");
    }

    /** 页面调用原生方法：argJson 是一个 JSON 值(对象、字符串、数字、布尔，或 null)；返回方法结果的字符串 */
    public String callFromPage(String method, String argJson) throws Exception {
        int dot = method.lastIndexOf('.');
        Object target = javascriptObjects.get(dot < 0 ? "" : method.substring(0, dot));
        String name = method.substring(dot + 1);
        Object arg = argJson == null ? null : new JSONTokener(argJson).nextValue();
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(name) || !m.isAnnotationPresent(JavascriptInterface.class)) continue;
            // Only zero- or one-argument methods work; DSBridge also calls (arg,
            // CompletionHandler) methods, which fail here.
            Object r = m.getParameterTypes().length == 0 ? m.invoke(target) : m.invoke(target, arg);
            return r == null ? null : String.valueOf(r);
        }
        throw new NoSuchMethodException("no @JavascriptInterface method " + method);
    }
}
